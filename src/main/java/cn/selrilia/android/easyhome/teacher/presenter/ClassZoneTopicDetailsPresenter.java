/*
 * Presenter for the class-zone topic details screen: it loads a topic with its flowers and
 * comments, adds and removes flowers and comments, and deletes the topic. It also checks a school
 * feature, the speech-ban status and the user's children. Each method validates its ids and
 * subscribes to one XFZApi call on the RxJava IO scheduler, then hands the result to the matching
 * success or failed view callback on the Android main thread. The view and application from the
 * constructor are the only state, and the User is read from the application on each call that
 * needs it. Invalid input is handled in two ways: some methods return silently, while others call
 * the failed callback with a fixed message and both flags false.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneTopicDetailsContract;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.CommentId;
import cn.selrilia.android.easyhome.teacher.response.CommentList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.FlowerList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassZoneTopicDetailsPresenter implements ClassZoneTopicDetailsContract.presenter {
    /**
     * Target of every callback. Because of observeOn(mainThread), it is always called on the
     * Android main thread.
     */
    private ClassZoneTopicDetailsContract.View view;
    /**
     * Provides the current User through getUser_2 for the methods that need a school id or user
     * id.
     */
    private MainerApplication mApplication;

    public ClassZoneTopicDetailsPresenter(ClassZoneTopicDetailsContract.View view, MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getTopicDetails(long topicId) {
        // A non-positive id returns with no callback, so the view must not wait for a result in
        // that case. The flower and comment list loaders below behave the same way.
        if(topicId <= 0) {
            return;
        }
        // An empty query map is sent, so the request carries no extra parameters.
        HashMap<String, Object> queries = new HashMap<>();
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getTopicDetails(topicId, queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> topicBaseResp) {
                        if(topicBaseResp != null) {
                            // The Topic from getData() is forwarded. A null response produces no
                            // callback at all.
                            view.getTopicDetailsSuccess(topicBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getTopicDetailsFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTopicFlowerList(long topicId) {
        if(topicId <= 0) {
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getTopicFlowerList(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerList>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerList> flowerListBaseResp) {
                        if(flowerListBaseResp != null) {
                            view.getTopicFlowerListSuccess(flowerListBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getTopicFlowerListFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getTopicCommentList(long topicId) {
        if(topicId <= 0) {
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getTopicCommentList(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentList>() {
                    @Override
                    public void onSuccess(BaseResp<CommentList> commentListBaseResp) {
                        if(commentListBaseResp != null) {
                            view.getTopicCommentListSuccess(commentListBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getTopicCommentListFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void deleteTopic(long topicId, boolean isPublishTopic) {
        // A non-positive id returns silently. The id and isPublishTopic go to the same
        // deleteClassZoneTopic call that the dialog presenter uses.
        if (topicId <= 0) {
            return;
        }
        final long _topicId = topicId;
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
    public void addTopicFlower(long topicId) {
        if(topicId <= 0) {
            return;
        }
        // The empty map serializes to {}, so the flower POST has an empty JSON object as its body.
        HashMap map = new HashMap();
        String body = new Gson().toJson(map);
        // The callback captures this copy so that addTopicFlowerSuccess can name the topic
        // together with the FlowerId from the response.
        final long _topicId = topicId;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).addFlower(topicId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerId>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerId> flowerIdBaseResp) {
                        if(flowerIdBaseResp != null) {
                            view.addTopicFlowerSuccess(_topicId, flowerIdBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.addTopicFlowerFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void deleteTopicFlower(long topicId, long flowerId) {
        // Both ids must be positive; if either is not, the method returns with no callback.
        if(topicId <= 0 || flowerId <= 0) {
            return;
        }
        final long _topicId = topicId;
        final long _flowerId = flowerId;
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteFlower(topicId, flowerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> emptyMessage) {
                        if(emptyMessage != null) {
                            // Both captured ids are passed back, so the view knows which flower on
                            // which topic was removed.
                            view.deleteTopicFlowerSuccess(_topicId, _flowerId, emptyMessage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.deleteTopicFlowerFailed(s, isNetWorkError, needReLogin);
                    }
                });

    }

    @Override
    public void addTopicComment(long topicId, String contents, long formerId, long commentId) {
        // Requires a positive topic id and contents that StringUtils does not treat as empty.
        // Otherwise it reports a fixed failure message and sends nothing.
        if(topicId <= 0 || StringUtils.isEmpty(contents)) {
            view.addTopicCommentFailed("参数错误", false, false);
            return;
        }
        Map<String, Object> queryMap = new HashMap<>();
        // topictype is always 1 on this request.
        queryMap.put("topictype", 1);
        // formerid and commentid are added only when positive. For example, formerId 0 and
        // commentId 42 give the query {topictype=1, commentid=42}, and 0 and 0 give just
        // {topictype=1}.
        if(formerId > 0) {
            queryMap.put("formerid", formerId);
        }
        if(commentId > 0) {
            queryMap.put("commentid", commentId);
        }
        Map<String, Object> bodyMap = new HashMap<>();
        // The text travels in the JSON body as {"contents":"..."}, not in the query map.
        bodyMap.put("contents", contents);
        String body = new Gson().toJson(bodyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).addTopicComment(topicId, queryMap, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentId>() {
                    @Override
                    public void onSuccess(BaseResp<CommentId> commentIdBaseResp) {
                        if(commentIdBaseResp != null) {
                            // Only the CommentId data is forwarded; no topic id is passed back.
                            view.addTopicCommentSuccess(commentIdBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.addTopicCommentFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void deleteTopicComment(long topicId, long commentId) {
        // Both ids must be positive. Unlike deleteTopicFlower, invalid ids are reported to the
        // view as a failure.
        if(topicId <= 0 || commentId <= 0) {
            view.deleteTopicCommentFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteTopicComment(topicId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> emptyMessage) {
                        if(emptyMessage != null) {
                            // The success callback carries only the response and no ids, so the
                            // view must keep track of which comment it asked to delete.
                            view.deleteTopicCommentSuccess(emptyMessage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.deleteTopicCommentFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void hasFeature(String feature) {
        User user = mApplication.getUser_2();
        // Requires a user whose last school id is positive; if not, the view gets hasFeatureFailed
        // with a fixed message. The feature string itself is not checked and is sent as it is.
        if(user != null && user.getLastSchoolId() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("feature", feature);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).hasFeature(user.getLastSchoolId(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HasFeature>() {
                        @Override
                        public void onSuccess(BaseResp<HasFeature> hasFeatureBaseResp) {
                            if(hasFeatureBaseResp != null) {
                                // The requested feature name goes back with the result, so the
                                // view can match several feature checks to their answers.
                                view.hasFeatureSuccess(feature, hasFeatureBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                            view.hasFeatureFailed(s, isNetWorkError, needReLogin);
                        }
                    });
        } else {
            view.hasFeatureFailed("参数错误", false, false);
        }
    }

    @Override
    public void getProhibitedSpeechStatus(long schoolId) {
        // schoolId is passed straight to the API with no range check and no user lookup.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> prohibitedSpeechStatusBaseResp) {
                        if(prohibitedSpeechStatusBaseResp != null) {
                            view.getProhibitedSpeechStatusSuccess(prohibitedSpeechStatusBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.getProhibitedSpeechStatusFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

    @Override
    public void getUserChildList() {
        User user = mApplication.getUser_2();
        // When there is no user or the userId is not positive, the method does nothing and the
        // view gets no callback.
        if(user != null && user.getUserId() > 0) {
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getCocUserChildList(user.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<CocChildList>() {
                        @Override
                        public void onSuccess(BaseResp<CocChildList> cocChildListBaseResp) {
                            if(cocChildListBaseResp != null) {
                                // The CocChildList from getData() is forwarded to the view.
                                view.getUserChildListSuccess(cocChildListBaseResp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                            view.getUserChildListFailed(s, isNetWorkError, needReLogin);
                        }
                    });
        }
    }
}
