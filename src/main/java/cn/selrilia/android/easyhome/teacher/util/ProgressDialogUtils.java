/*
 * Builds a non-modal progress dialog from the download layout and keeps it and its title TextView
 * in static fields. Each init call replaces both. init does nothing when RunBackGroundUtils
 * reports that the app is in the background.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzcommon.util.RunBackGroundUtils;

public class ProgressDialogUtils {

    /**
     * Static, so only the most recent dialog is reachable, and it holds the Context it was created
     * with.
     */
    private static CustomDialog dialog;// 弹窗实例


    private static final int DIALOG_START = 0x0000;
    private static final int DIALOG_UPDATE = 0x0001;
    private static final int DIALOG_STOP = 0x0002;
    private Context context = null;
    private static TextView tv_down_title;

    private static void init(Context ctx, String title, String message) {

        if (RunBackGroundUtils.isRunBackground(ctx)) {
            return;
        }

        LayoutInflater lf = LayoutInflater.from(ctx);
        dialog = new CustomDialog(ctx, R.style.cDialog);
        final View v = lf.inflate(R.layout.dialog_progress_download, null);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // show runs before the size and content are set. The layout parameters and content view
        // are applied to the window that is already showing.
        dialog.show();
        // The title view comes from the inflated layout v, which is only set as content a few
        // lines later. It is therefore valid once init returns.
        tv_down_title = (TextView) v.findViewById(R.id.tv_down_title);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setContentView(v);
    }



}
