package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Lists the teachers holding one position.
 */
public interface ContactsPositionDetailsContract {

    /**
     * positionId selects the position.
     */
    interface presenter extends BasePresenter {

        /**
         * get position teacher list by position id
         */
        void getPositionTeacherList(long positionId);
    }

    /**
     * Reuses ContactsPositionGroupContract's PositionGroupList result type.
     */
    interface View extends BaseView<presenter> {


        /**
         * get position  teacher list by position id
         * @param data {@link PositionGroupList }
         */
        void getPositionTeacherListSuccess(PositionGroupList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getPositionTeacherListFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
