/*
 * Uploads files through IOApi endpoints from RetrofitHelper and reports every outcome to the one
 * UploadFileListener given at construction. Each public method first checks its inputs and calls
 * onFail and returns on bad input. Otherwise it builds query parameters and a multipart "file"
 * part whose body is wrapped in ExRequestBody, so transferred amounts reach onProgress. Results
 * arrive on the main thread and end in onFinishUpload or onFail. uploadFileAliCloud works in two
 * steps: it fetches OSS signatures from the server, then uploadAliYun posts the file directly to
 * the returned host. Every request stores its subscription in the one shared disposable field.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

import android.util.Log;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseApplication;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.IOApi;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.XFileUploadRequest;
import cn.selrilia.android.easyhome.xfzcommon.interactive.ali.AliYunSign;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor.HeaderInterceptor;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.base.BaseUploadObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.RetrofitTransUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.MimeTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.okhttputil.ExRequestBody;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 上传文件的帮助类
 */
public class UploadFileHelper implements BaseConfig {

    // logger
    private static final Logger logger = LoggerFactory.getLogger(UploadFileHelper.class);

    // 超时会话时间
    private static final int DEFAULT_TIMEOUT = 15;

    // BaseApplication
    private BaseApplication mApp;
    // User
    private User mUser;

    private Retrofit retrofit;
    /**
     * Holds the subscription of the latest request. Each observer overwrites it in onSubscribe, so
     * when uploads overlap, dispose() cancels only the most recent one.
     */
    private Disposable disposable;
    private UploadFileListener uploadFileListener;

