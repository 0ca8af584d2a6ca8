/*
 * Presents a portrait, title-less window pinned to the bottom of the screen. It offers up to two
 * parent phone numbers taken from the launching intent, plus a cancel button. onCreate reads the
 * extras, finds the buttons, attaches a single click listener and then labels the buttons. Tapping
 * a number starts a direct call to it, and cancel closes the window.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * 联系家长号码
 */
public class InfoAttendanceNotifyParentsActivity extends Activity {
    private Button bt_notifyparents_phone1;
    private Button bt_notifyparents_phone2;
    private Button bt_notifyparents_cancel;
    private String photo1;
    private String photo2;
    private String realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which the next line calls;
        // Android rejects a feature request made after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_infoattendancenotifyparents);
        getIntentData();
        initView();
        setListener();
        showUI();

    }


    /**
     * @Description: 获取电话号码
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, and showUI uses that null to leave a
        // button alone. The same realname labels both numbers.
        photo1 = intent.getStringExtra("parentphone");
        photo2 = intent.getStringExtra("parent2phone");
        realname = intent.getStringExtra("realname");
    }

    /**
     * @Description: 初始化视图
     */
    private void initView() {
        bt_notifyparents_phone1 = (Button) findViewById(R.id.bt_notifyparents_phone1);
        bt_notifyparents_phone2 = (Button) findViewById(R.id.bt_notifyparents_phone2);
        bt_notifyparents_cancel = (Button) findViewById(R.id.bt_notifyparents_cancel);
    }

    /**
     * @Description: 设置监听
     */
    private void setListener() {
        bt_notifyparents_cancel.setOnClickListener(onClickListener);
        bt_notifyparents_phone1.setOnClickListener(onClickListener);
        bt_notifyparents_phone2.setOnClickListener(onClickListener);
    }

    /**
     * @Description: 显示UI
     */
    private void showUI() {
        // Visibility is only ever set to VISIBLE here, so an absent number keeps the layout's own
        // visibility. An empty string still counts as present and shows "name: ".
        if (photo1 != null) {
            bt_notifyparents_phone1.setVisibility(View.VISIBLE);
            bt_notifyparents_phone1.setText(realname + ": " + photo1);
        }
        if (photo2 != null) {
            bt_notifyparents_phone2.setVisibility(View.VISIBLE);
            bt_notifyparents_phone2.setText(realname + ": " + photo2);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_notifyparents_phone1:
                    // ACTION_CALL places the call directly rather than opening the dialer, and it
                    // needs the CALL_PHONE permission.
                    Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + photo1));
                    startActivity(intent1);
                    break;
                case R.id.bt_notifyparents_phone2:
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + photo2));
                    startActivity(intent2);
                    break;
                case R.id.bt_notifyparents_cancel:
                    finish();
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //set gravity	
        View decorView = getWindow().getDecorView();
        // Replaces the window's layout params with full width, content height and bottom-left
        // gravity. It then pushes them through the WindowManager so the window sits as a sheet
        // along the bottom edge.
        LayoutParams lp = (LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        WindowManager wm = getWindowManager();
        wm.updateViewLayout(decorView, lp);
    }
}
