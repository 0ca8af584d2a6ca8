/*
 * Base class for screens with the shared title bar and a processing overlay. init sets the layout
 * and looks up the bar's views by id, so every title helper needs init to have run. prev must run
 * before init because it requests the no-title window, fixes portrait orientation and caches the
 * application. The helpers switch the left, center and right areas between text, icons and a
 * custom view, and show the bar as they do. tokenInvalid and toLogin send the user back to login,
 * and SafeHandler forwards messages only while its activity is still reachable.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.persist.User;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;

import java.lang.ref.WeakReference;

/**
 * 通用页面基类
 */
public abstract class UBaseActivity extends UViewRenderActivity{

    //default controls
    protected TextView leftTxt;
    protected TextView rightTxt;
    protected TextView titleTxt;
    protected FrameLayout titleContainer;
    /**
     * Looked up by id layout_processing_status in init; it is null if the layout has no such view,
     * and showProgress then cannot work.
     */
    private View mProcStatus;
    protected RelativeLayout layout;
    /**
     * Set in prev; tokenInvalid and toLogin depend on it, so subclasses must call super.prev.
     */
    protected MainerApplication mapp;

    @Override
    public void prev(Bundle savedInstanceState) {
        // Requesting FEATURE_NO_TITLE has to happen before setContentView, which is why it sits
        // here rather than in init.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.mapp = (MainerApplication) this.getApplication();
    }

    protected void init(int resid) {
        // With a resid of 0 or below no layout is set, and the lookups below search whatever
        // content the window already has.
        if (resid > 0) {
            this.setContentView(resid);
            this.setStatusBar();
        }
        this.mProcStatus = this.findViewById(R.id.layout_processing_status);

        this.layout = (RelativeLayout) this.findViewById(R.id.layout_main_title_bar);
        this.titleContainer = (FrameLayout) this.findViewById(R.id.container_title);
        this.titleTxt = (TextView) this.findViewById(R.id.label_tv_title);
        this.leftTxt = (TextView) this.findViewById(R.id.main_title_bar_left_txt);
        this.rightTxt = (TextView) this.findViewById(R.id.main_title_bar_right_txt);
    }

    /**
     * INVISIBLE keeps the bar's space, unlike showTitleBar(false), which uses GONE.
     */
    protected void hideTitleBar() {
        this.layout.setVisibility(View.INVISIBLE);
    }

    /**
     * The flag means show (VISIBLE) or hide (GONE). isShown also requires visible ancestors, so a
     * bar under a hidden parent is set VISIBLE again on true and is left as it is on false.
     */
    protected void showTitleBar(boolean animation) {
        if (animation && !this.layout.isShown()) {
            this.layout.setVisibility(View.VISIBLE);
        }
        if (!animation && this.layout.isShown()) {
            this.layout.setVisibility(View.GONE);
        }
    }

    protected void showProgress(boolean animation) {
        if (animation) {
            // The listener returns true to consume every touch, so views beneath the overlay get
            // none while it is visible.
            this.mProcStatus.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            this.mProcStatus.setVisibility(View.VISIBLE);
        } else {
            this.mProcStatus.setVisibility(View.GONE);
        }
    }

    protected void setBackgroundColor(int color) {
        this.layout.setBackgroundColor(color);
    }

    protected void setBackgroundResource(int resid) {
        this.layout.setBackgroundResource(resid);
    }

    public String getCenterTitle() {
        return this.titleTxt.getText().toString();
    }

    /**
     * The text title and the custom center container are kept exclusive: this hides the container,
     * and setCenterView hides the text.
     */
    protected void setCenterTitle(String title) {
        this.showTitleBar(true);
        this.titleContainer.setVisibility(View.GONE);
        this.titleTxt.setText(title);
        this.titleTxt.setVisibility(View.VISIBLE);
    }

    protected void setCenterTitle(int resid) {
        this.setCenterTitle(this.getResources().getString(resid));
    }

    protected void setCenterView(View view) {
        this.showTitleBar(true);
        this.titleTxt.setVisibility(View.GONE);
        // Clearing first keeps only one custom view in the container.
        this.titleContainer.removeAllViews();
        this.titleContainer.addView(view);
        this.titleContainer.setVisibility(View.VISIBLE);
    }

