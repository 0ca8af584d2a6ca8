/*
 * Drives the main container screen. It fetches the user's profile, the home-page menu, the tab
 * bar, the school list, the user's children, mixed resources, app update info and a server base
 * URL, and it registers and binds the device. Every request is built through RetrofitHelper on
 * XFZApi and runs on an IO thread, with results handled on the main thread. All but the two device
 * methods report to the view through a success or failure method named after the request. Most
 * methods read the current user from the application each time they run, so they use whatever user
 * and last school are set at the moment of the call. postDeviceInfo and boundDeviceInfo form a
 * chain: binding is requested only after the device report succeeds, and neither method reports to
 * the view.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContainerContract;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.HomePageMenuList;
import cn.selrilia.android.easyhome.teacher.response.MixedResourceList;
import cn.selrilia.android.easyhome.teacher.response.ServerBaseUrl;
import cn.selrilia.android.easyhome.teacher.response.TabList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds the view and application passed in at construction. When the current user is missing,
 * methods that need it either return quietly or report a failure, depending on the method.
 */
public class ContainerPresenter implements ContainerContract.presenter {
    private Context context;
    private ContainerContract.View view;
    private MainerApplication mApplication;

    public ContainerPresenter(Context context, ContainerContract.View view, MainerApplication application) {
        this.context = context;
        this.view = view;
        this.mApplication = application;
    }

