// Stand-in for the eastaeon decoder SDK (a device's built-in scanner that no registry serves): the
// members the app calls. A try puts a code in front of the scanner with setCodeInView; a scan call
// (one-time, or a started scan) decodes it to the listener, or reports a failure when no code is
// in view.
package com.eastaeon.decoderapi;

import android.content.Context;

public class DecoderHelper {

    private static DecoderHelper instance;
    private static String codeInView;

    private DecoderHelperListener listener;
    private boolean connected;
    private boolean scanning;

    public static synchronized DecoderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DecoderHelper();
        }
        return instance;
    }

    /**
     * The code that the scanner's window now faces, or null for none.
     */
    public static void setCodeInView(String code) {
        codeInView = code;
    }

    public void setDecoderHelperListeners(DecoderHelperListener listener) {
        this.listener = listener;
    }

    public void connect() {
        listener.onStartDecoderConnect();
        connected = true;
        listener.onDecoderConnected();
    }

    public void startScanOneTimes() {
        decode();
    }

    public boolean isScaning() {
        return scanning;
    }

    public void startScan() {
        scanning = true;
        decode();
    }

    public void stopScan() {
        scanning = false;
    }

    private void decode() {
        if (!connected) {
            return;
        }
        if (codeInView == null) {
            listener.onDecoderFailed(-1, "no code");
        } else {
            listener.onDecodeTwoResultCallback(new DecoderHelperResult(codeInView));
        }
    }
}
