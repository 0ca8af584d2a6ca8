/*
 * Base fragment for screens that share a title bar, a full-screen progress overlay, a redirect to
 * the login screen when the token is invalid, and runtime permission handling. Subclasses must
 * call init() once the fragment's view and activity exist, because every title-bar and progress
 * method reads the view fields that init() fills. The title-bar setters first make the bar
 * visible, then change its centre, left or right slot. Permission results pass through
 * EasyPermissions, which calls back into onPermissionsGranted or onPermissionsDenied here.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;

import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.persist.User;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("ALL")
public class UBaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    private static final Logger logger = LoggerFactory.getLogger(UBaseFragment.class);
    /**
     * Set in init(), or lazily in tokenInvalid() when init() has not run yet.
     */
    protected MainerApplication mapp;

    //进度指示器
    private View mProcStatus;

    //标题栏
    protected RelativeLayout layout;
    /**
     * Holds a custom centre view; titleTxt and this container are shown one at a time.
     */
    protected FrameLayout titleContainer;
    protected TextView titleTxt;
    protected TextView leftTxt;
    protected TextView rightTxt;

    public UBaseFragment(){
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化操作，子类必须调用
     */
    protected void init(){
        // Needs both getActivity() and getView() to be non-null, so call it after onCreateView has
        // returned, for example from onActivityCreated.
        this.mapp = (MainerApplication)getActivity().getApplication();
        // The subclass layout must include these ids; any that are missing leave their field null.
        this.mProcStatus = getView().findViewById(R.id.layout_processing_status);

        //标题栏
        this.layout = (RelativeLayout) getView().findViewById(R.id.layout_main_title_bar);
        this.titleContainer = (FrameLayout) getView().findViewById(R.id.container_title);
        this.titleTxt = (TextView) getView().findViewById(R.id.label_tv_title);
        this.leftTxt = (TextView) getView().findViewById(R.id.main_title_bar_left_txt);
        this.rightTxt = (TextView) getView().findViewById(R.id.main_title_bar_right_txt);

    }

    protected void hideTitleBar(){
        // INVISIBLE keeps the bar's space in the layout, while showTitleBar(false) uses GONE and
        // frees it.
        layout.setVisibility(View.INVISIBLE);
    }

    protected void showTitleBar(boolean show){

        //显示
        if(show && !layout.isShown()){
            layout.setVisibility(View.VISIBLE);
        }

        //隐藏
        if(!show && layout.isShown()){
            layout.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param show
     *          true - 显示
     *          false - 隐藏
     */
    protected void showProgress(boolean show) {
        if(show){//显示,同时设置全屏触摸事件支持

            //全屏拦截onTouch事件
            mProcStatus.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.performClick();
                    return true;
                }
            });
            mProcStatus.setVisibility(View.VISIBLE);
        }else{//隐藏
            mProcStatus.setVisibility(View.GONE);
        }
    }

    protected void setBackgroundColor(int color){
        // Colours only the title bar layout, not the fragment's root view.
        layout.setBackgroundColor(color);
    }

    protected void setBackgroundResource(int resid){
        layout.setBackgroundResource(resid);
    }

    public String getCenterTitle(){
        // Returns the text label even while a custom centre view from setCenterView is showing.
        return titleTxt.getText().toString();
    }

    protected void setCenterTitle(String title){
        showTitleBar(true);

        titleContainer.setVisibility(View.GONE);
        titleTxt.setText(title);
        titleTxt.setVisibility(View.VISIBLE);
    }

    protected void setCenterTitle(int resid){
        setCenterTitle(getResources().getString(resid));
    }

    protected void setCenterView(View view){
        showTitleBar(true);

        titleTxt.setVisibility(View.GONE);
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layParams.gravity = Gravity.CENTER;
        // Clears the container so it holds only one custom view; the view passed in must not
        // already have a parent, or addView throws.
        titleContainer.removeAllViews();
        titleContainer.addView(view, layParams);
        titleContainer.setVisibility(View.VISIBLE);
    }

    protected void showLeft(boolean show){
        if(show && !leftTxt.isShown()){
            leftTxt.setVisibility(View.VISIBLE);
        }

        if(!show && leftTxt.isShown()){
            leftTxt.setVisibility(View.GONE);
        }
    }

    protected void showRight(boolean show){
        if(show && !rightTxt.isShown()){
            rightTxt.setVisibility(View.VISIBLE);
        }

        if(!show && rightTxt.isShown()){
            rightTxt.setVisibility(View.GONE);
        }
    }

    protected void setLeftTitle(String title){
        // Passing null replaces any earlier click listener with none.
        setLeftTitle(title, null);
    }

    protected void setLeftTitle(String title, View.OnClickListener listener){
        showTitleBar(true);

        leftTxt.setText(title);
        leftTxt.setVisibility(View.VISIBLE);
        leftTxt.setOnClickListener(listener);
    }

    protected void setLeftImage(int resid){
        setLeftImage(resid, null);
    }

    protected void setLeftImage(int resid, View.OnClickListener listener){
        showTitleBar(true);

        Drawable leftimg = getResources().getDrawable(resid);
        // setCompoundDrawables draws a drawable only within bounds that are already set, so the
        // bounds are sized to the drawable's minimum width and height.
        leftimg.setBounds(0, 0, leftimg.getMinimumWidth(), leftimg.getMinimumHeight());
        // Only the left drawable is set and the text is left unchanged, so a left title and a left
        // image can show together.
        leftTxt.setCompoundDrawables(leftimg, null, null, null);
        leftTxt.setVisibility(View.VISIBLE);
        leftTxt.setOnClickListener(listener);
    }

    protected void setRightTitle(String title, View.OnClickListener listener){
        showTitleBar(true);

        // The right slot shows either text or an image: this clears the drawables, and
        // setRightImage clears the text.
        rightTxt.setCompoundDrawables(null, null, null, null);
        rightTxt.setText(title);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(listener);
    }

    protected void setRightImage(int resid, View.OnClickListener listener){
        showTitleBar(true);

        rightTxt.setText("");
        Drawable rightimg = getResources().getDrawable(resid);
        rightimg.setBounds(0, 0, rightimg.getMinimumWidth(), rightimg.getMinimumHeight());
        rightTxt.setCompoundDrawables(null, null, rightimg, null);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(listener);
    }

    /**
     * token失效
     */
    protected void tokenInvalid(){
        // Returns early when the fragment is not attached, because both the application lookup and
        // the Intent need an activity.
        if(getActivity() == null){
            return;
        }

        if(mapp == null){
            this.mapp = (MainerApplication)getActivity().getApplication();
        }

        //重置班级相关信息
        this.mapp.clear_clazzs();

        //判断
        User user = this.mapp.getUser_2();
        if(user != null){
            // Turns automatic login off on the stored user; nothing is changed when no user is
            // stored.
            user.setAutoLogin(false);
        }

        //跳转登陆界面
        Intent intent = new Intent(getActivity(), UserLogonActivity.class);
        // If the login activity is already in the task, it is brought to the front rather than
        // started as a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //保留android6.0后permission权限申请机制
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing here; subclasses override it to act on granted permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The settings dialog is shown only for "don't ask again" denials, because the system will
        // not show its own prompt again. easypermissions 3.0.0 takes an activity or an androidx
        // fragment; this is a support-library fragment, so its activity is passed.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), list)) {
            // The dialog shows the help text and sends the user to the app's system settings page.
            new AppSettingsDialog.Builder(getActivity())
                    .setRationale(getString(R.string.string_public_help_text))
                    .setTitle("提示")
                    .build()
                    .show();
        }
    }
}
