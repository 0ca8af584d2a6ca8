package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PositionList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Single lookup of the available positions.
 */
public interface ContactsChoosePositionContract {

    /**
     * Takes no argument. The result arrives as PositionList on View.
     */
    interface presenter extends BasePresenter {

        /**
         *
         * get position list
         */
        void getPositionList();


    }

    interface View extends BaseView<presenter> {


        /**
         * get position list
         * @param data {@link PositionList}
         */
        void getPositionListSuccess(PositionList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getPositionListFailed(String errorMsg, boolean showLoading, boolean isIntercept);


    }
}
