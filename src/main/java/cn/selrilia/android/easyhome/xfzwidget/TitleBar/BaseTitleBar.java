/*
 * A LinearLayout that inflates a title bar layout into itself and offers setters for the text,
 * icons, colours, visibility and click listeners of its child TextViews: a main and a second view
 * on the left, a centre title, and a main and a second view on the right. Every constructor stores
 * the context and runs initView, which fills the view fields that every setter dereferences. The
 * setLeftTitle overloads all funnel into the five-argument version. That version skips padding,
 * icon and text when they are not positive or not empty, so earlier values stay. Background colour
 * goes to an inner group, not to this layout.
 */
package cn.selrilia.android.easyhome.xfzwidget.TitleBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.R;

/**
 * 自定义title
 */
public class BaseTitleBar extends LinearLayout {

	/**
	 * Kept for the inflater lookup and for the dp-to-pixel conversions of icon sizes.
	 */
	private Context context;
	private TextView tv_title_left;
	private TextView tv_title_left1;

	private TextView tv_title_content;
	private TextView tv_title_right;
	private TextView tv_title_right1;
	private RelativeLayout ll_title_group;

	public BaseTitleBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated views as children, which is what lets the
		// findViewById calls below find them.
		mInflater.inflate(R.layout.layout_titlebar, this);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left1 = (TextView) findViewById(R.id.tv_title_left1);
		tv_title_content = (TextView) findViewById(R.id.tv_title_content);
		tv_title_right1 = (TextView) findViewById(R.id.tv_title_right1);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		ll_title_group = (RelativeLayout) findViewById(R.id.ll_title_group);
	}

	/**
	 * @param title
	 *            设置titlebar的中间标题
	 */
	public void setCenterTitle(int title) {
		// The argument is a string resource id, not the text itself.
		tv_title_content.setText(getResources().getString(title));
	}

	public void setCenterTitle(String Title) {
		tv_title_content.setText(Title);
	}

	public void setCenterTitleColor(int color) {
		tv_title_content.setTextColor(color);
	}

	public void setCenterTitle(String title, int paddingLeft, int paddingRight) {
		tv_title_content.setText(title);
		// Top and bottom padding are reset to 0 each call.
		tv_title_content.setPadding(paddingLeft, 0, paddingRight, 0);
	}

	/**
	 * @param leftIconId
	 *            设置左侧的返回图标，默认显示图标
	 */
	public void setLeftTitle(int leftIconId) {
		// Padding 0 leaves the current drawable padding, and empty text leaves the current text;
		// only the icon and visibility change.
		setLeftTitle(leftIconId, "", 0, true);
	}

	public void setLeftTitle(int leftIconId, boolean isDanger,
			boolean isShowLeftIcon) {
		// isDanger arrives as needStateSave, which the five-argument method does not read; padding
		// 5 is passed straight to setCompoundDrawablePadding as pixels.
		setLeftTitle(leftIconId, "", 5, isDanger, isShowLeftIcon);
	}

	public void setLeftTitle(String leftText, boolean isShowLeftIcon) {
		// Icon id 0 skips the icon step, so any drawable set earlier stays on the view.
		setLeftTitle(0, leftText, 5, true, isShowLeftIcon);
	}

	private void setLeftTitle(int leftIconId, String leftText, int padding,
			boolean isShowLeftIcon) {
		setLeftTitle(leftIconId, leftText, padding, true, isShowLeftIcon);
	}

	/**
	 * @param leftIconId
	 *            传参则需要显示左侧图标，否则即为0
	 * @param leftText
	 *            传参则需要显示左侧文本标题，否则为""
	 * @param padding
	 *            设置左侧drawablePadding
	 * @param isShowLeftIcon
	 *            是否显示左侧箭头，默认显示
	 */
	public void setLeftTitle(int leftIconId, String leftText, int padding,
			boolean needStateSave, boolean isShowLeftIcon) {
		// Zero or negative values leave the padding already on the view.
		if (padding > 0) {
			tv_title_left.setCompoundDrawablePadding(padding);
		}

		// Only positive ids load an icon; a positive id must name an existing drawable resource.
		if (leftIconId > 0) {
			Drawable navigationIcon = getResources().getDrawable(leftIconId,
					null);
			// The icon is forced to a 20dp square whatever its natural size.
			navigationIcon.setBounds(0, 0, DeviceUtils.dp2px(context, 20),
					DeviceUtils.dp2px(context, 20));
			tv_title_left.setCompoundDrawables(navigationIcon, null, null, null);
		}

		// Empty text keeps the previous label rather than clearing it.
		if (StringUtils.isNotEmpty(leftText)) {
			tv_title_left.setText(leftText);
		}
		// Visibility is applied on every call, whatever the other arguments did.
		setLeftVisibility(isShowLeftIcon);
	}
	public void setLeftOneTitle(String iconText) {
		tv_title_left1.setText(iconText);
		tv_title_left1.setVisibility(View.VISIBLE);
	}
	/**
	 * Non-empty text is written to both the second right view and the second left view.
	 */
	public void setRightOneTitle(String  text, boolean isChangeState, boolean isTitleOneShow) {
		if (StringUtils.isNotEmpty(text)) {
			tv_title_right1.setText(text);
			tv_title_right1.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isNotEmpty(text)) {
			tv_title_left1.setText(text);
			// isTitleOneShow wins; otherwise isChangeState picks INVISIBLE, which keeps its space,
			// over GONE, e.g. (false, true) gives INVISIBLE.
			tv_title_left1
					.setVisibility(isTitleOneShow ? View.VISIBLE : isChangeState ? View.INVISIBLE : View.GONE);
		}
	}


	/**
	 * @param resIDOne
	 *       图标资源
	 * @param resWidth
	 *        图标宽度(dp)
	 * @param resHeight
	 *        图标高度(dp)
	 * @param clickListener
	 *        图标点击事件
	 */
	public void setRightTitleOneImage(int resIDOne,int resWidth,int resHeight,View.OnClickListener clickListener ) {
		Drawable titleRightOne = getResources().getDrawable(resIDOne, null);
		// Width and height arrive in dp and are converted to pixels for the bounds.
		titleRightOne.setBounds(0, 0, DeviceUtils.dp2px(context,resWidth),
				DeviceUtils.dp2px(context, resHeight));
		tv_title_right1.setCompoundDrawables(titleRightOne, null, null,
				null);
		tv_title_right1.setVisibility(View.VISIBLE);
		//绑定图标点击事件
		tv_title_right1.setOnClickListener(clickListener);
	}

	public void setRightTitle(int resIDOne, String iconText,
			int padding, boolean isChangeState,
			boolean isTitleTwoShow) {
		tv_title_right.setCompoundDrawablePadding(padding);
		// One resource feeds both sides: isChangeState places it on the left, isTitleTwoShow on
		// the right, and both true shows it twice.
		Drawable iconOne = isChangeState ? getResources().getDrawable(
				resIDOne) : null;
		Drawable iconTwo = isTitleTwoShow ? getResources().getDrawable(
				resIDOne) : null;
		// Intrinsic bounds keep the drawable's natural size, unlike the dp-sized icons elsewhere.
		tv_title_right.setCompoundDrawablesWithIntrinsicBounds(iconOne, null,
				iconTwo, null);
		tv_title_right.setText(iconText);
		tv_title_right.setVisibility(View.VISIBLE);
	}

	/**
	 * @param color
	 *            设置titlebar的右侧颜色
	 */
	public void setRightTitleColor(int color) {
		tv_title_right.setTextColor(color);
	}

	public void setRightTitle(String rightText) {
		tv_title_right.setText(rightText);
		tv_title_right.setVisibility(View.VISIBLE);
	}

	public void setRightTitleEnable(boolean enable) {
		tv_title_right.setEnabled(enable);
	}

	public void setRightTitle(int rightText) {
		tv_title_right.setText(getResources().getString(rightText));
		tv_title_right.setVisibility(View.VISIBLE);
	}

	public void setRightTitle(String rightText, View.OnClickListener mRlTitleRightListener) {
		tv_title_right.setText(rightText);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(mRlTitleRightListener);
	}

	public void setRightTitle(int rightText,
			View.OnClickListener mRlTitleRightListener) {
		tv_title_right.setText(getResources().getString(rightText));
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(mRlTitleRightListener);
	}

	/**
	 * @param resIDOne
	 *            图标资源
	 * @param mRlTitleRightListener
	 *            图标点击事件
	 */
	public void setRightTitleImage(
			int resIDOne, View.OnClickListener mRlTitleRightListener) {
		// Used as the background, the image is drawn to the view's full bounds rather than placed
		// beside the text.
		tv_title_right.setBackgroundResource(resIDOne);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(mRlTitleRightListener);
	}
	public void setRightTitleImage(
			int resIDOne, int width, int height, View.OnClickListener mRlTitleRightListener) {
		tv_title_right.setVisibility(View.VISIBLE);
		Drawable titleRightOne = getResources().getDrawable(resIDOne, null);
		titleRightOne.setBounds(0, 0, DeviceUtils.dp2px(context, width),
				DeviceUtils.dp2px(context, height));
		// Replaces the compound drawables on all four sides with this single left icon.
		tv_title_right.setCompoundDrawables(titleRightOne, null, null, null);
		tv_title_right.setOnClickListener(mRlTitleRightListener);
	}
	/**
	 * @param listener
	 *            titlebar左侧的监听器
	 */
	public void setLeftOnclick(View.OnClickListener listener) {
		tv_title_left.setOnClickListener(listener);
	}

	public void setLeftOneOnclick(View.OnClickListener listener) {
		tv_title_left1.setOnClickListener(listener);
	}

	/**
	 * @param listener
	 *            titlebar右侧的监听器
	 */
	public void setRightOnclick(View.OnClickListener listener) {
		tv_title_right.setOnClickListener(listener);
	}
	public void setRightOneOnclick(View.OnClickListener listener) {
		tv_title_right1.setOnClickListener(listener);
	}

	/**
	 * @param visibility
	 *            设置titlebar左侧是否显示
	 */
	public void setLeftVisibility(boolean visibility) {
		// GONE releases the view's space in the layout; there is no INVISIBLE option here.
		tv_title_left.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * @param visibility
	 *            设置titlebar右侧是否显示
	 */
	public void setRightVisibility(boolean visibility) {
		tv_title_right.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only the inner group is coloured, so this LinearLayout's own background is left as it
		// was.
		ll_title_group.setBackgroundColor(color);
	}
}
