// Stand-in for the camera scanning SDK's scan view (a device SDK that no registry serves; there is
// no camera here): a plain view with the members the app calls. A try hands in a decoded frame
// with onFrameDecoded; while the view is resumed, the codes of the formats it was built for reach
// the result callback, and without continuous scanning only the first frame does.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class RemoteView extends FrameLayout {

    private final int formats;
    private final boolean continuouslyScan;
    private OnResultCallback callback;
    private boolean resumed;
    private boolean scanned;
    private boolean light;

    private RemoteView(Builder builder) {
        super(builder.context);
        formats = builder.formats;
        continuouslyScan = builder.continuouslyScan;
        setBackgroundColor(Color.DKGRAY);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        callback = null;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    /**
     * A frame in which the camera decoded these codes.
     */
    public void onFrameDecoded(HmsScan... codes) {
        if (!resumed || callback == null || (scanned && !continuouslyScan)) {
            return;
        }
        List<HmsScan> found = new ArrayList<>();
        for (HmsScan code : codes) {
            if ((code.getScanType() & formats) != 0) {
                found.add(code);
            }
        }
        if (!found.isEmpty()) {
            scanned = true;
            callback.onResult(found.toArray(new HmsScan[0]));
        }
    }

    public static class Builder {

        private Activity context;
        private int formats;
        private boolean continuouslyScan;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            this.formats = format;
            for (int f : formats) {
                this.formats |= f;
            }
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
