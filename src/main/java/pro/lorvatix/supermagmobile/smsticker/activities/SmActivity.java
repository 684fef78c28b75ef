/*
 * Base activity that subclasses set up through the constructor with a layout, a title, a menu and
 * whether an up arrow shows. onCreate, onCreateOptionsMenu and onOptionsItemSelected read those
 * values, and INVALID_RESID turns the title or the menu off. The class also offers shared helpers:
 * alert, info and yes/no dialogs, a key handler that hides the keyboard on Enter, and menu
 * handlers that open the about and settings screens. Its article picker starts ArticleRefActivity
 * through a launcher registered at construction and hands the chosen strings to setArticle, which
 * does nothing here.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.SmSettings;
import pro.lorvatix.supermagmobile.smsticker.core.MessageBoxOnYes;

public class SmActivity extends AppCompatActivity {

    /**
     * Passed as titleResId or menuResId to skip setting a title or inflating a menu.
     */
    public static int INVALID_RESID = -1;
    private final int mLayoutResId;
    private final int mTitleResId;
    private final int mMenuResId;
    private final Boolean mIsBackAllow;

    public SmApplication getSmApplication() {
        return (SmApplication) getApplication();
    }

    public SmSettings getSmSettings() {
        return getSmApplication().getSmSettings();
    }

    /**
     * The layout id goes straight to setContentView, so unlike the title and the menu it has no
     * INVALID_RESID case.
     */
    public SmActivity(int layoutResId, int titleResId, int menuResId, Boolean isBackAllow) {
        mLayoutResId = layoutResId;
        mTitleResId = titleResId;
        mMenuResId = menuResId;
        mIsBackAllow = isBackAllow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every create, before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(mLayoutResId);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // mIsBackAllow is unboxed here, so it must not be null. The up arrow it enables is
            // handled in onOptionsItemSelected.
            if (mIsBackAllow) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (mTitleResId != INVALID_RESID) {
                actionBar.setTitle(mTitleResId);
            } else {
                actionBar.setTitle("");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show; with INVALID_RESID the decision is left to
        // the superclass.
        if (mMenuResId != INVALID_RESID) {
            getMenuInflater().inflate(mMenuResId, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. It closes the screen as cancelled
        // rather than going to a parent screen.
        if (android.R.id.home == item.getItemId()) {
            return closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Protected so subclasses can change how the screen closes. RESULT_CANCELED is set before
     * finish so that a caller waiting for a result sees a cancel. Returning true marks the menu
     * item as handled.
     */
    protected boolean closeActivity() {
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    /**
     * Both handlers ignore the item and start a new screen on top of this one.
     */
    public void onAboutClick(MenuItem item) {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
    }

    public void onSettingsClick(MenuItem item) {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    public void showMessageInfoDlg(String messageText) {
        showMessageInfoDlg(this, messageText);
    }

    /**
     * The Context overload lets the dialog be built on a context other than this activity. The OK
     * button has no listener, so it only dismisses the dialog.
     */
    public void showMessageInfoDlg(Context context, String messageText) {
        // The alarm stream at MAX_VOLUME, the top of ToneGenerator's 0–100 range, makes this
        // warning audible even when media volume is low.
        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
        toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
        // This tone lasts 400 ms; the generator is released once it has played.
        new Handler(Looper.getMainLooper()).postDelayed(toneG::release, 1000);
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        dlgAlert.setTitle(R.string.alert_dlg_attention).setIcon(R.mipmap.ic_allert).setMessage(messageText)
                .setPositiveButton(R.string.label_ok, null).create();
        dlgAlert.show();
    }

    public void showMessageInfoGoodDlg(String messageText) {
        showMessageInfoGoodDlg(this, messageText);
    }

    /**
     * Same dialog as showMessageInfoDlg, but with the info icon and no tone.
     */
    public void showMessageInfoGoodDlg(Context context, String messageText) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        dlgAlert.setTitle(R.string.alert_dlg_attention).setIcon(R.mipmap.ic_info).setMessage(messageText)
                .setPositiveButton(R.string.label_ok, null).create();
        dlgAlert.show();
    }

    public void showYesNoMessageInfoDlg(Context context, String messageText, MessageBoxOnYes onOK) {
        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        // This dialog plays no tone, so the generator is released at once.
        toneG.release();
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        dlgAlert.setTitle(R.string.alert_dlg_attention).setIcon(R.mipmap.ic_question).setMessage(messageText)
                .setNegativeButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onOK.onOk();
                    }
                });
        dlgAlert.setPositiveButton(R.string.label_no, null);
        dlgAlert.create();
        dlgAlert.show();
    }

    public void showYesNoMessageInfoDlg(String messageText, MessageBoxOnYes onOk) {
        showYesNoMessageInfoDlg(this, messageText, onOk);
    }

    /**
     * Shaped like View.OnKeyListener.onKey. It consumes only the key-down of Enter and hides the
     * soft keyboard for v's window. The matching key-up and every other key return false and are
     * passed on.
     */
    public boolean onEditKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }

        return false;
    }

    public void onScan(String barcodeStr) {

    }

    public void onRefresh() {

    }

    /**
     * The extras tell ArticleRefActivity to run as a picker and pass it the barcode. The answer
     * comes back in articleActivityResultLauncher's callback, not here.
     */
    public void selectArticleDlg(boolean isQrScan, String barcode) {
        Intent intent = new Intent(this, ArticleRefActivity.class);
        intent.putExtra("selectArticle", true);
        intent.putExtra("barcode", barcode);
        articleActivityResultLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer, so registration happens at construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> articleActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a RESULT_OK result that carries data reaches setArticle. A missing
                    // "selectedArticle" extra makes getStringArrayExtra return null, so setArticle
                    // can receive null.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String[] selected = data.getStringArrayExtra("selectedArticle");
                            setArticle(selected);
                        }
                    }
                }
            });

    public void setArticle(String[] articleAndName) {
        // Need to override
    }
}
