// Stand-in for the camera scanning SDK's result callback (a device SDK that no registry serves).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] results);
}
