/*
 * Plays the real playlist against the local MediaHost under Robolectric and checks the queue's
 * order, the MSLOG lines, the final jump to ConcludedActivity, the notification, key handling and
 * age-range formatting.
 */
package com.solleto.nfx004freevee;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.exoplayer2.Player;
import com.solleto.nfx004freevee.data.Globals;

import mediahost.MediaHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
  /**
   * This host and folder are the ones that MediaHost answers, so every queued URL resolves to its
   * local clip.
   */
  private static final String BASE = "https://media-host.example/NFX004/freevee/";

  @Before
  public void setUp() throws Exception {
    // Starting twice is harmless, because later calls return at once.
    MediaHost.start();
    // The player puts this member ID into every log line, so it must be in SESSION before any
    // activity is built.
    Globals.SESSION.put("memberid", "12345");
  }

  private static ActivityController<VideoPlayerActivity> start(String show, String rotation) {
    // The rotation must be stored before setup(), which runs create through resume, because the
    // queue is already built when setup returns.
    Globals.SESSION.put("rotation", rotation);
    return Robolectric.buildActivity(VideoPlayerActivity.class,
            new Intent().putExtra("SELECTED_SHOW", show)).setup();
  }

  private static VideoPlayerActivity play(String show, String rotation) {
    return start(show, rotation).get();
  }

  private static List<String> queue(VideoPlayerActivity activity) {
    List<String> uris = new ArrayList<>();
    for (int i = 0; i < activity.exoPlayer.getMediaItemCount(); i++) {
      uris.add(activity.exoPlayer.getMediaItemAt(i).localConfiguration.uri.toString());
    }
    return uris;
  }

  @Test
  public void showPlaysThroughItsPlaylistToTheConcludedScreenAfterLeavingAndReturning() {
    ActivityController<VideoPlayerActivity> controller = start("schittscreek", "C2R7");
    VideoPlayerActivity activity = controller.get();
    // Eight items: the intro, then four program parts with the three rotation midrolls between
    // them, so parts sit at odd indices and midrolls at 2, 4 and 6.
    List<String> playlist = Arrays.asList(BASE + "freeveeintro.mp4", BASE + "schittscreek_ps1.mp4",
            BASE + "freevee_c2r7_midroll_1.mp4", BASE + "schittscreek_ps2.mp4",
            BASE + "freevee_c2r7_midroll_2.mp4", BASE + "schittscreek_ps3.mp4",
            BASE + "freevee_c2r7_midroll_3.mp4", BASE + "schittscreek_ps4.mp4");
    assertEquals(playlist, queue(activity));
    // Leaving and coming back must not lose the queue, because playback is then expected to run to
    // the end.
    controller.pause().stop();
    controller.restart().resume();

    // The 60-second wall-clock bound makes a stalled player fail the assertions instead of
    // hanging; each step advances the main looper by 10 ms so that the player's callbacks run.
    long deadline = System.currentTimeMillis() + 60_000;
    while (activity.exoPlayer.getPlaybackState() != Player.STATE_ENDED
            && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper(10, MILLISECONDS);
    }
    List<String> expected = new ArrayList<>();
    // subList(1, 8) takes items 1 to 7, because the intro is not logged: seven Started watching
    // lines, then the concluding line.
    for (String uri : playlist.subList(1, 8)) {
      expected.add("rotation : C2R7 memberid : 12345 : Started watching " + uri);
    }
    expected.add("rotation : C2R7 memberid : 12345 : Saw all programs and ads and went to concluded screen");
    List<String> logged = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSLOG")) {
      logged.add(item.msg);
    }
    // Exact list equality, so any extra or repeated start line, such as one after the restart,
    // fails the test.
    assertEquals(expected, logged);
    assertEquals(ConcludedActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void otherRotationsGetTheC2R8MidrollsAndTheNotificationIsPostedOnNotify() {
    VideoPlayerActivity activity = play("twilightzone", "C2R8");
    List<String> queue = queue(activity);
    // For twilightzone, the file name begins with thetwilightzone rather than the show key.
    assertEquals(BASE + "thetwilightzone_ps1.mp4", queue.get(1));
    assertEquals(BASE + "freevee_c2r8_midroll_1.mp4", queue.get(2));
    assertEquals(BASE + "freevee_c2r8_midroll_2.mp4", queue.get(4));
    assertEquals(BASE + "freevee_c2r8_midroll_3.mp4", queue.get(6));

    // Advancing 100 ms lets the posted work run; the notify channel must then exist, with the
    // notification posted under Globals.NOTIFICATION_ID on it.
    ShadowLooper.idleMainLooper(100, MILLISECONDS);
    NotificationManager notifications = activity.getSystemService(NotificationManager.class);
    assertNotNull(notifications.getNotificationChannel("notify"));
    Notification posted = shadowOf(notifications).getNotification(Globals.NOTIFICATION_ID);
    assertEquals("notify", posted.getChannelId());
  }

  @Test
  public void playPauseKeyPausesAndResumesWithTheControlsHidden() {
    VideoPlayerActivity activity = play("allinthefamily", "C2R7");
    // The same key-down event toggles playback: the first dispatch pauses and the second resumes.
    KeyEvent playPause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    activity.dispatchKeyEvent(playPause);
    assertFalse(activity.exoPlayer.getPlayWhenReady());
    activity.dispatchKeyEvent(playPause);
    assertTrue(activity.exoPlayer.getPlayWhenReady());
    ShadowLooper.idleMainLooper(100, MILLISECONDS);
    // After the toggles, the controls are still hidden once pending work has run.
    assertFalse(activity.styledPlayerView.isControllerVisible());
  }

  @Test
  public void formatAgeRangeTurnsKnownLabelsIntoTokens() {
    // formatAgeRange works on an instance that was never created, so it needs no lifecycle setup.
    VideoPlayerActivity activity = new VideoPlayerActivity();
    assertEquals("18_34", activity.formatAgeRange("18 - 34"));
    assertEquals("35_54", activity.formatAgeRange("35 - 54"));
    assertEquals("55_100", activity.formatAgeRange("55 - 100"));
    // Only the exact labels with spaces around the hyphen are recognised; 35-54 without spaces
    // gives the empty string.
    assertEquals("", activity.formatAgeRange("35-54"));
  }
}
