/*
 * Uploads one picture file for the current user's last school and reports the resulting document
 * or an error to a view. uploadImagePost first validates the file and the numeric parameters, so
 * bad input never reaches the network. It then builds a multipart file part plus a map of form
 * values and sends both through IOApi from RetrofitHelper. The upload runs on an IO thread and the
 * view is called back on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseCutPictureContract;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.IOApi;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.MimeTypeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WebUseCutPicturePresenter implements WebUseCutPictureContract.presenter{
    private MainerApplication mApplication;
    private WebUseCutPictureContract.View view;

    public WebUseCutPicturePresenter(WebUseCutPictureContract.View view, MainerApplication mApplication){
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void uploadImagePost(File file, int udtype, int filetype) {
        // A null or missing file fails immediately with both flags false, and no request is made.
        if (file == null || !file.exists()){
            view.uploadImagePostFailed("图片不存在", false, false);
            return;
        }

        User user = mApplication.getUser_2();
        // The user from the application must exist and have a positive last school id, and udtype
        // and filetype must be positive; for example, filetype 0 fails here without contacting the
        // server.
        if (user == null || user.getLastSchoolId() <= 0 || udtype <= 0 || filetype <= 0){
            view.uploadImagePostFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("schoolid", user.getLastSchoolId());
        map.put("udtype", udtype);
        map.put("filetype", filetype);

        // The media type comes from MimeTypeUtils for this file, and OkHttp reads the file's bytes
        // when the request is written.
        RequestBody requestFile = RequestBody.create(MediaType.parse(MimeTypeUtils.getMIMEType(file)), file);
        // The file travels under the form field name "picture", keeping its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        RetrofitHelper.getInstance().initRetrofit(IOApi.class)
                .uploadOneFilePost(map, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadDoc>() {
                    @Override
                    public void onSuccess(BaseResp<UploadDoc> response) {
                        if (response != null){
                            // Only the response's UploadDoc data reaches the view; a null response
                            // triggers neither callback.
                            view.uploadImagePostSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isNetWorkError, boolean needReLogin) {
                        view.uploadImagePostFailed(msg, isNetWorkError, needReLogin);
                    }
                });
    }
}
