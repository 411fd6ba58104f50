/*
 * Shows the final screen by inflating its layout; it records nothing and starts no other screen.
 */
package com.solleto.nfx004freevee;

import android.os.Bundle;

/**
 * Last screen: shows the concluded message once the playlist has ended.
 */
public class ConcludedActivity extends MSAppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_concluded);
  }
}
