/*
 * Runs a QR code or Data Matrix scan in a 1x1-pixel window and hands the scanned text back to the
 * activity that started it. onCreate reads the caller's "nonce" extra and launches the scanner.
 * onActivityResult returns the nonce and the scanned text under RESULT_OK, or finishes with no
 * result.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class HWScanActivity extends Activity {

    private static final int REQUEST_CODE_SCAN_ONE = 666888999;
    /**
     * Copied from the launching intent and echoed back unchanged. It is null when the caller set
     * no "nonce" extra, because getStringExtra returns null for a missing key.
     */
    private String nonce = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();

        // Shrink the window so only the scanner UI is visible
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = 1;
        layoutParams.height = 1;
        window.setAttributes(layoutParams);

        nonce = getIntent().getStringExtra("nonce");

        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .create();

        ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, options);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码结果 Success]");
        if(data != null) {

            // A missing SCAN_RESULT_CODE extra reads as 0 and takes the success branch. Any
            // non-zero code shows an error toast and finishes with no result.
            if(data.getIntExtra("SCAN_RESULT_CODE", 0) == 0) {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                // An empty scanned value sets no result and finishes, so the caller gets RESULT_CANCELED.
                if(!TextUtils.isEmpty(obj.getOriginalValue())){
                    Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码返回]-----" + obj.getOriginalValue());

                    Intent intent = new Intent();
                    intent.putExtra("nonce", nonce);
                    intent.putExtra("content", obj.getOriginalValue());

                    HWScanActivity.this.setResult(RESULT_OK, intent);
                    HWScanActivity.this.finish();
                } else {
                    HWScanActivity.this.finish();
                }
            } else {
                ToastUtils.getInstance().showToast("扫码信息错误");
                HWScanActivity.this.finish();
            }
        } else {
            // Without result data the activity finishes with no result set, so the caller receives
            // RESULT_CANCELED.
            HWScanActivity.this.finish();
        }
    }

}
