/*
 * Shows a bottom-anchored, full-width dialog that offers to call the phone number passed in the
 * "phoneNum" extra. rend labels the call button with the number, or with a placeholder text when
 * the number is empty. Tapping the button dials it directly with ACTION_CALL if the CALL_PHONE
 * permission is already held; otherwise it only asks for that permission. Cancel simply closes the
 * dialog.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;

import com.mykidedu.android.common.ui.utility.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pub.devrel.easypermissions.EasyPermissions;

public class DiscoverCallDialogConfirmActivity extends UBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverCallDialogConfirmActivity.class);

    private Button btn_call;
    private Button btn_cancle;

    private String phoneNum = "";


    @Override
    public void prev(Bundle savedInstanceState) {
        // The gravity and layout are set here, and onAttachedToWindow then widens the window once
        // it exists.
        super.prev(savedInstanceState);

        //设置对话框弹出在底部
        getWindow().setGravity(Gravity.BOTTOM);
        //设置显示的布局文件
        setContentView(R.layout.dialog_call_confirm);

    }


    @Override
    public void find() {
        btn_call = (Button) findViewById(R.id.btn_call);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);

    }

    @Override
    public void bind() {
        btn_call.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);
    }

    @Override
    public void rend() {

        // Read in rend, which runs after find, so btn_call already exists when it is labelled.
        phoneNum = getIntent().getStringExtra("phoneNum");

        btn_call.setText((StringUtils.NotEmpty(phoneNum)) ? phoneNum : "暂无联系方式");
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //设置对话框的大小
        View view = getWindow().getDecorView();

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view
                .getLayoutParams();
        // The layout params are changed after attachment, when the decor view has its window
        // params: full width, content height, pinned to the bottom.
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Only updateViewLayout applies the changed params to the live window.
        getWindowManager().updateViewLayout(view, lp);
    }


    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_call:

                    // 检查拨打电话权限
                    if (!EasyPermissions.hasPermissions(DiscoverCallDialogConfirmActivity.this, Manifest.permission.CALL_PHONE)) {
                        // Rationale shown by EasyPermissions. The request uses request code 2, and
                        // the listener does not dial on this path.
                        String mBaseMessage = "请打开 电话 权限，否则无法使用该功能。\n需要再请求一次吗？";
                        // 申请拨打电话权限
                        EasyPermissions.requestPermissions(DiscoverCallDialogConfirmActivity.this, mBaseMessage, 2, Manifest.permission.CALL_PHONE);
                    } else {
                        // Reached only when CALL_PHONE is already granted.
                        Toast.makeText(DiscoverCallDialogConfirmActivity.this, "拨打电话" + phoneNum, Toast.LENGTH_SHORT).show();
                        logger.info("phoneNum=" + phoneNum);
                        Intent intent = new Intent();
                        //设置拨打电话的动作
                        intent.setAction(Intent.ACTION_CALL);
                        // ACTION_CALL with a "tel:" URI starts dialing without the dialer
                        // confirmation step, which is why the permission check above is needed.
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);

                        startActivity(intent);

                        // The dialog closes once the call has been started.
                        finish();
                    }
                    break;
                case R.id.btn_cancle:
                    finish();
                    break;
            }
        }
    };


}
