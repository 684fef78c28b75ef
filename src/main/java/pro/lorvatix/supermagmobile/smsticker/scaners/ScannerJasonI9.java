/*
 * Drives a built-in scanner through the DecoderHelper SDK and forwards decoded barcodes to
 * SmActivity.onScan. The constructor registers itself as the decoder listener, sends the scanner
 * service a series of settings broadcasts and only then connects. Scanner keys start single or
 * continuous scans, and results come back through onDecodeTwoResultCallback. Release is not
 * overridden, so it keeps the interface's empty default.
 */
package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.content.Intent;
import android.view.KeyEvent;

import com.eastaeon.decoderapi.DecoderHelper;
import com.eastaeon.decoderapi.DecoderHelperListener;
import com.eastaeon.decoderapi.DecoderHelperResult;

import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class ScannerJasonI9 implements IScaner, DecoderHelperListener {
    private final String ACTION_SCANNER_APP_SETTINGS  = "com.android.scanner.service_settings";
    private final String TYPE_PLAYSOUND               = "sound_play";
    private final String TYPE_VIBERATE                = "viberate";
    private final String TYPE_SCAN_ENABLED            = "enabled";
    private final String TYPE_SCAN_CONTINUE           = "scan_continue";
    private final String TYPE_INTERVAL                = "interval";
    private final String TYPE_PREFIX                  = "prefix";
    private final String TYPE_SUFFIX                  = "suffix";
    private final String TYPE_BOOT_START              = "boot_start";
    private final String TYPE_END_CHAR                = "endchar";
    private final String TYPE_BARCODE_SEND_MODE       = "barcode_send_mode";
    private final String TYPE_BARCODE_BROADCAST_ACTION = "action_barcode_broadcast";
    private final String TYPE_BARCODE_BROADCAST_KEY    = "key_barcode_broadcast";
    private final String TYPE_FILTER_PREFIX_SUFFIX_BLANK = "filter_prefix_suffix_blank";
    private final String TYPE_FILTER_INVISIBLE_CHARS     = "filter_invisible_chars";
    private final String ACTION_SCANNER_PARAMETER_SETTINGS = "com.seuic.scanner.action.PARAM_SETTINGS";
    private final String TYPE_PARAMETER_NUMBER = "number";
    private final String TYPE_PARAMETER_VALUE = "value";
    private final String ACTION_SCANNER_ENABLED = "com.android.scanner.ENABLED";
    /**
     * Hardware key codes: 286 toggles continuous scanning, while 284 and 285 each start a single
     * scan.
     */
    private static int g_ScanKey = 286;
    private static int g_ScanKey2 = 284;
    private static int g_ScanKey3 = 285;

    /**
     * Set true at the end of construction, and decode results that arrive while it is false are
     * ignored.
     */
    private boolean _isActive = false;
    public DecoderHelper mDecoderHelper = null;

    private SmActivity _curActivity;



    public ScannerJasonI9(SmActivity activity){
        _curActivity = activity;
        mDecoderHelper = DecoderHelper.getInstance(activity);
        mDecoderHelper.setDecoderHelperListeners(this);

        // Sends the settings broadcasts before connect(): single-shot scanning, sound on, interval
        // 3000, Enter as end character, results sent as broadcasts, EAN check digits transmitted,
        // and finally scanning enabled.
        setContinueScanFalse();
        setPlaySound(true);
        setInterval(3000);
        setEndChar();
        setSendMode();
        setEANCheckSum();
        setScanEnabled(true);
        _isActive = true;
        mDecoderHelper.connect();
    }

    private void  sendBroadcast(Intent intent) {
        _curActivity.sendBroadcast(intent);
    }

    /**
     * Every settings broadcast except the enable switch shares this action and carries exactly one
     * extra.
     */
    private Intent newIntent() {
        return  new Intent(ACTION_SCANNER_APP_SETTINGS);
    }

    private void  setContinueScanFalse()
    {
        Intent intent = newIntent();
        intent.putExtra(TYPE_SCAN_CONTINUE, false);
        sendBroadcast(intent);
    }
    private void  setScanEnabled(boolean flag)
    {
        Intent intent = new Intent(ACTION_SCANNER_ENABLED);
        intent.putExtra(TYPE_SCAN_ENABLED, flag);
        sendBroadcast(intent);
    }

    private void  setPlaySound(boolean play)
    {
        sendBroadcast(newIntent().putExtra(TYPE_PLAYSOUND, play));
    }

    private void  setInterval(int delay)
    {
        sendBroadcast(newIntent().putExtra(TYPE_INTERVAL, delay));
    }

    private void  setEndChar()
    {
        sendBroadcast(newIntent().putExtra(TYPE_END_CHAR, "ENTER"));
    }

    private void  setSendMode()
    {
        sendBroadcast(newIntent().putExtra(TYPE_BARCODE_SEND_MODE, "BROADCAST"));
    }

    private void setEANCheckSum() {
        // Sends separate broadcasts for EAN-8 and EAN-13, each carrying an extra that enables
        // transmission of the check digit.
        sendBroadcast(newIntent().putExtra("sym_ean8_check_transmit_enable",true));
        sendBroadcast(newIntent().putExtra("sym_ean13_check_transmit_enable",true));
    }

    @Override
    public void OnKeyDown(int keyCode, KeyEvent event) {
        KeyDown(keyCode);
    }

    /**
     * Synchronized on this instance together with KeyUp, so the handling of two key events never
     * overlaps.
     */
    protected synchronized  void KeyDown(int keyCode) {
        if( keyCode == g_ScanKey2 || keyCode == g_ScanKey3){
            mDecoderHelper.startScanOneTimes();
        } else if( keyCode == g_ScanKey ){
            // Key 286 works as a toggle: one press starts scanning, and the next press stops it if
            // a scan is still running.
            if( mDecoderHelper.isScaning() == false ){
                mDecoderHelper.startScan();
            } else {
                mDecoderHelper.stopScan();
            }
        }
    }

    @Override
    public void OnKeyUp(int keyCode, KeyEvent event) {
        KeyUp(keyCode);
    }

    /**
     * Key releases need no action, because scans are started and stopped on key down only.
     */
    protected synchronized void KeyUp(int keyCode){
    }

    /**
     * Connection, disconnection and failure events are ignored, and no state changes on them.
     */
    @Override
    public void onDecoderConnected() {

    }

    @Override
    public void onDecoderDisconnected() {

    }

    @Override
    public void onDecoderFailed(int code, String hintString) {

    }

    @Override
    public void onDecodeMultiResultCallback() {

    }

    @Override
    public void onDecodeTwoResultCallback(DecoderHelperResult result) {
        // The constructor sets _isActive before connect() and nothing here clears it, so this only
        // drops results while it is still false.
        if( _isActive == false )    return;
        // Passes barcodeString on as delivered, with no trimming or separator conversion.
        _curActivity.onScan(result.barcodeString);
    }

    @Override
    public void onStartDecoderConnect() {

    }

    @Override
    public void onStartDecoderDisconnect() {

    }


}
