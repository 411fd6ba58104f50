/*
 * Collects a member ID and hands off to the rotation screen. The continue button starts disabled
 * and is enabled only by the text field's editor action once the entry has at least five
 * characters. A click stores the field's current text in Globals.SESSION under "memberid", which
 * VideoPlayerActivity later reads, and starts RotationActivity. The back key is swallowed.
 */
package com.solleto.nfx004freevee;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solleto.nfx004freevee.data.Globals;

public class MemberActivity extends AppCompatActivity {
  EditText etMemberID;
  String memberid;
  Button btnContinue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    setContentView(R.layout.activity_member);

    etMemberID = findViewById(R.id.etMemberId);
    etMemberID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Example: "1234" leaves the button disabled and "12345" enables it; shortening the text
        // later does not disable it again.
        if (etMemberID.getText().length() >= 5) {
          memberid = v.getText().toString();

          btnContinue.setEnabled(true);
          btnContinue.requestFocus();
        }
        // Returning false lets the field's default editor-action handling run as well.
        return false;
      }
    });

    btnContinue = findViewById(R.id.btnMemberIdContinue);
    btnContinue.setEnabled(false);
    btnContinue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reads the text at click time, so edits made after the button was enabled are what get
        // stored.
        String memberid = etMemberID.getText().toString();
        Globals.SESSION.put("memberid", memberid);
        Intent showIntent = new Intent(MemberActivity.this, RotationActivity.class);
        startActivity(showIntent);

      }
    });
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
  protected void onStop() {
    super.onStop();
  }


  /**
   * An empty override means the back key does nothing on this screen.
   */
  @Override
  public void onBackPressed() {
  }


}
