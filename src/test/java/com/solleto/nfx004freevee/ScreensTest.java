/*
 * Drives each screen under Robolectric and checks the hand-offs between them: what each one stores
 * in Globals.SESSION, which activity its button starts, and how the show page's JavaScript bridge
 * answers calls. Started activities are read from the shadow's queue, where each read removes one
 * entry, so every start is taken in the order it happened.
 */
package com.solleto.nfx004freevee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solleto.nfx004freevee.data.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

  /**
   * Takes the oldest intent the activity started and returns its target class name; if nothing was
   * started, the chained call throws NullPointerException.
   */
  private static String nextStarted(Activity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void memberIdOfFiveCharactersEnablesContinueWhichStoresIt() {
    MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
    EditText memberId = activity.findViewById(R.id.etMemberId);
    Button next = activity.findViewById(R.id.btnMemberIdContinue);
    // Each length is checked after an IME done action: four characters keep Continue disabled and
    // five enable it.
    assertFalse(next.isEnabled());
    memberId.setText("1234");
    memberId.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertFalse(next.isEnabled());
    memberId.setText("12345");
    memberId.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertTrue(next.isEnabled());
    // The six-character text is set without a done action, yet the click stores it, so the ID is
    // read from the field at click time.
    memberId.setText("123456");
    next.performClick();
    assertEquals("123456", Globals.SESSION.get("memberid"));
    assertEquals(RotationActivity.class.getName(), nextStarted(activity));
    // Back on this screen does not finish it.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
  }

  @Test
  public void pickedRotationIsStoredAndContinueOpensInstructions() {
    RotationActivity activity = Robolectric.buildActivity(RotationActivity.class).setup().get();
    Spinner rotation = activity.findViewById(R.id.spRotation);
    // The adapter lists Globals.rotations in their order.
    assertEquals(2, rotation.getAdapter().getCount());
    assertEquals("C2R7", rotation.getAdapter().getItem(0));
    assertEquals("C2R8", rotation.getAdapter().getItem(1));
    rotation.setSelection(1);
    // The selection callback arrives through the main looper, so the looper must be idled before
    // SESSION is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("C2R8", Globals.SESSION.get("rotation"));
    // With nothing selected, the stored rotation falls back to the first entry, C2R7.
    rotation.getOnItemSelectedListener().onNothingSelected(rotation);
    assertEquals("C2R7", Globals.SESSION.get("rotation"));
    activity.findViewById(R.id.btnRotationContinue).performClick();
    assertEquals(InstructionActivity.class.getName(), nextStarted(activity));
  }

  @Test
  public void instructionsContinueToTheShowPage() {
    InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
    TextView instructions = activity.findViewById(R.id.tvInstructions);
    assertEquals(activity.getString(R.string.instruction1), instructions.getText().toString());
    activity.findViewById(R.id.btnInstructionContinue).performClick();
    assertEquals(WebViewActivity.class.getName(), nextStarted(activity));
  }

  @Test
  public void showPageBridgeSavesTheChoicesAndOpensThePlayer() throws Exception {
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
    WebView webView = activity.findViewById(R.id.webview);
    // The page is loaded from the app's assets, and each show link in it calls the bridge with
    // that show's key.
    assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
    try (InputStream page = activity.getAssets().open("index.html")) {
      String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
      for (String show : new String[] {"allinthefamily", "judyjustice", "raisinghope", "schittscreek",
              "twilightzone"}) {
        assertTrue(show, html.contains("Android.setSelectedShow('" + show + "')"));
      }
    }

    // The bridge is registered under the name Android, the name that the page's links call.
    WebViewActivity.WebAppInterface bridge =
            (WebViewActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    // Before any choice, the bridge reports none.
    assertEquals("none", bridge.getSelectedShow());
    bridge.setSelectedShow("judyjustice");
    // Choosing a show starts the player at once with the key as SELECTED_SHOW, and the bridge
    // keeps that key.
    Intent player = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("judyjustice", player.getStringExtra("SELECTED_SHOW"));
    assertEquals("judyjustice", bridge.getSelectedShow());

    // Two ad choices keep only the first, and together start exactly one more player for the same
    // show; the null check after them proves that there is no further start.
    bridge.setSelectedAd("first");
    bridge.setSelectedAd("second");
    assertEquals("first", bridge.getSelectedAd());
    assertEquals("judyjustice", shadowOf(activity).getNextStartedActivity().getStringExtra("SELECTED_SHOW"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // goBack finishes the show page activity.
    bridge.goBack();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void concludedScreenShowsItsMessage() {
    ConcludedActivity activity = Robolectric.buildActivity(ConcludedActivity.class).setup().get();
    TextView concluded = activity.findViewById(R.id.tvConcluded);
    assertEquals(activity.getString(R.string.concluded_message), concluded.getText().toString());
  }
}
