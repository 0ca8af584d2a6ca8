package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.activity.AlbumVideoPlayerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.CFlyVoiceActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ImageBrowserActivity;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;
import java.util.List;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    @BindView(R.id.wv_web)
    WebView wvWeb;

    //位置信息
    private Location m_location;
    private EasyPermission easyPermission_audio;
    private EasyPermission easyPermission_position;
    private EasyPermission easyPermission_storage_down;
    private EasyPermission easyPermission_select;

    private OnFragmentInteractionListener interactionListener;

    private class NativeJavaScriptInteractive {

        @JavascriptInterface
        public void $_exec_require_file_download_ext(final String nonce, final String fileurl, final boolean rewriteable, final boolean openable, final int opType) {
            Log.i("FragmentWebView", "[$_exec_require_file_download_ext]");
            Log.i("FragmentWebView", "请求文件下载扩展：nonce=" + nonce + ",fileurl=" + fileurl + ",rewriteable=" + rewriteable + ",openable=" + openable);
            if (ClickUtils.isFastClick()) {
                easyPermission_storage_down = EasyPermission.build()
                        .mRequestCode(1)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_STORAGE)
                        .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明", "可以在APP中下载文件等相关操作"))
                        .mResult(new EasyPermissionResult() {

                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                JsDownload(nonce, fileurl, rewriteable, openable, opType);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> $_exec_require_file_download_ext(nonce, fileurl, rewriteable, openable, opType))
                                        .setPositiveButton("取消", (dialog, which) -> {
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                // 开始校验权限
                easyPermission_storage_down.requestPermission();
            }

        }



        @JavascriptInterface
        public void $_exec_require_location(final String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_location]");
            Log.i("FragmentWebView", "请求定位信息：nonce=" + nonce);
            easyPermission_position = EasyPermission.build()
                    .mRequestCode(3)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_POSITION)
                    .mAlertInfo(new PermissionAlertInfo("对地理位置权限使用说明", "应用程序可以提供基于位置的服务、定位导航、附近搜索等功能。"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_location(nonce);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_location(nonce))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开定位权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_position.requestPermission();
        }

        private void exec_require_location(String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_location]");
            Log.i("FragmentWebView", "请求定位信息：nonce=" + nonce);
            if (m_location != null) {
                double lon = m_location.getLongitude();
                double lat = m_location.getLatitude();
                double alt = m_location.getAltitude();
                Log.i("FragmentWebView", "lon=" + lon + ", lat=" + lat + ", alt=" + alt);
                String js_cmd = "$_exec_notice_location(" + toJsStringLiteral(nonce) + "," + lon + "," + lat + "," + alt + ")";
                execute_webview_js(js_cmd);
            } else {
                ToastUtils.getInstance().showToast("没有获取到位置信息");
            }

        }

        private String toJsStringLiteral(String value) {
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length() + 2);
            sb.append('\'');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '\'':
                        sb.append("\\'");
                        break;
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    default:
                        if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('\'');
            return sb.toString();
        }

        @JavascriptInterface
        public void $_exec_require_stt(final String nonce) {
            Log.i("FragmentWebView", "[$_exec_require_stt]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce);
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音、存储权限使用说明", "可以在APP中使用语音转文字等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_stt(nonce);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_stt(nonce))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开录音权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_audio.requestPermission();
        }

        private void exec_require_stt(String nonce) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CFlyVoiceActivity.class);
                        intent.putExtra("taskid", nonce);
                        startActivity(intent);
                    }
                });
            } else {
                ToastUtils.getInstance().showToast("activity为null");
            }
        }

        @JavascriptInterface
        public void $_exec_require_stt_ext(final String nonce, final String content) {
            Log.i("FragmentWebView", "[$_exec_require_stt_ext]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce + ", content=" + content);
            easyPermission_audio = EasyPermission.build()
                    .mRequestCode(4)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_AUDIO)
                    .mAlertInfo(new PermissionAlertInfo("申请录音、存储权限使用说明", "可以在APP中使用语音转文字等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_stt_ext(nonce, content);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_stt_ext(nonce, content))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开录音权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_audio.requestPermission();
        }

        private void exec_require_stt_ext(String nonce, String content) {
            Log.i("FragmentWebView", "[$_exec_require_stt_ext]");
            Log.i("FragmentWebView", "请求打开语音转文字操作：nonce=" + nonce + ", content=" + content);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CFlyVoiceActivity.class);
                        intent.putExtra("taskid", nonce);
                        intent.putExtra("content", content);
                        startActivity(intent);
                    }
                });
            } else {
                ToastUtils.getInstance().showToast("activity为null");
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_webview(final String weburl) {
            Log.i("FragmentWebView", "[$_exec_require_open_webview]");
            LogUtil.i("请求打开网页地址：weburl=" + weburl);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmpty(weburl) && wvWeb != null) {
                            wvWeb.loadUrl(weburl);
                        } else {
                            ToastUtils.getInstance().showToast("非法的网页地址");
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void $_exec_open_new_webview_window(final String nonce, final String title, final String weburl) {
            Log.i("FragmentWebView", "[$_exec_require_open_webview]");
            LogUtil.i("请求打开网页地址：weburl=" + weburl);
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", weburl);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void $_exec_close_speech_to_text(final String nonce, final boolean closeable) {
            Log.i("FragmentWebView", "[$_exec_close_speech_to_text]" + nonce + "[closeable]" + closeable);
            if (interactionListener != null) {
                interactionListener.onFragmentInteractionCloseSpeech2Text(nonce, closeable);
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_module(String moduleName) {
            Log.i("FragmentWebView", "[$_exec_require_open_module]");
        }

        @JavascriptInterface
        public void $_exec_require_open_image_browser(final String fileurls, final int filepos) {
            Log.i("FragmentWebView", "[$_exec_require_open_image_browser]");
            LogUtil.i("请求打开图片浏览器：fileurls=" + fileurls + ", filepos=" + filepos);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtils.isNotEmpty(fileurls)) {
                            String[] urls = fileurls.split(",");
                            if (urls == null || urls.length == 0) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                            intent.putExtra("imageList", urls);
                            intent.putExtra("index", filepos);
                            startActivity(intent);
                        } else {
                            ToastUtils.getInstance().showToast("图片路径不合法");
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void $_exec_require_open_video_player(final String fileurl) {
            Log.i("FragmentWebView", "[$_exec_require_open_video_player]");
            LogUtil.i("请求打开视频播放器：fileurl=" + fileurl);
            if (getActivity() != null) {
                if (StringUtils.isNotEmpty(fileurl)) {
                    Intent intent = new Intent(getActivity(), AlbumVideoPlayerActivity.class);
                    intent.putExtra("video_url", fileurl);
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void $_exec_require_select_file(final String nonce, final String type) {
            Log.i("FragmentWebView", "[$_exec_require_select_file]");
            Log.i("FragmentWebView", "请求选择文件：nonce=" + nonce + ",type=" + type);
            easyPermission_select = EasyPermission.build()
                    .mRequestCode(5)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_GLOBAL_SELECT)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明", "可以在APP中记录瞬间、上传文档、分享内容或录制语音等相关操作"))
                    .mResult(new EasyPermissionResult() {

                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_select_file(nonce, type);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> $_exec_require_select_file(nonce, type))
                                    .setPositiveButton("取消", (dialog, which) -> {
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            // 开始校验权限
            easyPermission_select.requestPermission();
        }

        private void exec_require_select_file(String nonce, String type) {
            // 将网页传入的文件类型映射为本地选择类型
            int localType;
            if ("image".equalsIgnoreCase(type)) {
                localType = 1;
            } else if ("audio".equalsIgnoreCase(type)) {
                localType = 4;
            } else if ("video".equalsIgnoreCase(type)) {
                localType = 7;
            } else if ("document".equalsIgnoreCase(type)) {
                localType = 21;
            } else if ("imagevideo".equalsIgnoreCase(type)) {
                localType = 10;
            } else if ("imageaudio".equalsIgnoreCase(type)) {
                localType = 11;
            } else if ("audiovideo".equalsIgnoreCase(type)) {
                localType = 12;
            } else {
                localType = -1;
            }
            handlePopWindowCheckPermission(nonce, localType, true, false);
        }
    }
}
