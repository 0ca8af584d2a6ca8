/*
 * Each presenter request here has a success and a failure callback on the view, and every failure
 * takes an error message and two flags. Topics are posted or updated with photos, class groups,
 * two flags, and lists of cocgroups and videos. Grow-up entries instead take plain photo strings,
 * student ids and record fields.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.LinkedList;
import java.util.List;

/**
 * Post composer: loads tags, classes, children and recipients, checks features, and posts or
 * updates a topic, or posts a grow-up entry.
 */
public interface ClassZoneSendContract {

    interface View extends BaseView<presenter> {

        void getTagListSuccess(ColumnList data);

        void getTagListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

        void hasFeatureSuccess(String tag, HasFeature hasFeature);

        void hasFeatureFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

        /**
         * Success hands back the content, images and videos alongside the topic's id.
         */
        void postClassZoneTopicSuccess(long topicId, String content, List<Photo> mImageListMultiple, List<String> videos);

        void postClassZoneTopicFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

        void postClassZoneGrowUpSuccess(Boolean result);

        void postClassZoneGrowUpFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

        /**
         * Same shape as the post success: an update result carries back the topic id, content,
         * images and videos.
         */
        void updateClassZoneTopicSuccess(long topicId, String content, List<Photo> mImageListMultiple, List<String> videos);
        void updateClassZoneTopicFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
        void getTeacherClassListSuccess(Clazzes clazzes);
        void getTeacherClassListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
        void getUserChildrenSuccess(UserChildren userChildren);
        void getUserChildrenFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
        void getTopicDetailsSuccess(Topic topic);
        void getTopicDetailsFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
        void getClassZoneRecipientListSuccess(ClassZoneRecipientList list);
        void getClassZoneRecipientListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
        void getUserBelongsClassListSuccess(BelongsClassList list);
        void getUserBelongsClassListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);
    }

    interface presenter extends BasePresenter {

        /**
         * Tags are looked up by school id and class id and come back as a ColumnList.
         */
        void getTagList(long schoolId, long classId);

        void hasFeature(String featureCode);

        /**
         * photos must be a LinkedList, though the success callback receives them typed as List;
         * groups is an int array.
         */
        void postClassZoneTopic(String content, LinkedList<Photo> photos, int[] groups, boolean onlymng, boolean checkAll, List<String> cocgroups, List<String> videos);

        /**
         * Takes the same arguments as postClassZoneTopic, with the id of the topic to update
         * placed first.
         */
        void updateClassZoneTopic(long topicId, String content, LinkedList<Photo> photos, int[] groups, boolean onlymng, boolean checkAll, List<String> cocgroups, List<String> videos);

        /**
         * Unlike topics, photos here are strings and recipients are student ids, and success is
         * only a Boolean.
         */
        void postClassZoneGrowUp(String content, int verno, long type, List<String> photos, List<String> videos, List<Long> studentids, long recordId, int recordType);

        /**
         * Teacher classes come back as Clazzes and the user's children as UserChildren, and both
         * are requested with no arguments.
         */
        void getTeacherClassList();
        void getUserChildren();
        /**
         * Takes only the topic id, and success returns just the Topic, unlike the feed contract's
         * version, which also returns an anonymity flag.
         */
        void getTopicDetails(long topicId);
        void getClassZoneRecipientList();
        /**
         * Takes two flags, while the version in the class-picker contract names its two flags
         * fromCache and remove.
         */
        void getUserBelongsClassList(boolean getServicesFlag, boolean getClassFlag);
    }
}
