package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Single lookup of all position groups.
 */
public interface ContactsPositionGroupContract {

    /**
     * Takes no argument. The same PositionGroupList type is also used for a single position's
     * teachers.
     */
    interface presenter extends BasePresenter {

        /**
         * get contacts position group list
         */
        void getContactsPositionGroup();
    }

    interface View extends BaseView<presenter> {


        /**
         * get contacts position group list
         * @param data {@link PositionGroupList}
         */
        void getContactsPositionGroupSuccess(PositionGroupList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getContactsPositionGroupFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
