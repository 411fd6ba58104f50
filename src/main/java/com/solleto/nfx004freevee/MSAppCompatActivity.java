/*
 * Gives the screens one shared way to record an event: a single info line under the MSLOG tag.
 */
package com.solleto.nfx004freevee;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that record viewing events.
 */
public class MSAppCompatActivity extends AppCompatActivity {

  /**
   * Records a viewing event in the app's log, with the rotation and member ID it belongs to.
   */
  public void sendLogMessage(String rotation, String memberid, String message) {
    // VideoPlayerActivityTest reads these lines back by tag and exact text, so the format must
    // stay as it is.
    Log.i("MSLOG", "rotation : " + rotation + " memberid : " + memberid + " : " + message);
  }
}
