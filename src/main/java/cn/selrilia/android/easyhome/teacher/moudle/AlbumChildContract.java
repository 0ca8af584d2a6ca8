/*
 * Pairs eight presenter requests with sixteen view callbacks: class-zone topic lists and details,
 * topic deletion, flowers, read counts, feature checks and a student's speaking status. Several
 * success callbacks take some of the request's own arguments again, so the view can match an
 * answer to its request without keeping state of its own.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

/**
 * Each presenter request is answered on View by a matching Success or Failed method; every Failed
 * method takes the message plus the notNetwork and noSignin flags.
 */
public interface AlbumChildContract {

    interface presenter extends BasePresenter {

        /**
         * Of these arguments, only isForward and refresh come back as parameters of
         * getClassZoneTopicListSuccess. The view must keep any of the others it needs later.
         */
        void getClassZoneTopicList(long time, boolean isForward, int classid, int usertype, int auditstatus,
                                   int page, int size, boolean refresh, long studentId);

        /**
         * getTopicDetailsSuccess has its own addTopicReadCount parameter beside the topic.
         */
        void getTopicDetails(long topicId, boolean addTopicReadCount);

        void deleteTopic(long topicId, boolean deleteAll);

        /**
         * addFlowerSuccess receives the topicId together with the returned FlowerId. deleteFlower
         * later needs that flower id to remove the flower.
         */
        void addFlower(long topicId);

        /**
         * deleteFlowerSuccess carries both ids, so the view knows which flower on which topic was
         * removed.
         */
        void deleteFlower(long topicId, long flowerId);

        void addTopicReadCount(long topicId);

        /**
         * hasFeatureSuccess carries the feature string again, so answers to several checks can be
         * told apart.
         */
        void hasFeature(String feature);

        void getProhibitedSpeechStatus(long studentId);
    }

    interface View extends BaseView<presenter> {

        void getClassZoneTopicListSuccess(boolean isForward, ClassZoneList topicList, boolean refresh);

        void getClassZoneTopicListFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void getTopicDetailsSuccess(Topic topic, boolean addTopicReadCount);

        void getTopicDetailsFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        /**
         * Carries the deleted topic's id beside the response, so the view can find that topic in
         * its own list.
         */
        void deleteTopicSuccess(long topicId, BaseResp baseResp);

        void deleteTopicFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void addFlowerSuccess(long topicId, FlowerId flowerId);

        void addFlowerFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void deleteFlowerSuccess(long topicId, long flowerId, BaseResp baseResp);

        void deleteFlowerFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void addTopicReadCountSuccess(BaseResp baseResp);

        void addTopicReadCountFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void hasFeatureSuccess(String feature, HasFeature hasFeature);

        void hasFeatureFailed(String errorMsg, boolean notNetwork, boolean noSignin);

        void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status);

        void getProhibitedSpeechStatusFailed(String errorMsg, boolean notNetwork, boolean noSignin);
    }
}