    @Override
    public void getUserInfo() {
        User user = mApplication.getUser_2();
        // Both a positive user id and a positive last school id are needed. Otherwise the method
        // returns without calling the view, so to the view a failed guard looks the same as a
        // request still in flight.
        if (user == null
                || user.getUserId() <= 0
                || user.getLastSchoolId() <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The school id is sent as text; for example, a last school id of 12 becomes schoolid=12.
        params.put("schoolid", String.valueOf(user.getLastSchoolId()));
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getUserInfo(user.getUserId(), params)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(BaseResp<UserInfo> response) {
                        // A null response is ignored without telling the view; the same rule holds
                        // for every data request in this class.
                        if (null != response)
                            view.getUserInfoSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        // The failure message and flags pass through untouched, leaving the toast
                        // and retry decisions to the view.
                        view.getUserInfoFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getHomePageMenu() {
        User user = mApplication.getUser_2();
        // Without a school the view is told at once, with toast and retry both false, instead of
        // being left waiting as getUserInfo does.
        if (user == null
                || user.getLastSchoolId() <= 0) {
            view.getHomePageMenuFailed("没有获取到学校信息", false, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The integer 2 is sent as the ver parameter; getTabList sends the same value.
        params.put("ver", 2);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getHomePageMenu(user.getLastSchoolId(), params)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<HomePageMenuList>() {
                    @Override
                    public void onSuccess(BaseResp<HomePageMenuList> response) {
                        if (null != response)
                            view.getHomePageMenuSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getHomePageMenuFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getMixedResourceList() {
        // No user or school is read here; the call always passes the fixed arguments 0 and 1000.
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getMixedResource(0, 1000)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<MixedResourceList>() {
                    @Override
                    public void onSuccess(BaseResp<MixedResourceList> response) {
                        // If the response exists, getPayload() is passed on rather than getData(),
                        // unlike the other requests here; a null response is ignored.
                        if (null != response)
                            view.getMixedResourceListSuccess(response.getPayload());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getMixedResourceListFailed(msg, isToast, isRetry);
                    }
                });
    }

    /**
     * 获取学校列表
     */
    @Override
    public void getSchoolList() {
        User user = mApplication.getUser_2();
        // Returns silently when there is no user id. getComPressParams makes the same endpoint
        // call but reports to different view callbacks.
        if (user == null || user.getUserId() <= 0) return;
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getUserSchoolList(user.getUserId())
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<BelongSchoolList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongSchoolList> response) {
                        if (null != response)
                            view.getSchoolListSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getSchoolListFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        // Here a missing user is reported to the view as a failure with no toast and no retry.
        if (user == null || user.getUserId() <= 0) {
            view.getUserChildrenFailed( "参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> response) {
                        if (null != response)
                            view.getUserChildrenSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getUserChildrenFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getAPPVersionUpdate() {
        Map<String, String> params = new HashMap<>();
        // The app type comes from the application and is sent as given; boundDeviceInfo later
        // sends the same value as apptype.
        params.put("apptype", mApplication.getAppType());
        // A version code of 0 or below is sent as "0"; for example, 35 is sent as "35" and -1 as
        // "0".
        params.put("appvercode", mApplication.getAppVerCode()>0 ? String.valueOf(mApplication.getAppVerCode()) : "0");
        params.put("ostype", "android");
        // The operating system type and version are fixed strings rather than values read from the
        // device.
        params.put("osvercode", "1");

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getAppLatestUpdate(params)
                .subscribeOn(Schedulers.io()) // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<AppUpdateLatest>() {
                    @Override
                    public void onSuccess(BaseResp<AppUpdateLatest> response) {
                        if (null != response)
                            view.getAPPVersionUpdateSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getAPPVersionUpdateFailed(msg, isToast, isRetry);
                    }
                });
    }


    @Override
    public void postDeviceInfo(boolean isOpened, String xDevcode) {
        // When isOpened is false nothing is sent and boundDeviceInfo is never reached.
        if (!isOpened) return;
        Map map = new HashMap();
        User user = mApplication.getUser_2();
        map.put("code", xDevcode);
        // Device fields are collected fresh from DeviceUtils on each call, using the application's
        // base context where one is needed.
        map.put("systeminfo", DeviceUtils.getSystemInfo(mApplication.getBaseContext()));
        map.put("uagentinfo", DeviceUtils.getHardwareInfo());
        // With no current user the phone number is sent as an empty string, so the report can
        // still go out before sign-in.
        map.put("phonenumber", null != user ? user.getUserAccount() : "");
        map.put("subscribeid", DeviceUtils.getSubscribeId(mApplication.getBaseContext()));
        // platappcode and platvercode both carry the same DeviceUtils.getVersionCode value.
        map.put("platappcode", DeviceUtils.getVersionCode(mApplication.getBaseContext()));
        map.put("type", "AND");
        map.put("platvername", DeviceUtils.getVersionName(mApplication.getBaseContext()));
        map.put("platvercode", DeviceUtils.getVersionCode(mApplication.getBaseContext()));
        map.put("netcartmac", "");
        map.put("screeninfo", DeviceUtils.getScreenSize());
        map.put("name", DeviceUtils.getDeviceName());
        map.put("vendorinfo", DeviceUtils.getVendorInfo());
        // 设置请求参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Gson serializes the map, including the empty netcartmac and a possibly empty
        // phonenumber, into a UTF-8 JSON body; the device code is also passed separately to the
        // endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .postDeviceInfo(xDevcode, body)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> response) {
                        LogUtil.i("[上报设备信息] ： onSuccess");
                        // Binding is chained here, so it starts only after the server accepts the
                        // device report. The response body is not inspected, so any success
                        // triggers the bind.
                        boundDeviceInfo(xDevcode);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        // A failed report is only logged: no binding follows and the view is not
                        // told.
                        LogUtil.i("[上报设备信息] ： onFailure -- " + msg);
                    }
                });
    }

    @Override
    public void boundDeviceInfo(String xDevcode) {
        User user = mApplication.getUser_2();
        // The bind needs a signed-in user with a positive id; without one, the chain started by
        // postDeviceInfo ends here silently.
        if (user == null || user.getUserId() <= 0) return;
        Map map = new HashMap();
        map.put("devcode", xDevcode);
        map.put("userid", user.getUserId());
        // The user type is reduced to two labels: any type that UserTypeUtils.isTeacher rejects is
        // sent as parent.
        map.put("usertype", UserTypeUtils.isTeacher(user.getUserType()) ? "teacher" : "parent");
        map.put("apptype", mApplication.getAppType());
        // clienttype is always the literal NONE, and devcode repeats the xDevcode that is also
        // given to the endpoint as its own argument.
        map.put("clienttype", "NONE");

        // 设置请求参数
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .boundDeviceInfo(xDevcode, body)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> response) {
                        // Bind results are only logged; nothing is passed to the view in either
                        // case.
                        LogUtil.i("[绑定设备信息] ： onSuccess");
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        LogUtil.i("[绑定设备信息] ： onFailure -- " + msg);
                    }
                });
    }

    @Override
    public void getTabList() {
        User user = mApplication.getUser_2();
        // Returns without a view callback when there is no user or no positive last school id.
        if (user == null || user.getLastSchoolId() <= 0) return;


        Map<String, Object> params = new HashMap<>();
        params.put("ver", 2);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getAppTabbar(user.getLastSchoolId(), params)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<TabList>() {
                    @Override
                    public void onSuccess(BaseResp<TabList> response) {
                        if (null != response)
                            view.getTabListSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getTabListFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getComPressParams() {
        final User user = mApplication.getUser_2();
        if (user == null || user.getUserId() <= 0) return;
        // Calls the same school-list endpoint as getSchoolList but delivers the result to
        // getComPressParamsSuccess, so the view can handle the two separately.
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getUserSchoolList(user.getUserId())
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<BelongSchoolList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongSchoolList> response) {
                        if (null != response)
                            view.getComPressParamsSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getComPressParamsFailed(msg, isToast, isRetry);
                    }
                });
    }

    @Override
    public void getServerBaseUrl(long schoolid, int type) {
        // The school id comes from the caller rather than the current user; 0 or a negative value
        // fails at once with both flags false.
        if (schoolid <= 0) {
            view.getServerBaseUrlFailed("获取学校信息失败", false, false);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("schoolid", schoolid);
        // The type is passed on unchecked, so any int the caller gives reaches the request.
        params.put("type", type);
        RetrofitHelper.getInstance()
                .initRetrofit(XFZApi.class)
                .getServerUrl(params)
                .subscribeOn(Schedulers.io())            // 执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切回到main线程处理UI
                .subscribe(new BaseObserver<ServerBaseUrl>() {
                    @Override
                    public void onSuccess(BaseResp<ServerBaseUrl> response) {
                        // A null response gives no callback, so a caller waiting for either
                        // outcome gets neither.
                        if (null != response)
                            view.getServerBaseUrlSuccess(response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean isToast, boolean isRetry) {
                        view.getServerBaseUrlFailed(msg, isToast, isRetry);
                    }
                });
    }
}
