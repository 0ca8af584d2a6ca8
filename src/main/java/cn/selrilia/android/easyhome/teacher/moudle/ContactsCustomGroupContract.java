package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Single lookup of the user's custom contact groups.
 */
public interface ContactsCustomGroupContract {

    interface presenter extends BasePresenter {

        /**
         *
         * get contacts custom group
         */
        void getContactsCustomGroup();
    }

    /**
     * Failed has the usual message, showLoading and isIntercept shape.
     */
    interface View extends BaseView<presenter> {


        /**
         *
         * get contacts custom group
         * @param data {@link CustomGroupList}
         */
        void getContactsCustomGroupSuccess(CustomGroupList data);

        /**
         * @param errorMsg  errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getContactsCustomGroupFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
