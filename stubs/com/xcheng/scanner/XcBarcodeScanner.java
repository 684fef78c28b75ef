// Stand-in for the xcheng scanner SDK (a device's built-in scanner that no registry serves): the
// members the app calls. A try hands in a decoded code with decoded, which the SDK delivers to the
// registered callback from its own thread, as the device does.
package com.xcheng.scanner;

import android.content.Context;

public class XcBarcodeScanner {

    private static ScannerResult callback;

    public static synchronized void init(Context context, ScannerResult result) {
        callback = result;
    }

    public static synchronized void deInit(Context context) {
        callback = null;
    }

    /**
     * The device's scanner decoded this code.
     */
    public static synchronized void decoded(String code) {
        ScannerResult target = callback;
        if (target != null) {
            new Thread(() -> target.onResult(code)).start();
        }
    }
}
