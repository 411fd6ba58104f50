/*
 * Shows the instruction layout and, on its continue button, starts WebViewActivity without
 * finishing itself, so Back returns here.
 */
package com.solleto.nfx004freevee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shows the instructions, then opens the show page.
 */
public class InstructionActivity extends MSAppCompatActivity {
  Button btnInstructionContinue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_instruction);

    // The button can only be found after setContentView has inflated the layout; before that,
    // findViewById would return null.
    btnInstructionContinue = findViewById(R.id.btnInstructionContinue);
    btnInstructionContinue.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        Intent intent = new Intent(InstructionActivity.this, WebViewActivity.class);
        startActivity(intent);
      }
    });
  }
}
