/*
 * Takes barcodes from a device-specific hardware scanner, the camera scan screen or a text field
 * ended by a newline, and routes each to onScan: GS1 keg marks come from the local database or a
 * model load, EAN-8 and EAN-13 codes are analysed by the model, and others raise an alert. Loads
 * report through the model's load-status LiveData, whose observer fills the card control via
 * resultShow. Showing a card hides the spec list, and each card callback rebuilds the list from
 * the database and shows it. The licence check, observer and list load wait until the permission
 * chain finishes. Several public methods forward unchanged to SmMainModel.
 */
package pro.lorvatix.supermagmobile.smsticker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pro.lorvatix.supermagmobile.smsticker.activities.LogActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.ResponseActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.ScanCameraActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SettingsActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SpecItemActivity;
import pro.lorvatix.supermagmobile.smsticker.controls.CardControl;
import pro.lorvatix.supermagmobile.smsticker.controls.FragPageAdapter;
import pro.lorvatix.supermagmobile.smsticker.controls.ICardControlCallBack;
import pro.lorvatix.supermagmobile.smsticker.controls.SwipeSpecListAdapter;
import pro.lorvatix.supermagmobile.smsticker.core.BarcodeRecognizer;
import pro.lorvatix.supermagmobile.smsticker.core.BarcodeType;
import pro.lorvatix.supermagmobile.smsticker.core.DeviceInfo;
import pro.lorvatix.supermagmobile.smsticker.core.License;
import pro.lorvatix.supermagmobile.smsticker.core.LogFile;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DatabaseHelper;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.models.SmMainModel;
import pro.lorvatix.supermagmobile.smsticker.network.MarkThread;
import pro.lorvatix.supermagmobile.smsticker.network.SmThread;
import pro.lorvatix.supermagmobile.smsticker.objects.CardType;
import pro.lorvatix.supermagmobile.smsticker.objects.CustomTypefaceSpan;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;
import pro.lorvatix.supermagmobile.smsticker.scaners.DefaultScaner;
import pro.lorvatix.supermagmobile.smsticker.scaners.IScaner;
import pro.lorvatix.supermagmobile.smsticker.scaners.ScannerJasonI9;
import pro.lorvatix.supermagmobile.smsticker.scaners.ScannerMobyDataM71;
import pro.lorvatix.supermagmobile.smsticker.scaners.ScannerMovFastS40;
import pro.lorvatix.supermagmobile.smsticker.utils.SmCrptResponse;
import pro.lorvatix.supermagmobile.smsticker.utils.SmError;

/**
 * главное активити
 */
public class MainActivity extends SmActivity implements ICardControlCallBack {
    /**
     * время задержки повторого сканирования в мсеек
     */
    private static final long mDelayMs = 1500;

