/*
 * Declares a contract that loads every person record for a student. getPersonAll takes the student
 * id. The View receives the whole BaseResp typed with ProfileAllPerson on success, or a failure
 * code with refresh and error-display flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ProfileAllPerson;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileDiscernContract {

    interface View extends BaseView<ContainerContract.presenter> {

        void getPersonAllSuccess(BaseResp<ProfileAllPerson> result);

        void getPersonAllFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void getPersonAll(long studentId);
    }
}
