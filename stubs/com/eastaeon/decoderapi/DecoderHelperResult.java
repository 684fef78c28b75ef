// Stand-in for the eastaeon decoder SDK's result (a device SDK that no registry serves).
package com.eastaeon.decoderapi;

public class DecoderHelperResult {

    public final String barcodeString;

    public DecoderHelperResult(String barcodeString) {
        this.barcodeString = barcodeString;
    }
}
