package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * Custom group setup: details, add and delete, with no separate modify call.
 */
public interface ContactsCustomGroupSetContract {

    /**
     * groupId identifies an existing group for details and delete. addContactsCustomGroup takes an
     * untyped Map of group fields and returns no new id.
     */
    interface presenter extends BasePresenter {

        /**
         * get custom group details by groupId
         *
         * @param groupId custom group id
         */
        void getCustomGroupDetails(long groupId);

        /**
         * add contacts custom group
         *
         * @param groupInfo custom group info
         */
        void addContactsCustomGroup(Map<String, Object> groupInfo);

        /**
         * delete contacts custom group
         *
         * @param groupId custom group id
         */
        void deleteContactsCustomGroup(long groupId);
    }

    /**
     * Typed on ContactsPositionEditContract.presenter, not this contract's presenter. Add and
     * delete successes return a bare BaseResp.
     */
    interface View extends BaseView<ContactsPositionEditContract.presenter> {


        /**
         * get custom group details
         *
         * @param data {@link CustomGroup}
         */
        void getCustomGroupDetailsSuccess(CustomGroup data);

        /**
         * @param errorMsg    errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getCustomGroupDetailsFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * add contacts custom group
         *
         * @param data data
         */
        void addContactsCustomGroupSuccess(BaseResp data);

        /**
         * @param errorMsg    errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void addContactsCustomGroupFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * delete contacts custom group
         *
         * @param data data
         */
        void deleteContactsCustomGroupSuccess(BaseResp data);

        /**
         * @param errorMsg    errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void deleteContactsCustomGroupFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
