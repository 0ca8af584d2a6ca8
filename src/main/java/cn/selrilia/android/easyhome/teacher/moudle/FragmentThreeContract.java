/*
 * Declares the view and presenter halves of a screen contract that loads a business group list, a
 * paged class-zone topic stream, advertising info, a class's speech-prohibition status and single
 * topic details, and adds or removes flowers on topics. Each of the seven presenter requests has a
 * matching Success and Failed callback pair on the View by name. Every Failed callback takes a
 * String code plus refresh and showDefaultError flags. The nested View gets this contract's
 * presenter as its BaseView type argument.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BusinessAd;
import cn.selrilia.android.easyhome.teacher.response.BusinessGroupList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneWaterList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentThreeContract {

    interface View extends BaseView<presenter> {

        void getBusinessGroupListSuccess(BusinessGroupList response);

        void getBusinessGroupListFailed(String code, boolean refresh, boolean showDefaultError);


        /**
         * Besides the list, receives isRefresh and hasMore, so refresh state and end-of-list state
         * reach the view together with the page.
         */
        void getClassZoneTopicWaterListSuccess(boolean isRefresh, ClassZoneWaterList result, boolean hasMore);

        void getClassZoneTopicWaterListFailed(String code, boolean refresh, boolean showDefaultError);

        /**
         * Takes the same topicId and flowerNum that deleteFlower is declared with, so the view can
         * locate and adjust the topic from the callback arguments alone.
         */
        void deleteFlowerSuccess(long topicId, long flowerNum, BaseResp response);

        void deleteFlowerFailed(String code, boolean refresh, boolean showDefaultError);

        void addFlowerSuccess(long topicId, FlowerId response);

        void addFlowerFailed(String code, boolean refresh, boolean showDefaultError);

        void getBusinessAdInfoSuccess(BusinessAd result);

        void getBusinessAdInfoFailed(String code, boolean refresh, boolean showDefaultError);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus response);

        void getProhibitedSpeechStatusFailed(String code, boolean refresh, boolean showDefaultError);


        /**
         * Gets a refresh flag next to the Topic, the same shape as the isRefresh argument of
         * getTopicDetails.
         */
        void getTopicDetailsSuccess(Topic result, boolean refresh);

        void getTopicDetailsFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {
        void getBusinessGroupList();

        /**
         * page and pageSize are plain ints whose range this interface does not set, and
         * showLoading is a separate flag from isRefresh.
         */
        void getClassZoneTopicWaterList(long classId, boolean showLoading, int page, int pageSize,
                                        boolean isRefresh);

        void deleteFlower(long topicId, long flowerNum);

        void addFlower(long topicId);

        void getBusinessAdInfo();

        void getProhibitedSpeechStatus(long classId);

        void getTopicDetails(long topicId, boolean isRefresh);
    }

}