    /**
     * Reads the current user once, so the school id checked by uploadFilePut and uploadFilePost is
     * the one present when this helper was built. The client carries the upload interceptor, a
     * header interceptor holding the token current at construction, 15-second connect and read
     * timeouts, and retry on connection failure.
     */
    public UploadFileHelper(UploadFileListener uploadFileListener) {
        this.uploadFileListener = uploadFileListener;
        mApp = BaseApplication.getInstance();
        mUser = mApp.getUser_2();
        UploadFileInterceptor uploadFileInterceptor = new UploadFileInterceptor(uploadFileListener);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(uploadFileInterceptor)
                .addInterceptor(new HeaderInterceptor(mApp.getToken()))
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // An app mode exactly equal to "release" selects the release dispatch server; any other
        // mode selects the dev server.
        retrofit = new Retrofit.Builder()
                .baseUrl(mApp.getAppMode().equals("release") ? mApp.getDisp_server_rel_url() :
                        mApp.getDisp_server_dev_url())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 解除订阅
     */
    public void dispose() {
        // Does nothing when nothing has been subscribed yet or the subscription is already
        // disposed. This is why the observers below can call it after success or error and again
        // from onComplete.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 使用put方式上传文件
     *
     * @param file
     * @param udType
     * @param fileType
     */
    public void uploadFilePut(File file, final int udType, final int fileType) {
        // A null or nonexistent file fails before onStartUpload, so in this case the listener sees
        // onFail without a preceding start.
        if (file == null || !file.exists()) {
            uploadFileListener.onFail(new Throwable("文件不存在"), false, false);
            return;
        }
        // The stored user must exist and every id must be positive. For example, udType 0 or a
        // user whose last school id is 0 fails here with the parameter-error message.
        if (mUser == null || mUser.getLastSchoolId() <= 0 || udType <= 0 || fileType <= 0) {
            uploadFileListener.onFail(new Throwable("参数错误"), false, false);
            return;
        }
        // Start is reported only after both checks pass and before the request is built.
        uploadFileListener.onStartUpload();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolid", mUser.getLastSchoolId());
        params.put("udtype", udType);
        params.put("filetype", fileType);
        // filelen is the byte count from File.length(); the POST variant does not send it.
        params.put("filelen", file.length());
        Log.i("xxaxx", "[udType]" + udType);
        Log.i("xxaxx", "[fileType]" + fileType);
        // The content type comes from MimeTypeUtils for this file, unlike the document uploads,
        // which always send application/octet-stream.
        RequestBody body = RequestBody.create(MediaType.parse(MimeTypeUtils.getMIMEType(file)), file);
        // ExRequestBody reports progress through this callback while the body is written, and the
        // value goes straight to the listener.
        ExRequestBody exRequestBody = new ExRequestBody(body, new ExRequestBody.ProgressListener() {
            @Override
            public void transferred(int num) {
                uploadFileListener.onProgress(num);
            }
        });
        // The wrapped body is sent as the multipart field "file", carrying the local file name.
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), exRequestBody);
        // The second observeOn overrides the first for everything downstream, so the observer
        // callbacks run on the Android main thread.
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .uploadOneFilePut(params, file1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseUploadObserver<BaseResp<UploadDoc>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that dispose() can cancel this upload.
                        disposable = d;
                    }

                    @Override
                    protected void onUploadSuccess(BaseResp<UploadDoc> resp) {
                        Log.i("xxaxx", "[uploadOneFilePut] + @PUT(\"/file\")");
                        // Success needs a non-null data object and result 0. A non-zero result,
                        // for example 1, reports a failure message built from the 上传失败: prefix
                        // plus the server description.
                        if (resp != null && resp.getData() != null) {
                            if (resp.getResult() == 0) {
                                UploadDoc upload = resp.getData();
                                uploadFileListener.onFinishUpload(upload);
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getDescription()), false, false);
                            }
                        } else {
                            uploadFileListener.onFail(new Throwable("上传失败:" + resp.getDescription()), false, false);
                        }
                        // Runs on every outcome, so the subscription ends as soon as a result has
                        // been reported.
                        dispose();
                    }

                    @Override
                    protected void onUploadError(Throwable throwable) {
                        uploadFileListener.onFail(throwable, false, false);
                        // Transport or conversion errors go to the listener unchanged, with both
                        // flags false, as in every onFail call in this class.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion after success disposes a second time; the isDisposed check in
                        // dispose() turns that call into a no-op.
                        dispose();
                    }
                });
    }

    /**
     * 使用post方式上传文件
     *
     * @param file
     * @param udType
     * @param fileType
     */
    public void uploadFilePost(File file, final int udType, final int fileType) {
        if (file == null || !file.exists()) {
            uploadFileListener.onFail(new Throwable("文件不存在"), false, false);
            return;
        }
        // These are the same checks as in uploadFilePut. This request differs in calling
        // uploadOneFilePost and in leaving out filelen.
        if (mUser == null || mUser.getLastSchoolId() <= 0 || udType <= 0 || fileType <= 0) {
            uploadFileListener.onFail(new Throwable("参数错误"), false, false);
            return;
        }
        uploadFileListener.onStartUpload();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolid", mUser.getLastSchoolId());
        params.put("udtype", udType);
        params.put("filetype", fileType);
        RequestBody body = RequestBody.create(MediaType.parse(MimeTypeUtils.getMIMEType(file)), file);
        ExRequestBody exRequestBody = new ExRequestBody(body, new ExRequestBody.ProgressListener() {
            @Override
            public void transferred(int num) {
                uploadFileListener.onProgress(num);
            }
        });
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), exRequestBody);
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .uploadOneFilePost(params, file1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseUploadObserver<BaseResp<UploadDoc>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    protected void onUploadSuccess(BaseResp<UploadDoc> resp) {
                        Log.i("xxaxx", "[uploadOneFilePost] + @POST(\"/file\")");
                        if (resp != null && resp.getData() != null) {
                            if (resp.getResult() == 0) {
                                UploadDoc upload = resp.getData();
                                uploadFileListener.onFinishUpload(upload);
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getDescription()), false, false);
                            }
                        } else {
                            uploadFileListener.onFail(new Throwable("上传失败:" + resp.getDescription()), false, false);
                        }
                        dispose();
                    }

                    @Override
                    protected void onUploadError(Throwable throwable) {
                        // Unlike the PUT variant, errors are also logged through SLF4J before they
                        // are reported.
                        logger.error(throwable.getMessage(), throwable);
                        uploadFileListener.onFail(throwable, false, false);
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dispose();
                    }
                });
    }

    /**
     * 上传文档
     *
     * @param filePath       要上传的文件路径
     * @param parentPath     文档上传的路径
     * @param customFileName 自定义文件名称，如果不需要自定义文件名称，传入null
     * @param schoolId       学校id
     */
    public void uploadDoc(String filePath, String parentPath, String customFileName, long schoolId) {
        Log.i("xxaxx", "[uploadDoc]" + " filePath:" + filePath + " parentPath:" + parentPath + " customFileName:" + customFileName + " schoolId:" + schoolId);
        // Start is reported before anything else, and the file path is not checked for existence,
        // unlike the other upload methods.
        uploadFileListener.onStartUpload();
        File uploadFile = new File(filePath);
        Map<String, Object> params = new HashMap<>();
        params.put("schoolid", schoolId);
        // A non-empty parentPath adds filepath and the encode flag, and below it also selects
        // uploadDocFileToDir over uploadDocFileToRootDir. Otherwise only schoolid is sent.
        if (StringUtils.isNotEmpty(parentPath)) {
            params.put("filepath", parentPath);
            params.put("encode", true);
        }
        // The body is always sent as application/octet-stream, whatever the file type.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        ExRequestBody exRequestBody = new ExRequestBody(body, new ExRequestBody.ProgressListener() {
            @Override
            public void transferred(int num) {
                uploadFileListener.onProgress(num);
            }
        });
        // 设置自定义名称
        String fileName;
        // A non-empty customFileName replaces only the name in the multipart part. For example, a
        // local file x.tmp with customFileName report.pdf is sent as report.pdf.
        if (StringUtils.isNotEmpty(customFileName)) {
            fileName = customFileName;
        } else {
            fileName = uploadFile.getName();
        }

        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", fileName, exRequestBody);
        // Both branches use identical observers; only the endpoint differs.
        if (StringUtils.isNotEmpty(parentPath)) {
            // 执行上传到指定文件夹
            RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                    .uploadDocFileToDir(params, file1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseUploadObserver<BaseResp<UploadDoc>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        protected void onUploadSuccess(BaseResp<UploadDoc> resp) {
                            Log.i("xxaxx", "[uploadDocFileToDir] + @POST(\"/documents\")");
                            // Document endpoints are read through getPayload and getMessage, not
                            // through the getData and getDescription used by the PUT and POST file
                            // uploads.
                            if (resp != null && resp.getPayload() != null) {
                                if (resp.getResult() == 0) {
                                    UploadDoc upload = resp.getPayload();
                                    uploadFileListener.onFinishUpload(upload);
                                } else {
                                    uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                                }
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                            }
                            dispose();
                        }

                        @Override
                        protected void onUploadError(Throwable throwable) {
                            logger.error(throwable.getMessage(), throwable);
                            uploadFileListener.onFail(throwable, false, false);
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            dispose();
                        }
                    });
        } else {
            // 执行上传到根目录
            RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                    .uploadDocFileToRootDir(params, file1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseUploadObserver<BaseResp<UploadDoc>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        protected void onUploadSuccess(BaseResp<UploadDoc> resp) {
                            Log.i("xxaxx", "[uploadDocFileToDir] + @POST(\"/documents/docupload\")");
                            // This uses the same success rule as the folder branch: a non-null
                            // payload and result 0.
                            if (resp != null && resp.getPayload() != null) {
                                if (resp.getResult() == 0) {
                                    UploadDoc upload = resp.getPayload();
                                    uploadFileListener.onFinishUpload(upload);
                                } else {
                                    uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                                }
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                            }
                            dispose();
                        }

                        @Override
                        protected void onUploadError(Throwable throwable) {
                            logger.error(throwable.getMessage(), throwable);
                            uploadFileListener.onFail(throwable, false, false);
                            dispose();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            dispose();
                        }
                    });
        }
    }

    /**
     * 上传文件到文件系统的指定目录
     *
     * @param file           要上传的文件
     * @param customFileName 自定义文件名称，如果为空，那么就用原文件名
     * @param fileType       文件类型
     * @param schoolId       学校的id
     * @param filePath       文件所在的路径，为空时使用"/"
     */
    public void uploadFileSysNew(File file, String customFileName, int fileType, long schoolId, String filePath) {
        // Unlike uploadFilePut, this method takes the school id as an argument rather than reading
        // the stored user, and it sends without calling onStartUpload.
        if (file == null || !file.exists()) {
            uploadFileListener.onFail(new Throwable("文件不存在"), false, false);
            return;
        }
        // A school id of 0 or below is rejected before any parameter is built.
        if (schoolId <= 0) {
            uploadFileListener.onFail(new Throwable("没有获取到学校信息"), false, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // fileType is sent unchecked, whereas uploadFilePut requires it to be positive.
        params.put("schoolid", schoolId);
        params.put("filetype", fileType);
        // An empty filepath becomes the root "/", so the server always receives a folder value.
        params.put("filepath", StringUtils.isNotEmpty(filePath) ? filePath : "/");
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        ExRequestBody exRequestBody = new ExRequestBody(body, new ExRequestBody.ProgressListener() {
            @Override
            public void transferred(int num) {
                uploadFileListener.onProgress(num);
            }
        });

        // 设置自定义名称
        String fileName;
        if (StringUtils.isNotEmpty(customFileName)) {
            fileName = customFileName;
        } else {
            fileName = file.getName();
        }
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", fileName, exRequestBody);
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .uploadFileSysNew(params, file1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseUploadObserver<BaseResp<UploadDoc>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    protected void onUploadSuccess(BaseResp<UploadDoc> resp) {
                        Log.i("xxaxx", "[uploadFileSysNew] + @POST(\"/file/system/upload\")");
                        // The response is read through payload and message, as in uploadDoc.
                        if (resp != null && resp.getPayload() != null) {
                            if (resp.getResult() == 0) {
                                UploadDoc uploadFile = resp.getPayload();
                                uploadFileListener.onFinishUpload(uploadFile);
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                            }
                        } else {
                            uploadFileListener.onFail(new Throwable("上传失败:" + resp.getMessage()), false, false);
                        }
                        dispose();
                    }

                    @Override
                    protected void onUploadError(Throwable throwable) {
                        logger.error(throwable.getMessage(), throwable);
                        uploadFileListener.onFail(throwable, false, false);
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dispose();
                    }
                });
    }

    /**
     * 先获取阿里云OSS签名，再把文件直传到阿里云OSS
     *
     * @param filePath       要上传的文件
     * @param fileName       文件的名称
     * @param fileSize       请求中的code
     * @param fileType       请求的type
     * @param udtype         文件所属用户的类型
     * @param fileSizeType   文件的类型
     * @param schoolId       学校的id
     * @param ossFilePath    oss的文件存储路径
     * @param sysFeatureType 系统功能类型
     */
    public void uploadFileAliCloud(File filePath, String fileName, int fileSize, int fileType, int udtype,
                                   int fileSizeType, long schoolId, String ossFilePath, int sysFeatureType) {

        Log.i("xxaxx", "[uploadFileAliCloud]" +
                "[fileName]:" + fileName +
                "[code]:" + fileSize +
                "[type]:" + fileType +
                "[fileType]:" + fileSizeType +
                "[filePath]:" + ossFilePath);
        Log.i("xxaxx", "[file.getPath()]" + (filePath == null ? null : filePath.getPath()) +
                "[schoolId]:" + schoolId +
                "[sysFeatureType]:" + sysFeatureType);
        // The existence check comes after the logging, so a null file is still logged, with its
        // path shown as null.
        if (filePath == null || !filePath.exists()) {
            uploadFileListener.onFail(new Throwable("文件不存在"), false, false);
            return;
        }
        // No onStartUpload is issued on this path. The listener next hears progress once the OSS
        // upload runs, or else onFail.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolid", schoolId);
        params.put("type", fileType);
        // A single-element array is placed under the key fileInfo and serialized by Gson, so the
        // body has the shape {"fileInfo":[{...}]} with the XFileUploadRequest fields inside.
        XFileUploadRequest[] xFileUploadRequests = new XFileUploadRequest[]{
                new XFileUploadRequest(fileSize,
                        sysFeatureType,
                        udtype,
                        fileSizeType,
                        ossFilePath,
                        fileName)};
        Map<String, XFileUploadRequest[]> fileInfoMap = new HashMap<String, XFileUploadRequest[]>();
        fileInfoMap.put("fileInfo", xFileUploadRequests);
        String json = new Gson().toJson(fileInfoMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // This first request only fetches signatures. Its observer never stores the shared
        // disposable, so dispose() cannot cancel this step.
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .getUploadFileAliYunInfo(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AliYunSign>>() {
                    @Override
                    public void onSuccess(BaseResp<List<AliYunSign>> resp) {
                        Log.i("xxaxx", "[getUploadFileAliYunInfo] + @POST(\"/file/direct/getSignature\")");
                        if (resp != null && resp.getData() != null) {
                            // 开始上传到阿里云OSS
                            List<AliYunSign> list = resp.getData();
                            // If the data is null or the list is empty, onFail is called and no
                            // OSS request is made.
                            if (list != null && list.size() > 0) {
                                // 只使用第一个签名
                                AliYunSign aliYunSign = list.get(0);
                                // Passes an empty path, the local file and the caller's udtype,
                                // which becomes the file type of the UploadDoc built after the OSS
                                // upload. The other values come from the signature.
                                uploadAliYun(aliYunSign.getHost(),
                                        "",
                                        filePath,
                                        fileName,
                                        aliYunSign.getPolicy(),
                                        aliYunSign.getDir(),
                                        aliYunSign.getAccessId(),
                                        aliYunSign.getCallback(),
                                        aliYunSign.getSignature(),
                                        aliYunSign.getFileId(),
                                        aliYunSign.getOssFilename(),
                                        aliYunSign.getFileKey(),
                                        udtype);
                                // Returning here means the failure call below runs only when no
                                // usable signature arrived.
                                return;
                            }
                        }
                        uploadFileListener.onFail(new Throwable("获取阿里云上传数据失败"), false, false);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg, boolean isLoginInvalid, boolean
                            showMsg) {
                        // The failure's throwable and message are dropped, so both failure paths
                        // give the listener the same fixed message.
                        uploadFileListener.onFail(new Throwable("获取阿里云上传数据失败"), false, false);
                    }
                });
    }


    /**
     * 上传到阿里云OSS
     */
    private void uploadAliYun(String url, String path, File file, String fileName, String policy, String directory,
                              String fileId, String callback, String signature, final String backFileId,
                              final String backFileName, final String backFileKey, final int backFileType) {
        // Builds the OSS PostObject form fields. key takes the directory value and OSSAccessKeyId
        // takes the fileId argument, which the call site fills with the signature's access id.
        // success_action_status is fixed at 200.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("success_action_status", "200");
        params.put("policy", policy);
        params.put("key", directory);
        params.put("OSSAccessKeyId", fileId);
        params.put("callback", callback);
        params.put("signature", signature);
        // Each value is turned into a RequestBody so it can travel as its own multipart field next
        // to the file.
        Map<String, RequestBody> paramMap = RetrofitTransUtil.map2RequestBody(params);
        RequestBody body = RequestBody.create(MediaType.parse(MimeTypeUtils.getMIMEType(file)), file);
        ExRequestBody exRequestBody = new ExRequestBody(body, new ExRequestBody.ProgressListener() {
                    @Override
                    public void transferred(int num) {
                        uploadFileListener.onProgress(num);
                    }
                }

        );
        // A non-empty fileName overrides the local name of the file part.
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",
                StringUtils.isNotEmpty(fileName) ? fileName : file.getName(), exRequestBody);
        // For this one call the OSS host serves as the base URL instead of the app server.
        RetrofitHelper.getInstance().initRetrofit(url, path, IOApi.class)
                .uploadFileAliYun("", paramMap, file1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseUploadObserver<BaseResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites the shared field, so from here on dispose() cancels the OSS
                        // upload rather than any earlier request.
                        disposable = d;
                    }

                    @Override
                    protected void onUploadError(Throwable throwable) {
                        logger.error(throwable.getMessage(), throwable);
                        uploadFileListener.onFail(throwable, false, false);
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dispose();
                    }

                    @Override
                    protected void onUploadSuccess(BaseResp resp) {
                        Log.i("xxaxx", "[uploadFileAliYun] + @POST(\"{aliYunUploadUrl}\")");
                        // The OSS reply is judged by its status string. "success" reports an
                        // UploadDoc, "error" reports getError, and an empty or any other status
                        // gives a bare failure.
                        if (resp != null && StringUtils.isNotEmpty(resp.getStatus())) {
                            if ("success".equals(resp.getStatus())) {
                                UploadDoc uploadFile = new UploadDoc();
                                // Builds the result from the values the signature step returned.
                                // backFileId is parsed by Long.valueOf, so it must hold a decimal
                                // long; a non-numeric id throws here.
                                uploadFile.setId(Long.valueOf(backFileId));
                                uploadFile.setFilename(backFileName);
                                uploadFile.setFilekey(backFileKey);
                                uploadFile.setFiletype(backFileType);
                                uploadFileListener.onFinishUpload(uploadFile);
                            } else if ("error".equals(resp.getStatus())) {
                                uploadFileListener.onFail(new Throwable("上传失败:" + resp.getError()), false, false);
                            } else {
                                uploadFileListener.onFail(new Throwable("上传失败"), false, false);
                            }
                        } else {
                            uploadFileListener.onFail(new Throwable("上传失败"), false, false);
                        }
                        dispose();
                    }
                });
    }

}
