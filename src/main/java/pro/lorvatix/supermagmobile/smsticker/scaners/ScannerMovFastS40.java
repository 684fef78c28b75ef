/*
 * Hands scanning to XcBarcodeScanner: the constructor registers a result callback, and each result
 * is forwarded to SmActivity.onScan. Key events are ignored, and Release calls deInit.
 */
package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.view.KeyEvent;

import com.xcheng.scanner.ScannerResult;
import com.xcheng.scanner.XcBarcodeScanner;

import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class ScannerMovFastS40 implements IScaner {
    private SmActivity _curActivity;

    public ScannerMovFastS40(SmActivity activity){
        this._curActivity = activity;
        XcBarcodeScanner.init(_curActivity, new ScannerResult() {
            @Override
            public void onResult(final String str) {
                // Posts onScan to the UI thread with runOnUiThread, whichever thread the SDK calls
                // back on.
                ScannerMovFastS40.this._curActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            ScannerMovFastS40.this._curActivity.onScan(str);
                    }
                });

            }
        });
    }

    @Override
    public void OnKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void OnKeyUp(int keyCode, KeyEvent event) {

    }

    // The SDK keeps the callback, and through it this scanner, until deInit.
    @Override
    public void Release() {
        XcBarcodeScanner.deInit(this._curActivity);
    }
}
