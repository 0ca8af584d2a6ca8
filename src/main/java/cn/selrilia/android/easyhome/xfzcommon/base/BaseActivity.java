/*
 * Base activity that, on creation, hides the action bar, locks portrait and puts the subclass
 * layout inside a shared shell layout with status-bar styling. It then binds ButterKnife views and
 * runs the find, bind, rend and post hooks in that order. On destroy it releases the bindings
 * before calling destroy(). It also forwards runtime-permission results to EasyPermissionHelper
 * and offers a check for whether permissions are already granted.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selrilia.android.easyhome.xfzcommon.R;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zyq.easypermission.EasyPermissionHelper;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseVender, BaseConfig {

    private Unbinder unbinder;

    private FrameLayout mNotchContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook chain runs only after the framework's onCreate, so the window exists when prev
        // sets the content view.
        create(savedInstanceState);
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // prev sets the content view and binds views first, so find, bind, rend and post all see
        // an inflated, bound layout.
        prev(savedInstanceState);
        find();
        bind();
        rend();
        post();
    }

    @Override
    public void prev(Bundle savedInstanceState) {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setScreenOrientation();
        initContentGroupView(layoutResourceId());
        // Binding must follow initContentGroupView so ButterKnife finds the inflated views; the
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Subclasses may override this to allow other orientations; by default the screen is locked to
     * portrait.
     */
    protected void setScreenOrientation(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initContentGroupView(int layoutResID){
        // A layout id of 0 or below skips all content and status-bar setup, leaving the activity
        // with no content view.
        if(layoutResID > 0){
            setContentView(R.layout.layout_base);
            /**
             * tag the notch container
             */
            mNotchContainer = findViewById(R.id.fl_base_notch);
            // The tag lets other code locate the notch container by tag instead of by id.
            mNotchContainer.setTag("notch_container");
            RelativeLayout container = findViewById(R.id.rl_base_group);
            View content = LayoutInflater.from(this).inflate(layoutResID, null);
            // The content is inflated with a null parent, so the root's XML layout params are
            // dropped; match-parent params are set explicitly instead.
            content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(content);
            StatusBarUtils.setRootViewFitsSystemWindows(this, true);
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setStatusBarDarkTheme(this, true);
            // When setStatusBarDarkTheme reports false, a fixed status-bar color is applied
            // instead.
            if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor("#20000000"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbinder stays null only if prev never reached its bind call.
        if (unbinder != null)
            unbinder.unbind();

        // destroy() runs after unbinding, so bound view fields are already released when
        // subclasses clean up.
        destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets permission requests made through EasyPermissionHelper receive their
        // callbacks.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected abstract int layoutResourceId();

    /**
     * 单个权限检测 是否已有权限
     * @param permission
     * @return
     */
    public boolean checkPermission(String permission) {
        String[] permissions = new String[]{permission};
        return checkPermission(permissions);
    }

    /**
     * Returns true only if every permission is granted and stops at the first denial; e.g.
     * {granted, denied} gives false on the second item. Below API 23, or with an empty array, it
     * returns true.
     */
    public boolean checkPermission(final String[] permissions) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
                if (!granted) {
                    break;
                }
            }
        }
        return granted;
    }
}