    protected void showLeft(boolean animation) {
        if (animation && !this.leftTxt.isShown()) {
            this.leftTxt.setVisibility(View.VISIBLE);
        }
        if (!animation && this.leftTxt.isShown()) {
            this.leftTxt.setVisibility(View.GONE);
        }
    }

    protected void showRight(boolean animation) {
        if (animation && !this.rightTxt.isShown()) {
            this.rightTxt.setVisibility(View.VISIBLE);
        }
        if (!animation && this.rightTxt.isShown()) {
            this.rightTxt.setVisibility(View.GONE);
        }
    }

    protected void setLeftTitle(String title) {
        this.setLeftTitle(title, null);
    }

    /**
     * A null listener removes the click handler. The text is set without touching any left icon,
     * so an icon and a title can show together.
     */
    protected void setLeftTitle(String title, View.OnClickListener lister) {
        this.showTitleBar(true);
        this.leftTxt.setText(title);
        this.leftTxt.setVisibility(View.VISIBLE);
        this.leftTxt.setOnClickListener(lister);
    }

    protected void setLeftImage(int resid) {
        this.setLeftImage(resid, null);
    }

    protected void setLeftImage(int resid, View.OnClickListener lister) {
        this.showTitleBar(true);
        Drawable leftimg = this.getResources().getDrawable(resid);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        leftimg.setBounds(0, 0, leftimg.getMinimumWidth(), leftimg.getMinimumHeight());
        this.leftTxt.setCompoundDrawables(leftimg, null, null, null);
        this.leftTxt.setVisibility(View.VISIBLE);
        this.leftTxt.setOnClickListener(lister);
    }

    protected void setRightTitle(String title, View.OnClickListener lister) {
        this.showTitleBar(true);
        // Any earlier right icon is cleared so that only the text shows; setRightImage does the
        // reverse by clearing the text.
        this.rightTxt.setCompoundDrawables(null, null, null, null);
        this.rightTxt.setText(title);
        this.rightTxt.setVisibility(View.VISIBLE);
        this.rightTxt.setOnClickListener(lister);
    }

    protected void setRightImage(int resid, View.OnClickListener lister) {
        this.showTitleBar(true);
        this.rightTxt.setText("");
        Drawable rightimg = this.getResources().getDrawable(resid);
        rightimg.setBounds(0, 0, rightimg.getMinimumWidth(), rightimg.getMinimumHeight());
        this.rightTxt.setCompoundDrawables(null, null, rightimg, null);
        this.rightTxt.setVisibility(View.VISIBLE);
        this.rightTxt.setOnClickListener(lister);
    }

    /**
     * Clears the application's class cache, turns off auto-login on the cached user if there is
     * one, and brings the login screen forward without finishing this activity; toLogin does the
     * same and also passes ismain.
     */
    protected void tokenInvalid(){
        this.mapp.clear_clazzs();
        User example = this.mapp.getUser_2();
        if (example != null) {
            example.setAutoLogin(false);
        }

        Intent intent = new Intent(this, UserLogonActivity.class);
        // REORDER_TO_FRONT brings an existing login activity in the task to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * @description 跳转登录页面
     * @param fromMain 作为 ismain 传递给 UserLogonActivity
     */
    protected void toLogin(boolean fromMain) {
        this.mapp.clear_clazzs();
        User example = this.mapp.getUser_2();
        if (example != null) {
            example.setAutoLogin(false);
        }
        Intent intent = new Intent(this, UserLogonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ismain", fromMain);
        startActivity(intent);
    }

    protected void setTitleBgColor(int color) {
        layout.setBackgroundColor(color);
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive. Once it is
     * collected, messages are dropped instead of reaching the listener, which is held strongly.
     */
    public static class SafeHandler extends Handler {

        private final WeakReference<Activity> _activity_;
        private final ViewRenderHandlerListener _listener_;

        public SafeHandler(Activity activity, ViewRenderHandlerListener listener) {
            this._activity_ = new WeakReference<Activity>(activity);
            this._listener_ = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this._activity_.get() != null) {
                this._listener_.handleMessage(msg);
            }
        }
    }
}
