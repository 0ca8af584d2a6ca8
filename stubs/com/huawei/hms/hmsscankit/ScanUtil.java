/* Stand-in for Huawei Scan Kit (com.huawei.hms.hmsscankit.ScanUtil): opens the scanning screen. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class)
                .putExtra("ScanFormatValue", options != null ? options.mode : 0), requestCode);
        return SUCCESS;
    }
}
