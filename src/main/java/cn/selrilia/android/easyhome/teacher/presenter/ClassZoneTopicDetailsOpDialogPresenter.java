/*
 * Presenter for the operations dialog on a class-zone topic: it audits, deletes and posts topics,
 * and loads tags, the teacher's classes and the user's children. Each method checks its input,
 * sends one XFZApi request built through RetrofitHelper, and reports the result to the view
 * through a matching success or failed callback. Requests are subscribed on the RxJava IO
 * scheduler, and results are observed on the Android main thread. The only shared state is the
 * view and application from the constructor. The current User is read from the application on each
 * call, so methods keep nothing between calls and can be called in any order.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneTopicDetailsOpDialogContract;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassZoneTopicDetailsOpDialogPresenter implements ClassZoneTopicDetailsOpDialogContract.presenter {
    /**
     * Receives every result. Because of observeOn(mainThread), its callbacks run on the Android
     * main thread.
     */
    private ClassZoneTopicDetailsOpDialogContract.View view;
    /**
     * Supplies the signed-in User through getUser_2. It is read again on every call, so the next
     * request sees a change of user.
     */
    private MainerApplication mApplication;

    public ClassZoneTopicDetailsOpDialogPresenter(ClassZoneTopicDetailsOpDialogContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void auditTopic(long topicId, final int auditStatus) {
        User user = mApplication.getUser_2();
        // A request is sent only when there is a user, that user's last school id is positive and
        // the topic id is positive. In any other case the view gets auditTopicFailed with a fixed
        // message and both flags false.
        if (user != null && user.getLastSchoolId() > 0 && topicId > 0) {
            Map<String, Object> map = new HashMap<>();
            // The status goes into a one-entry map; for example, auditStatus 2 serializes to
            // {"auditstatus":2}. The same map is also passed to the API call next to the JSON body
            // built from it.
            map.put("auditstatus", auditStatus);
            String body = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            // The callback captures this copy so that auditTopicSuccess can report which topic the
            // answer belongs to.
            final long _topicId = topicId;
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .auditClassZoneTopic(user.getLastSchoolId(), topicId, map, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> emptyMessage) {
                            // A null response triggers neither callback, so in that case the view
                            // hears nothing.
                            if (emptyMessage != null) {
                                view.auditTopicSuccess(_topicId, emptyMessage);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                            // The message and both flags pass through unchanged, so the view can
                            // choose between an error text, a network notice or a re-login.
                            view.auditTopicFailed(s, isNetWorkError, needReLogin);
                        }
                    });
        } else {
            view.auditTopicFailed("参数错误", false, false);
        }
    }

    @Override
    public void deleteTopic(long topicId, boolean isPublishTopic) {
        // A non-positive id returns with no callback at all. This differs from auditTopic, which
        // reports a failure.
        if (topicId <= 0) {
            return;
        }
        final long _topicId = topicId;
        // isPublishTopic is passed straight to the API without any check here.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteClassZoneTopic(topicId, isPublishTopic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> emptyMessage) {
                        if (emptyMessage != null) {
                            view.deleteTopicSuccess(_topicId, emptyMessage);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.deleteTopicFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTagList(long schoolId, long classId) {
        // schoolId is always sent, even when it is zero. classId is added only when it is
        // positive; for example, classId 0 gives a query of just {schoolId=...}.
        Map<String, Object> queries = new HashMap<>();
        queries.put("schoolId", schoolId);
        if(classId > 0) {
            queries.put("classId", classId);
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getTagList(queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ColumnList>() {
                    @Override
                    public void onSuccess(BaseResp<ColumnList> columnListBaseResp) {
                        if (columnListBaseResp != null) {
                            // This method forwards getPayload() from the response, whereas most
                            // other methods here forward getData().
                            view.getTagListSuccess(columnListBaseResp.getPayload());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getTagListFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void postClassZoneGrowUp(String content, int topicType, long tagId, List<String> photos, List<String> videos, List<Long> studentIds, long recordId, int recordType) {
        User user = mApplication.getUser_2();
        // studentIds must be non-null but may be empty. content, photos and videos are optional.
        if (user != null && user.getLastSchoolId() > 0 && studentIds != null) {
            Map<String, Object> map = new HashMap<>();
            // Empty content is left out of the map, and null media lists are left out too. An
            // empty, non-null list is still sent as [].
            if (StringUtils.isNotEmpty(content)) {
                map.put("content", content);
            }
            if (photos != null) {
                map.put("photos", photos);
            }
            if (videos != null) {
                map.put("videos", videos);
            }
            // topicType is sent under the key "verno", and tagId under the key "type".
            map.put("verno", topicType);
            // origin is 0 when UserTypeUtils treats the user's type as a teacher, and 1 otherwise.
            map.put("origin", UserTypeUtils.isTeacher(user.getUserType()) ? 0 : 1);
            map.put("state", 0);
            map.put("type", tagId);
            map.put("studentids", studentIds);
            map.put("schoolid", user.getLastSchoolId());
            map.put("creatorid", user.getUserId());
            // recordId and recordType are always included, even when they are 0.
            map.put("recordId", recordId);
            map.put("recordType", recordType);
            String body = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postClassZoneGrowUp(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onSuccess(BaseResp<Boolean> booleanBaseResp) {
                            if (booleanBaseResp != null) {
                                // The Boolean payload is forwarded as it is, so the view receives
                                // whatever the response carries.
                                view.postClassZoneGrowUpSuccess(booleanBaseResp.getPayload());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                            view.postClassZoneGrowUpFailed(s, isNetWorkError, needReLogin);
                        }
                    });
        } else {
            view.postClassZoneGrowUpFailed("参数错误", false, false);
        }
    }

    @Override
    public void getTeacherClassList() {
        User user = mApplication.getUser_2();
        // Only userId is checked here; lastSchoolId is sent whatever its value. If there is no
        // user or the id is not positive, no callback is made.
        if (user != null && user.getUserId() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("schoolId", user.getLastSchoolId());
            // userType is fixed at 2 and does not depend on the user's own type.
            params.put("userType", 2);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getUserClassList(user.getUserId(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Clazzes>() {
                        @Override
                        public void onSuccess(BaseResp<Clazzes> clazzesBaseResp) {
                            if (clazzesBaseResp != null) {
                                view.getTeacherClassListSuccess(clazzesBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                            view.getTeacherClassListFailed(s, isNetWorkError, needReLogin);
                        }
                    });
        }
    }

    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        // Unlike getTeacherClassList, a missing user or a non-positive userId is reported to the
        // view as a failure with a fixed message.
        if (user == null || !(user.getUserId() > 0)) {
            view.getUserChildrenFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> userChildrenBaseResp) {
                        if (userChildrenBaseResp != null) {
                            view.getUserChildrenSuccess(userChildrenBaseResp.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getUserChildrenFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void faceRecognition(long topicId) {
        // A non-positive id is reported through faceRecognitionFailed with a fixed message, and no
        // request is sent.
        if (topicId <= 0) {
            view.faceRecognitionFailed("没有获取到班级圈信息", false, false);
            return;
        }
        final long _topicId = topicId;
        // The empty map serializes to {}, so the POST carries an empty JSON object as its body.
        HashMap<String, Object> map = new HashMap<>();
        String body = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postFaceRecognition(_topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> emptyMessage) {
                        if (emptyMessage != null) {
                            // The success callback receives only the response. Unlike audit and
                            // delete, it gets no topic id.
                            view.faceRecognitionSuccess(emptyMessage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.faceRecognitionFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }
}
