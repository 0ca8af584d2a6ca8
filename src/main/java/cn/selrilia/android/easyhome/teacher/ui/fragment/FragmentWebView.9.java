package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebShareChatActivity;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    @BindView(R.id.wv_web)
    WebView wvWeb;

    private MainerApplication m_application;

    private String m_share_title;

    private String m_share_content;

    private String m_share_url;

    private String m_share_imageurl;

    private boolean m_share_show;

    private String m_backurl;

    private String m_upload_id;

    private boolean m_need_compress = false;

    private LinearLayout ll_pay_weixin;
    private LinearLayout ll_pay_alipay;

    private String titleNonce="";
    private String pay_nonce;
    private String myorderno;

    //请求读写权限
    private EasyPermission easyPermission_storage;
    private EasyPermission easyPermission_storage_upload;

    /**
     * 分享结果回调，在主线程中提示结果
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = 18;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("FragmentWebView", "[throwable]:" + msg);
            switch (msg.what) {
                case 17:
                    ToastUtils.getInstance().showToast("用户取消");
                    break;
                case 18:
                    ToastUtils.getInstance().showToast("分享成功");
                    break;
                case 19:
                    ToastUtils.getInstance().showToast("分享失败");
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * 供网页调用的原生接口
     */
    private class NativeJavaScriptInteractive {
        String uploadFileType = "";
        String hint1 = "";
        String hint2 = "";
        String hint3 = "";
        String[] permission_upload = null;

        EasyPermission easyPermission_upload;

        /**
         * 刷新当前的页面
         */
        @JavascriptInterface
        public void $_refreshPage() {
            Log.i("FragmentWebView", "刷新页面: url=" + m_backurl);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wvWeb != null && StringUtils.isNotEmpty(m_backurl)) {
                        wvWeb.loadUrl(m_backurl);
                    }
                }
            });
        }

        /**
         * 查询功能支持
         */
        @JavascriptInterface
        public boolean $_exec_request_app_support() {
            Log.i("FragmentWebView", "[$_exec_request_app_support]");
            return true;
        }

        /**
         * 返回当前版本号
         */
        @JavascriptInterface
        public String $_exec_request_app_version() {
            Log.i("FragmentWebView", "[$_exec_request_app_version]" + m_application.getAppVerName());
            return "A-" + m_application.getAppVerName();
        }

        /**
         * 返回当前用户类型
         */
        @JavascriptInterface
        public String $_exec_request_usertype() {
            Log.i("FragmentWebView", "[$_exec_request_usertype]");
            User user = m_application.getUser_2();
            if (user != null && StringUtils.isNotEmpty(user.getUserType()) && UserTypeUtils.isTeacher(user.getUserType())) {
                return "teacher";
            } else {
                return "parent";
            }
        }

        /**
         * 要求登录授权
         */
        @JavascriptInterface
        public void $_exec_require_login() {
            Log.i("FragmentWebView", "[$_exec_require_login]");
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), UserLogonActivity.class);
            intent.putExtra("isTokenInvalid", true);
            getActivity().startActivity(intent);
        }

        /**
         * 获取当前用户唯一标识
         */
        @JavascriptInterface
        public long $_exec_request_userid() {
            Log.i("FragmentWebView", "[$_exec_request_userid]");
            User user = m_application.getUser_2();
            return user != null ? user.getUserId() : 0;
        }

        /**
         * 获取当前用户令牌
         */
        @JavascriptInterface
        public String $_exec_request_token() {
            Log.i("FragmentWebView", "[$_exec_request_token]");
            User user = m_application.getUser_2();
            return user != null ? user.getUserToken() : "";
        }

        /**
         * 获取当前用户学校,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_school() {
            Log.i("FragmentWebView", "[$_exec_request_school]");
            User user = m_application.getUser_2();
            if (user == null) {
                return "";
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", user.getLastSchoolId());
                obj.put("name", (StringUtils.isNotEmpty(user.getUserSchoolName())) ? user.getUserSchoolName() : "");
                obj.put("configid", 0L);
            } catch (JSONException e) {
                return "";
            }
            return obj.toString();
        }

        /**
         * 获取当前用户班级,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_class() {
            Log.i("FragmentWebView", "[$_exec_request_class]");
            String sInfo = "{'id' : 0, 'name' : ''}";
            return sInfo;
        }

        /**
         * 获取当前用户孩子,返回JSON对象
         */
        @JavascriptInterface
        public String $_exec_request_student() {
            Log.i("FragmentWebView", "[$_exec_request_student]");
            String sInfo = "{'id':0, 'name':''}";
            return sInfo;
        }

        /**
         * 获取当前用户
         */
        @JavascriptInterface
        public String $_exec_request_user() {
            Log.i("FragmentWebView", "[$_exec_request_user]");
            if (getActivity() == null) {
                return "";
            }
            String info = (String) SharePreferenceUtils.get(getActivity(), "userInfo", "");
            return info;
        }

        /**
         * 支付功能
         *
         * @param nonce    不透明的属性，用于回调结果中
         * @param amount   金额
         * @param itemid   项目
         * @param itemnum  数量
         */
        @JavascriptInterface
        public void $_exec_require_payment(String nonce, long amount, long itemid, int itemnum, long platform, String codeurl) {
            Log.i("FragmentWebView", "[$_exec_require_payment]");
            if (getActivity() == null) {
                return;
            }
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_payment, null);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setView(view1);
            builder.setCancelable(true);
            android.app.AlertDialog dialog_tip = builder.create();
            ll_pay_weixin = (LinearLayout) view1.findViewById(R.id.ll_pay_weixin);
            ll_pay_alipay = (LinearLayout) view1.findViewById(R.id.ll_pay_alipay);
            ll_pay_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, itemid, "wx", itemnum, amount);
                }
            });
            ll_pay_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, itemid, "alipay", itemnum, amount);
                }
            });
            dialog_tip.show();
        }

        /**
         * 支付功能
         *
         * @param nonce       不透明的属性，用于回调结果中
         * @param orderNumber 订单号
         */
        @JavascriptInterface
        public void $_exec_require_payment_order(String nonce, String orderNumber, String codeurl) {
            Log.i("FragmentWebView", "[$_exec_require_payment_order]");
            if (getActivity() == null) {
                return;
            }
            View view1 = getLayoutInflater().inflate(R.layout.dialog_payment, null);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setView(view1);
            builder.setCancelable(true);
            android.app.AlertDialog dialog_tip = builder.create();
            ll_pay_weixin = (LinearLayout) view1.findViewById(R.id.ll_pay_weixin);
            ll_pay_alipay = (LinearLayout) view1.findViewById(R.id.ll_pay_alipay);
            ll_pay_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, orderNumber, "wx");
                }
            });
            ll_pay_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_tip.dismiss();
                    pay_nonce = nonce;
                    myorderno = "";
                    postCharge(nonce, orderNumber, "alipay");
                }
            });
            dialog_tip.show();
        }

        /**
         * 设置分享的信息
         *
         * @param show     是否显示分享按钮
         * @param title    分享标题
         * @param content  分享内容
         * @param filepath 分享链接
         * @param oexpath  分享图标链接
         */
        @JavascriptInterface
        public void $_exec_set_share(final boolean show, final String title, final String content, final String filepath, final String oexpath) {
            Log.i("FragmentWebView", "[$_exec_set_share]");
            LogUtil.i("设置分享信息:show="+show+",title="+title+",content="+content+",shareurl="+filepath+",imageurl="+oexpath);
            m_share_show = show;
            m_share_title = title;
            m_share_content = content;
            m_share_url = filepath;
            m_share_imageurl = oexpath;
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleNonce = "";
                    // 显示分享按钮
                    if (show) {
                        setTvRightVisible(false);
                        setIvRightVisible(true);
                        setIvRight(R.mipmap.icon_web_share);
                        FragmentWebView.this.getIvRight().setTag(R.mipmap.icon_web_share);
                    } else {
                        // 隐藏分享按钮
                        setTvRightVisible(false);
                        setIvRightVisible(false);
                        setIvRight(R.mipmap.icon_wb_close);
                        FragmentWebView.this.getIvRight().setTag(R.mipmap.icon_wb_close);
                    }
                }
            });
        }

        /**
         * 请求弹出分享
         *
         * @param nonce    不透明的字符串
         * @param title    分享标题
         * @param content  分享描述
         * @param filepath 分享链接
         * @param oexpath  分享图标链接
         */
        @JavascriptInterface
        public void $_exec_require_share(final String nonce, final boolean show, final String title, final String content,
                                         final String filepath, final String oexpath) {
            Log.i("FragmentWebView", "[$_exec_require_share]");
            LogUtil.i("请求页面分享:nonce="+nonce+",show="+show+",title="+title+",content="+content+",shareurl="+filepath+",imageurl="+oexpath);
            if (getActivity() == null) {
                return;
            }
            // 代理js弹出分享框
            ShareSDKUtils.showShare(new PlatListener(), getActivity(), title, filepath, content, oexpath, filepath, "小方桌", "http://www.app.example", "", false);
        }

        /**
         * 网页分享会话消息
         *
         * @param shareTitle    分享标题
         * @param shareContent  分享内容
         * @param shareUrl      分享链接
         * @param filePath      分享路径
         * @param fileKey       分享资源key
         */
        @JavascriptInterface
        public void $_exec_web_share_chat(String nonce, String shareTitle, String shareContent, String shareUrl, String filePath, String fileKey) {
            Log.i("FragmentWebView", "[$_exec_web_share_chat]");
            LogUtil.i("请求页面分享:nonce="+nonce+",title="+shareTitle+",content="+shareContent+",shareUrl="+shareUrl+",filePath="+filePath+",fileKey="+fileKey);
            User user = m_application.getUser_2();
            if (user == null || StringUtils.isEmpty(user.getUserucid())) {
                return;
            }

            ArrayList<String> unChooseId = new ArrayList<>();
            unChooseId.add(user.getUserucid());
            Intent intent = new Intent(getActivity(), WebShareChatActivity.class);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("needChatGroup", true);
            intent.putExtra("filePath", filePath);
            intent.putExtra("shareContent", shareContent);
            intent.putExtra("fileKey", fileKey);
            intent.putExtra("maxSelect", 9);
            intent.putStringArrayListExtra("unChoiceIds", unChooseId);
            startActivity(intent);
        }

        /**
         * 设置返回标题图标的地址信息
         *
         * @param show    是否显示图标
         * @param backurl URL地址
         */
        @JavascriptInterface
        public void $_exec_set_backurl(boolean show, String backurl) {
            Log.i("FragmentWebView", "[$_exec_set_backurl]");
            LogUtil.i("设置导航回退按钮的地址信息：show="+show+",backurl="+backurl);
            m_backurl = backurl;
        }

        /**
         * 请求文件上传
         *
         * @param nonce        不透明的字符串
         * @param type         类型：image，audio，video
         * @param needCompress 是否压缩
         */
        @JavascriptInterface
        public void $_exec_require_file_upload(final String nonce, final String type, final boolean needCompress) {
            Log.i("FragmentWebView", "[$_exec_require_file_upload]");
            LogUtil.i("请求文件上传：nonce="+nonce+",type="+type+",compress="+needCompress);
            easyPermission_storage_upload = EasyPermission.build()
                    .mRequestCode(1)
                    .mContext(getActivity())
                    .mPerms(PERMISSION_STORAGE)
                    .mAlertInfo(new PermissionAlertInfo("申请拍照、视频、录音、存储权限使用说明",
                            "可以在APP中上传文档、分享瞬间、录制相关视频或进行其他相关操作"))
                    .mResult(new EasyPermissionResult() {
                        @Override
                        public void onPermissionsAccess(int requestCode) {
                            super.onPermissionsAccess(requestCode);
                            exec_require_file_upload(nonce, type, needCompress);
                        }

                        @Override
                        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                            super.onPermissionsDismiss(requestCode, permissions);
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                    .setNegativeButton("确定", (dialog, which) -> {
                                        $_exec_require_file_upload(nonce, type, needCompress);
                                    }).setPositiveButton("取消", (dialog, which) -> {
                                    }).setCancelable(false)
                                    .show();
                        }

                        @Override
                        public boolean onDismissAsk(int requestCode, List<String> permissions) {
                            openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                    "权限已被拒绝且永久禁止，请手动给予授权");
                            return true;
                        }
                    });
            easyPermission_storage_upload.requestPermission();
        }

        private void exec_require_file_upload(final String nonce, final String type, final boolean needCompress) {
            m_upload_id = nonce;
            m_need_compress = needCompress;

            // 将网页请求的类型转换为本地选择类型，未知类型为-1
            int local_type = -1;
            if ("image".equalsIgnoreCase(type)) {
                local_type = 1;
            } else if ("audio".equalsIgnoreCase(type)) {
                local_type = 4;
            } else if ("video".equalsIgnoreCase(type)) {
                local_type = 7;
            } else if ("imagevideo".equalsIgnoreCase(type)) {
                local_type = 10;
            } else if ("imageaudio".equalsIgnoreCase(type)) {
                local_type = 11;
            } else if ("audiovideo".equalsIgnoreCase(type)) {
                local_type = 12;
            }
            handlePopWindowCheckPermission(nonce, local_type, false, false);
        }

        /**
         * 请求文件下载
         *
         * @param fileurl 待下载文件的地址
         */
        @JavascriptInterface
        public void $_exec_require_file_download(String nonce, String fileurl) {
            Log.i("FragmentWebView", "[$_exec_require_file_download]");
            Log.i("FragmentWebView", "请求文件下载：nonce="+nonce+",fileurl="+fileurl);
            if (ClickUtils.isFastClick() && getActivity() != null) {
                //调用管理类,进行主动请求权限
                easyPermission_storage = EasyPermission.build()
                        .mRequestCode(1)
                        .mContext(getActivity())
                        .mPerms(PERMISSION_STORAGE)
                        .mAlertInfo(new PermissionAlertInfo("申请存储权限使用说明",
                                "可以在APP中下载文件等操作"))
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                JsDownload(nonce, fileurl, false, false, 0);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                        .setNegativeButton("确定", (dialog, which) -> {
                                            $_exec_require_file_download(nonce, fileurl);
                                        }).setPositiveButton("取消", (dialog, which) -> {
                                        }).setCancelable(false)
                                        .show();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开存储权限"),
                                        "权限已被拒绝且永久禁止，请手动给予授权");
                                return true;
                            }
                        });
                easyPermission_storage.requestPermission();
            }
        }

        /**
         * 请求文件下载
         *
         * @param fileurl 待下载文件的地址
         * @param rewriteable 是否是可以重写内容
         * @param openable 是否是可以打开
         */
        @JavascriptInterface
        public void $_exec_require_file_download_ext(String nonce, String fileurl, boolean rewriteable, boolean openable) {
            Log.i("FragmentWebView", "[$_exec_require_file_download_ext]");
            Log.i("FragmentWebView", "请求文件下载扩展：nonce="+nonce+",fileurl="+fileurl+",rewriteable="+rewriteable+",openable="+openable);
            FragmentWebView.this.$_exec_require_file_download_ext(nonce, fileurl, rewriteable, openable, 0);
        }
    }
}
