package pro.lorvatix.supermagmobile.smsticker.scaners;

import android.view.KeyEvent;

public interface IScaner {
    void OnKeyDown(int keyCode,KeyEvent event);
    void OnKeyUp(int keyCode, KeyEvent event);
    // Called when the activity that made the scanner is destroyed.
    default void Release() {}
}
