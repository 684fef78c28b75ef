/*
 * Shows a key in a dialog and takes a license number from the user, inserting dashes as it is
 * typed. The button checks the number with License.getLicDate against a key built from the device
 * ID. On a valid number it reports the expiry date, stores the number in the application settings,
 * refreshes the host screen if it is a DeviceInfoActivity, and closes. The Enter key only hides
 * the keyboard, and the host activity must be an SmActivity.
 */
package pro.lorvatix.supermagmobile.smsticker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.activities.DeviceInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.core.DeviceInfo;
import pro.lorvatix.supermagmobile.smsticker.core.License;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

//
// ********************** Диалог ввода лицензии *************************************
//
public class LicenseDialog extends DialogFragment {
    private String mKey;                                    // Ключ
    private TextInputEditText mEditLicNum;           // Номер лицензии

    //
    // Конструктор класса
    //
    public LicenseDialog(String key){
        super();
        // This value is only displayed in the label; the check in onInputLic builds its own key
        // from the device ID.
        mKey=key;
    }

    // Создание диалога
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // * Скрыть строку заголовка в диалоге
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    //
    // Создать представление диалога
    //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Создаем диалоговое окно
        View view =  inflater.inflate(R.layout.dialog_license, container, false);

        // Установим лэйбл
        TextView labelKey=(TextView) view.findViewById(R.id.key);
        DeviceInfo deviceInfo=new DeviceInfo();
        labelKey.setText(mKey);

        // Установка параметров
        mEditLicNum=(TextInputEditText)view.findViewById(R.id.name_edit_licnum);
        mEditLicNum.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Клавиша Enter прячет клавиатуру
                return onEditKey(v,keyCode,event);
            }
        });

        // Автоматическая вставка разделителей '-' при вводе номера
        mEditLicNum.addTextChangedListener(new TextWatcher() {
            // Holds the text length before each edit, so dashes are added only while the text
            // grows and not when the user deletes characters.
            int prevL=0;

            public void afterTextChanged(Editable s) {
                int lenght=s.length();
                // Typing the fourth character of "ABCD" gives a length of 4 against a previous 3,
                // so the text becomes "ABCD-" with the cursor at 5. The setText call fires the
                // watcher again, with prevL 4 and length 5. Position 4 already holds '-', so the
                // second branch leaves it alone.
                if(prevL<lenght && (lenght==4 || lenght==9 || lenght==14)) {
                    String ss = mEditLicNum.getText().toString();
                    mEditLicNum.setText(ss + "-");
                    mEditLicNum.setSelection(lenght + 1);
                } else if(prevL<lenght && (lenght==5 || lenght==10 || lenght==15)) {
                    String ss = mEditLicNum.getText().toString();
                    if(ss.charAt(lenght-1)!='-') {
                        String ss1 = ss.substring(lenght - 1);
                        mEditLicNum.setText(ss.substring(0, lenght - 1) + "-" + ss1);
                        mEditLicNum.setSelection(lenght + 1);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String ss= mEditLicNum.getText().toString();
                prevL=ss.length();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Установим обработчик на кнопку 'Ввод'
        Button btInput=(Button)view.findViewById(R.id.btInput);
        btInput.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Обработка нажатия
                onInputLic();
            }
        });

        return view;
    }

    // Переопределение начала показа
    @Override public void onStart() {
        super.onStart();
        //size the dialog to fill the screen width
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //
    // Обработка нажаний на ключи
    //
    public boolean onEditKey(View v, int keyCode, KeyEvent event) {

        // Only the key-down of Enter is consumed, so the keyboard hides once and the field never
        // gets the Enter; every other key goes on to the field.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode) {
                // Нажатие Enter
                case KeyEvent.KEYCODE_ENTER:
                    // Спрятать клавиатуру
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;

                default:
                    break;
            }
        }
        return false;
    }

    //
    // Обработка ввода лицензии
    //
    public void onInputLicClick(View view) {
        onInputLic();
    }

    //
    // Обработка ввода лицензии
    //
    public void onInputLic() {
        DeviceInfo deviceInfo=new DeviceInfo();
        // Trimmed, so leading or trailing spaces do not make the number fail the check.
        String numLic=mEditLicNum.getText().toString().trim();

        // Проверим лицензию
        String mKey=ServiceFunc.serialToKey(deviceInfo.getID(getActivity().getContentResolver()));
        // The cast fails if the dialog is shown from an activity that is not an SmActivity.
        SmActivity smActivity=(SmActivity)getActivity();
        Date licDate=License.getLicDate(smActivity,mKey,numLic);
        // A null date means the number did not pass the check; no message is shown here and the
        // dialog stays open.
        if(licDate!=null) {
            smActivity.showMessageInfoGoodDlg("Введенный номер лицензии действует до " + ServiceFunc.toShortDateString(licDate));

            // Установка номера лицензии
            ((SmApplication) smActivity.getApplication()).getSmSettings().setLicNum(numLic);

            // Чтение информации об устройстве
            if(smActivity instanceof DeviceInfoActivity)
                ((DeviceInfoActivity) smActivity).fillData();

            // The dialog closes only after a valid number has been saved.
            this.dismiss();
        }
    }
}
