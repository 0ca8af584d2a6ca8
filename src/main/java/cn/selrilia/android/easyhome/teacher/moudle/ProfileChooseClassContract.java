/*
 * Declares a contract for choosing a class from the profile. The presenter makes two independent
 * requests with no arguments, one for the user's info and one for the list of classes. The View
 * has a Success and Failed pair for each, whose success sides receive UserInfo and Clazzes.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileChooseClassContract {

    interface View extends BaseView<ContainerContract.presenter> {
        void getUserInfoSuccess(UserInfo result);

        void getUserInfoFailed(String code, boolean refresh, boolean showDefaultError);

        void getClassesSuccess(Clazzes result);

        void getClassesFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void getUserInfo();

        void getClasses();
    }
}
