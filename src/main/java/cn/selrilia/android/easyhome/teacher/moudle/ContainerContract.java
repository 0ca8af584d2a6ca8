/*
 * Pairs the view and presenter for the main container screen. The presenter loads app update info,
 * the home menu, tabs, mixed resources, schools, user info, compression parameters, children and a
 * server base URL. Each of these loads is reported on the view by a success and a failure callback
 * named after the request. The two device calls, boundDeviceInfo and postDeviceInfo, have no
 * callbacks on the view, so their results never reach it through this contract.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.HomePageMenuList;
import cn.selrilia.android.easyhome.teacher.response.MixedResourceList;
import cn.selrilia.android.easyhome.teacher.response.ServerBaseUrl;
import cn.selrilia.android.easyhome.teacher.response.TabList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ContainerContract {
    interface View extends BaseView<presenter> {
        void getAPPVersionUpdateSuccess(AppUpdateLatest update);
        /**
         * Failure callbacks here share one shape: a message plus serviceError and netError flags.
         */
        void getAPPVersionUpdateFailed(String errorMsg, boolean serviceError, boolean netError);

        void getHomePageMenuSuccess(HomePageMenuList list);
        void getHomePageMenuFailed(String errorMsg, boolean serviceError, boolean netError);

        void getTabListSuccess(TabList tab);
        void getTabListFailed(String errorMsg, boolean serviceError, boolean netError);

        void getMixedResourceListSuccess(MixedResourceList tab);
        void getMixedResourceListFailed(String errorMsg, boolean serviceError, boolean netError);
        
        void getSchoolListSuccess(BelongSchoolList s);
        void getSchoolListFailed(String errorMsg, boolean serviceError, boolean netError);
        
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFailed(String errorMsg, boolean serviceError, boolean netError);
        
        void getComPressParamsSuccess(BelongSchoolList s);
        void getComPressParamsFailed(String errorMsg, boolean serviceError, boolean netError);

        void getUserChildrenSuccess(UserChildren children);
        void getUserChildrenFailed(String errorMsg, boolean serviceError, boolean netError);

        void getServerBaseUrlSuccess(ServerBaseUrl serverBaseUrl);
        void getServerBaseUrlFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter {

        void getAPPVersionUpdate();

        void getHomePageMenu();

        void getTabList();

        void getMixedResourceList();

        void getSchoolList();
        
        void getUserInfo();

        void getComPressParams();

        /**
         * Unlike the other loads, the server base URL request takes a school id and an int type;
         * its result arrives in getServerBaseUrlSuccess.
         */
        void getServerBaseUrl(long schoolid, int type);

        void boundDeviceInfo(String pushId);

        void getUserChildren();

        /**
         * Takes a phoneEnter flag alongside the push id, whereas boundDeviceInfo takes only the
         * push id.
         */
        void postDeviceInfo(boolean phoneEnter, String pushId);
    }
}
