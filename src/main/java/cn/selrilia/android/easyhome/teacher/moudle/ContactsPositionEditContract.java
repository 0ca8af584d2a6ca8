package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.persisit.SelectTeacherList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * Editing a position group: picking teachers and saving the membership.
 */
public interface ContactsPositionEditContract {

    /**
     * The first argument of modifyPositionGroup is named userId but documented as a group id.
     * Teacher ids go as a Map, not a list. joinTheGroupTip reappears in
     * modifyPositionGroupSuccess, so the presenter must supply it there.
     */
    interface presenter extends BasePresenter {

        /**
         * @param userId    user id
         * @param groupName group name
         */
        void getSelectTeacherList(long userId, String groupName);

        /**
         * @param userId group id
         * @param positionId position id
         * @param userIds teacher ids
         * @param joinTheGroupTip  is send join in the group tip
         */
        void modifyPositionGroup(long userId, long positionId, Map<String, Object> userIds, boolean joinTheGroupTip);
    }

    /**
     * Success for the save returns a bare BaseResp together with the joinTheGroupTip flag.
     */
    interface View extends BaseView<presenter> {


        /**
         *get select teacher list
         * @param data {@link SelectTeacherList}
         */
        void getSelectTeacherListSuccess(SelectTeacherList data);

        /**
         * @param errorMsg    errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void getSelectTeacherListFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * modify position group
         * @param data data
         * @param joinTheGroupTip is send join in the group tip
         */
        void modifyPositionGroupSuccess(BaseResp data, boolean joinTheGroupTip);

        /**
         * @param errorMsg    errorMsg
         * @param showLoading showLoading status
         * @param isIntercept isIntercept
         */
        void modifyPositionGroupFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
