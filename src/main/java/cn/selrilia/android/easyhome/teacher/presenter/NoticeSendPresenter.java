/*
 * Presenter behind the notice sending screen: it posts a new notice, fetches the school's SMS
 * permission list, and fetches a receive count for a chosen audience. Each method first reads the
 * application's User and, unlike the list presenters, reports a fixed failure message to the View
 * when the user or school id is missing. sendNotice serialises its fields to a JSON body with
 * Gson, while getReceiveCount passes a plain map to the API; every call runs on the io scheduler
 * and answers on the Android main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeSendContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.SchoolSmsTypeList;
import cn.selrilia.android.easyhome.teacher.response.SmsReceiveCount;
import cn.selrilia.android.easyhome.teacher.response.persisit.EnclosureUploadResult;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Video;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoticeSendPresenter implements NoticeSendContract.presenter {
    private MainerApplication mApplication;

    private NoticeSendContract.View view;


    public NoticeSendPresenter(NoticeSendContract.View view, MainerApplication application) {
        this.view = view;
        mApplication = application;

    }

    /**
     * Builds the notice as a map, converts it to JSON and posts it for the user's last school. A
     * missing user or school, or an empty title, makes the View receive sendNoticeFailed with both
     * flags false and no network call is made.
     */
    @Override
    public void sendNotice(String title, String content, List<Photo> photos, List<Video> videos,
                           List<EnclosureUploadResult> files, String readerType, boolean
                                   isSendSms, List<Integer> teacherIds, List<Integer> studentIds) {
        User user = mApplication.getUser_2();
        // Only the title is tested, through StringUtils.isEmpty; content, media lists and
        // recipients go out as given.
        if (user == null || user.getLastSchoolId() <= 0 || StringUtils.isEmpty(title)) {
            view.sendNoticeFailed("参数错误", false, false);
            return;
        }
        // noticetype is normal on every notice; photos, videos, files and readertype are put in as
        // passed, including null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("noticetype", "normal");
        params.put("title", title);
        params.put("contents", content);
        params.put("photos", photos);
        params.put("videos", videos);
        params.put("files", files);
        params.put("readertype", readerType);
        params.put("isSendSMS", isSendSms);
        // Recipient lists are added only when they hold at least one id. For example, teacherIds =
        // [] and studentIds = [7, 9] leave recvteacheruids out and send recvstudentids as the JSON
        // array [7,9].
        if (teacherIds != null && teacherIds.size() > 0)
            params.put("recvteacheruids", teacherIds);
        if (studentIds != null && studentIds.size() > 0)
            params.put("recvstudentids", studentIds);

        // Gson walks the map and writes the Photo, Video and EnclosureUploadResult lists as nested
        // JSON built from their fields, and isSendSMS as true or false.
        String requestBody = new Gson().toJson(params);
        // The body is labelled application/json with UTF-8, so any non-ASCII text in the title or
        // content is encoded as UTF-8 bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .sendNotice(user.getLastSchoolId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {

                               @Override
                               public void onSuccess(BaseResp<EmptyMessage> resp) {
                                   if (resp != null) {
                                       // The whole BaseResp is handed to the View rather than
                                       // resp.getData().
                                       view.sendNoticeSuccess(resp);
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg,
                                                        boolean requireReLogin,
                                                        boolean showTost) {
                                   view.sendNoticeFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }

    /**
     * Fetches the SMS type list for the user's last school; when no school is set the View gets
     * the same fixed failure with both flags false.
     */
    @Override
    public void getSchoolSmsPermission() {
        User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getSchoolSmsPermissionFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getSchoolSmsPermission(user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SchoolSmsTypeList>() {

                               @Override
                               public void onSuccess(BaseResp<SchoolSmsTypeList> resp) {
                                   if (resp != null) {
                                       view.getSchoolSmsPermissionSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg,
                                                        boolean requireReLogin,
                                                        boolean showTost) {
                                   // Server failures come through with their own message and
                                   // flags, unlike the fixed message used above.
                                   view.getSchoolSmsPermissionFailed(errorMsg, requireReLogin,
                                           showTost);

                               }
                           }

                );

    }

    /**
     * Here the recipients arrive as strings, and the map is passed to getReceiveCount directly
     * instead of as a JSON body; null strings are still put into the map.
     */
    @Override
    public void getReceiveCount(String readertype, String recvteacheruids, String
            recvstudentids) {
        User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getReceiveCountFailed("参数错误", false, false);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // noticetype is normal and isGroupSend false on every count request, and the audience key
        // here is readerType, while sendNotice uses readertype.
        params.put("noticetype", "normal");
        params.put("readerType", readertype);
        params.put("isGroupSend", false);
        params.put("recvteacheruids", recvteacheruids);
        params.put("recvstudentids", recvstudentids);


        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getReceiveCount(user.getLastSchoolId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SmsReceiveCount>() {

                               @Override
                               public void onSuccess(BaseResp<SmsReceiveCount> resp) {
                                   if (resp != null) {
                                       // A null response leaves the View without a callback;
                                       // otherwise the count data is passed on unchecked.
                                       view.getReceiveCountSuccess(resp.getData());
                                   }
                               }

                               @Override
                               public void onFailure(Throwable e, String errorMsg,
                                                        boolean requireReLogin,
                                                        boolean showTost) {
                                   view.getReceiveCountFailed(errorMsg, requireReLogin, showTost);

                               }
                           }

                );
    }
}
