/*
 * Base screen that adds a shared title bar with centre, left and right slots and a full-screen
 * processing overlay. Subclasses call init with their layout to look up these views, then use the
 * helpers, each setter also showing the bar; tokenInvalid clears class data and opens the login
 * screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.persist.User;

public abstract class UBaseFragemtActivity extends UViewRenderFragmentActivity {

	protected RelativeLayout layout;
	protected FrameLayout    titleContainer;
	protected TextView 		 titleTxt;
	protected TextView       leftTxt;
	protected TextView 		 rightTxt;
	protected MainerApplication mapp;
	
	private View mProcStatus;

	@Override
	public void prev(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this must run
		// before init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void init(int resid) {
		if (resid > 0)
			setContentView(resid);
		mapp = (MainerApplication)getApplication();
		// The view fields stay null until these lookups run, so every title and progress helper
		// depends on init having been called first.
		mProcStatus = (View) findViewById(R.id.layout_processing_status);
		layout = (RelativeLayout) findViewById(R.id.layout_main_title_bar);
		titleContainer = (FrameLayout) findViewById(R.id.container_title);
		titleTxt = (TextView) findViewById(R.id.label_tv_title);
		leftTxt = (TextView) findViewById(R.id.main_title_bar_left_txt);
		rightTxt = (TextView) findViewById(R.id.main_title_bar_right_txt);
	}

	protected void hideTitleBar() {
		// INVISIBLE keeps the bar's layout space, whereas showTitleBar(false) uses GONE and lets
		// the content move up into it.
		layout.setVisibility(View.INVISIBLE);
	}

	protected void showTitleBar(boolean is) {
		// isShown is true only when the bar and all its ancestors are visible, so these checks act
		// on effective visibility rather than on the bar's own flag.
		if (is && !this.layout.isShown()) {
			layout.setVisibility(View.VISIBLE);
		}
		if (!is && this.layout.isShown()){
			layout.setVisibility(View.GONE);
		}
		
	}

	protected void showProgress(boolean is_show) {
		if (is_show) {
			// 显示处理中状态时拦截所有触摸事件
			mProcStatus.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes each touch, so views beneath the overlay receive
					// none while it is visible.
					return true;
				}
			});
			mProcStatus.setVisibility(View.VISIBLE);
		} else {
			mProcStatus.setVisibility(View.GONE);
		}
	}

	public String getCenterTitle() {
		return titleTxt.getText().toString();
	}

	protected void setCenterTitle(String title) {
		showTitleBar(true);
		titleTxt.setText(title);
		titleTxt.setVisibility(View.VISIBLE);
	}

	protected void setCenterTitle(int resid) {
		setCenterTitle(getResources().getString(resid));
	}

	protected void showLeft(boolean is) {
		if (is && !leftTxt.isShown())
			leftTxt.setVisibility(View.VISIBLE);
		if (!is && leftTxt.isShown())
			leftTxt.setVisibility(View.GONE);
	}

	protected void showRight(boolean is) {
		if (is && !rightTxt.isShown())
			rightTxt.setVisibility(View.VISIBLE);
		if (!is && rightTxt.isShown())
			rightTxt.setVisibility(View.GONE);
	}

	protected void setLeftTitle(String title) {
		setLeftTitle(title, null);
	}

	protected void setLeftTitle(String title, View.OnClickListener listener) {
		showTitleBar(true);
		leftTxt.setText(title);
		leftTxt.setVisibility(View.VISIBLE);
		leftTxt.setOnClickListener(listener);
	}

	protected void setLeftImage(int resid) {
		setLeftImage(resid, null);
	}

	protected void setLeftImage(int resid, View.OnClickListener listener) {
		showTitleBar(true);
		Drawable leftimg = getResources().getDrawable(resid);
		// setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are set
		// to its minimum size first.
		leftimg.setBounds(0, 0, leftimg.getMinimumWidth(), leftimg.getMinimumHeight());
		leftTxt.setCompoundDrawables(leftimg, null, null, null);
		leftTxt.setVisibility(View.VISIBLE);
		leftTxt.setOnClickListener(listener);
	}

	protected void setRightTitle(String title, View.OnClickListener listener) {
		showTitleBar(true);
		// Clears any icon left by setRightImage so only the text shows; setRightImage in turn
		// blanks the text.
		rightTxt.setCompoundDrawables(null, null, null, null);
		rightTxt.setText(title);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(listener);
	}

	protected void setRightImage(int resid, View.OnClickListener listener) {
		showTitleBar(true);
		rightTxt.setText("");
		Drawable rightimg = getResources().getDrawable(resid);
		rightimg.setBounds(0, 0, rightimg.getMinimumWidth(), rightimg.getMinimumHeight());
		rightTxt.setCompoundDrawables(null, null, rightimg, null);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(listener);
	}
	
	/**
	 * 处理token失效
	 */
	protected void tokenInvalid() {
		// 清除其他用户学校班级信息
		mapp.clear_clazzs();
		// 设置用户的自动登陆状态
		User user = mapp.getUser_2();
		if (user != null) {
			user.setAutoLogin(false);
		}
		Intent intent = new Intent(UBaseFragemtActivity.this, UserLogonActivity.class);
		// REORDER_TO_FRONT brings an existing login activity in this task forward instead of
		// stacking a new one; this screen is not finished and stays beneath it.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

}
