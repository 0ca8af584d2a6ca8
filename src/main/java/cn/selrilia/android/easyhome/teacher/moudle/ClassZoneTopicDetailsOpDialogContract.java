/*
 * Declares the presenter–view pair behind an operations dialog for class-zone topics. It covers
 * posting a grow-up entry, deleting or auditing a topic and running face recognition on a topic,
 * and it loads the tag list, the teacher's classes and the user's children that feed those
 * actions. Each presenter call answers through a Success/Failed pair on the view, and every Failed
 * form takes the same error message and two flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface ClassZoneTopicDetailsOpDialogContract {

    interface presenter extends BasePresenter {

        /**
         * get tag list: the school's, or a class's when classId > 0
         */
        void getTagList(long schoolId, long classId);

        /**
         * Photos and videos are sent as lists of strings and the tagged students as a list of ids,
         * alongside the record id and record type.
         */
        void postClassZoneGrowUp(String content, int topicType, long tagId, List<String> photos, List<String> videos, List<Long> studentIds, long recordId, int recordType);

        void deleteTopic(long topicId, boolean isPublishTopic);

        void auditTopic(long topicId, int auditStatus);
        void getTeacherClassList();
        void getUserChildren();
        void faceRecognition(long topicId);
    }

    interface View extends BaseView<ClassZoneContract.presenter> {

        // get column tag
        void getTagListSuccess(ColumnList data);

        void getTagListFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // post grow up
        void postClassZoneGrowUpSuccess(Boolean data);

        void postClassZoneGrowUpFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        // delete topic
        void deleteTopicSuccess(long topicId, BaseResp baseResp);

        void deleteTopicFailed(String errorMsg, boolean showLoading, boolean isIntercept);

        /**
         * Like deleteTopicSuccess, this echoes the topic id, so the caller can tell which topic
         * the response belongs to.
         */
        void auditTopicSuccess(long topicId, BaseResp baseResp);
        void auditTopicFailed(String errorMsg, boolean showLoading, boolean isIntercept);
        void getTeacherClassListSuccess(Clazzes data);
        void getTeacherClassListFailed(String errorMsg, boolean showLoading, boolean isIntercept);
        void getUserChildrenSuccess(UserChildren data);
        void getUserChildrenFailed(String errorMsg, boolean showLoading, boolean isIntercept);
        /**
         * Unlike the other success callbacks here, this one receives the whole BaseResp typed to
         * EmptyMessage rather than an unwrapped result.
         */
        void faceRecognitionSuccess(BaseResp<EmptyMessage> resp);
        void faceRecognitionFailed(String errorMsg, boolean showLoading, boolean isIntercept);
    }
}
