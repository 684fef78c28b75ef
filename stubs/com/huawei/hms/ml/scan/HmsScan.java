// Stand-in for the camera scanning SDK's decoded code (a device SDK that no registry serves):
// just the members the app calls, and a constructor through which a try hands in a decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {

    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 1;
    public static final int EAN13_SCAN_TYPE = 1 << 2;
    public static final int EAN8_SCAN_TYPE = 1 << 3;
    public static final int CODE128_SCAN_TYPE = 1 << 4;

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
