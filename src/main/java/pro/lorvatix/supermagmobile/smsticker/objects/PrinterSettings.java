/*
 * Holds label-printer settings: connection kind, text coding, network address and port, upper-case
 * flag, Bluetooth printer name, label file path and auto flag. Static fields give the named
 * connection and coding values and the default port.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.io.File;

public class PrinterSettings {
    public String mConnection;
    public String mCoding;
    public String mIP;
    public int mPort;
    public boolean mIsUpperCase;
    public String mPrinter;

    public String mLabelPath;
    public boolean mIsAuto;

    public static String CODING_UTF8 = "Utf-8";
    public static String CODING_DOS = "Dos";
    public static String CODING_WND = "Windows";

    public static String CONNECTION_WIFI = "Wi-Fi";
    public static String CONNECTION_BT = "BlueTooth";

    public static int PORT_DEFAULT = 9100;


    public PrinterSettings(String aConnection, String aCoding, String aIP, int aPort, boolean aUpper, String aPrinter, String aLabelPath, boolean aIsAuto) {
        mConnection = aConnection;
        mCoding = aCoding;
        mIP = aIP;
        mPort = aPort;
        mIsUpperCase = aUpper;
        mPrinter = aPrinter;

        mLabelPath = aLabelPath;
        mIsAuto = aIsAuto;
    }

    /**
     * This overload takes PrinterSettings rather than Object, so it is chosen only when the
     * argument's static type is PrinterSettings.
     */
    public boolean equals(PrinterSettings aPrinterSettings) {
        if (!this.mConnection.equals(aPrinterSettings.mConnection)) return false;
        if (!this.mCoding.equals(aPrinterSettings.mCoding)) return false;
        if (this.mIsUpperCase != aPrinterSettings.mIsUpperCase) return false;
        // For Wi-Fi, only IP and port are compared; for any other connection, printer name and
        // label path are compared instead. So two Wi-Fi settings that differ only in mLabelPath
        // count as equal. A null field that gets compared throws NullPointerException.
        if (this.mConnection.equals(CONNECTION_WIFI))
        {
            if (!this.mIP.equals(aPrinterSettings.mIP)) return false;
            if (this.mPort != aPrinterSettings.mPort) return false;
        } else {
            if (!this.mPrinter.equals(aPrinterSettings.mPrinter)) return false;
            if (!this.mLabelPath.equals(aPrinterSettings.mLabelPath)) return false;
        }
        if (this.mIsAuto != aPrinterSettings.mIsAuto) return false;
        return true;
    }

    public String getLabelName() {
        // For "/sdcard/labels/beer.lbl" this returns "beer.lbl". An empty path gives an empty
        // name, and a null path throws.
        return mLabelPath.isEmpty() ? "" : new File(mLabelPath).getName();
    }

}
