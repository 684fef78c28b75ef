/*
 * Provides the label-printer settings screen and static helpers that print keg and draught labels
 * from other screens. On create, the form is filled from saved PrinterSettings. The user picks the
 * connection type, encoding and paired Bluetooth printer through dialogs, and the form is written
 * back to settings whenever the screen closes through closeActivity. On create and on every
 * resume, the two label templates are copied from assets to the output folder if absent, and a
 * test button is disabled while its template is missing. Test prints validate and save the form,
 * then print a fixed sample card, while printCard and printKega use stored settings after a
 * license check.
 */
package pro.lorvatix.supermagmobile.smsticker.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.SmSettings;
import pro.lorvatix.supermagmobile.smsticker.core.License;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.models.SmMainModel;
import pro.lorvatix.supermagmobile.smsticker.objects.LabelBTPrinter;
import pro.lorvatix.supermagmobile.smsticker.objects.LabelIPPrinter;
import pro.lorvatix.supermagmobile.smsticker.objects.PrinterSettings;
import pro.lorvatix.supermagmobile.smsticker.objects.SmCard;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

public class PrintActivity extends SmActivity {

    /**
     * Each name is used both as the asset name and as the file name under
     * ServiceFunc.GetPathOut(), and it selects which template a print uses.
     */
    public static String LABEL_KEGA = "kega.slb";
    public static String LABEL_PINT = "bottle.slb";

    private TextInputEditText mEditConnection;
    private LinearLayout mErrorMessLayout;
    private LinearLayout mLayoutWiFidata;
    private TextInputLayout mTextIP;
    private TextInputLayout mTextPort;
    private TextInputLayout mTextPrinterBt;
    private TextInputLayout mTextBt;
    private TextInputEditText mEditCoding;
    private CheckBox mCheckBoxToUpper;
    private TextInputEditText mEditIp;
    private TextInputEditText mEditPort;
    private TextInputEditText mEditPrinterBt;
    private Button mTestKega;
    private Button mTestPint;
    private TextView mErrorMess;
    /**
     * Holds the label path from loaded settings and writes it back unchanged on save, unless a
     * document picked in onLabelClick replaces it.
     */
    private String mFulPathLabel;
    public PrintActivity() {
        super(R.layout.activity_print, R.string.activity_print_title, R.menu.min_menu, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before loadPrinterSettings runs, because it writes into them.
        // mTextBt and mTextPrinterBt are bound to the same view, so setConnection toggles the
        // Bluetooth printer field itself.
        mTextIP = findViewById(R.id.name_text_ip);
        mTextPort = findViewById(R.id.name_text_port);
        mTextPrinterBt = findViewById(R.id.name_text_printer_bt);
        mEditConnection = findViewById(R.id.name_edit_connection);
        mLayoutWiFidata = findViewById(R.id.wifidata);
        mTextBt = findViewById(R.id.name_text_printer_bt);
        mEditCoding = findViewById(R.id.name_edit_coding);
        mCheckBoxToUpper = findViewById(R.id.toUpper);
        mEditIp = findViewById(R.id.name_edit_ip);
        mEditPort = findViewById(R.id.name_edit_port);
        mEditPrinterBt = findViewById(R.id.name_edit_printer_bt);
        mTestKega = findViewById(R.id.btTestKega);
        mTestPint = findViewById(R.id.btTestPint);
        mErrorMessLayout = findViewById(R.id.errorMessLayout);
        mErrorMess = findViewById(R.id.errorMess);
        mFulPathLabel = "";
        // Loading also calls setConnection, so the visible Wi-Fi or Bluetooth group matches the
        // saved connection before the user touches anything.
        loadPrinterSettings();


        checkLabels();

        //-------------- назначение обработчиков -------------
        mEditConnection.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {  onConnectionClick();  }
        });

