// Stand-in for the eastaeon decoder SDK's listener (a device SDK that no registry serves).
package com.eastaeon.decoderapi;

public interface DecoderHelperListener {

    void onDecoderConnected();

    void onDecoderDisconnected();

    void onDecoderFailed(int code, String hintString);

    void onDecodeMultiResultCallback();

    void onDecodeTwoResultCallback(DecoderHelperResult result);

    void onStartDecoderConnect();

    void onStartDecoderDisconnect();
}
