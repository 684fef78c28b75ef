/*
 * Kinds of barcode used to label scanned strings.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

public enum BarcodeType {
    EAN13,
    EAN8,
    UPCE,
    UPCA,
    Invalid,
    GS1
}
