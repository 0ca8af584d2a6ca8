/*
 * Turns class-zone requests from the view into XFZApi calls made through RetrofitHelper. Each call
 * runs on the IO scheduler and reports back on the main thread through the matching Success or
 * Failed method of the View. On failure the error message and the no-network and not-signed-in
 * flags are passed on unchanged. Calls scoped to a school read the last school id of the
 * application's current user and fail at once with "参数错误" when there is none. Calls with a
 * non-positive topic or flower id return before any request, and the view is not told.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import androidx.annotation.NonNull;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumChildContract;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumChildPresenter implements AlbumChildContract.presenter {

    /**
     * Every result goes here, and observeOn delivers it on the main thread, so View methods may
     * touch the UI.
     */
    private AlbumChildContract.View view;
    /**
     * Supplies the current user, whose last school id is used by the school-scoped calls.
     */
    private MainerApplication mApplication;

    public AlbumChildPresenter(@NonNull AlbumChildContract.View view,
                               @NonNull MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }


    /**
     * Needs a user with a positive last school id. Without one the view gets "参数错误" with both
     * flags false, and no request is made.
     */
    @Override
    public void getClassZoneTopicList(long time,
                                      boolean isForward,
                                      int classid,
                                      int usertype,
                                      int auditstatus,
                                      int page,
                                      int size,
                                      boolean refresh,
                                      long studentId) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0) {
            // isForward chooses the paging direction from time: true sends "forward" and false
            // sends "backward".
            String direction = isForward ? "forward" : "backward";


            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("time", time);
            paramsMap.put("direction", direction);
            // Comments are never requested with the list, because showcomment is always false.
            paramsMap.put("showcomment", false);
            paramsMap.put("classid", classid);
            paramsMap.put("usertype", usertype);
            paramsMap.put("page", page);
            paramsMap.put("size", size);


            // Any negative auditstatus, such as -1, leaves the key out so no audit filter is sent.
            // Values of 0 and above are sent as given.
            if (auditstatus > -1) {
                paramsMap.put("auditstatus", auditstatus);
            }

            // studentid is sent on every request, whatever its value.
            paramsMap.put("studentid", studentId);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getClassZoneTopicList(user.getLastSchoolId(), paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ClassZoneList>() {
                        @Override
                        public void onSuccess(BaseResp<ClassZoneList> baseResp) {
                            // A null response gives the view no callback at all. isForward and
                            // refresh are returned so the view knows which end to add the page to
                            // and whether to replace the list.
                            if (baseResp != null) {
                                view.getClassZoneTopicListSuccess(isForward, baseResp.getData(), refresh);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                            view.getClassZoneTopicListFailed(errorMsg, notNetwork, noSignin);
                        }
                    });
        } else {
            view.getClassZoneTopicListFailed("参数错误", false, false);
        }
    }

    /**
     * addTopicReadCount is only passed back with the result; this method does not call
     * addTopicReadCount itself.
     */
    @Override
    public void getTopicDetails(long topicId, boolean addTopicReadCount) {
        if (topicId <= 0) return;

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Every detail request sends calnum as false.
        paramsMap.put("calnum", false);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getTopicDetails(topicId, paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> baseResp) {
                        if (baseResp != null) {
                            view.getTopicDetailsSuccess(baseResp.getData(), addTopicReadCount);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.getTopicDetailsFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }

    @Override
    public void deleteTopic(long topicId, boolean deleteAll) {
        // deleteAll goes straight into the API call. topicId is returned on success so the view
        // can remove that topic.
        if (topicId <= 0) return;
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .deleteClassZoneTopic(topicId, deleteAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if (baseResp != null) {
                            view.deleteTopicSuccess(topicId, baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.deleteTopicFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }

    @Override
    public void addFlower(long topicId) {
        if (topicId <= 0) return;

        // Gson turns the empty map into the JSON {}. It is sent with the UTF-8 JSON media type,
        // and the topic id travels in the call.
        HashMap<String, Object> paramsMap = new HashMap<>();

        Gson gson = new Gson();
        String params = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addFlower(topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerId>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerId> baseResp) {
                        if (baseResp != null) {
                            // The returned FlowerId data is passed back together with topicId so
                            // the view can match it to the topic.
                            view.addFlowerSuccess(topicId, baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.addFlowerFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }

    @Override
    public void deleteFlower(long topicId, long flowerId) {
        // Both ids must be positive; if either is 0 or less, the method returns without a request
        // or a callback.
        if (topicId <= 0) return;
        if (flowerId <= 0) return;

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .deleteFlower(topicId, flowerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if (baseResp != null) {
                            view.deleteFlowerSuccess(topicId, flowerId, baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.deleteFlowerFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }


    @Override
    public void addTopicReadCount(long topicId) {
        if (topicId <= 0) return;
        // The body is the same empty JSON {} that addFlower sends.
        HashMap<String, Object> paramsMap = new HashMap<>();

        Gson gson = new Gson();
        String params = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addTopicReadCount(topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        if (baseResp != null) {
                            view.addTopicReadCountSuccess(baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.addTopicReadCountFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }

    /**
     * Scoped to the school like the topic list, so a missing user or school id fails at once with
     * "参数错误". feature is returned on success so the view can tell separate checks apart.
     */
    @Override
    public void hasFeature(String feature) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("feature", feature);


            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .hasFeature(user.getLastSchoolId(), paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HasFeature>() {
                        @Override
                        public void onSuccess(BaseResp<HasFeature> baseResp) {
                            if (baseResp != null) {
                                view.hasFeatureSuccess(feature, baseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                            view.hasFeatureFailed(errorMsg, notNetwork, noSignin);
                        }
                    });
        } else {
            view.hasFeatureFailed("参数错误", false, false);
        }
    }


    /**
     * Unlike the other calls, nothing is checked here: studentId is sent as given, even when it is
     * 0 or negative.
     */
    @Override
    public void getProhibitedSpeechStatus(long studentId) {
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getProhibitedSpeechStatus(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> baseResp) {
                        if (baseResp != null) {
                            view.getProhibitedSpeechStatusSuccess(baseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.getProhibitedSpeechStatusFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }
}
