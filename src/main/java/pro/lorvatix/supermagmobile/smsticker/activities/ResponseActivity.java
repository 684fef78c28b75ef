/*
 * Shows the text passed in the intent extra "RESPONSE" in a scrollable text view whose content the
 * user can select and copy.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import pro.lorvatix.supermagmobile.smsticker.R;

public class ResponseActivity extends SmActivity {

    public ResponseActivity(){

        super(R.layout.activity_response, R.string.activity_response_title, R.menu.main_menu, true);
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TextView mText = findViewById(R.id.textView);

        // The scrolling movement method makes the text view itself scroll long responses without a
        // ScrollView.
        mText.setMovementMethod(new ScrollingMovementMethod());
        mText.setTextIsSelectable(true);
        mText.setText(getIntent().getStringExtra("RESPONSE"));
    }
}
