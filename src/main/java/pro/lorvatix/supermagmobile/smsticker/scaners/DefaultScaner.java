/*
 * No-op scanner: key events are ignored, and Release keeps the interface's empty default.
 */
package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.view.KeyEvent;

public class DefaultScaner implements IScaner {
    @Override
    public void OnKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void OnKeyUp(int keyCode, KeyEvent event) {

    }
}
