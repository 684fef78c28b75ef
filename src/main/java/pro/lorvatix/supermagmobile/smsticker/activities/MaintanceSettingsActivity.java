/*
 * Lets the user pick a cutoff date and then, after a yes/no confirmation, deletes log data through
 * the main model, either older than that date or for all kegs, depending on the radio choice. The
 * single Calendar field is the shared state: the picker writes into it, setEditDate renders it,
 * and deleteData reads it.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.core.MessageBoxOnYes;

public class MaintanceSettingsActivity extends SmActivity  {

    /**
     * Starts as the current moment; only year, month and day are ever changed, so the time of day
     * stays at the moment the activity was created, and that time is part of the cutoff passed to
     * deleteData.
     */
    private Calendar dateAndTime=Calendar.getInstance();

    private EditText mDateCtrl;
    private RadioButton mRadioAll;

    public MaintanceSettingsActivity() {
        super(R.layout.activity_maintancesettings, R.string.activity_maintance_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRadioAll = findViewById(R.id.radio_all);
        mDateCtrl = findViewById(R.id.date_ctrl);
        mDateCtrl.setOnClickListener((View v) -> {onSelectDate();});
        // Fills the field at once so it shows today's date before any pick is made.
        setEditDate();

    }

    private void onSelectDate() {
             DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
                 @Override
                 public void onDateSet(DatePicker view, int year,int monthOfYear,
                                       int dayOfMonth) {
                         dateAndTime.set(Calendar.YEAR, year);
                         // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                         // unchanged.
                         dateAndTime.set(Calendar.MONTH, monthOfYear);
                         dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                         setEditDate();
                 }
             };

        new DatePickerDialog(MaintanceSettingsActivity.this, dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
     }


     private void setEditDate() {
         // Shows the day, the month plus one and a two-digit year; 5 March 2024 becomes "5.03.24",
         // with the day left unpadded.
         mDateCtrl.setText(String.format("%d.%02d.%02d",dateAndTime.get(Calendar.DAY_OF_MONTH)
                 ,(dateAndTime.get(Calendar.MONTH) + 1),dateAndTime.get(Calendar.YEAR)-2000));
     }

    public void onDelClick(View view) {
        String msg;
        if (mRadioAll.isChecked())
            msg = "Удалить все данные из журнала розлива и журнала кег для кег снятых с крана ";
        else
            msg = "Удалить все данные из журнала розлива и журнала кег"
                    + String.format(" с датой добавления записи ранее %d.%02d.%02d ?",
                    dateAndTime.get(Calendar.DAY_OF_MONTH)
                    , (dateAndTime.get(Calendar.MONTH) + 1), dateAndTime.get(Calendar.YEAR) - 2000);
        // deleteData runs only if the user confirms; declining leaves the data untouched.
        showYesNoMessageInfoDlg(this, msg, new MessageBoxOnYes() {
            @Override
            public void onOk() {
                deleteData();
            }
        });
    }

    private void deleteData() {
        Date date = dateAndTime.getTime();
        // The first argument is true when the date mode is chosen rather than the all option; a
        // false result makes the model's error text the shown message.
        if (!MainActivity.getInstance().getMainModel().deleteOldData(!mRadioAll.isChecked(), date))
        {
            showMessageInfoDlg(MainActivity.getInstance().getMainModel().getError().getSingleErrorMsg());
        }else {
            showMessageInfoGoodDlg("Данные удалены!");
        }
    }
}
