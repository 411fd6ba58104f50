/*
 * Plays a fixed eight-item playlist in ExoPlayer. It opens with a shared intro, then four program
 * segments of the chosen show interleaved with three midroll ads. The show comes from the
 * SELECTED_SHOW intent extra, and the midroll set comes from the session's "rotation" value. The
 * player's own controls are suppressed, and each automatic advance to the next item is logged with
 * the rotation and member ID. When the last item ends, the player logs completion and starts
 * ConcludedActivity. Playback pauses in onStop, resumes in onStart, and the player is released in
 * onDestroy.
 */
package com.solleto.nfx004freevee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.solleto.nfx004freevee.data.Globals;

import java.util.ArrayList;

public class VideoPlayerActivity extends MSAppCompatActivity {

  /**
   * Every media URL in this class is this prefix plus a file name.
   */
  private static final String BASE_URL =
          "https://media-host.example/NFX004/freevee/";

  ExoPlayer exoPlayer;
  AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
  PlayerView styledPlayerView;
  ImageView ivSkipButton;
  TextView tvSkipCountdown;
  PlayerControlView styledPlayerControlView;
  PlayerNotificationManager playerNotificationManager;
  int pass;
  String currentAd;
  SharedPreferences prefs;
  private String rotation = "";
  private String cell = "";
  private String memberid = "";
  private String selectedMedia = "";
  private String currentMedia = "";
  private ArrayList<String> selectedShowSegs = null;
  private Boolean isPaused = false;

