/*
 * Controls a scanner service entirely through broadcasts and turns its decode broadcasts into
 * SmActivity.onScan calls. The constructor registers DecodeWedgeIntentReceiver, sends the fixed
 * property list from Initialize and creates a sound-only BeepManager. Holding key 293 sends one
 * START_DECODE, and releasing it sends STOP_DECODE, with _isActive and _isFirstPress gating both.
 * Each decode broadcast beeps, is cleaned up and passed to onScan, and Release unregisters the
 * receiver and frees the sound pool.
 */
package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class ScannerMobyDataM71 implements IScaner {
    private boolean _isActive = false;
    /**
     * True while the scanner key is up. KeyDown clears it on the first press and KeyUp sets it
     * again, so repeats from a held key send no extra start.
     */
    private boolean _isFirstPress = true;
    private boolean _isAlredyReaded = false;
    private SmActivity _curActivity;
    /**
     * Key code that triggers decoding; any other key is ignored.
     */
    public static final int     SCANNER_KEY       = 293;
    private BeepManager _mBeepManager;


    private DecodeWedgeIntentReceiver _receiver;
    private IntentFilter _intentFilter;


    public ScannerMobyDataM71(SmActivity activity) {
        _curActivity = activity;
        _receiver = new DecodeWedgeIntentReceiver();
        _intentFilter = new IntentFilter();
        // Only the decode action is filtered, so onReceive sees no other action.
        _intentFilter.addAction(ACTION_BROADCAST_RECEIVER);
        // The scanner service is another app, so the receiver is exported; from Android 14 a
        // receiver without this flag is refused.
        ContextCompat.registerReceiver(_curActivity, _receiver, _intentFilter, ContextCompat.RECEIVER_EXPORTED);
        Initialize();
        // Sound is on and vibration is off, and this beep plays for every decode broadcast.
        _mBeepManager = new BeepManager(_curActivity, true,false);
    }

    private void stopDecode() {
        Intent intent = new Intent();
        intent.setAction(ScannerMobyDataM71.ACTION_STOP_DECODE);
        _curActivity.sendBroadcast(intent);
    }

    private void startDecode() {
        Intent intent = new Intent();
        intent.setAction(ScannerMobyDataM71.ACTION_START_DECODE);
        _curActivity.sendBroadcast(intent);
    }

    /**
     * Sends one broadcast per property, carrying PropertyID and PropertyInt. No reply is read, so
     * a rejected value goes unnoticed.
     */
    private void SetIntParam(int id,int value)
    {
        Intent intent = new Intent(ACTION_SETPROPERTYINT);
        intent.putExtra("PropertyID", id);
        intent.putExtra("PropertyInt", value);
        _curActivity.sendBroadcast(intent);
    }

    /**
     * Works like SetIntParam but uses a PropertyString extra; Initialize uses it to send an empty
     * prefix and an empty suffix.
     */
    private void  SetStringParam(int id,String value)
    {
        Intent intent = new Intent(ACTION_SETPROPERTYSTRING);
        intent.putExtra("PropertyID", id);
        intent.putExtra("PropertyString", value);
        _curActivity.sendBroadcast(intent);
    }

    /**
     * Sends every property in a fixed order and sets _isActive only afterwards, so KeyDown and
     * KeyUp do nothing until the whole list has been sent.
     */
    private void Initialize()
    {
        // Process Decode Data? : No.
        SetIntParam(5, 0x00);

        SetIntParam(7, 0x01);
        // Sound On/Off : On
        SetIntParam(8, 0x01);

        // 重复读取时间设置
        SetIntParam(10, 0x00);
        SetIntParam(18, 0x00);

        SetIntParam(51, 0x00);
        SetIntParam(98, 0x00);
        SetIntParam(99, 0x64);
        SetIntParam(100, 0x00);
        SetIntParam(101, 0);
        SetIntParam(70000, 0);
        SetIntParam(70002, 1);
        SetIntParam(70006, 0); // UPC-A转EAN-13?
        SetIntParam(200000, 1); // Code-128: ON
        SetIntParam(200007, 1); // GS1-128: ON
        // [Composite]
        SetIntParam(256, 1); // Composite CC-C: ON
        SetIntParam(272, 1); // Composite CC-AB: ON
        // [2D]PDF417
        SetIntParam(512, 0);
        // [2D]MicroPDF417
        SetIntParam(520, 0);
        // [2D]QR Code
        SetIntParam(528, 1);
        // [2D]DataMatrix
        SetIntParam(768, 1);
        // [1D]Code-39
        SetIntParam(1024, 0);
        // [1D]Code-93
        SetIntParam(1032, 1);
        // [1D]Codabar
        SetIntParam(1036, 0);
        // [1D]Interleaved 2 of 5 : On
        SetIntParam(1280, 1);
        // [1D]Discrete 2 of 5 : On
        SetIntParam(1288, 1);
        // [1D]MSI : On
        SetIntParam(1296, 1);
        // [1D]Code-11 : On
        SetIntParam(1304, 1);
        // [1D]ISSN : Off
        SetIntParam(1544, 0);
        // [1D]EAN-8 : On
        SetIntParam(2048, 1);
        // [1D]EAN-13 : On
        SetIntParam(2056, 1);
        // [1D]EAN-14 : On
        SetIntParam(2064, 1);
        // [1D]UPC-A : On
        SetIntParam(2560, 1);
        // [1D]UPC-E
        SetIntParam(2568, 0);
        // [1D]RSS 14 : On
        SetIntParam(2816, 1);
        // [1D]RSS Expanded : Off
        SetIntParam(2824, 0);
        // [1D]RSS Limited : On
        SetIntParam(2832, 1);
        // [1D]TLC
        SetIntParam(2836, 0);
        // [1D]Chinese4
        SetIntParam(2840, 1);
        // [1D]HANXIN
        SetIntParam(65536, 0);
        // [1D]Matrix 2 of 5
        SetIntParam(3072, 0);
        // [1D]UCC Coupon
        SetIntParam(3328, 0);
        // [1D]Composite TLC-39
        SetIntParam(3584, 1);
        // Prefix
        SetStringParam(38, "");
        // Suffix
        SetStringParam(39, "");

        _isActive = true;
    }

    public void OnKeyDown(int keyCode, KeyEvent event) {
        KeyDown(keyCode);
    }

    /**
     * Android repeats key-down events while a key is held, and only the first one after a release
     * reaches StartDecode.
     */
    protected synchronized void KeyDown(int keyCode) {
        if (!_isActive)
            return;
        if (SCANNER_KEY == keyCode ) {
            if (_isFirstPress) {
                try {
                    // The flags change before the broadcast is sent, so if it throws,
                    // _isFirstPress is already false and the next key up still sends a stop.
                    _isAlredyReaded = false;
                    _isFirstPress = false;
                    StartDecode();
                } catch (Exception ex) {
                }
            }
        }
        return;
    }

    public void OnKeyUp(int keyCode, KeyEvent event) {
        KeyUp(keyCode);
    }


    protected synchronized void KeyUp(int keyCode) {
        if (!_isActive) {
            return;
        }
        if (SCANNER_KEY == keyCode) {
            // Sends a stop only when KeyDown sent a start for this press.
            if (false == _isFirstPress) {
                try {
                    StopDecode();
                    // Reset only after StopDecode returns. If it throws, the flag stays false, and
                    // later presses send no start until a key up succeeds.
                    _isFirstPress = true;
                }
                catch (Exception ex) {
                }
            }
        }
        return;
    }

    /**
     * Unregisters the receiver and frees the beep pool. A second call would throw, because Android
     * rejects unregistering a receiver that is no longer registered.
     */
    @Override
    public void Release() {
        _curActivity.unregisterReceiver(_receiver);
        _mBeepManager.release();
    }

    /**
     * Gates key handling only, so decode broadcasts still reach onScan while inactive.
     * Deactivating while the key is held leaves _isFirstPress false, so no start is sent until the
     * key goes up while active.
     */
    public void Activate(boolean isActive) {
        _isActive = isActive;
    }

    private void StopDecode()
    {
        Intent intent = new Intent(ACTION_STOP_DECODE);
        _curActivity.sendBroadcast(intent);
    }

    private void StartDecode()
    {
        Intent intent = new Intent(ACTION_START_DECODE);
        _curActivity.sendBroadcast(intent);
    }
    /**
     * Action of the decode broadcasts this class receives; the two extras below hold the barcode
     * text and its symbology name.
     */
    public static final String ACTION_BROADCAST_RECEIVER = "com.android.decodewedge.decode_action";
    public static final String EXTRA_BARCODE_STRING = "com.android.decode.intentwedge.barcode_string";
    public static final String EXTRA_BARCODE_TYPE = "com.android.decode.intentwedge.barcode_type";

    public static final String ACTION_STOP_DECODE = "com.android.decode.action.STOP_DECODE";
    public static final String ACTION_START_DECODE = "com.android.decode.action.START_DECODE";

    public static final String ACTION_SETPROPERTYINT = "com.android.action.setPropertyInt";
    public static final String ACTION_SETPROPERTYSTRING = "com.android.action.setPropertyString";

    public class DecodeWedgeIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ScannerMobyDataM71.ACTION_BROADCAST_RECEIVER)) {
                // Beeps for every decode broadcast before the barcode text is checked, so a
                // broadcast without text still beeps.
                _mBeepManager.play();
                String barcode = intent.getStringExtra(ScannerMobyDataM71.EXTRA_BARCODE_STRING);
                String barcodeType = intent.getStringExtra(ScannerMobyDataM71.EXTRA_BARCODE_TYPE);

                // A broadcast without a barcode extra is dropped after the beep.
                if (barcode != null) {
                    // Removes a trailing newline, so "4601234567890\n" becomes "4601234567890".
                    barcode=barcode.replaceAll("\n$","");
                    // Data Matrix group separators arrive as "[GS]" text
                    barcode=(barcodeType != null && barcodeType.toLowerCase().equals("data matrix"))
                                ?barcode.replace("[GS]","\u001D")
                                :barcode;
                    // Runs on the main thread, since the receiver was registered without a
                    // handler. For a Data Matrix type, matched case-insensitively, every "[GS]"
                    // has by now become the ASCII group separator 0x1D.
                    _curActivity.onScan(barcode);
                }

            }
        }

    }

}
