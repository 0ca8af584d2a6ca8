package cn.selrilia.android.easyhome.teacher.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog; showing a new one closes the previous one.
 */
@SuppressWarnings("deprecation")
public class UIProgressUtil {

    private static ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        showProgress(context, true);
    }

    public static void showProgress(Context context, boolean cancelable) {
        cancelProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
