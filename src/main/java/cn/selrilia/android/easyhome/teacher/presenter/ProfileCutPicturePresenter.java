/*
 * Sends profile uploads and edits for the signed-in user to the server and reports each outcome to
 * a view. Each public method first reads the current user from the application object. If an
 * identifier is missing or not positive, it calls the matching failure callback at once with a
 * fixed message. Otherwise it builds a request body and subscribes to a call on a service obtained
 * through RetrofitHelper. Requests run on the RxJava io scheduler, and callbacks arrive on the
 * Android main thread, so the view is only touched from the UI thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileCutPictureContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.IOApi;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.MimeTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileCutPicturePresenter implements ProfileCutPictureContract.presenter {

    /**
     * Receives every success and failure callback; it is set once in the constructor and shared by
     * all four methods.
     */
    private ProfileCutPictureContract.View view;
    /**
     * Source of the current user, read again at the start of each call so each request uses the
     * latest school and user ids.
     */
    private MainerApplication mApplication;

    public ProfileCutPicturePresenter(ProfileCutPictureContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void uploadImagePost(File file,int udtype,int filetype) {
        // Checked before the user or the network is touched, so a missing file is reported with
        // both flags false, meaning neither a network nor a service error.
        if (file==null || !file.exists()) {
            view.uploadImagePostFailed("图片不存在",false,false);
            return;
        }
        User user = mApplication.getUser_2();
        // The school id comes from the user's last school; udtype and filetype must be positive,
        // so a 0 or negative value stops here with a fixed message.
        if (user == null
                || user.getLastSchoolId()<=0
                || udtype<=0
                || filetype<=0) {
            view.uploadImagePostFailed("参数错误",false,false);
            return;
        }
        // Form fields sent alongside the file: the user's last school id plus the two type codes
        // exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolid",user.getLastSchoolId());
        params.put("udtype",udtype);
        params.put("filetype",filetype);
        // MimeTypeUtils derives the part's media type from the file, and the whole file becomes
        // the request body.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse(MimeTypeUtils.getMIMEType(file)), file);
        // The form field is named picture and keeps the file's own name, e.g. a file avatar.jpg is
        // sent as field picture with filename avatar.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
        // This upload goes through IOApi rather than XFZApi; the io scheduler keeps it off the
        // main thread and observeOn brings the result back for the view.
        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .uploadOneFilePost(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadDoc>() {
                    @Override
                    public void onSuccess(BaseResp<UploadDoc> response) {
                        // A null response produces no callback at all; otherwise only the data
                        // payload, the UploadDoc, is handed to the view.
                        if (response != null) {
                            view.uploadImagePostSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.uploadImagePostFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

    /**
     * Only non-empty arguments become JSON keys, so a caller can change a single field, e.g.
     * passing only a nickname sends a body with just the nickname key and no iconfile, signfile or
     * facefile.
     */
    @Override
    public void modifyUserInfo(final String iconFile, final String signFile, final String nickname, final String faceFile) {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId()<=0) {
            view.modifyUserInfoFailed("参数错误",false,false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(iconFile)){
            params.put("iconfile",iconFile);
        }
        if (StringUtils.isNotEmpty(signFile)){
            params.put("signfile",signFile);
        }
        if (StringUtils.isNotEmpty(nickname)){
            params.put("nickname",nickname);
        }
        if (StringUtils.isNotEmpty(faceFile)){
            params.put("facefile",faceFile);
        }
        // Gson writes the map as one flat JSON object; with all four arguments empty the object
        // has no keys, but the request is still sent.
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The user id travels as its own call argument, separate from the JSON body.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyUserInfo(user.getUserId(),body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        if (response != null) {
                            // The path handed back prefers iconFile, then signFile, else an empty
                            // string, e.g. a nickname-only change returns an empty string.
                            view.modifyUserInfoSuccess(response,StringUtils.isNotEmpty(iconFile) ? iconFile : (StringUtils.isNotEmpty(signFile) ? signFile : ""));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.modifyUserInfoFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

    /**
     * Requires a positive child id as well as a positive user id; headfile and facefile are added
     * only when non-empty, as in modifyUserInfo.
     */
    @Override
    public void modifyUserChildInfo(final long childid, final String headfile, final String facefile) {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId()<=0 ||childid<=0) {
            view.modifyUserChildInfoFailed("参数错误",false,false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(headfile)){
            params.put("headfile",headfile);
        }
        if (StringUtils.isNotEmpty(facefile)){
            params.put("facefile",facefile);
        }
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyChildInfo(user.getUserId(),childid,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        if (response != null) {
                            // The headfile argument is returned as given, which may be empty when
                            // only facefile was changed.
                            view.modifyUserChildInfoSuccess(response,headfile);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.modifyUserChildInfoFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }

    /**
     * Unlike the other edits, this checks the last school id rather than the user id and requires
     * a non-empty filekey; isparent is passed through without checks.
     */
    @Override
    public void modifyOtherFaceFile(long childId, int isparent, String filekey) {
        User user = mApplication.getUser_2();
        if (user == null
                || user.getLastSchoolId()<=0
                ||childId<=0
                || StringUtils.isEmpty(filekey)) {
            view.modifyOtherFaceFileFailed("参数错误",false,false);
            return;
        }
        // All values travel as call arguments; the JSON body is the serialisation of an empty map.
        Map<String, String> params = new HashMap<>();
        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .modifyOtherFaceFile(user.getLastSchoolId(),childId,isparent,filekey,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        if (response != null) {
                            // filekey is handed back unchanged together with the response.
                            view.modifyOtherFaceFileSuccess(response,filekey);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetworkError,
                                          boolean isServiceError) {
                        view.modifyOtherFaceFileFailed(msg, isNetworkError, isServiceError);
                    }
                });
    }
}
