/*
 * Lets the user pick a rotation from Globals.rotations in a spinner and records the choice in
 * Globals.SESSION under "rotation" before moving on to InstructionActivity. VideoPlayerActivity
 * later reads that key. If it equals "C2R7", the player uses the c2r7 midroll ads; any other value
 * gets the c2r8 ones. Each new selection overwrites the stored value. The continue button works
 * whether or not a selection was reported.
 */
package com.solleto.nfx004freevee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.solleto.nfx004freevee.data.Globals;

public class RotationActivity extends MSAppCompatActivity {
  Spinner spRotation, spCell;
  Button btnRotationContinue;
  String rotation, cell;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rotation);

      spRotation = findViewById(R.id.spRotation);
    ArrayAdapter<String> rotationAdapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item,Globals.rotations);
    rotationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spRotation.setAdapter(rotationAdapter);
    spRotation.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position i indexes the adapter, so the stored string is the
                // Globals.rotations entry shown at that position.
                rotation = String.valueOf(spRotation.getAdapter().getItem(i));
                Globals.SESSION.put("rotation", rotation);
              }

              public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to "C2R7", the one value VideoPlayerActivity matches for c2r7
                // midrolls.
                Globals.SESSION.put("rotation", "C2R7");
              }
            });


    // Button to continue on to the instruction activity
    btnRotationContinue = findViewById(R.id.btnRotationContinue);
    btnRotationContinue.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        Intent intent = new Intent(RotationActivity.this, InstructionActivity.class);
        startActivity(intent);
      }
    });
  }
}
