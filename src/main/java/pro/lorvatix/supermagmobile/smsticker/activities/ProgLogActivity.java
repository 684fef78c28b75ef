/*
 * Reads the application log file, taken from the LogFile held by MainActivity, into a text view
 * line by line and then scrolls that view to its end. Read and close errors are written back into
 * the same log, and the view is still filled with whatever lines were read.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.core.LogFile;

public class ProgLogActivity extends SmActivity {

    /**
     * Collects the log text; a newline is appended after each line because readLine strips line
     * terminators.
     */
    private StringBuilder text = new StringBuilder();

    public ProgLogActivity(){

        super(R.layout.activity_proglog,
              R.string.activity_proglog_title,
              R.menu.min_menu, true);
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final TextView logText = findViewById(R.id.text1);
        final ScrollView mScrollView = findViewById(R.id.SCROLLER_ID);
        LogFile myLog = MainActivity.getInstance().getLog();
        BufferedReader br = null;
        try {
            // The file is decoded with the platform default charset.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(myLog.getLogFile())));
            String s;
            while ((s = br.readLine()) != null) {
                text.append(s);
                text.append('\n');
            }
        } catch (IOException ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        } finally {
            //Закрываем входной поток
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                MainActivity.getInstance().getLog().logExeption(ex);
            }
            // Placed in finally so the view is filled even after a read error, in that case with
            // the partial or empty text.
            logText.setText(text);
            // post defers the scroll until the view has been laid out, so getBottom reflects the
            // newly set text rather than the old layout.
            mScrollView.post(new Runnable() {
                public void run() {
                    mScrollView.smoothScrollTo(0, logText.getBottom());
                }
            });
        }
    }
}
