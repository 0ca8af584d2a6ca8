/*
 * Declares the request and callback halves of a presenter–view pair for one class-zone topic's
 * detail screen. It covers the topic itself, its flower list and its comment list, plus side
 * lookups for a feature flag, a user's speech-restriction status and a child list. Each presenter
 * method starts one request, and its outcome reaches the view through a matching pair of
 * callbacks: one ending in Success with the typed result, one ending in Failed. Every Failed
 * callback takes the same three arguments, so an implementation can route them to one shared error
 * handler.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.CommentId;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.CommentList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.FlowerList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneTopicDetailsContract {

    /**
     * Methods return void, so results arrive only through the View callbacks of the same name;
     * topics, flowers and comments are all addressed by the long topicId.
     */
    interface presenter extends BasePresenter {

        void getTopicDetails(long topicId);

        void deleteTopic(long topicId, boolean isPublishTopic);

        void getTopicFlowerList(long topicId);

        void addTopicFlower(long topicId);

        /**
         * Removing a flower needs both the topic id and the flower's own id, such as the FlowerId
         * handed back to addTopicFlowerSuccess.
         */
        void deleteTopicFlower(long topicId, long flowerId);

        void getTopicCommentList(long topicId);

        /**
         * Besides the text, a comment carries a target user and a column id, both passed as plain
         * longs.
         */
        void addTopicComment(long topicId, String content, long toUser, long columnId);

        void deleteTopicComment(long topicId, long commentId);


        void hasFeature(String key);

        void getProhibitedSpeechStatus(long userId);

        void getUserChildList();
    }

    /**
     * The BaseView type argument here is ClassZoneContract.presenter, not the presenter interface
     * declared in this contract.
     */
    interface View extends BaseView<ClassZoneContract.presenter> {

        // get head info
        void getTopicDetailsSuccess(Topic topic);

        void getTopicDetailsFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // topic operation
        void deleteTopicSuccess(long topicId, BaseResp baseResp);

        void deleteTopicFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // flower list
        void getTopicFlowerListSuccess(FlowerList flowerList);

        void getTopicFlowerListFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // flower operation
        void addTopicFlowerSuccess(long topicId, FlowerId flowerId);

        void addTopicFlowerFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * This success callback reports a topic id and a user id, not the flower id that
         * deleteTopicFlower took.
         */
        void deleteTopicFlowerSuccess(long topicId, long userId, BaseResp baseResp);

        void deleteTopicFlowerFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // comment list
        void getTopicCommentListSuccess(CommentList commentList);

        void getTopicCommentListFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // comment operation
        void addTopicCommentSuccess(CommentId commentId);

        void addTopicCommentFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        void deleteTopicCommentSuccess(BaseResp baseResp);

        void deleteTopicCommentFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        //has feature
        void hasFeatureSuccess(String moduleName, HasFeature data);

        void hasFeatureFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // get prohibited speech
        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus data);

        void getProhibitedSpeechStatusFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * Pairs with getUserChildList, which takes no argument, so no id narrows which children
         * are returned.
         */
        void getUserChildListSuccess(CocChildList cocChildList);
        void getUserChildListFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
