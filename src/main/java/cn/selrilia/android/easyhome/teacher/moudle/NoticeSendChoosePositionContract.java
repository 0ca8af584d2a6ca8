/*
 * Declares a contract for loading the teachers grouped under a position when choosing notice
 * recipients. getPositionTeacherList takes one long id, and the View gets a PositionGroupList on
 * success, or a failure code with refresh and error-display flags on failure.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface NoticeSendChoosePositionContract {

    interface View extends BaseView<ContactsPositionGroupContract.presenter> {

        void getPositionTeacherListSuccess(PositionGroupList result);

        void getPositionTeacherListFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {

        void getPositionTeacherList(long id);
    }

}
