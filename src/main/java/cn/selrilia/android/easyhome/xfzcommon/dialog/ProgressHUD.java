/*
 * Builds the shared loading indicator used during requests, shows it, and returns it to the caller
 * to dismiss.
 */
package cn.selrilia.android.easyhome.xfzcommon.dialog;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * description: 网络请求时的加载框
 */
public class ProgressHUD {

    /**
     * 显示一个不可取消的转圈加载框
     */
    public static KProgressHUD show(Context context) {
        // The user cannot cancel it, so it stays on screen until the caller dismisses the returned
        // HUD. It dims the screen behind it to half strength.
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
