/*
 * A bottom-docked contact sheet for one user described by intent extras. It offers three actions:
 * place a phone call, open a chat, or cancel. ButterKnife binds the buttons in prev, bind attaches
 * one shared click listener, and rend copies the extras into fields and shows the number. Every
 * exit goes through finish, which turns off the closing animation.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;

import pub.devrel.easypermissions.EasyPermissions;

public class DiscoverContactsDialogActivity extends UBaseActivity {

    @BindView(R.id.bt_contact_phone)
    Button btContactPhone;
    @BindView(R.id.bt_contact_message)
    Button btContactMessage;
    @BindView(R.id.bt_contact_cancel)
    Button btContactCancel;


    /**
     * Defaults stay in place when the intent is null; absent long and int extras fall back to 0.
     */
    private long userId = 0;
    private int userRole = 0;
    private String userName = "";
    private String userMobile = "";

    @Override
    public void prev(Bundle bundle) {
        // The window feature is requested before setContentView, and ButterKnife.bind needs the
        // inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只能竖屏
        setContentView(R.layout.activity_discover_contacts_dialog);
        ButterKnife.bind(this);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {
        btContactPhone.setOnClickListener(onClickListener);
        btContactMessage.setOnClickListener(onClickListener);
        btContactCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        // If the "phone" extra is absent, userMobile is null and the button reads "拨打电话：null",
        // because string concatenation turns null into "null".
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            userRole = intent.getIntExtra("role", 0);
            userName = intent.getStringExtra("name");
            userMobile = intent.getStringExtra("phone");

            btContactPhone.setText("拨打电话：" + userMobile);
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Same full-width, bottom-gravity window setup as the voice dialog; it is done once the decor
     * view has window layout params.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View view = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;//设置对话框位置
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置横向全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度为内容高度
        getWindowManager().updateViewLayout(view, params);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that every exit from this sheet closes without an
        // animation.
        overridePendingTransition(0, 0);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.bt_contact_phone://拨打电话

                    // ACTION_CALL needs CALL_PHONE. hasPermissions only checks the grant and never
                    // asks for it, so without the grant the user sees a toast and the sheet stays
                    // open.
                    if (EasyPermissions.hasPermissions(DiscoverContactsDialogActivity.this, Manifest.permission.CALL_PHONE)) {
                        Intent intent_phone = new Intent();
                        intent_phone.setAction(Intent.ACTION_CALL);
                        intent_phone.setData(Uri.parse("tel:" + userMobile));
                        startActivity(intent_phone);
                        finish();
                    } else {
                        toast("请打开拨打电话权限后再试。");
                    }
                    break;
                case R.id.bt_contact_message://发消息

                    // Passes the user's id, name (as "title") and role to the chat screen, then
                    // closes the sheet.
                    Intent intent_chat = new Intent(DiscoverContactsDialogActivity.this, DiscoverChatEaseActivity.class);
                    intent_chat.putExtra("userId", userId);
                    intent_chat.putExtra("title", userName);
                    intent_chat.putExtra("role", userRole);
                    startActivity(intent_chat);
                    finish();
                    break;
                case R.id.bt_contact_cancel:
                    finish();
                    break;
            }

        }
    };
}
