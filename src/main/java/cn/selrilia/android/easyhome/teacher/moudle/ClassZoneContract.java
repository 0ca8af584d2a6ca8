/*
 * Declares the class-zone feed screen: paged topic lists, topic details, speech-ban status, adding
 * and removing flowers, deleting topics, counting reads, feature checks, and the user's class and
 * child lists. Each presenter request pairs with one success and one failure callback on the view,
 * and several of the successes carry back ids that were given in the request.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneContract {

    interface View extends BaseView<presenter> {

        void getClassZoneTopicListSuccess(boolean refresh, ClassZoneList topicClassList, boolean hasMore);

        void getClassZoneTopicListFailed(String tag, boolean refresh, boolean hasMore);

        /**
         * The isAnonymous flag passed to getTopicDetails comes back here together with the topic.
         */
        void getTopicDetailsSuccess(Topic topic, boolean isAnonymous);

        void getTopicDetailsFailed(String tag, boolean refresh, boolean hasMore);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus);

        void getProhibitedSpeechStatusFailed(String tag, boolean refresh, boolean hasMore);

        /**
         * Carries the topic id from addFlower together with the FlowerId from the reply.
         */
        void addFlowerSuccess(long topicId, FlowerId data);

        void addFlowerFailed(String tag, boolean refresh, boolean hasMore);

        /**
         * Carries back both the topic id and the flower id, while deleteFlower itself takes its
         * parameters as record id first and topic id second.
         */
        void deleteFlowerSuccess(long topicId, long flowerId, BaseResp data);

        void deleteFlowerFailed(String tag, boolean refresh, boolean hasMore);

        void deleteTopicSuccess(long topicId, BaseResp data);

        void deleteTopicFailed(String tag, boolean refresh, boolean hasMore);

        void addTopicReadCountSuccess(BaseResp result);

        void addTopicReadCountFailed(String tag, boolean refresh, boolean hasMore);

        void hasFeatureSuccess(String tag, HasFeature hasFeature);

        void hasFeatureFailed(String tag, boolean refresh, boolean hasMore);

        void getUserClassListSuccess(ClassesSelect classesSelect);
        void getUserClassListFailed(String tag, boolean refresh, boolean hasMore);
        void getUserChildListSuccess(CocChildList cocChildList);
        void getUserChildListFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        /**
         * Pages from a topic time, forward or back; refresh also appears on the success callback.
         */
        void getClassZoneTopicList(long time, boolean isForward, int classId, int usertype, int auditstatus, int page, int size, boolean refresh);

        void getTopicDetails(long topId, boolean isAnonymous);

        void getProhibitedSpeechStatus(long userId);

        void addFlower(long topicId);

        void deleteFlower(long recordId, long topicId);

        /**
         * isForce is a plain flag sent with the topic id; the success callback returns that id
         * with the raw BaseResp.
         */
        void deleteTopic(long topicId, boolean isForce);

        void addTopicReadCount(long topicId);

        void hasFeature(String featureCode);

        /**
         * showAllClasses is the only argument and the result comes back as ClassesSelect, while
         * getUserChildList returns a CocChildList.
         */
        void getUserClassList(boolean showAllClasses);
        void getUserChildList();
    }
}
