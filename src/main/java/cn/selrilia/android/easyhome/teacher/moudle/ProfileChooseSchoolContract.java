/*
 * Declares a contract for choosing a school from the profile. The presenter loads the user's info
 * and the list of schools the user belongs to, both without arguments. The View has a Success and
 * Failed pair for each, and the user-info pair has the same signatures as in
 * ProfileChooseClassContract.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileChooseSchoolContract {

    interface View extends BaseView<ContainerContract.presenter> {
        void getUserInfoSuccess(UserInfo result);

        void getUserInfoFailed(String code, boolean refresh, boolean showDefaultError);

        void getSchoolListSuccess(BelongSchoolList result);

        void getSchoolListFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void getUserInfo();

        void getSchoolList();
    }
}