        mEditCoding.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {  onCodingClick();  }
        });

        mEditPrinterBt.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) { onPrinerBtClick();  }
        });

        // Key events in the IP and port fields go to onEditKey, and its return value tells Android
        // whether the event was consumed.
        mEditIp.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View view, int i, KeyEvent keyEvent) { return onEditKey(view, i, keyEvent);   }
        });
        mEditPort.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View view, int i, KeyEvent keyEvent) { return onEditKey(view, i, keyEvent);   }
        });

        // Back presses route through closeActivity, so leaving by the back button still saves the
        // form.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override public void handleOnBackPressed() {  closeActivity();  }
                });
    }

    private void loadPrinterSettings() {
        PrinterSettings printSettings = getSmSettings().loadPrinterSettings();

        mEditConnection.setText(printSettings.mConnection);
        mEditCoding.setText(printSettings.mCoding);
        setConnection(printSettings.mConnection);
        mCheckBoxToUpper.setChecked(printSettings.mIsUpperCase);
        mEditIp.setText(printSettings.mIP);
        // The port is an int in settings, so it is shown as its decimal text; it is parsed back in
        // getRealPrinterSettings.
        mEditPort.setText(String.valueOf(printSettings.mPort));
        mEditPrinterBt.setText(printSettings.mPrinter);
        mFulPathLabel = printSettings.mLabelPath;
    }

    /**
     * Saves what the form shows now, not what was loaded, including an invalid IP or port, because
     * no validation runs here.
     */
    private void savePrinterSettings() {
        getSmSettings().savePrinterSettings(getRealPrinterSettings());
    }

    /**
     * Reads the current form into a new PrinterSettings with all text trimmed. For example, " 9100
     * " in the port field gives port 9100, and "abc" gives 0.
     */
    private PrinterSettings getRealPrinterSettings() {
        String connection = mEditConnection.getText().toString().trim();
        String coding = mEditCoding.getText().toString().trim();
        boolean isUpperCase = mCheckBoxToUpper.isChecked();
        String ip = mEditIp.getText().toString().trim();

        // An empty port field falls back to PORT_DEFAULT. Text that is not an int, such as a
        // number too long for one, counts as 0. Zero or negative values pass through and are
        // rejected later by IsValidPrinterData.
        int port = PrinterSettings.PORT_DEFAULT;
        String portText = mEditPort.getText().toString().trim();
        if (!portText.isEmpty()) {
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                port = 0;
            }
        }

        String printerBt = mEditPrinterBt.getText().toString().trim();

        return new PrinterSettings(connection, coding, ip, port, isUpperCase, printerBt, mFulPathLabel, true);
    }

    /**
     * The chosen constant is only written into the field. It reaches settings when the screen
     * closes or a test print saves the form.
     */
    public void onCodingClick() {
        final String[] arrayCoding = {PrinterSettings.CODING_WND, PrinterSettings.CODING_UTF8, PrinterSettings.CODING_DOS};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите кодировку").setItems(arrayCoding, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mEditCoding.setText(arrayCoding[which]);
                    }
                });
        builder.show();
    }

    /**
     * Besides filling the field, the choice switches the visible input group at once through
     * setConnection.
     */
    public void onConnectionClick() {
        final String[] arrayConn = {PrinterSettings.CONNECTION_WIFI, PrinterSettings.CONNECTION_BT};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите тип соединения").setItems(arrayConn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mEditConnection.setText(arrayConn[which]);
                setConnection(arrayConn[which]);
            }
        });
        builder.show();

    }

    /**
     * Only bonded (paired) devices are offered, listed by name. The chosen name goes into the
     * printer field, and later into LabelBTPrinter as mPrinter.
     */
    public void onPrinerBtClick() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
        final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

        List<String> deviceNames = new ArrayList<>();
        for (BluetoothDevice device:bondedDevices)
        {
            // A device whose name is not known yet can't be listed or found by its name.
            if (device.getName() != null)
                deviceNames.add(device.getName());
        }

        // With no named paired device, an info dialog is shown and the printer field keeps its old
        // value.
        if (deviceNames.size()==0)
        {
            showMessageInfoDlg("Отсутствуют bluetooth устройства");
            return;
        }

        // The listener indexes the same array the dialog shows, so which maps directly to the
        // tapped name.
        final String[] devs = deviceNames.toArray(new String[deviceNames.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите bluetooth принтер").setItems(devs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mEditPrinterBt.setText(devs[which]);
            }
        });
        builder.show();
    }

    /**
     * Any value other than CONNECTION_WIFI, including an empty string, is treated as Bluetooth.
     * The print methods below apply the same equals test.
     */
    private void setConnection(String connection) {
        mEditConnection.setText(connection);
        if (connection.equals(PrinterSettings.CONNECTION_WIFI)) {
            mLayoutWiFidata.setVisibility(View.VISIBLE);
            mTextBt.setVisibility(View.GONE);
        } else {
            mLayoutWiFidata.setVisibility(View.GONE);
            mTextBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saving comes first so the form is persisted before the base class closes the screen. close()
     * calls the base version so the save does not run twice.
     */
    @Override
    protected boolean closeActivity(){
        savePrinterSettings();
        close();
        return true;
    }

    private void close(){
        super.closeActivity();
    }

    /**
     * Opens the system document picker for any file type. The result arrives in
     * someActivityResultLauncher, and a launch failure is only logged.
     */
    private void onLabelClick()
    {
        Intent chooseFile;
        chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("*/*");
        try {
            someActivityResultLauncher.launch(chooseFile);
        } catch (Exception ex) {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick or a result with no data leaves mFulPathLabel unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        final Intent data = result.getData();

                        if (data == null)
                            return;
                        // The part after the last colon of the returned URI path is appended to
                        // the external storage root. For example,
                        // "/document/primary:Labels/kega.slb" becomes "<root>/Labels/kega.slb".
                        String absPath = data.getData().getPath();
                        String[] strArr = absPath.split(":");
                        mFulPathLabel = Environment.getExternalStorageDirectory().getPath() + "/" + strArr[strArr.length-1];
                    }
                }
            });

    /**
     * Checks only the fields the chosen mode uses: IP and port for Wi-Fi, the printer name for
     * Bluetooth. With silent set, a failure returns false without a dialog. For example, Wi-Fi
     * mode with port 0 returns false after the port message.
     */
    public boolean IsValidPrinterData(boolean wifiMode, String printerMac, String ip, int port, boolean silent) {
        if (wifiMode) {
            if (ip.isEmpty()) {
                if (!silent)
                    MainActivity.getInstance().showMessageInfoDlg(this,"Не задан адрес принтера этикеток.");
                return false;
            }
            if (port <= 0) {
                if (!silent)
                    MainActivity.getInstance().showMessageInfoDlg(this,"Значение порта принтера этикеток должно быть целое положительное число.");
                return false;
            }
        }
        else
        {
            if (printerMac.isEmpty()) {
                if (!silent)
                    MainActivity.getInstance().showMessageInfoDlg(this, "Не выбран BlueTooth принтер этикеток.");
                return false;
            }
        }

        return true;
    }

    public void onTestKegaClick(View view) {
        testPrintKega();
    }

    public void onTestPintClick(View view) {
        testPrintPint();
    }

    /**
     * Rechecking on resume recopies or reports a template removed while the screen was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLabels();
    }

    /**
     * Each template is first copied from assets if absent, and its presence is then asked of the
     * main model. A failed copy therefore shows up as a missing file here instead of an exception.
     */
    private void checkLabels() {
        SmMainModel mainModel = MainActivity.getInstance().getMainModel();

        checkLabel(this,LABEL_KEGA);
        boolean kegaExist = mainModel.isFileExist(LABEL_KEGA);

        checkLabel(this,LABEL_PINT);
        boolean pintExist = mainModel.isFileExist(LABEL_PINT);


        // The screen is reset to the no-error state before each check, so a message from an
        // earlier call does not linger once the file exists.
        mErrorMessLayout.setVisibility(View.GONE);
        mTestKega.setEnabled(true);
        mTestPint.setEnabled(true);

        String mess = "";
        // If both templates are missing, both buttons are disabled and the two messages are joined
        // by a newline.
        if (!kegaExist)
        {
            mErrorMessLayout.setVisibility(View.VISIBLE);
            mess = String.format("Отсутствует этикетка для кеги \"%s\".",PrintActivity.LABEL_KEGA);
            mTestKega.setEnabled(false);
        }
        if (!pintExist)
        {
            mErrorMessLayout.setVisibility(View.VISIBLE);
            if (!mess.isEmpty())
                mess += "\n";
            mess += String.format("Отсутствует этикетка для розлива \"%s\".",PrintActivity.LABEL_PINT);
            mTestPint.setEnabled(false);
        }
        mErrorMess.setText(mess);
    }

    /**
     * Copies the asset with the same name into GetPathOut only when the file is absent, so an
     * existing file there is never overwritten. Any failure is logged and swallowed, and a part
     * copied before it is deleted; callers check for the file separately.
     */
    public static void checkLabel(SmActivity activity, String label)
    {
        try {
            // Folder setup runs before the target path is tested, so the copy below writes into an
            // existing directory.
            ServiceFunc.checkFolders();
            File f = new File(ServiceFunc.GetPathOut()+label);
            if (!f.exists())
            {
                AssetManager am = activity.getAssets();
                // Try-with-resources closes both streams before the catch block runs, so the
                // partly written file is already closed when it is deleted.
                try (InputStream is = am.open(label);
                     OutputStream os = new FileOutputStream(ServiceFunc.GetPathOut()+label)) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // InputStream.read returns -1 at end of stream, which ends the loop. Each pass
                    // writes only the len bytes just read.
                    while ((len = is.read(buffer)) > 0)
                        os.write(buffer, 0, len);
                    os.flush();
                } catch (Exception ex) {
                    f.delete();
                    // Rethrown so the outer catch logs the failure once, after the cleanup.
                    throw ex;
                }
            }
        }
        catch (Exception ex)
        {
            MainActivity.getInstance().getLog().logExeption(ex);
        }
    }

    /**
     * Validation uses the form values, not the stored ones. The form is saved only after they
     * pass, so this print and later static prints use the same settings.
     */
    private void testPrintKega() {
        String labelPath = MainActivity.getInstance().getMainModel().getFilePath(LABEL_KEGA);

        Date date = Calendar.getInstance().getTime();

        PrinterSettings rps = getRealPrinterSettings();
        boolean wifiMode = rps.mConnection.equals(PrinterSettings.CONNECTION_WIFI);
        if (IsValidPrinterData(wifiMode, rps.mPrinter, rps.mIP, rps.mPort, false) == false)
            return;



        savePrinterSettings();
        // The sample card has fixed test data, today's date and a copy count of 1, so no real
        // product is needed to check the printer and template.
        SmCard card = new SmCard("ТЕСТ", "0000000000000", "Тестовый товар", "л", "Россия",
                "Комментарий", 1.1f, 1.0f, "0104610003530044215gtyug-\u001d936g9c", date);

        // The printer class follows the connection chosen in the form: IP and port for Wi-Fi, the
        // device name for Bluetooth.
        if (wifiMode) {
            LabelIPPrinter labelPrinter = new LabelIPPrinter(rps.mIP, rps.mPort);
            labelPrinter.Printlabel(this, card, 1, rps.mIsUpperCase, rps.mCoding, true,labelPath);
        } else {
            LabelBTPrinter labelPrinter = new LabelBTPrinter(rps.mPrinter);
            labelPrinter.Printlabel(this, card, 1, rps.mIsUpperCase, rps.mCoding, true,labelPath);
        }
    }

    /**
     * Same steps as testPrintKega, but it uses the draught (pint) template.
     */
    private void testPrintPint() {
        String labelPath = MainActivity.getInstance().getMainModel().getFilePath(LABEL_PINT);

        Date date = Calendar.getInstance().getTime();

        PrinterSettings rps = getRealPrinterSettings();
        boolean wifiMode = rps.mConnection.equals(PrinterSettings.CONNECTION_WIFI);
        if (IsValidPrinterData(wifiMode, rps.mPrinter, rps.mIP, rps.mPort, false) == false)
            return;



        savePrinterSettings();
        SmCard card = new SmCard("ТЕСТ", "0000000000000", "Тестовый товар", "л", "Россия",
                "Комментарий", 1.1f, 1.0f, "0104610003530044215gtyug-\u001d936g9c", date);

        if (wifiMode) {
            LabelIPPrinter labelPrinter = new LabelIPPrinter(rps.mIP, rps.mPort);
            labelPrinter.Printlabel(this, card, 1, rps.mIsUpperCase, rps.mCoding, true,labelPath);
        } else {
            LabelBTPrinter labelPrinter = new LabelBTPrinter(rps.mPrinter);
            labelPrinter.Printlabel(this, card, 1, rps.mIsUpperCase, rps.mCoding, true,labelPath);
        }
    }


    /**
     * Prints a given card with the draught template, using the settings passed in rather than this
     * screen's form. A missing or expired license stops it with a dialog. The no-print setting,
     * when on, skips printing with no message.
     */
    public static void printCard(SmCard card, SmActivity activity, SmSettings settings)
    {
        if (License.isLicValid(activity)==false)
        {
            activity.showMessageInfoDlg("Лицензия отсутствует или просрочена! Печать этикетки невозможна.");
            return;
        }

        SmMainModel mainModel = MainActivity.getInstance().getMainModel();


        boolean checkNotPrint = ((SmApplication)MainActivity.getInstance().getApplication()).getSmSettings().getIsCheckNotPrint(); // настройка отключения печати

        if (checkNotPrint==false)
        {
            // The template is copied if absent. Its path is still fetched and printing still
            // attempted if the copy failed, because checkLabel only logs.
            checkLabel(activity,LABEL_PINT);
            String labelPath = mainModel.getFilePath(LABEL_PINT);
            // Any exception from loading settings or printing is logged and not shown to the user.
            // The caller gets no result either way.
            try {

                PrinterSettings printSettings = settings.loadPrinterSettings();
                if (printSettings.mConnection.equals(PrinterSettings.CONNECTION_WIFI)) {
                    LabelIPPrinter labelPrinter = new LabelIPPrinter(printSettings.mIP, printSettings.mPort);
                    labelPrinter.Printlabel(activity, card, 1,
                            printSettings.mIsUpperCase, printSettings.mCoding, true, labelPath);
                } else {
                    LabelBTPrinter labelPrinter = new LabelBTPrinter(printSettings.mPrinter);
                    labelPrinter.Printlabel(activity, card, 1,
                            printSettings.mIsUpperCase, printSettings.mCoding, true, labelPath);
                }
            }
            catch (Exception ex)
            {
                MainActivity.getInstance().getLog().logExeption(ex);
            }
        }
    }


    /**
     * Builds a card from the keg info and prints it with the keg template. License, no-print and
     * error handling are the same as in printCard.
     */
    public static void printKega(SmKegInfo kegInfo, SmActivity activity, SmSettings settings)
    {
        if (License.isLicValid(activity)==false)
        {
            activity.showMessageInfoDlg("Лицензия отсутствует или просрочена! Печать этикетки невозможна.");
            return;
        }

        SmMainModel mainModel = MainActivity.getInstance().getMainModel();


        boolean checkNotPrint = ((SmApplication)MainActivity.getInstance().getApplication()).getSmSettings().getIsCheckNotPrint(); // настройка отключения печати

        if (checkNotPrint==false)
        {
            checkLabel(activity,LABEL_KEGA);
            String labelPath = mainModel.getFilePath(LABEL_KEGA);
            try {

                PrinterSettings printSettings = settings.loadPrinterSettings();
                // Volume is divided by 1000 before it goes on the card, so a Volume of 30000
                // prints as 30.0. Unit, country and comment are fixed values.
                SmCard card = new SmCard(kegInfo.Article, kegInfo.Barcode, kegInfo.Title,
                        "л", "Россия", "Комментарий",
                        1.1f, kegInfo.Volume / 1000.0f, kegInfo.Mark, kegInfo.DateExpire);


                if (printSettings.mConnection.equals(PrinterSettings.CONNECTION_WIFI)) {
                    LabelIPPrinter labelPrinter = new LabelIPPrinter(printSettings.mIP, printSettings.mPort);
                    labelPrinter.Printlabel(activity, card, 1,
                            printSettings.mIsUpperCase, printSettings.mCoding, true, labelPath);
                } else {
                    LabelBTPrinter labelPrinter = new LabelBTPrinter(printSettings.mPrinter);
                    labelPrinter.Printlabel(activity, card, 1,
                            printSettings.mIsUpperCase, printSettings.mCoding, true, labelPath);
                }
            }
            catch (Exception ex)
            {
                MainActivity.getInstance().getLog().logExeption(ex);
            }
        }
    }


}
