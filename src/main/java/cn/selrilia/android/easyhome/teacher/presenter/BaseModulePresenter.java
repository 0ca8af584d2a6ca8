/*
 * Sends a tracking event to the server. It checks the required ids, then builds a JSON body from
 * the event plus details of the app and the logged-in user, and posts it. The request runs on the
 * io scheduler, and the view hears back on the main thread with the returned stat data or the
 * error.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.BaseModuleContract;
import cn.selrilia.android.easyhome.teacher.response.persisit.StatData;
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

public class BaseModulePresenter implements BaseModuleContract.presenter {
    private BaseModuleContract.View view;
    private MainerApplication m_application;
    public BaseModulePresenter(BaseModuleContract.View view, MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void postPoint(String eventId, String dataId, String data,  String devCode) {
        // eventId, dataId and devCode are required: an empty one fails at once with a fixed
        // message and no request. data is optional.
        if(StringUtils.isEmpty(eventId)||StringUtils.isEmpty(dataId)||StringUtils.isEmpty(devCode)){
            view.postPointFailed("参数错误",false,false);
            return;
        }
        User user=m_application.getUser_2();
        Map<String,Object> m = new HashMap<>();
        m.put("eventid",eventId);
        m.put("dataid",dataId);
        // An empty data value leaves the key out of the body instead of sending an empty string.
        if(StringUtils.isNotEmpty(data)){
            m.put("data",data);
        }
        // Falls back to teacher when there is no user or its type is empty. For example, a null
        // user gives apptype teacher and userid 0.
        m.put("apptype",user!=null&& StringUtils.isNotEmpty(user.getUserType())?user.getUserType():"teacher");
        m.put("appver",m_application.getAppVerCode());
        m.put("ostype","android");
        // Any user id of zero or less is also sent as 0.
        m.put("userid",user!=null&& user.getUserId()>0?user.getUserId():0L);
        m.put("devcode",devCode);
        String staff = new  Gson().toJson(m);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), staff);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .postPoint(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StatData>() {
                    @Override
                    public void onSuccess(BaseResp<StatData> objectBaseResp) {
                        // Only the data part reaches the view, and a null response gives no
                        // callback.
                        if(objectBaseResp!=null){
                            view.postPointSuccess(objectBaseResp.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        view.postPointFailed(errMsg,isNetError,isServerError);
                    }
                });
    }
}
