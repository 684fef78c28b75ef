/*
 * Shows three check boxes bound to the application's settings object: each starts from the stored
 * value and writes its new state back on every click, so changes take effect without a separate
 * save step.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;

public class MeasureSettingsActivity extends SmActivity {

    private CheckBox mIsCheckExpireDate; //Проверять просроченные
    private CheckBox mIsCheckNotPrint;   //Проверять не напечатанные
    private CheckBox mIsCheckNotCRPT;    //Проверять не из маркированного кода

    public MeasureSettingsActivity() {
        super(R.layout.activity_measuresettings, R.string.activity_measurement_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsCheckExpireDate = findViewById(R.id.checkExpire);
        // setChecked does not fire the click listener, so loading the stored value causes no write
        // back; only a user tap does.
        mIsCheckExpireDate.setChecked(MainActivity.getInstance().getSmApplication().getSmSettings().getIsCheckExpireDate());
        mIsCheckExpireDate.setOnClickListener(view -> {
            // isChecked is read inside the listener, after the tap has already toggled the box, so
            // the new state is what gets saved.
            MainActivity.getInstance().getSmApplication().getSmSettings().setIsCheckExpireDate(mIsCheckExpireDate.isChecked());
        });

        mIsCheckNotPrint = findViewById(R.id.notPrint);
        mIsCheckNotPrint.setChecked(MainActivity.getInstance().getSmApplication().getSmSettings().getIsCheckNotPrint());
        mIsCheckNotPrint.setOnClickListener(view -> {
            MainActivity.getInstance().getSmApplication().getSmSettings().setIsCheckNotPrint(mIsCheckNotPrint.isChecked());
        });


        mIsCheckNotCRPT = findViewById(R.id.notCRPT);
        mIsCheckNotCRPT.setChecked(MainActivity.getInstance().getSmApplication().getSmSettings().getIsCheckNotCRPT());
        mIsCheckNotCRPT.setOnClickListener(view -> {
            MainActivity.getInstance().getSmApplication().getSmSettings().setIsCheckNotCRPT(mIsCheckNotCRPT.isChecked());
        });

    }
}
