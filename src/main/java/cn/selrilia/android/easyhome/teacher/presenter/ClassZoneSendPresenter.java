/*
 * Turns the send screen's actions into HTTP calls and routes each answer back to the screen. A
 * method reads the current user from the application if it needs one, and builds its request data.
 * That data is either a JSON body encoded by Gson or plain values handed to the XFZApi call. The
 * method then subscribes to the Retrofit call and forwards the result to the matching success or
 * failure method of the view. The view and the application, set once in the constructor, are the
 * only shared state, and no method depends on another having run first.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneSendContract;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.TopicId;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the class-zone send screen. Each request is subscribed on the io scheduler, and
 * its result is delivered to the view on the Android main thread. A check that fails before a
 * request is sent either calls the view's failure callback with isNetWorkError and needReLogin both
 * false, or returns with no callback at all, depending on the method.
 */
public class ClassZoneSendPresenter implements ClassZoneSendContract.presenter {
    /**
     * Target of every success and failure callback made by this presenter; it is set once and
     * never replaced.
     */
    private ClassZoneSendContract.View view;
    /**
     * Source of the current user, read again on each call rather than cached, so a request always
     * uses the user and last school held at that moment.
     */
    private MainerApplication mApplication;

    public ClassZoneSendPresenter(ClassZoneSendContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void postClassZoneTopic(String contents, LinkedList<Photo> photos, int[] groups, boolean onlymng, boolean checkAll,
                                   List<String> cocgroups, List<String> videos) {
        // Only the user id is checked here; an id of zero or less reports a parameter error
        // ("参数错误") and sends nothing.
        User user = mApplication.getUser_2();
        if (user.getUserId() <= 0) {
            view.postClassZoneTopicFailed("参数错误", false, false);
            return;
        }
        // Map keys become the JSON field names; Gson writes the photo list and the int array of
        // groups as JSON arrays.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", user.getUserId());
        map.put("contents", contents);
        map.put("photos", photos);
        map.put("groups", groups);
        // The videos are copied into a new list, and that copy is both sent and handed back on
        // success. ArrayList.addAll throws NullPointerException for a null argument, so videos
        // must be non-null.
        List<String> vs = new ArrayList<>();
        vs.addAll(videos);
        map.put("videos", vs);
        // A "receive" object is added only when the audience is narrowed. For example, onlymng
        // false with an empty cocgroups adds no key, and checkAll is then not sent. Onlymng false
        // with cocgroups ["a"] adds receive with onlymng false, cocgroups ["a"] and the given
        // checkAll.
        if (onlymng || (null != cocgroups && cocgroups.size() > 0)) {
            Topic.Receive receive = new Topic.Receive();
            receive.setOnlymng(onlymng);
            receive.setCocgroups(cocgroups);
            receive.setCheckAll(checkAll);
            map.put("receive", receive);
        }
        final Gson gson = new Gson();
        final String postStr = gson.toJson(map);
        // The string is sent as the request body with a JSON, UTF-8 media type.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postStr);
        // Nothing is sent until subscribe is reached at the end of this chain.
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .postClassZoneTopic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TopicId>() {
                    @Override
                    public void onSuccess(BaseResp<TopicId> t) {
                        // A missing response or missing data ends here silently, so the view gets
                        // neither a success nor a failure callback for this post.
                        if (null == t || null == t.getData()) {
                            return;
                        }
                        // The view receives the server's topic id along with the contents and
                        // photos it passed in and the copied video list.
                        view.postClassZoneTopicSuccess(t.getData().getTopicid(), contents, photos, vs);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        // Errors from BaseObserver are passed through with its network-error and
                        // re-login flags unchanged.
                        view.postClassZoneTopicFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });

    }

    @Override
    public void updateClassZoneTopic(long topicId, String contents, LinkedList<Photo> photos, int[] groups, boolean onlymng, boolean checkAll,
                                     List<String> cocgroups, List<String> videos) {
        // The topic id is checked before the user, so when both are invalid only the "没有获取到帖子信息"
        // message is reported.
        if (topicId <= 0) {
            view.updateClassZoneTopicFailed("没有获取到帖子信息", false, false);
            return;
        }
        User user = mApplication.getUser_2();
        if (user.getUserId() <= 0) {
            view.updateClassZoneTopicFailed("参数错误", false, false);
            return;
        }
        // The body built here has the same fields and rules as in postClassZoneTopic; the topic id
        // travels as a separate argument to the API call, not inside the JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", user.getUserId());
        map.put("contents", contents);
        map.put("photos", photos);
        map.put("groups", groups);
        List<String> vs = new ArrayList<>();
        vs.addAll(videos);
        map.put("videos", vs);
        // Same rule as when posting: receive is sent only if onlymng is true or cocgroups has at
        // least one entry.
        if (onlymng || (null != cocgroups && cocgroups.size() > 0)) {
            Topic.Receive receive = new Topic.Receive();
            receive.setOnlymng(onlymng);
            receive.setCocgroups(cocgroups);
            receive.setCheckAll(checkAll);
            map.put("receive", receive);
        }
        final Gson gson = new Gson();
        final String postStr = gson.toJson(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postStr);
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .updateClassZoneTopic(topicId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TopicId>() {
                    @Override
                    public void onSuccess(BaseResp<TopicId> t) {
                        // As with posting, null response or data yields no callback at all.
                        if (null == t || null == t.getData()) {
                            return;
                        }
                        // Returns the id from the server response, not the topicId argument,
                        // together with the caller's content and the copied videos.
                        view.updateClassZoneTopicSuccess(t.getData().getTopicid(), contents, photos, vs);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.updateClassZoneTopicFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void postClassZoneGrowUp(String content, int verno, long type, List<String> photos, List<String> videos, List<Long> studentids, long recordId, int recordType) {
        User user = mApplication.getUser_2();
        // The user, a positive last school id and a non-null student list are required. An empty
        // student list still passes and is sent as [].
        if (null == user || user.getLastSchoolId() <= 0 || null == studentids) {
            view.postClassZoneGrowUpFailed("参数错误", false, false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Content is sent only when StringUtils reports it non-empty, and photos and videos only
        // when non-null. An omitted key therefore differs from an empty list, which is sent as [].
        if (StringUtils.isNotEmpty(content)) {
            map.put("content", content);
        }
        if (null != photos) {// 图片列表
            map.put("photos", photos);
        }
        if (null != videos) {// 视频列表
            map.put("videos", videos);
        }
        map.put("verno", verno);
        // Origin is 0 when UserTypeUtils classes the user type as teacher, and 1 for any other
        // type.
        map.put("origin", UserTypeUtils.isTeacher(user.getUserType()) ? 0 : 1);
        // State is always sent as 0, and verno and type are passed through unchecked.
        map.put("state", 0);
        map.put("type", type);
        map.put("studentids", studentids);
        map.put("schoolid", user.getLastSchoolId());
        // The creator is the current user and the school is the user's last school, not values
        // from the caller.
        map.put("creatorid", user.getUserId());
        // recordId and recordType are always sent, even when zero.
        map.put("recordId", recordId);
        map.put("recordType", recordType);
        final Gson gson = new Gson();
        final String postStr = gson.toJson(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postStr);
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .postClassZoneGrowUp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> t) {
                        // Only a null response is screened, and the result is read through
                        // getPayload rather than getData, so a null payload still reaches the
                        // view.
                        if (null == t) {
                            return;
                        }
                        view.postClassZoneGrowUpSuccess(t.getPayload());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.postClassZoneGrowUpFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });

    }

    @Override
    public void hasFeature(final String feature) {
        User user = mApplication.getUser_2();
        if (null == user || user.getLastSchoolId() <= 0) {
            view.hasFeatureFailed("参数错误", false, false);
            return;
        }
        // The feature goes in the map given to the call, and the school comes from the user's last
        // school id.
        Map<String, Object> map = new HashMap<>();
        map.put("feature", feature);
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .hasFeature(user.getLastSchoolId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HasFeature>() {
                    @Override
                    public void onSuccess(BaseResp<HasFeature> t) {
                        if (null == t) {
                            return;
                        }
                        // The HasFeature data is passed on even if it is null.
                        view.hasFeatureSuccess(feature, t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.hasFeatureFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTagList(long schoolId, long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        // A class id of zero or less is left out. For example, schoolId 5 with classId 0 sends
        // only schoolId 5, while classId 12 sends both.
        if (classId > 0) {
            map.put("classId", classId);
        }
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getTagList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ColumnList>() {
                    @Override
                    public void onSuccess(BaseResp<ColumnList> t) {
                        if (null == t) {
                            return;
                        }
                        // Like the grow-up post, this reads getPayload and passes it on even if
                        // null.
                        view.getTagListSuccess(t.getPayload());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getTagListFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTeacherClassList() {
        User user = mApplication.getUser_2();
        if (null == user || user.getUserId() <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The last school id is sent as it stands, and the user type is fixed at 2 whatever the
        // user's own type is.
        map.put("schoolId", user.getLastSchoolId());
        map.put("userType", 2);
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getUserClassList(user.getUserId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Clazzes>() {
                    @Override
                    public void onSuccess(BaseResp<Clazzes> t) {
                        if (null == t) {
                            return;
                        }
                        view.getTeacherClassListSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getTeacherClassListFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        if (user.getUserId() <= 0) {
            view.getUserChildrenFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> t) {
                        if (null == t) {
                            return;
                        }
                        // The children data is forwarded as returned, including null.
                        view.getUserChildrenSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getUserChildrenFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTopicDetails(long topicId) {
        // A non-positive topic id returns silently with no failure callback.
        if (topicId <= 0) {
            return;
        }
        // An empty map is passed with the topic id, so no extra parameters accompany the request.
        HashMap<String, Object> map = new HashMap<>();
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getTopicDetails(topicId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> t) {
                        if (null == t) {
                            return;
                        }
                        // The full Topic is handed to the view, which may use it to fill the form
                        // for editing.
                        view.getTopicDetailsSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getTopicDetailsFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getClassZoneRecipientList() {
        User user = mApplication.getUser_2();
        // The recipient list is scoped to the user's last school, and a missing user or school
        // reports a parameter error.
        if (null == user || user.getLastSchoolId() <= 0) {
            view.getClassZoneRecipientListFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getClassZoneRecipientList(user.getLastSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassZoneRecipientList>() {
                    @Override
                    public void onSuccess(BaseResp<ClassZoneRecipientList> t) {
                        if (null == t) {
                            return;
                        }
                        // The list is forwarded as returned, including null data.
                        view.getClassZoneRecipientListSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getClassZoneRecipientListFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getUserBelongsClassList(boolean getServicesFlag, boolean getClassFlag) {
        // With no user or no positive last school id this returns without any callback.
        User user = mApplication.getUser_2();
        if (null == user || user.getLastSchoolId() <= 0) {
            return;
        }
        // Both flags are forwarded unchanged with the last school id, and the response decides
        // what the list holds.
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getUserBelongsClassList(user.getLastSchoolId(), getServicesFlag, getClassFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BelongsClassList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongsClassList> t) {
                        if (null == t) {
                            return;
                        }
                        // Like the other reads, only a null response is screened before the data
                        // reaches the view.
                        view.getUserBelongsClassListSuccess(t.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin) {
                        view.getUserBelongsClassListFailed(errorMsg, isNetWorkError, needReLogin);
                    }
                });

    }
}
