/*
 * Connects the class-zone screen to the remote API for topic lists, topic details, deletion,
 * flowers, read counts, feature checks, speech-ban status and the user's class and child lists.
 * Most methods first check their ids or the current user, then build a parameter map or a JSON
 * body and subscribe to the matching XFZApi call. The request runs on the RxJava io scheduler and
 * the result is observed on the Android main thread, so the view's success and failure callbacks
 * can touch widgets directly. The presenter keeps no request state beyond the view and application
 * references, so calls may overlap and each reports back on its own.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.util.Log;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneContract;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassZonePresenter implements ClassZoneContract.presenter {

    /**
     * Receives every success and failure callback; it is fixed at construction, one view per
     * presenter.
     */
    private ClassZoneContract.View view;
    /**
     * The user is read from here at call time, so a change of user between calls is picked up by
     * the next request.
     */
    private MainerApplication mApplication;

    public ClassZonePresenter(ClassZoneContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    /**
     * Loads a page of class-zone topics around a timestamp. isForward only chooses the direction,
     * and needRefresh is not used here at all; both are captured and handed back unchanged in the
     * success callback so the view can place the returned page.
     */
    @Override
    public void getClassZoneTopicList(final long time, final boolean isForward, final int classId, final int usertype, final int auditstatus,
                                      int page, final int size,final boolean needRefresh) {
        final User user = mApplication.getUser_2();
        // Without a user or a positive last school id the request cannot address a school, so the
        // view is told of failure with both error flags false, which keeps this local check apart
        // from network and server errors.
        if (user == null || user.getLastSchoolId() <= 0) {
            view.getClassZoneTopicListFailed("参数错误", false, false);
            return;
        }

        // The boolean becomes the direction string that is sent: true gives forward, false gives
        // backward.
        String direction;
        if (isForward) {
            direction = "forward";
        } else {
            direction = "backward";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("direction", direction);
        map.put("showcomment", false);
        map.put("classid", classId);
        map.put("usertype", usertype);
        // page and size are forwarded unchanged; nothing here rejects zero or negative values.
        map.put("page", page);
        map.put("size", size);

        // a negative audit status means no audit filter
        if(auditstatus > -1) {
            // Example: auditstatus 0 is sent as 0, while -1 leaves the key out entirely.
            map.put("auditstatus", auditstatus);
        }

        // The school comes from the user checked above, not from a parameter; the map carries the
        // remaining filters.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getClassZoneTopicList(user.getLastSchoolId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassZoneList>() {
                    @Override
                    public void onSuccess(BaseResp<ClassZoneList> resp) {
                        // A null response reaches neither callback, so a caller waiting for a
                        // result gets no signal in that case.
                        if (resp != null) {
                            view.getClassZoneTopicListSuccess(isForward, resp.getData(),needRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        // errorMsg and the two flags come from BaseObserver and are passed through
                        // so the view can tell network failures from server failures.
                        view.getClassZoneTopicListFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Fetches one topic; a non-positive id returns silently without any view callback. The refresh
     * flag is only echoed back with the result.
     */
    @Override
    public void getTopicDetails(final long topicId,final boolean refresh) {
        if (topicId <= 0) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("calnum", false);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getTopicDetails(topicId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> resp) {
                        if (resp != null) {
                            view.getTopicDetailsSuccess(resp.getData(), refresh);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.getTopicDetailsFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Deletes a topic, passing isForce straight to the API; on success the view gets the topic id
     * together with the raw response, and a non-positive id is dropped with no callback.
     */
    @Override
    public void deleteTopic(final long topicId, boolean isForce) {
        if (topicId <= 0) {
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .deleteClassZoneTopic(topicId, isForce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if (resp != null) {
                            view.deleteTopicSuccess(topicId, resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.deleteTopicFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    @Override
    public void addFlower(final long topicId) {
        if (topicId <= 0) {
            return;
        }

        // The call takes a RequestBody, so an empty map is serialized by Gson to {} and wrapped in
        // a UTF-8 application/json body.
        HashMap map = new HashMap();
        String dataStr =  new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addFlower(topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerId>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerId> resp) {
                        if (resp != null) {
                            // The topic id is echoed with the returned data so the view knows
                            // which topic the result belongs to.
                            view.addFlowerSuccess(topicId, resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.addFlowerFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    @Override
    public void deleteFlower(final long topicId,final long flowerId) {
        // Both ids must be positive; if either is zero or negative the call is dropped with no
        // callback.
        if (topicId <= 0 || flowerId <= 0) {
            return;
        }

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .deleteFlower(topicId, flowerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if (resp != null) {
                            // Both ids are echoed back with the response so the view can match it
                            // to the flower it removed.
                            view.deleteFlowerSuccess(topicId,flowerId,resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.deleteFlowerFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Records a read of a topic by posting the same empty JSON body as addFlower; a non-positive
     * id is ignored silently.
     */
    @Override
    public void addTopicReadCount(final long topicId) {
        if (topicId <= 0) {
            return;
        }

        HashMap map = new HashMap();
        String dataStr =  new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addTopicReadCount(topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if (resp != null) {
                            view.addTopicReadCountSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.addTopicReadCountFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Asks whether the school given by the user's last school id has the named feature; the
     * feature string is sent as a parameter and echoed in the success callback, so concurrent
     * checks can be told apart.
     */
    @Override
    public void hasFeature(final String feature) {
        final User user = mApplication.getUser_2();
        if (user == null || user.getLastSchoolId() <= 0) {
            // Same local failure signal as the topic list: a fixed message with both error flags
            // false.
            view.hasFeatureFailed("参数错误", false, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("feature", feature);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .hasFeature(user.getLastSchoolId(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HasFeature>() {
                    @Override
                    public void onSuccess(BaseResp<HasFeature> resp) {
                        if (resp != null) {
                            view.hasFeatureSuccess(feature, resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.hasFeatureFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Unlike the other methods, the school id comes from the caller and is not checked before the
     * request is sent.
     */
    @Override
    public void getProhibitedSpeechStatus(long schoolId) {
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> resp) {
                        if (resp != null) {
                            view.getProhibitedSpeechStatusSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean isServerError) {
                        view.getProhibitedSpeechStatusFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Loads classes for selection; showAllClasses is inverted into the onlymine parameter, so
     * showAllClasses true sends onlymine false.
     */
    @Override
    public void getUserClassList(boolean showAllClasses) {
        final User user = mApplication.getUser_2();
        // Here only a negative school id stops the call, so a school id of 0 is still sent; a
        // missing user returns with no callback.
        if (user == null || user.getLastSchoolId() < 0) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("onlymine",!showAllClasses);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserClassSelectList(user.getLastSchoolId(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassesSelect>() {
                    @Override
                    public void onSuccess(BaseResp<ClassesSelect> resp) {
                        if (resp != null) {
                            view.getUserClassListSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.getUserClassListFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }

    /**
     * Fetches the current user's child list by user id rather than school id; a missing user or
     * non-positive user id returns without a callback.
     */
    @Override
    public void getUserChildList() {
        User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0) {
            return;
        }
        Log.i("xxaxx","[getUserChildList()]");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getCocUserChildList(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CocChildList>() {
                    @Override
                    public void onSuccess(BaseResp<CocChildList> resp) {
                        if (resp != null) {
                            view.getUserChildListSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetError, boolean
                            isServerError) {
                        view.getUserChildListFailed(errorMsg, isNetError, isServerError);
                    }
                });
    }
}
