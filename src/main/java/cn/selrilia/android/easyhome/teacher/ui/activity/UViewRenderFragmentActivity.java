/*
 * Subclasses fill in the five steps and destroy; only prev has an empty default here. setStatusBar
 * is a helper that a subclass calls itself.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseVender;

/**
 * Base of the older screens: onCreate runs prev, find, bind, rend and post in that order, onDestroy
 * runs destroy, and the screen is on the ViewStack while it exists. Built on the support library,
 * as the older screens' fragments and pagers are.
 */
public abstract class UViewRenderFragmentActivity extends FragmentActivity implements BaseVender {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before create runs, so the screen is already on the stack during its own set-up
        // steps.
        ViewStack.instance().push(this);
        create(savedInstanceState);
    }

    @Override
    public void create(Bundle savedInstanceState) {
        prev(savedInstanceState);
        find();
        bind();
        rend();
        post();
    }

    @Override
    public void prev(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass's destroy runs after the framework's onDestroy, and the screen leaves the
        // stack last.
        destroy();
        ViewStack.instance().pop(this);
    }

    /**
     * A white status bar with dark icons above the screen's own title bar.
     */
    protected void setStatusBar() {
        Window window = getWindow();
        // setStatusBarColor takes effect only with this flag set; the light-status-bar flag turns
        // the icons dark so they show on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
