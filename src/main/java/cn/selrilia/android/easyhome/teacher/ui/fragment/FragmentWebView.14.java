package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventSetStatusColor;
import cn.selrilia.android.easyhome.teacher.ui.activity.HWScanActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebAudioRecordActivity1;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment whose nested NativeJavaScriptInteractive gives page script $_exec_* methods to control
 * the title bar and to start recording, scanning and closing.
 */
public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    private OnFragmentInteractionListener interactionListener;
    // 标题栏右侧按钮当前对应的nonce
    private String titleNonce = "";
    private EasyPermission easyPermission_audio;
    private EasyPermission easyPermission_photo;
    /**
     * Nonce of the scan now in progress. It is set just before HWScanActivity is started.
     */
    private String scanNonce = "";

    // Web和原生进行交互
    private class NativeJavaScriptInteractive {
        /**
         * 设置标题栏右侧按钮。
         * open为false时隐藏文本按钮和图标按钮并清空nonce。
         *
         * @param open                 开启还是关闭显示
         * @param type                 1-内置图标 2-文本 3-图标地址
         * @param imageType            内置图标序号
         * @param contentTextOrIconUrl 文本或图标地址
         * @param nonce                标识
         * @param textColor            文本颜色
         * @return type不支持时返回false
         */
        @JavascriptInterface
        public boolean $_exec_set_title_more(boolean open, int type, int imageType, String contentTextOrIconUrl, String nonce, String textColor) {
            Log.i("FragmentWebView", "[$_exec_set_title_more]");
            // Logs every argument so the page's calls can be traced.
            Log.i("xxaxx",
                    "[$_exec_set_title_more]:" +
                            "[visible]" + open +
                            "[type]" + type +
                            "[imageType]" + imageType +
                            "[content]" + contentTextOrIconUrl +
                            "[nonce]" + nonce +
                            "[color]" + textColor
            );
            // The value goes back to the page at once. It only says whether the type is known. It
            // does not confirm that the button was shown, because the view work runs later and may
            // stop early.
            boolean result = true;
            if (open) {
                switch (type) {
                    case 1:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getIvRight() == null) {
                                    return;
                                }
                                // The nonce is set inside the posted runnable so it changes in the
                                // same UI step as the button. If the views are gone, the earlier
                                // nonce stays.
                                titleNonce = nonce;
                                setTvRightVisible(false);
                                setIvRightVisible(true);
                                // Case 1 shares the default, so any imageType outside 2 to 14 (for
                                // example 0 or 15) shows the first built-in icon.
                                switch (imageType) {
                                    case 1:
                                    default:
                                        setIvRight(R.mipmap.icon_title_more_1);
                                        break;
                                    case 2:
                                        setIvRight(R.mipmap.icon_title_more_2);
                                        break;
                                    case 3:
                                        setIvRight(R.mipmap.icon_title_more_3);
                                        break;
                                    case 4:
                                        setIvRight(R.mipmap.icon_title_more_4);
                                        break;
                                    case 5:
                                        setIvRight(R.mipmap.icon_title_more_5);
                                        break;
                                    case 6:
                                        setIvRight(R.mipmap.icon_title_more_6);
                                        break;
                                    case 7:
                                        setIvRight(R.mipmap.icon_title_more_7);
                                        break;
                                    case 8:
                                        setIvRight(R.mipmap.icon_title_more_8);
                                        break;
                                    case 9:
                                        setIvRight(R.mipmap.icon_title_more_9);
                                        break;
                                    case 10:
                                        setIvRight(R.mipmap.icon_title_more_10);
                                        break;
                                    case 11:
                                        setIvRight(R.mipmap.icon_title_more_11);
                                        break;
                                    case 12:
                                        setIvRight(R.mipmap.icon_title_more_12);
                                        break;
                                    case 13:
                                        setIvRight(R.mipmap.icon_title_more_13);
                                        break;
                                    case 14:
                                        setIvRight(R.mipmap.icon_title_more_14);
                                        break;
                                }
                            }
                        });
                        break;
                    case 2:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getTvRight() == null) {
                                    return;
                                }
                                titleNonce = nonce;
                                setIvRightVisible(false);
                                setTvRightVisible(true);
                                // Text and color are passed on exactly as the page sent them.
                                setTvRight(contentTextOrIconUrl);
                                setTvRightColor(textColor);
                            }
                        });
                        break;
                    case 3:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getTvRight() == null) {
                                    return;
                                }
                                titleNonce = nonce;
                                setTvRightVisible(false);
                                setIvRightVisible(true);
                                // For type 3, contentTextOrIconUrl is used as an icon address
                                // rather than as text.
                                setIvRight(contentTextOrIconUrl);
                            }
                        });
                        break;
                    default:
                        result = false;
                }
            } else {
                // When open is false, type and the other arguments are ignored and the call always
                // returns true.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getIvRight() == null) {
                            return;
                        }
                        setTvRightVisible(false);
                        setIvRightVisible(false);
                        // An empty string marks that no right-hand button is active.
                        titleNonce = "";
                    }
                });
            }
            return result;
        }

        /**
         * 设置标题栏样式
         *
         * @param color     背景颜色 示例#0080FF
         * @param textColor 文字颜色
         * @param statusBG  系统状态栏颜色
         * @param darkTheme 是否是深色模式
         * @param backStyle 标题栏回退按钮样式 1-默认 其他-白色
         */
        @JavascriptInterface
        public void $_exec_set_title_style(String color, String textColor, String statusBG, boolean darkTheme, int backStyle) {
            Log.i("FragmentWebView", "[$_exec_set_title_style]");
            Log.i("xxaxx", "[$_exec_set_title_style]" +
                    "[bgColor]" + color +
                    "[textColor]" + textColor +
                    "[statusBgColor]" + statusBG +
                    "[darkTheme]" + darkTheme +
                    "[backStyle]" + backStyle
            );
            // All three colors must pass the check before anything is applied, so one bad value
            // leaves the whole title bar unchanged.
            if (!color.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")
                    || !textColor.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")
                    || !statusBG.matches("^#?([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")) {
                ToastUtils.getInstance().showToast("请设置正确的颜色值");
                return;
            }
            rlTitleBar.setBackgroundColor(Color.parseColor(color));
            setTvTitleColor(Color.parseColor(textColor));
            // Only backStyle 1 keeps the default back icon; every other value, including 0,
            // selects the white one.
            setIvLeft(backStyle == 1 ? R.mipmap.icon_title_back : R.mipmap.icon_title_back_white);
            // The status bar is not set here. The raw color string and the dark flag are handed to
            // whoever subscribes to EventSetStatusColor.
            EventBus.getDefault().post(new EventSetStatusColor(statusBG, darkTheme));
        }

        /**
         * 关闭界面
         */
        @JavascriptInterface
        public void $_exec_close_activity() {
            Log.i("xxaxx", "[$_exec_close_activity]");
            // The fragment may already be detached when the page calls this, and then nothing
            // happens.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        /**
         * 预览office文档，已过期，只提示
         *
         * @param nonce      标识
         * @param ext        拓展名
         * @param fileName   文件名
         * @param fileSize   文件大小
         * @param previewUrl 文件下载地址
         * @param editUrl    文件编辑地址
         * @param showEdit   是否显示右上角按钮
         */
        @JavascriptInterface
        public void $_exec_preview_office(String nonce, String ext, String fileName, String fileSize, String previewUrl, String editUrl, boolean showEdit) {
            Log.i("FragmentWebView", "[$_exec_preview_office]");
            Log.i("xxaxx",
                    "[$_exec_preview_office][nonce]:" + nonce +
                            "[ext]:" + ext +
                            "[fileName]:" + fileName +
                            "[fileSize]:" + fileSize +
                            "[downloadUrl]:" + previewUrl +
                            "[editUrl]:" + editUrl + previewUrl +
                            "[showTitleRight]:" + showEdit);
            // The call returns silently only when both nonce and fileName are empty. Otherwise it
            // shows the notice. No argument is used beyond this check.
            if (!StringUtils.isNotEmpty(nonce) && !StringUtils.isNotEmpty(fileName)) {
                return;
            }
            ToastUtils.getInstance().showToast("此函数已过期");
        }

        /**
         * 开启音频录制功能
         *
         * @param nonce  标识
         * @param action 操作类型open-直接打开页面start-打开并且直接录音
         * @param type   音频类别
         * @param time   音频有效时长
         * @param showAI 是否展示AI
         */
        @JavascriptInterface
        public void $_exec_require_recording(String nonce, String action, int type, long time, boolean showAI) {
            Log.i("FragmentWebView",
                    "[$_exec_require_recording]" + nonce +
                            "[type]" + type +
                            "[time]" + time +
                            "[action]" + action
            );
            // 权限查看，有权限跳转，没权限则申请，已申请拒绝提醒
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音权限使用说明", "该功能有使用到录音功能"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            // The grant can arrive after the fragment has left its activity, and
                            // then nothing is started.
                            if (getActivity() == null) {
                                return;
                            }
                            // Only "open" and "start" launch the recorder. Any other action is
                            // dropped quietly after permission is granted.
                            switch (action) {
                                case "open":
                                    Intent intent = new Intent(getActivity(), WebAudioRecordActivity1.class);
                                    intent.putExtra("nonce", nonce);
                                    intent.putExtra("type", type);
                                    intent.putExtra("time", time);
                                    intent.putExtra("showAI", showAI);
                                    // The record flag is the only difference between the two
                                    // branches: false just opens the page, true starts recording
                                    // at once.
                                    intent.putExtra("record", false);
                                    // The result comes back to this fragment under request code
                                    // 2021.
                                    startActivityForResult(intent, 2021);
                                    break;
                                case "start":
                                    Intent intent1 = new Intent(getActivity(), WebAudioRecordActivity1.class);
                                    intent1.putExtra("nonce", nonce);
                                    intent1.putExtra("type", type);
                                    intent1.putExtra("time", time);
                                    intent1.putExtra("showAI", showAI);
                                    intent1.putExtra("record", true);
                                    startActivityForResult(intent1, 2021);
                                    break;
                            }
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        // This re-enters the bridge method with the same
                                        // arguments, so the permission request is rebuilt. Each
                                        // rejection can offer another round.
                                        $_exec_require_recording(nonce, action, type, time, showAI);
                                    })
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            // 系统不再弹出时，引导去设置界面打开
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                                ToastUtils.getInstance().showToast("已拒绝打开录音权限");
                            }, "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_audio.requestPermission();
        }

        /**
         * 启动扫码
         *
         * @param nonce
         */
        @JavascriptInterface
        public void $_exec_require_scan_qrcode(String nonce) {
            // When the fragment is detached, the call does nothing and no permission is requested.
            if (getActivity() != null) {
                // 权限查看，有权限跳转，没权限则申请，已申请拒绝提醒
                easyPermission_photo = EasyPermission.build()
                        .mRequestCode(7)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_TAKE_PICTURE)
                        .mAlertInfo(new PermissionAlertInfo("申请拍照和存储权限使用说明", "该功能有使用到扫描和相册功能"))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                // Same guard as for recording: no activity, no scan.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The nonce is stored only once permission is granted. A later
                                // scan call overwrites it, so only the most recent request is
                                // remembered.
                                scanNonce = nonce;
                                Intent intent = new Intent(getActivity(), HWScanActivity.class);
                                // Request code 1 identifies the scan result when it returns to
                                // this fragment.
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> {
                                            // This asks again with the same nonce, which rebuilds
                                            // the request from the start.
                                            $_exec_require_scan_qrcode(nonce);
                                        })
                                        .setPositiveButton("取消", (dialog, which) -> {
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                // 系统不再弹出时，引导去设置界面打开
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> {
                                    ToastUtils.getInstance().showToast("已拒绝打开该权限");
                                }, "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_photo.requestPermission();
            }
        }

        @JavascriptInterface
        public void $_exec_record_audio(String nonce, String action, int type) {
            // If no listener is attached, the call is dropped without notice.
            if (interactionListener != null) {
                interactionListener.onFragmentInteractionRecordAudio(nonce, action, type);
            }
        }

    }

}
