/* Stand-in for Huawei Scan Kit (com.huawei.hms.hmsscankit.ScanKitActivity): the scanning screen. There
 * is no camera scanner here, so it closes at once with no result (RESULT_CANCELED, no data), as when
 * the user backs out of a scan. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
