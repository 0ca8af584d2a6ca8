/*
 * Drives the kindergarten news screen. It loads the service group list and an advertisement, pages
 * through the school's topic feed by time and direction, and fetches single topic details. It also
 * adds and removes flowers on a topic and reads the speech-ban status of a school. Each method
 * that passes its checks sends one request through the XFZApi Retrofit service on the RxJava IO
 * scheduler. The result comes back on the Android main thread, and the data or error goes to a
 * paired view callback. Values needed to match a reply to its request, such as topic and flower
 * ids or the paging direction, are captured from the arguments and returned with the result.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.FragmentThreeContract;
import cn.selrilia.android.easyhome.teacher.response.BusinessAd;
import cn.selrilia.android.easyhome.teacher.response.BusinessGroupList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneWaterList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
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

public class FragmentThreePresenter implements FragmentThreeContract.presenter {

    /**
     * Receives all results; calls arrive on the main thread because each chain uses observeOn with
     * the Android main scheduler.
     */
    private FragmentThreeContract.View view;
    private MainerApplication mApplication;



    public FragmentThreePresenter(FragmentThreeContract.View view,MainerApplication application) {
        this.view = view;
        this.mApplication = application;
    }

    /**
     *获取企业提供的服务列表接口
     */
    @Override
    public void getBusinessGroupList() {
        User user = mApplication.getUser_2();
        // Without a last school id above 0 the method sends nothing, and the view hears nothing
        // back.
        if (user != null && user.getLastSchoolId() > 0){

            Map<String,Object> params = new HashMap<>();
            // The request always carries ver=2 alongside the school id.
            params.put("ver",2);
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getBusinessGroupList(user.getLastSchoolId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BusinessGroupList>() {
                        @Override
                        public void onSuccess(BaseResp<BusinessGroupList> resp) {
                            if (resp != null){
                                view.getBusinessGroupListSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getBusinessGroupListFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }

    /**
     * Loads one page of the school topic feed relative to a timestamp. time anchors the page, and
     * isForward picks the paging direction. needRefresh is not sent; it is handed back unchanged
     * with the result for the view to use.
     */
    @Override
    public void getClassZoneTopicWaterList(long time, boolean isForward, int page,
                                           int size, final boolean needRefresh) {
        User user = mApplication.getUser_2();
        if (user != null && user.getLastSchoolId() > 0){

            // Example: isForward true sends direction=forward, false sends direction=backward.
            String forward = isForward ? "forward" : "backward";
            Map<String,Object> params = new HashMap<>();
            params.put("time",time);
            params.put("direction",forward);
            // Comments are not requested with the feed items.
            params.put("showcomment",false);
            params.put("page",page);
            params.put("size",size);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .getKindergartenNewsList(user.getLastSchoolId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ClassZoneWaterList>() {
                        @Override
                        public void onSuccess(BaseResp<ClassZoneWaterList> resp) {
                            if (resp != null){
                                // isForward is read inside the anonymous observer, which Java
                                // allows because the parameter is never reassigned (effectively
                                // final).
                                view.getClassZoneTopicWaterListSuccess(isForward,resp.getData(),needRefresh);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.getClassZoneTopicWaterListFailed(errorMsg,needLogin,tokenInvaild);
                        }
                    });
        }else {
            // Missing school info is reported as a failure with both flags false, unlike
            // getBusinessGroupList, which stays silent in the same case.
            view.getClassZoneTopicWaterListFailed("没有获取到学校信息",false,false);
        }
    }

    /**
     * Fetches one topic by id; refresh is passed back unchanged with the topic.
     */
    @Override
    public void getTopicDetails(long topicId, final boolean refresh) {
        // Ids of 0 or below return at once with no callback. No user or school is needed for this
        // request.
        if (topicId <= 0 ){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getTopicDetails(topicId,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Topic>() {
                    @Override
                    public void onSuccess(BaseResp<Topic> resp) {
                        if (resp != null){
                            view.getTopicDetailsSuccess(resp.getData(),refresh);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                        view.getTopicDetailsFailed(errorMsg,needLogin,tokenInvaild);
                    }
                });
    }

    /**
     * Requests the advertisement with no arguments and no user check, so it does not depend on a
     * known school.
     */
    @Override
    public void getBusinessAdInfo() {
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getBusinessAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BusinessAd>() {
                    @Override
                    public void onSuccess(BaseResp<BusinessAd> resp) {
                        if (resp != null){
                            view.getBusinessAdInfoSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                        view.getBusinessAdInfoFailed(errorMsg, needLogin, tokenInvaild);
                    }
                });
    }

    /**
     * 点赞(鲜花)
     * @param topicId 话题ID
     */
    @Override
    public void addFlower(final long topicId) {
        // Same silent early return as getTopicDetails for a topic id of 0 or less.
        if (topicId <= 0){
            return;
        }
        //params 为空
        HashMap<String, Object> params = new HashMap<>();
        // Gson turns the empty map into the JSON text {}, which becomes the request body.
        String jsonString = new Gson().toJson(params);
        // The body is sent with a JSON content type in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .addFlower(topicId,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FlowerId>() {
                    @Override
                    public void onSuccess(BaseResp<FlowerId> resp) {
                        if (resp != null){
                            // topicId is echoed back so the view can attach the returned flower id
                            // to the right topic.
                            view.addFlowerSuccess(topicId,resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                        view.addFlowerFailed(errorMsg, needLogin, tokenInvaild);
                    }
                });
    }

    @Override
    public void deleteFlower(final long topicId,final  long flowerId) {
        // Both ids must be positive, or nothing is sent and no callback fires. For example,
        // topicId 5 with flowerId 0 does nothing.
        if (topicId > 0 && flowerId > 0 ){
            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .deleteFlower(topicId,flowerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<EmptyMessage>() {
                        @Override
                        public void onSuccess(BaseResp<EmptyMessage> resp) {
                            if (resp != null){
                                // The whole response, not its data, is passed on with both ids, so
                                // the view can find the flower to remove.
                                view.deleteFlowerSuccess(topicId,flowerId,resp);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                            view.deleteFlowerFailed(errorMsg, needLogin, tokenInvaild);
                        }
                    });
        }
    }

    /**
     * 获取禁言状态接口
     * @param schoolId 园所Id
     */
    @Override
    public void getProhibitedSpeechStatus(long schoolId) {
        // schoolId is used as given, with no range check. The other school-based calls here read
        // the id from the user instead.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getProhibitedSpeechStatus(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProhibitedSpeechStatus>() {
                    @Override
                    public void onSuccess(BaseResp<ProhibitedSpeechStatus> resp) {
                        if (resp != null){
                            view.getProhibitedSpeechStatusSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean needLogin, boolean tokenInvaild) {
                        view.getProhibitedSpeechStatusFailed(errorMsg, needLogin, tokenInvaild);
                    }
                });
    }

}