  String mediaUrl = BASE_URL;
  /**
   * The intro is the same for every show and rotation and is always playlist index 0.
   */
  String INTRO = BASE_URL + "freeveeintro.mp4";
  /**
   * The segment URLs stay empty unless the switch in onCreate matches one of its show keys.
   */
  String PS1 = "";
  String PS2 = "";
  String PS3 = "";
  String PS4 = "";
  /**
   * The midroll URLs are filled in onCreate from the rotation value.
   */
  String MIDROLL1 = "";
  String MIDROLL2 = "";
  String MIDROLL3 = "";
  private String gender;
  private String ageRange;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These window flags let the video show above the keyguard, turn the screen on, keep it on and
    // hide the status bar.
    Window win = getWindow();
    win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
      @Override
      public void onAudioFocusChange(int i) {
      }
    };
    setContentView(R.layout.activity_video_player);
    styledPlayerView = findViewById(R.id.styledPlayerView);
    styledPlayerControlView = findViewById(R.id.player_control_view);
    // A single player instance serves this activity for its whole life and is released in
    // onDestroy.
    exoPlayer = new ExoPlayer.Builder(this).build();
    // Hiding the seek and skip buttons leaves the viewer no on-screen way to jump within or
    // between playlist items.
    styledPlayerView.setShowFastForwardButton(false);
    styledPlayerView.setShowRewindButton(false);
    styledPlayerView.setShowNextButton(false);
    styledPlayerView.setShowPreviousButton(false);
    styledPlayerView.setControllerAutoShow(false);
    styledPlayerView.setPlayer(exoPlayer);

    styledPlayerControlView.setShowFastForwardButton(false);
    styledPlayerControlView.setShowRewindButton(false);
    styledPlayerControlView.setShowNextButton(false);
    styledPlayerControlView.setShowPreviousButton(false);

    ivSkipButton = findViewById(R.id.ivSkipButton);
    tvSkipCountdown = findViewById(R.id.adCountdown);
    ivSkipButton.setVisibility(View.INVISIBLE);
    tvSkipCountdown.setVisibility(View.INVISIBLE);
    styledPlayerView.hideController();
    // A 1 ms timeout hides the controller almost at once if anything does show it, backing up the
    // hideController calls in dispatchKeyEvent.
    styledPlayerView.setControllerShowTimeoutMs(1);

    styledPlayerControlView.hide();
    styledPlayerControlView.setShowTimeoutMs(1);
    styledPlayerControlView.setPlayer(exoPlayer);

    // The notification uses Globals.NOTIFICATION_ID on channel "notify", which the builder creates.
    // Its fast-forward and rewind actions are off, matching the on-screen controls.
    playerNotificationManager =
            new PlayerNotificationManager.Builder(this, Globals.NOTIFICATION_ID, "notify")
                    .setChannelNameResourceId(R.string.app_name).build();
    playerNotificationManager.setUseFastForwardAction(false);
    playerNotificationManager.setUseRewindAction(false);
    playerNotificationManager.setPlayer(exoPlayer);
    exoPlayer.setPlayWhenReady(true);


    // An exact match on "C2R7" selects the c2r7 midrolls. Any other value, for example "C2R8",
    // selects the c2r8 files.
    rotation = Globals.SESSION.get("rotation");
    if (rotation.contentEquals("C2R7")) {
      MIDROLL1 = BASE_URL + "freevee_c2r7_midroll_1.mp4";
      MIDROLL2 = BASE_URL + "freevee_c2r7_midroll_2.mp4";
      MIDROLL3 = BASE_URL + "freevee_c2r7_midroll_3.mp4";
    } else {
      MIDROLL1 = BASE_URL + "freevee_c2r8_midroll_1.mp4";
      MIDROLL2 = BASE_URL + "freevee_c2r8_midroll_2.mp4";
      MIDROLL3 = BASE_URL + "freevee_c2r8_midroll_3.mp4";
    }

    memberid = Globals.SESSION.get("memberid");

    // The extra is set by WebViewActivity before it starts this activity, with values such as
    // "schittscreek".
    selectedMedia = getIntent().getStringExtra("SELECTED_SHOW");

    exoPlayer.addListener(new Player.Listener() {
      @Override
      public void onPlaybackStateChanged(int playbackState) {
        Log.i("PLAYBACKSTATE", "PBS : " + playbackState);
        // Repeat mode is off, so ENDED is reached once, after index 7 (PS4) finishes. This
        // activity stays on the back stack beneath the concluded screen.
        if (playbackState == ExoPlayer.STATE_ENDED) {
          String logmsg = "Saw all programs and ads and went to concluded screen";
          sendLogMessage(rotation, memberid, logmsg);
          Intent concludedIntent = new Intent(VideoPlayerActivity.this, ConcludedActivity.class);
          startActivity(concludedIntent);

        }
      }

      @Override
      public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Only AUTO transitions, where the previous item played to its end, are logged, so the
        // intro's start is not logged. Example: when the intro finishes, the message is "Started
        // watching " followed by BASE_URL and "allinthefamily_ps1.mp4".
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
          String logmsg = "Started watching " +
                  exoPlayer.getMediaItemAt(exoPlayer.getCurrentMediaItemIndex()).localConfiguration.uri.toString();
          sendLogMessage(rotation, memberid, logmsg);

        }
      }
    });

    // The "twilightzone" key maps to files prefixed "thetwilightzone", so keys and file prefixes
    // need not match.
    switch (selectedMedia) {
      case "allinthefamily":
        PS1 = BASE_URL + "allinthefamily_ps1.mp4";
        PS2 = BASE_URL + "allinthefamily_ps2.mp4";
        PS3 = BASE_URL + "allinthefamily_ps3.mp4";
        PS4 = BASE_URL + "allinthefamily_ps4.mp4";
        break;
      case "judyjustice":
        PS1 = BASE_URL + "judyjustice_ps1.mp4";
        PS2 = BASE_URL + "judyjustice_ps2.mp4";
        PS3 = BASE_URL + "judyjustice_ps3.mp4";
        PS4 = BASE_URL + "judyjustice_ps4.mp4";
        break;
      case "raisinghope":
        PS1 = BASE_URL + "raisinghope_ps1.mp4";
        PS2 = BASE_URL + "raisinghope_ps2.mp4";
        PS3 = BASE_URL + "raisinghope_ps3.mp4";
        PS4 = BASE_URL + "raisinghope_ps4.mp4";
        break;
      case "schittscreek":
        PS1 = BASE_URL + "schittscreek_ps1.mp4";
        PS2 = BASE_URL + "schittscreek_ps2.mp4";
        PS3 = BASE_URL + "schittscreek_ps3.mp4";
        PS4 = BASE_URL + "schittscreek_ps4.mp4";
        break;
      case "twilightzone":
        PS1 = BASE_URL + "thetwilightzone_ps1.mp4";
        PS2 = BASE_URL + "thetwilightzone_ps2.mp4";
        PS3 = BASE_URL + "thetwilightzone_ps3.mp4";
        PS4 = BASE_URL + "thetwilightzone_ps4.mp4";
        break;
    }

    // Order of the playlist: 0 intro, 1 PS1, 2 MIDROLL1, 3 PS2, 4 MIDROLL2, 5 PS3, 6 MIDROLL3, 7
    // PS4.
    exoPlayer.addMediaItem(MediaItem.fromUri(INTRO));
    exoPlayer.addMediaItem(MediaItem.fromUri(PS1));
    exoPlayer.addMediaItem(MediaItem.fromUri(MIDROLL1));
    exoPlayer.addMediaItem(MediaItem.fromUri(PS2));
    exoPlayer.addMediaItem(MediaItem.fromUri(MIDROLL2));
    exoPlayer.addMediaItem(MediaItem.fromUri(PS3));
    exoPlayer.addMediaItem(MediaItem.fromUri(MIDROLL3));
    exoPlayer.addMediaItem(MediaItem.fromUri(PS4));

    // prepare runs only after all eight items are queued, so the whole playlist is loaded before
    // play starts.
    exoPlayer.prepare();
    exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
    exoPlayer.play();

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {

    super.onResume();


  }

  @Override
  protected void onStart() {
    super.onStart();
    // Resumes the playback that onStop paused.
    exoPlayer.play();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // The player pauses whenever the activity stops, and is released only when it is destroyed.
    exoPlayer.pause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The notification manager is detached first so it no longer points at a player that is about
    // to be released.
    playerNotificationManager.setPlayer(null);
    exoPlayer.release();
  }


  /**
   * Every key event hides the controls first, then goes to the player view. If the player view
   * does not consume it, the activity's default handling runs.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Keep the player controls hidden
    styledPlayerView.hideController();
    styledPlayerControlView.hide();


    Log.i("DKE", KeyEvent.keyCodeToString(event.getKeyCode()));
    // Keys are matched by their name string, so media fast-forward, rewind and play/pause are told
    // apart from all other keys.
    if (KeyEvent.keyCodeToString(event.getKeyCode())
            .contentEquals("KEYCODE_MEDIA_FAST_FORWARD")) {
      return styledPlayerView.dispatchKeyEvent(event) ||
             super.dispatchKeyEvent(event);  // FF
    } else if (KeyEvent.keyCodeToString(event.getKeyCode())
            .contentEquals("KEYCODE_MEDIA_REWIND")) {
      return styledPlayerView.dispatchKeyEvent(event) ||
             super.dispatchKeyEvent(event);  // rewind
    } else if (KeyEvent.keyCodeToString(event.getKeyCode())
            .contentEquals("KEYCODE_MEDIA_PLAY_PAUSE")) {

      // isPaused flips on every PLAY_PAUSE event that reaches here, key-down and key-up alike.
      if (isPaused) {
        isPaused = false;
      } else {
        isPaused = true;
      }
      return styledPlayerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    } else {
      return styledPlayerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
  }

  /**
   * Turns a spaced label into an underscore form, for example "35 - 54" into "35_54". Any label
   * not in the three cases yields "".
   */
  public String formatAgeRange(String strAgeRange) {
    String formatted = "";
    switch (strAgeRange) {
      case "18 - 34":
        formatted = "18_34";
        break;
      case "35 - 54":
        formatted = "35_54";
        break;
      case "55 - 100":
        formatted = "55_100";
        break;
    }
    return formatted;
  }


}
