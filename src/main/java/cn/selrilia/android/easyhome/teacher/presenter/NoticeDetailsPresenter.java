/*
 * Backs the notice detail screen. It fetches a notice, marks it read, lists readers or
 * non-readers, reminds non-readers, deletes the notice, copies an attached file into the user's
 * resources folder and checks a user's muted status. Most calls take the school id or user id from
 * the current user held by the application object, and they reject missing or non-positive ids
 * before any request. Each request subscribes on the io scheduler, observes on the Android main
 * thread and routes its result to a matching view method. The file copy is a two-step chain:
 * create the target folder, then copy.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.response.persisit.UnReadUserId;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoticeDetailsPresenter implements NoticeDetailsContract.presenter {

    private NoticeDetailsContract.View view;
    private MainerApplication mApplication;

    public NoticeDetailsPresenter(NoticeDetailsContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getNoticeDetails(long noticeId) {
        User user = mApplication.getUser_2();
        // A missing user, school id or notice id ends the call silently, with no failure callback
        // to the view.
        if (user == null || user.getLastSchoolId() <= 0 || noticeId <= 0) return;
        // The notice is looked up under the user's getLastSchoolId value, not under a school
        // passed in by the caller.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getNoticeDetails(user.getLastSchoolId(), noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Notice>() {

                    @Override
                    public void onSuccess(BaseResp<Notice> bean) {
                        if (bean != null) view.getNoticesDetailsSuccess(bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getNoticesDetailsFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void postNoticeStatusRead(long noticeId) {
        User user = mApplication.getUser_2();
        // This check uses the user id rather than the school id, since the request path takes the
        // user id; invalid input here also returns silently.
        if (user == null || user.getUserId() <= 0 || noticeId <= 0) return;
        Map<String, Object> dataMap = new HashMap<>();
        // The read time is the device clock in milliseconds since the epoch, which Gson serializes
        // as a number; the receipt is sent as an empty string.
        dataMap.put("readtime", System.currentTimeMillis());
        dataMap.put("receipt", "");
        Gson gson = new Gson();
        String strEntity = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postNoticeStatusRead(user.getUserId(), noticeId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> bean) {
                        if (bean != null) view.postNoticeStatusReadSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.postNoticeStatusReadFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    /**
     * 获取已读或未读人员列表
     */
    @Override
    public void getNoticeReaderList(long noticeId, final boolean isRead) {
        User user = mApplication.getUser_2();
        // Unlike the two calls above, invalid input here is reported to the view as a failure with
        // both flags false.
        if (user == null || user.getLastSchoolId() <= 0 || noticeId <= 0) {
            view.getNoticeReaderListFailed("参数错误", false, false);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The isread flag selects whether the read or the unread list is requested, and viewtype
        // is fixed to student.
        params.put("isread", isRead);
        params.put("viewtype", "student");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getNoticeReaderInfo(user.getLastSchoolId(), noticeId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoticeReaderList>() {
                    @Override
                    public void onSuccess(BaseResp<NoticeReaderList> bean) {
                        // isRead is captured and passed back with the data, so each response stays
                        // paired with the list it was requested for, even if read and unread
                        // queries finish in either order.
                        if (bean != null) view.getNoticeReaderListSuccess(isRead, bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getNoticeReaderListFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    /**
     * 发起告知未读
     */
    @Override
    public void postNoticeUnReader(long noticeId, List<Long> unReadUserIds) {
        User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0 || noticeId <= 0) {
            view.postNoticeUnReaderFailed("参数错误", false, false);
            return;
        }
        List<UnReadUserId> unReadUsers = new ArrayList<>();
        // A null or empty id list still sends a request, with users as an empty JSON array.
        if (unReadUserIds != null && unReadUserIds.size() > 0) {
            for (Long userId : unReadUserIds) {
                // Each Long is unboxed into an UnReadUserId, so a null element in the list throws
                // a NullPointerException here.
                unReadUsers.add(new UnReadUserId(userId.longValue()));
            }
        }
        Map<String, Object> dataMap = new HashMap<>();
        // Gson turns the list into a JSON array under the users key. For example, ids 5 and 9
        // become two objects, one per id, in the same order.
        dataMap.put("users", unReadUsers);
        Gson gson = new Gson();
        String strEntity = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postNoticeUnReader(user.getLastSchoolId(), noticeId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> bean) {
                        if (bean != null) view.postNoticeUnReaderSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.postNoticeUnReaderFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void deleteNotice(long noticeId) {
        User user = mApplication.getUser_2();
        // Non-positive ids are reported as a failure with both flags false, before any delete
        // request is sent.
        if (user == null || user.getLastSchoolId() <= 0 || noticeId <= 0) {
            view.deleteNoticeFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteNotice(user.getLastSchoolId(), noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> bean) {
                        if (bean != null) view.deleteNoticeSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.deleteNoticeFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    /**
     * 复制告知中的文件到我的资源
     */
    @Override
    public void postDocumentCopy(String fileName) {
        // The copy first asks the server to create the target folder. copyDocument runs only after
        // that call succeeds, or after it fails with the specific sub-code handled below.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).createYunPnaFolder("/我的资源/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> bean) {
                        // A success with a null response does nothing, so the copy is not started
                        // and the view gets no callback.
                        if (bean != null) copyDocument(fileName);
                    }

                    @Override
                    public void onErrorInfo(int code, int subCode, String message) {
                        // The base handling runs first, and then this override decides whether the
                        // copy still goes ahead.
                        super.onErrorInfo(code, subCode, message);
                        // Sub-code 2991 is the one folder-creation error after which the copy
                        // continues. Every other code ends the flow with a folder-creation failure
                        // message.
                        if (subCode == 2991) copyDocument(fileName);
                        else view.postDocumentCopyFailed("我的文档目录下创建我的资源文件夹失败", false, false);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        // Transport-level failures are reported with both flags forced to false,
                        // so isNetWorkError and needReLogin are discarded.
                        view.postDocumentCopyFailed(errorMessage, false, false);
                    }
                });
    }

    private void copyDocument(String fileName) {
        User user = mApplication.getUser_2();
        // Validation happens here, after the folder request, so an empty file name is only
        // rejected once the folder step has already been sent.
        if (user == null || user.getLastSchoolId() <= 0 || StringUtils.isEmpty(fileName)) {
            view.postDocumentCopyFailed("参数错误", false, false);
            return;
        }
        // The copy settings travel in the params map handed to postDocumentCopy together with the
        // body. The JSON body itself is built from an empty map, so Gson produces an empty object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromFileType", "docfile");
        params.put("toFileType", "sysdocument");
        params.put("fromFileName", fileName);
        // toFilePath matches the folder created in postDocumentCopy, so the file is copied into
        // that folder.
        params.put("toFilePath", "/我的资源/");
        Map<String, Object> dataMap = new HashMap<>();
        Gson gson = new Gson();
        String strEntity = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postDocumentCopy(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> bean) {
                        if (bean != null) view.postDocumentCopySuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.postDocumentCopyFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }

    /**
     * 获取用户禁言状态
     */
    @Override
    public void getProhibitedSpeechStatus(long userId) {
        // No validation is done on userId, and unlike the other calls here it comes from the
        // caller instead of the current user.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getProhibitedSpeechStatus(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> bean) {
                        // Only the data payload of the response is forwarded to the view.
                        if (bean != null) view.getProhibitedSpeechStatusSuccess(bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage, boolean isNetWorkError, boolean needReLogin) {
                        view.getProhibitedSpeechStatusFailed(errorMessage, isNetWorkError, needReLogin);
                    }
                });
    }
}
