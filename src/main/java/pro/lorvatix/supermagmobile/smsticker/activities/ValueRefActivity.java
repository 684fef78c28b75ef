/*
 * Edits a list of reference volume values kept in the database through DbVolumeRef. onCreate loads
 * the values into a list shown through SwipeVolumeListAdapter. onAddClick checks the typed text,
 * writes the value, and only then adds it to the in-memory list and re-sorts. Any failed check
 * swaps the bottom input panel for an error panel that stays until onCloseError.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeVolumeListAdapter;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeVolumeTouchListener;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DatabaseHelper;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

public class ValueRefActivity extends SmActivity {

    private ListView mListView;
    private EditText mVolumePint;
    private DatabaseHelper mDBHelper;
    private DbVolumeRef mDbVolumeRef;
    private ArrayList<Float> mListData;
    private SwipeVolumeListAdapter mListAdapter;
    private LinearLayout mBottomLayout;
    private LinearLayout mErrorMessLayout;
    private TextView mErrorMess;

    public ValueRefActivity() {
        super(R.layout.activity_valueref, R.string.activity_valueref_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = findViewById(R.id.list);
        mVolumePint = findViewById(R.id.volumePint);
        mBottomLayout = findViewById(R.id.bottomLayout);
        mErrorMessLayout = findViewById(R.id.errorMessLayout);
        mErrorMess = findViewById(R.id.errorMess);

        // Decimal number input without the signed flag, so the keyboard offers no minus sign;
        // onAddClick still refuses values that are not above 0.
        mVolumePint.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Must be set before fillData, because getVolumeRef builds DbVolumeRef from this helper.
        mDBHelper = MainActivity.getInstance().getDbHalper();
        fillData();
    }

    private void fillData() {
        mListData = getVolumeRef().getValuesRef();
        mListAdapter = new SwipeVolumeListAdapter(this, mListData, getVolumeRef());
        mListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        mListView.setOnTouchListener(new SwipeVolumeTouchListener(this, mListView));
    }

    /**
     * Created lazily on the first call. onAddClick reads mDbVolumeRef directly and relies on
     * fillData having called this in onCreate.
     */
    private DbVolumeRef getVolumeRef() {
        if (mDbVolumeRef == null) {
            mDbVolumeRef = new DbVolumeRef(mDBHelper);
        }
        return mDbVolumeRef;
    }

    public void onAddClick(View v) {
        // The keyboard is hidden only when some view holds focus, using the window token of the
        // clicked view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Trimming makes text of only spaces count as empty.
        String strVol = mVolumePint.getText().toString().trim();
        if (strVol.isEmpty()) {
            showError("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0451\u043c\u0430");
            return;
        }

        // Rounding happens before every check, so the range and duplicate checks see the stored
        // value. The field is overwritten so the user sees that rounded value. The keyboard of a
        // locale with a decimal comma types a comma; text that is no number (a lone separator) is
        // refused like a value that is not above 0.
        float volume;
        try {
            // Example: " 2,5 " is trimmed to "2,5", becomes "2.5" and parses to 2.5 before
            // RoundToVolume.
            volume = ServiceFunc.RoundToVolume(Float.parseFloat(strVol.replace(',', '.')));
        } catch (NumberFormatException e) {
            // Same message as the check for values not above 0.
            showError("\u0417\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0435\u043c\u0430 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u0446\u0435\u043b\u044b\u043c \u043f\u043e\u043b\u043e\u0436\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u043c \u0447\u0438\u0441\u043b\u043e\u043c");
            return;
        }
        mVolumePint.setText(ServiceFunc.toSqlNumber(volume));

        // The allowed range is above 0 up to and including 100, tested on the rounded value: 0
        // fails here, a rounded 100 passes the next check, and anything larger fails it.
        if (volume <= 0) {
            showError("\u0417\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0435\u043c\u0430 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u0446\u0435\u043b\u044b\u043c \u043f\u043e\u043b\u043e\u0436\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u043c \u0447\u0438\u0441\u043b\u043e\u043c");
            return;
        }
        if (volume > 100) {
            showError("\u0417\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0431\u044a\u0435\u043c\u0430 \u043d\u0435 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u0431\u043e\u043b\u0435\u0435 100 \u043b.");
            return;
        }
        // A duplicate is a loaded value exactly equal (==) to the rounded input. Like the range
        // checks, a failure returns before anything is written, so the list and the database stay
        // unchanged.
        if (isListContain(volume)) {
            showError("\u0421\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a \u0443\u0436\u0435 \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u0442 \u043e\u0431\u044a\u0451\u043c " + ServiceFunc.toSqlNumber(volume) + " \u043b.");
            return;
        }

        // The in-memory list changes only after the database write succeeds, which keeps the two
        // in step. On success the field is cleared; on failure it keeps the rounded text and the
        // helper's error is shown.
        if (mDbVolumeRef.addValue(volume)) {
            mListData.add(volume);
            mListAdapter.SortByValue();
            mListAdapter.notifyDataSetChanged();
            mVolumePint.setText("");
        } else {
            showError(mDbVolumeRef.getError());
        }
    }

    /**
     * A null or empty list never reports a duplicate.
     */
    private boolean isListContain(float volume) {
        if (mListData != null && mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                if (volume == mListData.get(i))
                    return true;
            }
        }
        return false;
    }

    /**
     * Plays the error sound and hides the bottom panel until onCloseError restores it. The text
     * set here replaces any earlier error.
     */
    private void showError(String errorText) {
        MainActivity.getInstance().playError();
        mBottomLayout.setVisibility(View.GONE);
        mErrorMessLayout.setVisibility(View.VISIBLE);
        mErrorMess.setText(errorText);
    }

    public void onCloseError(View view) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mErrorMessLayout.setVisibility(View.GONE);
    }
}
