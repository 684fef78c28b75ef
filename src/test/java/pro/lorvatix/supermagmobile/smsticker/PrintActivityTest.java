package pro.lorvatix.supermagmobile.smsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import pro.lorvatix.supermagmobile.smsticker.activities.DeviceInfoActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.PrintActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.PrinterFragment;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.objects.PrinterSettings;
import standin.LabelPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {

    @Rule
    public TemporaryFolder printed = new TemporaryFolder();

    /** What the paired Bluetooth printer receives. */
    @Implements(BluetoothSocket.class)
    public static class PrinterSocket extends ShadowBluetoothSocket {
        static final ByteArrayOutputStream received = new ByteArrayOutputStream();

        @Implementation
        protected OutputStream getOutputStream() {
            return received;
        }
    }

    /** A paired printer that refuses the connection, or takes it and then fails the write. */
    @Implements(BluetoothSocket.class)
    public static class BrokenSocket extends ShadowBluetoothSocket {
        static final Set<BrokenSocket> open = new HashSet<>();
        static boolean refuse;

        @Implementation
        protected void connect() throws IOException {
            open.add(this);
            if (refuse)
                throw new IOException("refused");
        }

        @Implementation
        protected OutputStream getOutputStream() {
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    throw new IOException("broken");
                }
            };
        }

        @Implementation
        protected void close() {
            open.remove(this);
        }
    }

    /** The job the IP printer stand-in keeps, once it has received all of the expected text. */
    static String received(File job, String expected) throws Exception {
        String label = "";
        for (int i = 0; i < 100 && !label.equals(expected); i++) {
            Thread.sleep(50);
            label = job.exists() ? new String(Files.readAllBytes(job.toPath()), "UTF-8") : "";
        }
        return label;
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return text;
    }

    static void pick(View field, int item) {
        field.performClick();
        Host.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Host.idle();
    }

    /** The paired printer named "Принтер". */
    static BluetoothDevice namedPrinter() {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Принтер");
        return printer;
    }

    /** Turns Bluetooth on with these devices paired. */
    static BluetoothAdapter pair(BluetoothDevice... devices) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Set.of(devices));
        return adapter;
    }

    @Test
    public void wifiTestPrintSendsTheFilledKegLabelToThePrinter() throws Exception {
        Host.prepareDevice();
        int port = new LabelPrinter(0, printed.getRoot()).start();
        PrintActivity print = Host.openFromSettings(Host.launch(), "prinerInfo");

        assertTrue(new File(ServiceFunc.GetPathOut(), "kega.slb").exists() && new File(ServiceFunc.GetPathOut(), "bottle.slb").exists());
        assertEquals(View.GONE, print.findViewById(R.id.errorMessLayout).getVisibility());
        assertTrue(print.findViewById(R.id.btTestKega).isEnabled() && print.findViewById(R.id.btTestPint).isEnabled());
        assertEquals(View.VISIBLE, print.findViewById(R.id.wifidata).getVisibility());
        assertEquals(View.GONE, print.findViewById(R.id.name_text_printer_bt).getVisibility());

        EditText ip = print.findViewById(R.id.name_edit_ip);
        EditText portField = print.findViewById(R.id.name_edit_port);
        print.findViewById(R.id.btTestKega).performClick();
        assertEquals("Не задан адрес принтера этикеток.", message());
        ip.setText("localhost");
        portField.setText("0");
        print.findViewById(R.id.btTestKega).performClick();
        assertEquals("Значение порта принтера этикеток должно быть целое положительное число.", message());

        portField.setText(String.valueOf(port));
        pick(print.findViewById(R.id.name_edit_coding), 0);
        print.findViewById(R.id.toUpper).performClick();
        print.findViewById(R.id.btTestKega).performClick();
        File job = new File(printed.getRoot(), "label-1.prn");
        String label = "";
        for (int i = 0; i < 100 && !label.endsWith("PRINT 1\n"); i++) {
            Thread.sleep(50);
            label = job.exists() ? new String(Files.readAllBytes(job.toPath()), Charset.forName("windows-1251")) : "";
        }
        String today = new SimpleDateFormat("dd.MM.yy").format(new Date());
        assertTrue(label, label.startsWith("SIZE 58 mm,40 mm\n")
                && label.contains("\"ТЕСТОВЫЙ ТОВАР          \"")
                && label.contains("Арт. ТЕСТ  1 Л") && label.contains("РОССИЯ, КОММЕНТАРИЙ")
                && label.contains("Годен до " + today) && label.contains("\"0000000000000\"")
                && label.contains("\"0104610003530044215GTYUG-\u001d936G9C3353001000\""));

        // The settings of the test print are stored and shown when the screen opens again.
        PrintActivity again = Robolectric.buildActivity(PrintActivity.class).setup().get();
        assertEquals("localhost", ((EditText) again.findViewById(R.id.name_edit_ip)).getText().toString());
        assertEquals(String.valueOf(port), ((EditText) again.findViewById(R.id.name_edit_port)).getText().toString());
        assertEquals(PrinterSettings.CODING_WND, ((EditText) again.findViewById(R.id.name_edit_coding)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.toUpper)).isChecked());
    }

    @Test
    @Config(shadows = PrinterSocket.class)
    public void bluetoothTestPrintReachesThePairedPrinter() throws Exception {
        Host.prepareDevice();
        PrintActivity print = Host.openFromSettings(Host.launch(), "prinerInfo");
        pick(print.findViewById(R.id.name_edit_connection), 1);
        assertEquals(View.GONE, print.findViewById(R.id.wifidata).getVisibility());
        assertEquals(View.VISIBLE, print.findViewById(R.id.name_text_printer_bt).getVisibility());

        print.findViewById(R.id.name_edit_printer_bt).performClick();
        assertEquals("Отсутствуют bluetooth устройства", message());
        print.findViewById(R.id.btTestPint).performClick();
        assertEquals("Не выбран BlueTooth принтер этикеток.", message());

        pair(namedPrinter());
        pick(print.findViewById(R.id.name_edit_printer_bt), 0);
        pick(print.findViewById(R.id.name_edit_coding), 1);
        print.findViewById(R.id.btTestPint).performClick();

        String label = PrinterSocket.received.toString("UTF-8");
        assertTrue(label, label.startsWith("SIZE 58 mm,30 mm\n") && label.contains("\"Тестовый товар")
                && label.contains("1 л  Арт. ТЕСТ") && label.contains("\"0104610003530044215gtyug-3353001000\""));
        assertEquals("Принтер", print.getSmSettings().loadPrinterSettings().mPrinter);
    }

    @Test
    public void templateEscapesAndFieldsAtTheEndAreFilled() throws Exception {
        Host.prepareDevice();
        int port = new LabelPrinter(0, printed.getRoot()).start();
        ServiceFunc.checkFolders();
        Files.write(new File(ServiceFunc.GetPathOut(), "kega.slb").toPath(), "T\\tA\\vB\\x1BZ\\033Y\\xQ\\nP %ARTICUL".getBytes("UTF-8"));
        Files.write(new File(ServiceFunc.GetPathOut(), "bottle.slb").toPath(), "N %NAME".getBytes("UTF-8"));
        PrintActivity print = Host.openFromSettings(Host.launch(), "prinerInfo");
        ((EditText) print.findViewById(R.id.name_edit_ip)).setText("localhost");
        ((EditText) print.findViewById(R.id.name_edit_port)).setText(String.valueOf(port));
        pick(print.findViewById(R.id.name_edit_coding), 1);

        print.findViewById(R.id.btTestKega).performClick();
        String kega = "T\tA\u000bB\u001bZ\u001bYQ\nP ТЕСТ";
        assertEquals(kega, received(new File(printed.getRoot(), "label-1.prn"), kega));
        print.findViewById(R.id.btTestPint).performClick();
        assertEquals("N Тестовый товар", received(new File(printed.getRoot(), "label-2.prn"), "N Тестовый товар"));
    }

    @Test
    public void wifiPrinterErrorsAreShown() throws Exception {
        Host.prepareDevice();
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        PrintActivity print = Host.openFromSettings(Host.launch(), "prinerInfo");
        EditText portField = print.findViewById(R.id.name_edit_port);
        ((EditText) print.findViewById(R.id.name_edit_ip)).setText("localhost");
        portField.setText("99999999999");
        print.findViewById(R.id.btTestKega).performClick();
        assertEquals("Значение порта принтера этикеток должно быть целое положительное число.", message());

        portField.setText(String.valueOf(gone.getLocalPort()));
        print.findViewById(R.id.btTestKega).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String error = message();
        assertTrue(error, error.startsWith("Ошибка взаимодействия с принтером этикетки: "));

        portField.setText("99999999999");
        print.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(print.isFinishing());
    }

    @Test
    @Config(shadows = BrokenSocket.class)
    public void bluetoothPrintFailuresCloseTheSocketAndSayWhy() throws Exception {
        Host.prepareDevice();
        PrintActivity print = Host.openFromSettings(Host.launch(), "prinerInfo");
        pick(print.findViewById(R.id.name_edit_connection), 1);
        BluetoothDevice printer = namedPrinter();
        // A paired device whose name is not known yet.
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        BluetoothAdapter adapter = pair(printer, unnamed);
        pick(print.findViewById(R.id.name_edit_printer_bt), 0);
        shadowOf(adapter).setBondedDevices(Set.of(unnamed));
        print.findViewById(R.id.btTestPint).performClick();
        assertEquals("Bluetooth устройство Принтер не найдено.", message());

        shadowOf(adapter).setBondedDevices(Set.of(printer, unnamed));
        BrokenSocket.refuse = true;
        print.findViewById(R.id.btTestPint).performClick();
        assertEquals("Ошибка взаимодействия с Bluetooth принтером этикетки: refused", message());
        assertTrue(BrokenSocket.open.isEmpty());
        BrokenSocket.refuse = false;
        print.findViewById(R.id.btTestPint).performClick();
        assertEquals("Ошибка взаимодействия с Bluetooth принтером этикетки: broken", message());
        assertTrue(BrokenSocket.open.isEmpty());
    }

    @Test
    public void printerSettingsScreenIsRecreated() throws Exception {
        Host.prepareDevice();
        Host.launch();
        // Nothing in the app shows the fragment yet, so it is shown over the printer screen.
        ActivityController<PrintActivity> screen = Robolectric.buildActivity(PrintActivity.class).setup();
        screen.get().getFragmentManager().beginTransaction().add(android.R.id.content, new PrinterFragment(screen.get())).commitNow();
        screen.recreate();
        PrinterFragment settings = (PrinterFragment) screen.get().getFragmentManager().findFragmentById(android.R.id.content);
        settings.findPreference("printerData").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("printerData"));
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
