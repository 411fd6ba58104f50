/*
 * Launches the app the way a home-screen launcher would: it asks the package manager for this
 * package's launch intent, builds that activity with the intent, checks that it is MemberActivity,
 * and prints its title and every text view in its layout.
 */
package com.solleto.nfx004freevee;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): Robolectric launches the activity that the manifest names as launcher, found
 * through the package manager as a launcher finds it, and prints what that first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void launchFirstScreen() throws Exception {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // This resolves the manifest's launcher activity; if there is none, it returns null, and the
    // next statement then throws NullPointerException.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(pkg);
    // The class named by the intent is loaded by reflection and narrowed with asSubclass, which
    // throws ClassCastException for a non-Activity; passing the intent makes getIntent() inside
    // the activity return it.
    Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
            .setup().get();
    assertEquals(MemberActivity.class, activity.getClass());
    System.out.println("First screen: " + activity.getLocalClassName() + ", titled " + activity.getTitle());
    // android.R.id.content holds the inflated layout, so only the activity's own views are walked.
    print(activity.findViewById(android.R.id.content));
  }

  /**
   * Walks the tree depth first; any TextView, including EditText and Button subclasses, is
   * printed, while other leaf views are skipped.
   */
  private static void print(View view) {
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // getResourceEntryName throws Resources.NotFoundException for a view without an id, so every
      // text view in the layout must have one.
      System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
              + view.getClass().getSimpleName() + "): text \"" + text.getText() + "\", hint \""
              + (text.getHint() == null ? "" : text.getHint()) + "\", "
              + (view.isEnabled() ? "enabled" : "disabled"));
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
