/*
 * Checks the device info screen under Robolectric: it prepares the host, puts a licence file in
 * the export folder, launches the app and opens the screen from the settings list. It asserts the
 * text block with model, manufacturer, Android id, version, scanner support, key and demo licence
 * state. It then opens the licence input dialog and types three numbers that must each be refused.
 * Each refusal must show its own alert and keep the input dialog up, and afterwards the settings
 * must still hold no licence number.
 */
package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pro.lorvatix.supermagmobile.smsticker.activities.DeviceInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void showsDeviceDataInDemoModeAndRefusesEachWrongNumber() throws Exception {
        Host.prepareDevice();
        // A wrong number left in the export folder is read at start and not taken.
        new File(ServiceFunc.GetPathOut()).mkdirs();
        // Files.writeString needs the folder made on the line above. The number has the full
        // 16-digit form, and the loop below shows this same number failing the checksum.
        Files.writeString(new File(ServiceFunc.GetPathOut(), "LicNum.lic").toPath(), "1234-5678-9012-3456");
        MainActivity main = Host.launch();
        // The screen is reached through main menu, settings and the "deviceInfo" item, so the
        // whole chain of intents is exercised.
        DeviceInfoActivity info = Host.openFromSettings(main, "deviceInfo");

        String shown = ((TextView) info.findViewById(R.id.deviceinfo)).getText().toString();
        // The Id value is the Android id Host.prepareDevice stored, and the Build values come from
        // whichever SDK Robolectric runs. contains() lets text around this block vary.
        assertTrue(shown, shown.contains("Модель: " + Build.MODEL + "\n Производитель: " + Build.MANUFACTURER
                + "\n Ид. №: a1b2c3d4e5f60789\n Версия Андроид: " + Build.VERSION.RELEASE
                + "\n Поддержка внутреннего сканера: нет\n Ключ: 6636-3037-3839"
                + "\n Лицензия: отсутствует (деморежим - без печати этикеток)"));

        info.findViewById(R.id.btInputLic).performClick();
        Host.idle();
        // Host.idle first lets the fragment transaction under tag "custom" commit, so getDialog()
        // is non-null.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("custom");
        assertEquals("6636-3037-3839", ((TextView) dialog.getDialog().findViewById(R.id.key)).getText().toString());
        EditText number = dialog.getDialog().findViewById(R.id.name_edit_licnum);
        // Each row holds the digits typed, the text the field must then show, and the alert
        // expected. For example, "12345678" must read "1234-5678-", with a dash after every group
        // of four, even after the last group.
        String[][] wrong = {
                {"12345678", "1234-5678-", "Неверный код лицензии. Лицензия должна содержать 16 цифр!"},
                {"123456789012345A", "1234-5678-9012-345A", "Неверный код лицензии. Лицензия должна содержать только цифры!"},
                {"1234567890123456", "1234-5678-9012-3456", "Неверный код лицензии. Ошибка контрольной суммы!"}};
        for (String[] w : wrong) {
            number.setText("");
            // append one character at a time mirrors typing, so the field's formatting runs on
            // each character.
            for (char c : w[0].toCharArray())
                number.append(String.valueOf(c));
            assertEquals(w[1], number.getText().toString());
            dialog.getDialog().findViewById(R.id.btInput).performClick();
            Host.idle();
            AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(w[2], shadowOf(message).getMessage().toString());
            message.dismiss();
            // After each refusal the input dialog must still be showing for another try, which is
            // why the loop clears the field first.
            assertTrue(dialog.getDialog().isShowing());
        }
        // Neither the file's number nor any typed one reached the settings.
        assertEquals("", main.getSmSettings().getLicNum());
        assertTrue(((TextView) info.findViewById(R.id.deviceinfo)).getText().toString().endsWith("отсутствует (деморежим - без печати этикеток)"));
    }
}
