/*
 * Builds a text summary of the device and its licence state in one TextView, and opens
 * LicenseDialog with the device key when the user clicks the licence button. The licence line
 * depends on the stored licence number. An empty number gives the demo-mode text. Otherwise
 * License.getLicDate checks the number against a key derived from the device ID and gives an
 * expiry date or License's error text.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.core.DeviceInfo;
import pro.lorvatix.supermagmobile.smsticker.core.License;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.dialogs.LicenseDialog;

public class DeviceInfoActivity extends SmActivity{

    public DeviceInfoActivity() {
        super(R.layout.activity_deviceinfo, R.string.activity_deviceinfo_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fillData();
    }

    public void fillData() {
        DeviceInfo deviceInfo = new DeviceInfo();
        String licNum = ((SmApplication) getApplication()).getSmSettings().getLicNum();
        String licInfo = "";

        TextView deviceInfoTextView = findViewById(R.id.deviceinfo);

        if (licNum.isEmpty()) {
            licInfo = "отсутствует (деморежим - без печати этикеток)";
        } else {
            // The check uses serialToKey of the device ID, while the summary and the dialog show
            // toKeyLongFormat of the same ID.
            String id = ServiceFunc.serialToKey(deviceInfo.getID(getContentResolver()));
            License license = new License();
            Date licenseDate = license.getLicDate(id, licNum);
            // A null date means the check failed, and the reason from getError is shown instead of
            // a date.
            if (licenseDate == null) {
                licInfo = license.getError();
            } else {
                licInfo = "до " + ServiceFunc.toShortDateString(licenseDate);
            }

        }

        String strInfo = " Модель: " + deviceInfo.getDeviceName();
        strInfo += "\n Производитель: " + deviceInfo.getManufacturer();
        strInfo += "\n Ид. №: " + deviceInfo.getID(getContentResolver());
        strInfo += "\n Версия Андроид: " + deviceInfo.getAndroidVersStr();
        strInfo += "\n Поддержка внутреннего сканера: " + deviceInfo.getIsScanerPersistStr();

        strInfo += "\n Ключ: " + ServiceFunc.toKeyLongFormat(deviceInfo.getID(getContentResolver()));
        strInfo += "\n Лицензия: " + licInfo;

        deviceInfoTextView.setText(strInfo);

//        Увеличение размера текста
        deviceInfoTextView.setScaleY(1.2f) ;
        // setScaleY above scales the whole view vertically, and this widens only the glyphs, so
        // the text grows by 1.2 in both directions.
        deviceInfoTextView.setTextScaleX(1.2f);
    }

    private void showLicDialog() {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The dialog receives the same long-format key shown in the summary and is added under the
        // "custom" tag.
        LicenseDialog licDialog = new LicenseDialog(ServiceFunc.toKeyLongFormat(deviceInfo.getID(getContentResolver())));
        licDialog.show(getSupportFragmentManager(), "custom");
    }

    public void onInputLicClick(View view) {
        showLicDialog();
    }

}
