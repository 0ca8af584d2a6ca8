/*
 * Drives a user's album screen: paging through the user's topics, loading one topic, deleting a
 * topic, adding and removing flowers on a topic, and checking whether the user's last school has a
 * named feature. Each method validates its ids, calls the shared Retrofit service on an IO thread
 * and reports back to the view on the main thread through a matching success or failure method.
 * User-scoped calls read the current user from the application. Ids passed in are echoed to the
 * success callbacks alongside the response data.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserAlbumContract;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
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

public class ProfileUserAlbumPresenter implements ProfileUserAlbumContract.presenter {
    private ProfileUserAlbumContract.View view;
    private MainerApplication mApplication;

    public ProfileUserAlbumPresenter(ProfileUserAlbumContract.View view, MainerApplication mApplication) {
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void getAlbumTopicList(long time, boolean forwardOrBackward, int page, int size, boolean needRefresh) {
        User user = mApplication.getUser_2();
        // A missing user, or a user id of zero or below, fails at once with a fixed message and
        // both flags false, before any request is made.
        if(user == null || user.getUserId() <= 0) {
            view.getAlbumTopicListFailed("参数错误",false,false);
            return;
        }

        // The boolean becomes a direction word, with true sending "forward" and false sending
        // "backward". It goes alongside the time anchor, page and size.
        String direction = forwardOrBackward ? "forward" : "backward";
        Map<String,Object> map = new HashMap<>();
        map.put("userid",user.getUserId());
        map.put("time",time);
        map.put("direction",direction);
        map.put("page",page);
        map.put("size",size);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getAlbumTopicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassZoneList>() {
                    @Override
                    public void onSuccess(BaseResp<ClassZoneList> resp) {
                        if(resp != null) {
                            // The same direction flag and the caller's needRefresh are passed back
                            // with the data so the view can tell which request this page answers.
                            view.getAlbumTopicListSuccess(forwardOrBackward,resp.getData(),needRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        // Here needRefresh is the observer's own argument, which shadows the
                        // method parameter of the same name, so the caller's value is not used on
                        // failure.
                        view.getAlbumTopicListFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void getTopicDetails(long topicid, boolean needRefreshCollection) {
        // A non-positive topic id returns with no request and no callback; deleteTopic, addFlower
        // and deleteFlower guard their ids the same way.
        if(topicid <= 0) {
            return;
        }

        // An empty query map is sent alongside the topic id.
        HashMap<String,Object> map = new HashMap<>();
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getTopicDetails(topicid,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> resp) {
                        if(resp != null) {
                            view.getTopicDetailsSuccess(resp.getData(),needRefreshCollection);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.getTopicDetailsFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void deleteTopic(long topicid, boolean needFinish) {
        if(topicid <= 0) {
            return;
        }

        // needFinish is passed straight to the service call and is not echoed to the view.
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .deleteClassZoneTopic(topicid,needFinish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if(resp != null) {
                            // The deleted topic id is returned with the response so the view can
                            // remove that entry.
                            view.deleteTopicSuccess(topicid,resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.deleteTopicFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void addFlower(long topicid) {
        if(topicid <= 0) {
            return;
        }

        // The body is an empty JSON object, {}, so the request is carried by the topic id in the
        // call.
        HashMap<String,Object> map = new HashMap<>();

        String jsonStr = new Gson().toJson(map);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .addFlower(topicid,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerId>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerId> resp) {
                        if(resp != null) {
                            // The topic id is echoed with the response data so the view can tie
                            // the new flower to its topic.
                            view.addFlowerSuccess(topicid,resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.addFlowerFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void deleteFlower(long topicid, long flowerid) {
        // Both ids must be positive; if either is zero or negative, nothing is sent and the view
        // is not told.
        if(topicid <= 0 || flowerid <= 0) {
            return;
        }

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .deleteFlower(topicid,flowerid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> resp) {
                        if(resp != null) {
                            // Both ids are echoed back so the view can find the flower that was
                            // removed.
                            view.deleteFlowerSuccess(topicid,flowerid,resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.deleteFlowerFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }

    @Override
    public void hasFeature(String featurename) {
        User user = mApplication.getUser_2();
        // The check is scoped to the user's last school id, and a missing user or a school id of
        // zero or below fails immediately with a fixed message. featurename itself is sent as
        // given, without any check.
        if(user == null || user.getLastSchoolId()<= 0) {
            view.hasFeatureFailed("参数错误",false,false);
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("feature",featurename);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .hasFeature(user.getLastSchoolId(),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HasFeature>() {
                    @Override
                    public void onSuccess(BaseResp<HasFeature> resp) {
                        if(resp != null) {
                            // featurename is echoed so the view can tell which feature this answer
                            // is for.
                            view.hasFeatureSuccess(featurename,resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg,boolean needRefresh,boolean needLogin) {
                        view.hasFeatureFailed(errorMsg,needRefresh,needLogin);
                    }
                });
    }
}
