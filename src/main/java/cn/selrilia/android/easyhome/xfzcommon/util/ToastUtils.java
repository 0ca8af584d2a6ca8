/*
 * Shows short toasts through a singleton that routes every display onto the main thread and
 * cancels the previous toast first, so mToast is only touched there. init must run before any
 * call, otherwise showToast silently does nothing.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * description: 全局Toast, 在Application中init后可在任意线程调用, 新的提示替换正在显示的提示
 */
public class ToastUtils {

    private static ToastUtils mInstance;
    private static Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ToastUtils();
        }
        return mInstance;
    }

    public void showToast(final String msg) {
        if (mContext == null || StringUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            // From a worker thread the message is posted to the main looper, so it appears after
            // the current main-thread work.
            mHandler.post(() -> show(msg));
        }
    }

    public void showToast(int resId) {
        if (mContext != null) {
            // An unknown resource id makes getString throw Resources.NotFoundException.
            showToast(mContext.getString(resId));
        }
    }

    private void show(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
