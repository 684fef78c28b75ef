/*
 * Declares one no-argument callback, onOk, for implementers.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

public interface MessageBoxOnYes {
    public void onOk();
}
