/*
 * Base fragment that owns a shared title bar: a left icon and text, a title, a right icon and
 * text, and their container. BaseModuleFragment_ViewBinding fills these fields and clears them
 * again, and most setters check for null, so they do nothing outside that window. Clicks go
 * through one listener that routes by view id to ivLeftClick, tvLeftClick, ivRightClick or
 * tvRightClick. The class also sends the user to the login screen when a token is rejected, shows
 * a dialog that leads to the app's permission settings, and provides a Handler that forwards
 * messages only while an activity is still alive.
 */
package cn.selrilia.android.easyhome.teacher.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.imkit.ITitleBar;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseFragment;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseModuleFragment extends BaseFragment implements ITitleBar,BaseConfig {

    /**
     * Assigned by the view binding and set back to null on unbind, as are the other bound views
     * below.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;

    //设置标题栏是否显示
    public void setTitleBarVisible(boolean visible) {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    //设置左边文本显示
    public void setTvLeftVisible(boolean visible) {
        if (this.tvLeft != null) {
            this.tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //设置左边文本内容
    public void setTvLeft(String text) {
        if (this.tvLeft != null) {
            this.tvLeft.setText(text);
        }
    }

    //设置左边文本内容
    public void setTvLeft(int text) {
        if (this.tvLeft != null) {
            this.tvLeft.setText(text);
        }
    }

    //设置左边图标是否显示
    public void setIvLeftVisible(boolean visible) {
        if (this.ivLeft != null) {
            this.ivLeft.setVisibility(visible ? View.VISIBLE : View.GONE);

        }
    }

    //设置左边图标
    public void setIvLeft(int res) {
        // ivLeft is used without a null check, so this must only be called while the views are
        // bound.
        this.ivLeft.setImageResource(res);
    }

    //设置左边图标宽高及内边距 (宽度, 高度, 内边距)
    public void setIvLeftWH(int width, int height, int padding) {
        // Edits the existing layout params in place. Width, height and padding are in dp and are
        // converted with DeviceUtils.dp2px, and the single padding value is applied to all four
        // sides.
        ViewGroup.LayoutParams lp = this.ivLeft.getLayoutParams();
        lp.width = DeviceUtils.dp2px(getContext(), width);
        lp.height = DeviceUtils.dp2px(getContext(), height);
        int pp = DeviceUtils.dp2px(getContext(), padding);
        this.ivLeft.setPadding(pp, pp, pp, pp);
    }

    //设置右边是否显示图标
    public void setIvRightVisible(boolean visible) {
        if (this.ivRight != null) {
            this.ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //设置右边图标
    public void setIvRight(int res) {
        if (this.ivRight != null) {
            this.ivRight.setImageResource(res);
        }
    }

    //设置右边文本颜色
    public void setTvRightColor(String color) {
        if (!StringUtils.isEmpty(color)) {
            //进行正则验证是否为色值
            //首先打开正则验证匹配模式 后面为正则表达式
            Pattern tar = Pattern.compile("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$");
            //进行正则表达式匹配
            Matcher mat = tar.matcher(color);
            //验证结果
            if (mat.matches()) {
                if (this.tvRight != null) {
                    // Color.parseColor needs the full '#' form, so the matched text is normalized
                    // first; "abc" becomes "#aabbcc".
                    this.tvRight.setTextColor(Color.parseColor(fullColor(color)));
                }
            }
        }
    }

    /** A color the check above lets through, as Color.parseColor takes it: "fff" gives "#ffffff". */
    protected static String fullColor(String color) {
        // Strips at most one '#', then doubles each character of a 3-digit value; a 6-digit value
        // passes unchanged, so "12ab34" returns "#12ab34".
        String hex = color.startsWith("#") ? color.substring(1) : color;
        return "#" + (hex.length() == 3 ? hex.replaceAll("(.)", "$1$1") : hex);
    }

    //设置右边图标(网络图片链接, 使用Glide框架)
    public void setIvRight(String imgUrl) {
        if (this.ivRight != null) {
            // Glide is bound to this fragment, so the image loads asynchronously and the request
            // follows the fragment's lifecycle.
            GlideApp.with(this).load(imgUrl).into(this.ivRight);
        }
    }

    //设置右边图标宽高 (宽度, 高度)
    public void setIvRightWH(int width, int height) {
        if (this.ivRight != null) {
            // Only the existing params are changed; width and height are given in dp.
            ViewGroup.LayoutParams lp = this.ivRight.getLayoutParams();
            lp.width = DeviceUtils.dp2px(getContext(), width);
            lp.height = DeviceUtils.dp2px(getContext(), height);
        }
    }

    //设置右边文本显示
    public void setTvRightVisible(boolean visible) {
        if (this.tvRight != null) {
            this.tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //设置右边文本内容
    public void setTvRight(String text) {
        if (this.tvRight != null) {
            this.tvRight.setText(text);
        }
    }

    //设置右边文本内容
    public void setTvRight(int text) {
        if (this.tvRight != null) {
            this.tvRight.setText(text);
        }
    }

    // 设置标题是否显示
    public void setTvTitleVisible(boolean visible) {
        if (this.tvTitle != null) {
            this.tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //设置标题内容
    public void setTvTitle(String text) {
        if (this.tvTitle != null) {
            this.tvTitle.setText(text);
        }
    }

    //设置标题内容
    public void setTvTitle(int text) {
        // Unlike the String overload, there is no null check here, so tvTitle must be bound.
        this.tvTitle.setText(text);
    }

    //设置标题颜色
    public void setTvTitleColor(int color) {
        // tvTitle must be bound here as well; color is a packed color int, not a resource id.
        this.tvTitle.setTextColor(color);
    }

    //设置点击事件
    public void setClickListener(int resId) {
        // Ids other than the four title bar ids are ignored; every matched view gets the same
        // shared listener.
        switch (resId) {
            case R.id.iv_left:
                if (ivLeft != null)
                    ivLeft.setOnClickListener(clickListener);
                break;
            case R.id.tv_left:
                if (tvLeft != null)
                    tvLeft.setOnClickListener(clickListener);
                break;
            case R.id.iv_right:
                if (ivRight != null)
                    ivRight.setOnClickListener(clickListener);
                break;
            case R.id.tv_right:
                if (tvRight != null)
                    tvRight.setOnClickListener(clickListener);
                break;
        }
    }

    /**
     * One instance serves all four views and dispatches on the clicked view's id; any other id
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:
                    ivLeftClick();
                    break;
                case R.id.tv_left:
                    tvLeftClick();
                    break;
                case R.id.iv_right:
                    ivRightClick();
                    break;
                case R.id.tv_right:
                    tvRightClick();
                    break;
            }
        }
    };

    /**
     * token失效 需要重新登录
     */
    protected void tokenInvalid() {
        // Does nothing when the fragment is not attached to an activity; otherwise the login
        // screen receives the boolean extra isTokenInvalid set to true.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), UserLogonActivity.class);
            intent.putExtra("isTokenInvalid", true);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 打开设置权限对话框
     *
     * @param activity activity
     * @param listener 按钮监听
     * @param hints    提示信息
     */
    protected void openSettingPermissionDialog(Activity activity, DialogInterface.OnClickListener listener, String... hints) {
        if (activity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("需要给该应用授权");
        StringBuilder msg = new StringBuilder();

        // Each hint goes on its own line, followed by a blank line and the closing instruction, so
        // hints "A" and "B" give "A\nB\n\n" plus that text; with no hints, the message is the
        // instruction after one newline.
        if (hints != null && hints.length > 0) {
            for (int i = 0; i < hints.length; i++) {
                msg.append(hints[i])
                        .append("\n");
            }
        }
        builder.setMessage(msg.append("\n请到 “应用信息 -> 权限” 中授予！")
                .toString());
        builder.setPositiveButton("去手动授权", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Points at the system details page for this app's own package, where permissions can
            // be granted by hand.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // These two flags keep the settings screen out of the back stack and out of the recent
            // tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Started from the activity rather than the fragment, so the result arrives in the
            // activity's onActivityResult with this request code.
            activity.startActivityForResult(intent, 0x00000800); //此为设置完成后返回到获取界面
        });
        // The caller's listener handles the cancel button; the dialog closes after either button
        // is pressed.
        builder.setNegativeButton("取消", listener);
        builder.show();
    }


    /**
     * 自定义handler防止内存泄漏
     */
    public static class SafeHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep the activity reachable; the
         * listener, by contrast, is held strongly.
         */
        private final WeakReference<Activity> activityRef;
        private final ViewRenderHandlerListener listener;

        /**
         * Uses Handler's no-argument constructor, so it binds to the Looper of the creating
         * thread, and that thread must have one.
         */
        public SafeHandler(Activity activity, ViewRenderHandlerListener listener) {
            this.activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been garbage collected are dropped
            // before they reach the listener.
            if (activityRef.get() == null) {
                return;
            }
            listener.handleMessage(msg);
        }
    }

}
