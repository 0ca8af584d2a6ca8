/*
 * Screen with one button that requests the permissions in TeacherConfig.PERMISSION_TAKE_PICTURE
 * and, once they are granted, starts a QR code or Data Matrix scan. The scan result only reaches
 * the log. onActivityResult writes out the decoded text and the result extra, and nothing is
 * returned to a caller or shown on screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

public class HuaWeiTestActivity extends Activity {

    private static final int REQUEST_CODE_SCAN_ONE = 66558844;

    /**
     * Rebuilt on every button tap, so each tap makes a fresh request with request code 123.
     */
    private EasyPermission easyPermission_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Button button = findViewById(R.id.bt_test);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder gathers the request code, context, permission list and the
                // explanation shown to the user. requestPermission then starts the request, and
                // only onPermissionsAccess goes on to scan.
                easyPermission_photo = EasyPermission.build()
                        .mRequestCode(123)
                        .mContext(HuaWeiTestActivity.this)
                        .mPerms(TeacherConfig.PERMISSION_TAKE_PICTURE)
                        .mAlertInfo(new PermissionAlertInfo("申请拍照和存储权限使用说明", "该功能有使用到扫描和相册功能"))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);

                                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                                        //二维码
                                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                                        .create();

                                // 结果在 onActivityResult 中按 REQUEST_CODE_SCAN_ONE 返回
                                ScanUtil.startScan(HuaWeiTestActivity.this, REQUEST_CODE_SCAN_ONE, options);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> refusedPermissions) {
                                // A refusal falls through to the library's default handling, so no
                                // scan starts and nothing is shown here.
                                super.onPermissionsDismiss(requestCode, refusedPermissions);
                            }

                            @Override
                            protected boolean onDismissAsk(int requestCode, List<String> refusedPermissions,
                                                           boolean hasAllFailed) {
                                // Whether to ask again after a refusal is left to the library's
                                // default.
                                return super.onDismissAsk(requestCode, refusedPermissions, hasAllFailed);
                            }
                        });
                easyPermission_photo.requestPermission();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码结果 Success]");
        // This check runs for any request code and result code. With no data, nothing is logged
        // beyond the first line.
        if(data != null) {

            // A missing SCAN_RESULT_CODE reads as 0 and counts as success. The parcelable scan
            // object is then read, and its original value is logged when it is non-empty.
            if(data.getIntExtra("SCAN_RESULT_CODE", 0) == 0) {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if(!TextUtils.isEmpty(obj.getOriginalValue())){
                    Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码返回]-----" + obj.getOriginalValue());
                }

                Log.i("xxaxx", "[REQUEST_CODE_SCAN_ONE 扫码结果]：" + data.getStringExtra("SCAN_RESULT"));
            }

        }
    }
}