    /**
     * One minute: 1000 * 60 = 60000 ms.
     */
    private static final long mDemoDelayMs = 1000 * 60;
    /**
     * экземпляр этого класса
     */
    private static MainActivity INSTANCE;
    /**
     * вью карты
     */
    private CardControl mCardControl;
    /**
     * вью ввода ручного ввода ШК
     */
    private EditText mEditBarcode;
    /**
     * Spec list from the database; it is visible while no card is shown, hidden by setCardType and
     * shown again by the card callbacks.
     */
    private ListView mSpecView;
    /**
     * Replaced by a new adapter on each refreshSpec; item clicks read their SmSpec from it by list
     * position.
     */
    private SwipeSpecListAdapter mSpecListAdapter;
    /**
     * true - если после сканирования идет пауза 1500 мсек
     */
    private boolean mDelayExists = false;
    /**
     * resultShow sets it back to 0 when it equals 3.
     */
    private int mScanCount = 0;
    /**
     * Activity-scoped ViewModel from onCreate; it supplies the database helper, load status, last
     * error and last response used throughout.
     */
    private SmMainModel _model;
    private ImageButton mScanCameraButton;
    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION = 1;
    public boolean mIsCheckExpireDate = false;
    /**
     * Hands the layout, title string and menu resource ids plus a flag to the SmActivity
     * constructor.
     */
    public MainActivity() {
        super(R.layout.activity_main, R.string.activity_main_title, R.menu.main_menu, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull throws at startup if the theme provides no action bar; elevation 0
        // removes its shadow.
        Objects.requireNonNull(getSupportActionBar()).setElevation(0);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // With edge-to-edge on, content draws under the status and navigation bars, so the root
        // view R.id.main is padded by their insets; returning the insets leaves them available to
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // getInstance returns this; each new instance of the activity overwrites it.
        INSTANCE = this;
        // A ViewModelProvider scoped to this activity returns the same SmMainModel after a
        // configuration change such as rotation.
        _model = new ViewModelProvider(this).get(SmMainModel.class);

        mCardControl = findViewById(R.id.card);
        // The card reports close, pint and keg changes and chosen articles back through
        // ICardControlCallBack.
        mCardControl.setCardControlCallBack(this);
        mEditBarcode = findViewById(R.id.editBarcode);
        getWindow().setNavigationBarColor(getColor(R.color.secondary_middle));
        mEditBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // перевод строки от сканера завершает ввод ШК
                for (int i = text.length() - 1; i >= 0; --i) {
                    char c = text.charAt(i);
                    if (c == '\n') {
                        text.delete(i, i + 1);
                        findBarcode();
                        break;
                    }
                }
            }
        });

        mScanCameraButton = findViewById(R.id.scanCamera);
        mSpecView = findViewById(R.id.list);

        // Starts the permission chain; doAfterPremission runs only at its end, so the load-status
        // observer and spec list are not set up before then.
        checkPermissions1();

        // Must run before key events arrive: onKeyDown, onKeyUp and onDestroy call _scaner without
        // a null check.
        initializeScaner();
        showhideCameraScan();

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName; //versionName
            int versionNumber = pinfo.versionCode; //versionCode
        } catch (PackageManager.NameNotFoundException ignored) {
        }


        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(Typeface.DEFAULT);

        SpannableString spannedText = new SpannableString("сканируйте марку кеги или штрихкод для розлива");
        spannedText.setSpan(typefaceSpan, 0, spannedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mEditBarcode.setHint(spannedText);
        mSpecView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                        // Position i indexes the adapter's current rows; showSpecItem uses only
                        // the row's Article.
                        SmSpec s = mSpecListAdapter.getValue(i);
                        showSpecItem(s, i);
                    }
                });
        // Sets the subtitle only when no licence number is stored.
        setActiobBarText();

        ServiceFunc.checkFolders();       //создаем папки, если нужно, при старте приложения

    }

    private void showhideCameraScan() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // An unset preference counts as true, so the camera scan button shows by default.
        boolean cameraScan = sp.getBoolean(getResources().getString(R.string.key_cameraScan), true);
        showhideCameraScan(cameraScan);

    }

    public SmMainModel getMainModel() {
        return _model;
    }

    public void showhideCameraScan(boolean show) {
        mScanCameraButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions,
                                           final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. Grant results are not checked: whatever the user chose,
        // the chain moves on to the all-files access step.
        if (requestCode == REQUEST_PERMISSION) {
            checkPermissions11();

        }
    }

    private void checkPermissions1() {
        List<String> permissionsNeeded = new ArrayList<>();
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // Only permissions not yet granted are collected, so the dialog asks just for the missing
        // ones.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(permission);

        permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(permission);

        permission = "android.permission.CAMERA";
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(permission);

        // The Bluetooth scan and connect permissions exist from Android 12 (API 31), so they are
        // only checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = "android.permission.BLUETOOTH_SCAN";
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(permission);

            permission = "android.permission.BLUETOOTH_CONNECT";
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(permission);
        }

        // When nothing is missing, no dialog appears and checkPermissions11 is skipped too, going
        // straight to doAfterPremission; the all-files step runs only after a dialog result.
        if (permissionsNeeded.size() > 0) {
            String[] r = new String[permissionsNeeded.size()];
            requestPermissions(permissionsNeeded.toArray(r), REQUEST_PERMISSION);
        } else {
            doAfterPremission();
        }
    }

    /**
     * запрос доступа ко всем файлам
     */
    private void checkPermissions11() {
        // From Android 11 (API 30), all-files access is a special permission granted in a settings
        // screen rather than a runtime dialog; earlier versions, and cases where it is already
        // granted, finish the chain at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11
            if (!Environment.isExternalStorageManager()) {

                // Tries the settings screen for this package first; if launching it throws, for
                // example when no activity handles that action, the general all-files access
                // screen opens instead.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + BuildConfig.APPLICATION_ID);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    premissionActivityResultLauncher.launch(intent);
                } catch (Exception ignored) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    premissionActivityResultLauncher.launch(intent);
                }
            } else {
                doAfterPremission();
            }


        } else {
            doAfterPremission();
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires; the same holds for the other launchers below.
     */
    ActivityResultLauncher<Intent> premissionActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Runs whatever the result code is, so the chain completes even if access was
                    // refused.
                    doAfterPremission();
                }
            });

    /**
     * когда все разрешено что нужно - делаем после получения последнего разрешения
     */
    private void doAfterPremission() {
        // Runs once per permission-chain completion. The observer shows a result only for an
        // error, a ready mark and an unknown mark.
        License.checkLic(this);

        // LiveData calls this only while the activity is started and removes it on destroy;
        // statuses other than the three listed do not update the card.
        _model.getStatusLoad().observe(this, (loadStatus) -> {
            if (loadStatus == SmThread.STATUS_ERROR || loadStatus == MarkThread.STATUS_MARK_READY
                    || loadStatus == MarkThread.STATUS_MARK_UNKNOWN)
                resultShow();
        });

        // Fills the spec list only now, after the permission chain.
        refreshSpec();
    }

    /**
     * Null until the first onCreate.
     */
    public static MainActivity getInstance() {
        return INSTANCE;
    }


    public DatabaseHelper getDbHalper() {
        return _model.getDbHalper();
    }


    /**
     * Reads system resources, so the size is the default display's, not this activity's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    /**
     * Set in initializeScaner to a device-specific scanner or to DefaultScaner; the key handlers
     * and onDestroy use it.
     */
    private IScaner _scaner;

    private void initializeScaner() {
        getScaterInfo(true);
    }

    /**
     * Detects a supported scanner device by exact, case-sensitive make and model strings, and the
     * first matching branch wins. With initialize true it first sets DefaultScaner and replaces it
     * on a match; with false it only reports. For example, make "Movfast" with model "S55" gives
     * ScannerMovFastS40 and true, while an unlisted device keeps DefaultScaner and returns false.
     */
    public boolean getScaterInfo(boolean initialize) {
        if (initialize) {
            _scaner = new DefaultScaner();
        }
        DeviceInfo info = new DeviceInfo();
        if (info.getDeviceName().equals("m71") && info.getManufacturer().equals("Mobydata")) {
            if (initialize) {
                _scaner = new ScannerMobyDataM71(this);
            }
            return true;

        } else if (info.getManufacturer().equals("F20") || info.getDeviceName().equals("F20")
                || info.getManufacturer().equals("i9") || info.getDeviceName().equals("i9") || info.getDeviceName().equals("IWRIST i9")
                || (info.getManufacturer().equals("alps") && info.getDeviceName().equals("k62v1_64_bsp"))
        ) {
            if (initialize) {
                _scaner = new ScannerJasonI9(this);
            }
            return true;

        } else if ((info.getDeviceName().equals("S40") || info.getDeviceName().equals("S55")) && info.getManufacturer().equals("Movfast")) {
            if (initialize) {
                _scaner = new ScannerMovFastS40(this);
            }
            return true;
        }


        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity instead of going to the scanner. Every other key goes to the
        // scanner and then still to super, so default key handling also runs.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            _scaner.OnKeyDown(keyCode, event);
        } else
            finish();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            _scaner.OnKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The camera screen's result returns through someActivityResultLauncher, which passes its
     * "scanResult" extra to onScan.
     */
    public void onToScanClick(View view) {
        Intent intent = new Intent(this, ScanCameraActivity.class);
        someActivityResultLauncher.launch(intent);
    }

    /**
     * @return true, если нет паузы после сканирования и модель не выполняет задачу
     */
    private boolean isWorkMode() {
        // True only when neither the post-scan pause nor a model task is running.
        return !mDelayExists && !_model.isTaskRun();
    }

    public SmKegInfo getDBKegaInfo(String barcode) {
        return _model.get_DbKega(barcode);
    }


    @Override
    public void onScan(String barcode) {
        // Sorts the code by its recognised type; each branch shows a card at once, except a GS1
        // load, whose card comes later.
        BarcodeType type = BarcodeRecognizer.GetType(barcode);
        if (type == BarcodeType.GS1) {
            // A keg mark already in the local database is shown at once; otherwise startLoad
            // begins a load whose outcome reaches resultShow through the load-status observer.
            SmKegInfo k = getDBKegaInfo(barcode);
            if (k != null) {
                setCardType(CardType.KEGA, _model.getBarcode(), "", k);
            } else _model.startLoad(barcode);
        } else if (type == BarcodeType.EAN8 || type == BarcodeType.EAN13) {
            // A failed analysis plays the alert tone and shows the pint card with the model's
            // single error message; a passed one shows the pint card with no error.
            if (!_model.AnalyseEAN(barcode)) {
                _model.toneGenerator().startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
                setCardType(CardType.PINT, barcode, _model.getError().getSingleErrorMsg(), null);
            } else {
                setCardType(CardType.PINT, barcode, "", null);
            }
        } else {
            // Any other type plays the alert and shows an unknown card with a fixed message.
            _model.toneGenerator().startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
            setCardType(CardType.UNKNOWN, barcode, "Неизвестный штрихкод", null);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the scanner before the base class tears the activity down.
        _scaner.Release();
        super.onDestroy();
    }


    private void resultShow() {
        SmError error = _model.getError();
        SmCrptResponse resp = _model.crptResponse();
        // Reduces to: the model has an error, or there is a response whose status is
        // CRPTRESPONSE_ERROR. For example, no error and a non-error response give false, so no
        // tone plays and no message is shown.
        final boolean isShowErrorLayout = ((error != null || resp != null) && (error != null || resp.responseStatus() == SmCrptResponse.CRPTRESPONSE_ERROR));
        if (isShowErrorLayout) {
            playError();
        }

        // The new thread only posts the work to the card's view queue, so fillKegaInfo runs on the
        // main thread.
        Runnable run = () -> mCardControl.post(() -> {
            // The error text is the exception's string plus "..."; without an error it is the
            // response's short string or its error string, chosen by status, or empty when there
            // is no response.
            String errorMsg = error != null ? (error.getException()).toString() + "..." :
                    resp != null ?
                            (resp.responseStatus() != SmCrptResponse.CRPTRESPONSE_ERROR ?
                                    resp.toShortString() : resp.getErrorString())
                            : "";

            // When isShowErrorLayout is false, fillKegaInfo drops this text, so only error
            // messages reach the card.
            fillKegaInfo(isShowErrorLayout, errorMsg);
        });

        new Thread(run).start();
        if (mScanCount == 3) {
            mScanCount = 0;
        }

        // Waits mDelayMs (1500 ms) off the main thread, then clears mDelayExists on the main
        // thread; an interrupt only ends the wait early.
        new Thread(() -> {
            try {
                Thread.sleep(mDelayMs);
            } catch (InterruptedException ignored) {
            }
            runOnUiThread(() -> mDelayExists = false);
        }).start();

    }

    public void playError() {
        _model.toneGenerator().startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
    }

    /**
     * Always shows a keg card with the model's barcode and keg info; the message is kept only when
     * showError is true.
     */
    private void fillKegaInfo(boolean showError, String errorMsg) {
        if (!showError) errorMsg = "";
        setCardType(CardType.KEGA, _model.getBarcode(), errorMsg, _model.getKegaInfo());
    }


    public void onResultClick(View view) {
        // A model error takes precedence and is handed to the model's own click handling.
        if (_model.getError() != null)
            _model.onErrorClick(this);
        else {
            SmCrptResponse resp = _model.crptResponse();
            // Only a non-empty response text opens ResponseActivity, passed under the "RESPONSE"
            // extra.
            if (resp != null && !resp.toString().isEmpty()) {
                Intent intent = new Intent(this, ResponseActivity.class);
                intent.putExtra("RESPONSE", resp.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * This and the following data methods return the model's result unchanged.
     */
    public boolean add_DbKeg(SmKegInfo k) {
        return _model.add_DbKeg(k);
    }


    public SmKegInfo get_DbKega(String barcode) {
        return _model.get_DbKega(barcode);
    }


    public Date untapping(String barcode) {
        return _model.untapping(barcode);
    }


    public boolean addPint(SmKegInfo k, float count) {
        return _model.addPint(k, count);
    }


    public boolean undoPint(SmLog s, SmKegInfo k) {
        return _model.undoPint(s, k);
    }

    public boolean undoKega(SmKegInfo k) {
        return _model.undoKega(k);
    }


    public boolean setArticle(String barcode, String selectedArticle) {
        return _model.setArticle(barcode, selectedArticle);
    }

    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result with data is handled; a cancelled scan does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String barcode = data.getStringExtra("scanResult");
                            onScan(barcode);
                        }
                    }
                }
            });
    ActivityResultLauncher<Intent> logActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // While a card hides the list the refresh is skipped; the card callbacks
                    // refresh the list when it returns.
                    if (mSpecView.getVisibility() == View.VISIBLE)
                        refreshSpec();
                }
            });

    ActivityResultLauncher<Intent> specItemActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The chosen articles arrive as a string array under "selectedArticle" and go
                    // to the card control.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String[] selectedArticle = data.getStringArrayExtra("selectedArticle");
                            setArticle(selectedArticle);
                        }
                    }
                }
            });


    /**
     * Requires a current model error: with none, the dereference throws NullPointerException.
     */
    public String getErrorMsg() {
        return _model.getError().getSingleErrorMsg();
    }

    public String[] getArticleByBarcode(String barcode) {
        return _model.getArticleByBarcode(barcode);
    }

    /**
     * Hides the soft keyboard before the lookup so the card is not covered. The field is emptied
     * for the next code.
     */
    private void findBarcode() {

        // Trimming drops surrounding spaces. Clearing empties the field for the next code and
        // re-fires the text watcher on empty text, which finds no newline.
        String barcode = mEditBarcode.getText().toString().trim();
        mEditBarcode.getText().clear();
        // With no focused view there is no window token, so hiding the keyboard is skipped.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        onScan(barcode);
    }

    public void onShowKegs(View view) {
        // Opens the log screen on its keg page.
        showLogDlg(FragPageAdapter.PAGE_KEGA);
    }

    public void onShowPints(View view) {
        // Opens the log screen on its log page.
        showLogDlg(FragPageAdapter.PAGE_LOG);
    }

    private void showLogDlg(int tabIndex) {

        Intent intent = new Intent(this, LogActivity.class);
        intent.putExtra("pageIndex", tabIndex);
        // The result returns through logActivityResultLauncher, which refreshes the list if it is
        // visible.
        logActivityResultLauncher.launch(intent);

    }

    @Override
    public void setArticle(String[] articles) {
        // Also called from the spec item screen's result; the articles are passed on to the card
        // control.
        mCardControl.setArticle(articles);
    }


    private LogFile mLog;

    /**
     * Creates the LogFile on the first call and reuses it afterwards.
     */
    public LogFile getLog() {
        if (mLog == null)
            mLog = new LogFile(this);
        return mLog;
    }

    private void refreshSpec() {
        // Reads all spec rows on each call and replaces the adapter, so the list shows the
        // database as of this call.
        ArrayList<SmSpec> map = new DbKegMarks(getDbHalper()).getSpec();
        mSpecListAdapter = new SwipeSpecListAdapter(this, map);
        mSpecView.setAdapter(mSpecListAdapter);
    }

    /**
     * All four card callbacks do the same: they rebuild the list from the database and show it
     * again, undoing the hiding done by setCardType.
     */
    @Override
    public void onCloseCardControl(SmKegInfo kegInfo) {
        refreshSpec();
        mSpecView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddPint(SmKegInfo kegInfo) {
        refreshSpec();
        mSpecView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeletePint() {
        refreshSpec();
        mSpecView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteKeg() {
        refreshSpec();
        mSpecView.setVisibility(View.VISIBLE);
    }


    public void setCardType(CardType type, String barcode, String error, SmKegInfo kegInfo) {
        mCardControl.setType(type, barcode, error, kegInfo);
        // Card and list take turns: the list stays hidden until a card callback shows it again.
        mSpecView.setVisibility(View.GONE);
    }

    private void showSpecItem(SmSpec s, int i) {
        Intent intent = new Intent(this, SpecItemActivity.class);
        // Only the article goes to the spec item screen; its result returns through
        // specItemActivityResultLauncher.
        intent.putExtra("Article", s.Article);
        specItemActivityResultLauncher.launch(intent);
    }

    private void setActiobBarText() {
        String currentNum = ((SmApplication) getApplication()).getSmSettings().getLicNum();
        ActionBar bar = getSupportActionBar();
        // An empty licence number means demo mode, shown as a subtitle; when a number is set, the
        // subtitle is left as it is.
        if (currentNum.isEmpty()) {
            bar.setSubtitle("демореж" + "им" + " - без печати этикеток");
        }

    }

    @Override
    public void onSettingsClick(MenuItem item) {
        Intent intent = new Intent(this, SettingsActivity.class);
        // Whatever the settings screen returns, its result handler reloads the spec list.
        settingsActivityResultLauncher.launch(intent);

    }

    ActivityResultLauncher<Intent> settingsActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    refreshSpec();
                }
            });
}
