package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventCancelChooseSysPop;
import cn.selrilia.android.easyhome.teacher.response.PayInfo;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.event.PayResultEvent;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.payment.AliPayUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.payment.WXPayUtils;
import com.google.gson.Gson;
import com.vincent.videocompressor.FileUtils;

import io.github.changjiashuai.library.Storage;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {

    private OnFragmentInteractionListener interactionListener;

    private ValueCallback<Uri[]> mFilePathCallback;              // 进行文件路径回调的ValueCallback

    private CustomDialog dialog_modifyName;
    
    private TextView tv_modify_suffix;
    private TextView tv_modify_msg;
    private EditText et_modify_name;
    private Button bt_modify_sure;
    private Button bt_modify_cancel;
    private void JsDownLoadFile(String nonce, String fileUrl, String fileName, boolean reWriteAble, boolean openAble, int opType) {
        Log.i("xxaxx", "[JsDownLoadFile - fileName]" + fileName);

        if (StringUtils.isEmpty(fileName)) {
            ToastUtils.getInstance().showToast("没有获取到文件名");
            return;
        }

        String prefix = StringUtils.getFilePrefix(fileName);
        String fileExt = StringUtils.getFileExt(StringUtils.isNotEmpty(fileName) ? fileName : fileUrl, true);

        if (StringUtils.isEmpty(fileExt)) {
            ToastUtils.getInstance().showToast("非法的文件类型");
            return;
        }

        File appFileDir = null;
        final String[] extImage = {".jpg", ".jpeg", ".png", ".gif", ".JPG", ".JPEG", ".PNG", ".GIF"};
        final String[] extVideo = {".mp4", ".mpeg", ".mpg4", ".m4u", ".m4a", ".avi", ".mov", ".MP4",
                ".MPEG", ".MPG4", ".M4U", ".MOV", ".M4A", ".AVI"};
        if (Arrays.asList(extImage).contains(fileExt)) {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/images");
        } else if (Arrays.asList(extVideo).contains(fileExt)) {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/videos");
        } else {
            appFileDir = Storage.ExternalStorage.getFilesDir(getActivity(), "/files");
        }
        FileIoUtils.makeFolder(appFileDir.getPath());

        if (new File(appFileDir.getPath(), fileName).exists()) {
            fileName = prefix + "(1)" + fileExt;
        }

        if (!isFileInFolder(appFileDir.getPath(), fileName)) {
            ToastUtils.getInstance().showToast("非法的文件名");
            return;
        }

        if (reWriteAble) {
            // 弹窗输入文件名后 再下载
            if (getActivity() != null && getContext() != null && appFileDir.exists()) {
                showModifyNameDialog(nonce, fileUrl, openAble, appFileDir.getPath(), fileName, opType);
            }
        } else {
            if (getActivity() != null && getContext() != null && appFileDir.exists()) {
                downloadFile(nonce, fileUrl, openAble, appFileDir.getPath(), fileName, opType);
            }
        }

    }

    private void showModifyNameDialog(String nonce, String fileUrl, boolean openAble, String filePath, String fileName, int opType) {
        dialog_modifyName = new CustomDialog(getActivity(), R.style.cDialog);
        dialog_modifyName.setContentView(R.layout.dialog_modify_filename);
        tv_modify_msg = dialog_modifyName.findViewById(R.id.tv_modify_msg);
        et_modify_name = dialog_modifyName.findViewById(R.id.et_modify_name);
        tv_modify_suffix = dialog_modifyName.findViewById(R.id.tv_modify_suffix);
        bt_modify_cancel = dialog_modifyName.findViewById(R.id.bt_modify_cancel);
        bt_modify_sure = dialog_modifyName.findViewById(R.id.bt_modify_sure);

        String fileExt = StringUtils.getFileExt(fileName, true);
        String fileSuf = StringUtils.getFileSuf(fileName);
        try {
            fileSuf = URLDecoder.decode(fileSuf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.i("FragmentWebView", e.toString());
        }

        if (StringUtils.isNotEmpty(filePath)) {
            tv_modify_msg.setText("保存路径:" + filePath);
        }

        if (StringUtils.isNotEmpty(fileName)) {
            et_modify_name.setText(fileSuf);
        }
        if (StringUtils.isNotEmpty(fileExt)) {
            tv_modify_suffix.setText(fileExt);
        }

        setEditTextInhibitInputSpeChat(et_modify_name);

        et_modify_name.requestFocus();//获取焦点

        bt_modify_cancel.setOnClickListener(v -> {
            dialog_modifyName.cancel();
        });

        bt_modify_sure.setOnClickListener(v -> {
            if (StringUtils.isEmpty(fileExt)) {
                ToastUtils.getInstance().showToast("文件名后缀异常");
                return;
            }
            String inputName = et_modify_name.getText().toString().trim();
            String modifyName = inputName + fileExt;
            if (StringUtils.isNotEmpty(inputName) && isFileInFolder(filePath, modifyName)) {
                downloadFile(nonce, fileUrl, openAble, filePath, modifyName, opType);
                dialog_modifyName.cancel();
            } else {
                ToastUtils.getInstance().showToast("请填写正确的文件名");
            }

        });

        dialog_modifyName.show();
    }

    private static boolean isFileInFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 设置Edittext输入过滤掉空格等特殊字符
     */
    private void setEditTextInhibitInputSpeChat(EditText edittext){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){
                    return "";
                }
                String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        edittext.setFilters(new InputFilter[] { filter });
    }

    int web_staus;
    private String pay_nonce;
    private void postCharge(String nonce, long id, String channel, int num, long totalRmb) {
        if (getActivity() == null || StringUtils.isEmpty(nonce)
                || id <= 0 || StringUtils.isEmpty(channel) || num <= 0 || totalRmb <= 0) {
            ToastUtils.getInstance().showToast("非法的支付参数");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("respriceid", String.valueOf(id));
        params.put("channel", channel);
        params.put("num", String.valueOf(num));
        params.put("totalrmb", String.valueOf(totalRmb));

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .thirdPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayInfo>() {
                    @Override
                    public void onSuccess(BaseResp<PayInfo> baseResp) {
                        if (baseResp == null || baseResp.getData() == null) {
                            return;
                        }
                        myorderno = baseResp.getData().getMyorderno();
                        if ("wx".equals(channel)) {
                            PayInfo.WxPay wxpay = baseResp.getData().getWxpay();
                            if (wxpay == null) {
                                return;
                            }

                            String appid = wxpay.getAppid();
                            String partnerid = wxpay.getPartnerid();
                            String prepayid = wxpay.getPrepayid();
                            String str_package = wxpay.getStr_package();
                            String noncestr = wxpay.getNoncestr();
                            String str_timestamp = wxpay.getStr_timestamp();
                            String sign = wxpay.getSign();
                            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                            wxPayBuilder.setAppId(appid)
                                    .setPartnerId(partnerid)
                                    .setPrepayId(prepayid)
                                    .setPackageValue(str_package)
                                    .setNonceStr(noncestr)
                                    .setTimeStamp(str_timestamp)
                                    .setSign(sign)
                                    .build()
                                    .toWXPayNotSign(getActivity());
                        }
                        if ("alipay".equals(channel)) {
                            String aliPayCredential = baseResp.getData().getAlipay();
                            if (StringUtils.isNotEmpty(aliPayCredential)) {
                                AliPayUtils.ALiPayBuilder aliPayBuilder = new AliPayUtils.ALiPayBuilder();
                                aliPayBuilder.build()
                                        .toALiPay(getActivity(), aliPayCredential);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[支付失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("支付失败:" + errorMsg);
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                        execute_webview_js("$_exec_notice_payment('" + nonce + "'," + 2 + ",'" + "支付失败:" + errorMsg + "')");
                    }
                });
    }

    private void postCharge(String nonce, String id, String channel) {
        if (getActivity() == null || StringUtils.isEmpty(nonce)
                || StringUtils.isEmpty(id) || StringUtils.isEmpty(channel)) {
            ToastUtils.getInstance().showToast("非法的支付参数");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderno", id);
        params.put("channel", channel);

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .thirdOrderPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayInfo>() {
                    @Override
                    public void onSuccess(BaseResp<PayInfo> baseResp) {
                        if (baseResp == null || baseResp.getData() == null) {
                            return;
                        }
                        myorderno = baseResp.getData().getMyorderno();
                        if ("wx".equals(channel)) {
                            PayInfo.WxPay wxpay = baseResp.getData().getWxpay();
                            if (wxpay == null) {
                                return;
                            }

                            String appid = wxpay.getAppid();
                            String partnerid = wxpay.getPartnerid();
                            String prepayid = wxpay.getPrepayid();
                            String str_package = wxpay.getStr_package();
                            String noncestr = wxpay.getNoncestr();
                            String str_timestamp = wxpay.getStr_timestamp();
                            String sign = wxpay.getSign();
                            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                            wxPayBuilder.setAppId(appid)
                                    .setPartnerId(partnerid)
                                    .setPrepayId(prepayid)
                                    .setPackageValue(str_package)
                                    .setNonceStr(noncestr)
                                    .setTimeStamp(str_timestamp)
                                    .setSign(sign)
                                    .build()
                                    .toWXPayNotSign(getActivity());
                        }
                        if ("alipay".equals(channel)) {
                            String aliPayCredential = baseResp.getData().getAlipay();
                            if (StringUtils.isNotEmpty(aliPayCredential)) {
                                AliPayUtils.ALiPayBuilder aliPayBuilder = new AliPayUtils.ALiPayBuilder();
                                aliPayBuilder.build()
                                        .toALiPay(getActivity(), aliPayCredential);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[支付失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("支付失败:" + errorMsg);
                        execute_webview_js("$_exec_notice_payment('" + nonce + "'," + 2 + ",'" + "支付失败:" + errorMsg + "')");
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                    }
                });
    }

    private void postPayResult(String id, int reason, String errMsg) {
        if (!StringUtils.isNotEmpty(id) || reason <= 0) {
            return;
        }
        if (!StringUtils.isNotEmpty(errMsg)) {
            errMsg = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("myorderno", id);
        params.put("reason", String.valueOf(reason));
        params.put("errmsg", errMsg);

        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse
                ("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .pingPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        if (baseResp != null && StringUtils.isNotEmpty(baseResp.getDescription())) {
                            Log.i("FragmentWebView", "上报支付结果:" + baseResp.getDescription());
                            ToastUtils.getInstance().showToast("上报支付结果:" + baseResp.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean dataIsNull) {
                        Log.e("FragmentWebView", "[上报支付结果失败]:" + errorMsg, e);
                        ToastUtils.getInstance().showToast("上报支付结果失败:" + errorMsg);
                        if (isNetWorkError) {
                            ToastUtils.getInstance().showToast("请检查网络设置");
                        }
                        if (dataIsNull) {
                            tokenInvalid();
                        }
                    }
                });

    }

    int status;
    private String myorderno;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        if (event == null) {
            return;
        }
        int errCode = event.getErrCode();
        switch (errCode) {
            case 1:
                status = 3;
                web_staus = 1;
                break;
            case 2:
                status = 2;
                web_staus = 0;
                break;
            case 3:
                status = 1;
                web_staus = 2;
                break;
        }
        String msg = event.getErrorMsg();
        execute_webview_js("$_exec_notice_payment('" + pay_nonce + "'," + web_staus + ",'" + msg + "')");
        if (StringUtils.isNotEmpty(myorderno)) {
            postPayResult(myorderno, status, msg);
        }
    }
    @Subscribe
    public void onEventMainThread(EventCancelChooseSysPop msg) {
        Log.i("FragmentWebView", "[EventCancelChooseSysPop]");
        cancelChooseSysFileCallBack();
    }
    private void cancelChooseSysFileCallBack() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    public void recordVoiceFinished(String result) {
        if (StringUtils.isNotEmpty(result)) {
            // 处理webview
            execute_webview_js("$_exec_notice_stt('" + 1717 + "','" + result + "')");
        }
    }

    private int geUploadFileType(int type) {
        int fileType = 9;
        switch (type) {
            case 1:
                fileType = 5;
                break;
            case 2:
                fileType = 6;
                break;
            case 3:
                fileType = 7;
                break;
        }

        return fileType;
    }

    private class UploadItem {
        String uploadid = "";
        String uploadfile = "";
        String fileurl = "";
        int status = 4162;
        public UploadItem(String uploadid, String uploadfile) {
            this.uploadid = uploadid;
            this.uploadfile = uploadfile;
        }
        public UploadItem(String uploadid, String uploadfile, int status, String fileurl) {
            this(uploadid, uploadfile);
            this.status = status;
            this.fileurl = fileurl;
        }
    }
    private class DownloadStart {
        String nonce;
        String fileUrl;
        String fileName;
        boolean reWriteAble;
        boolean openAble;
        int opType;

        public DownloadStart(String nonce, String fileUrl, String fileName, boolean reWriteAble, boolean openAble, int opType) {
            this.nonce = nonce;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.reWriteAble = reWriteAble;
            this.openAble = openAble;
            this.opType = opType;
        }
    }
    public void saveImage2DCIM(Context context, Bitmap bmp, String fileName) {
        Log.i("FragmentWebView", "[saveImage2DCIM]" + fileName);
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        String fileSuf = StringUtils.getFileSuf(fileName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileSuf);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/xfz");
        }
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(external, values);
        if (insertUri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(insertUri);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (IOException e) {
                Log.e("FragmentWebView", "复制文件失败"+e.getMessage());
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        Log.e("FragmentWebView", "复制文件失败"+e.getMessage());
                    }
                }
            }
        }
    }
    private void saveVideo2DCIM(Context context, File sourceFile, String saveFileName) {
        if (StringUtils.isEmpty(saveFileName)) {
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        String saveFileExt = StringUtils.getFileExt(saveFileName, true);

        Uri fileUri = FileUtils.getUriForFile(getActivity(), sourceFile);
        File dcimFile = Storage.ExternalStorage.getStoragePublicDir("DCIM/xfz");
        FileIoUtils.makeFolder(dcimFile.getPath());
        File dcimFile2 = new File(dcimFile.getPath() + "/" + timeStamp + saveFileExt);

        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, timeStamp);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.TITLE, timeStamp + saveFileExt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/xfz");
        } else {
            values.put(MediaStore.Video.Media.DATA, dcimFile2.getPath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.openFileDescriptor(uri, "rw", null);
        } catch (FileNotFoundException e) {
            Log.i("FragmentWebView", "[视频保存错误]" + uri);
        }

        Uri2FileUtils.copyFile(getActivity(), fileUri, dcimFile2);
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_webview;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionRecordAudio(String id, String config, int seconds);
        void onFragmentInteractionCloseSpeech2Text(String id, boolean needCloseSpeech);
    }
}
