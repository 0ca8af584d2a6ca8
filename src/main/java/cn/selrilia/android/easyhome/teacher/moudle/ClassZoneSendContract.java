package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFile;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Post composer: loads tags, checks features, uploads media, and posts either a topic or a grow-up
 * entry.
 */
public interface ClassZoneSendContract {

    interface View extends BaseView<presenter> {

        void getTagListSuccess(ColumnList data);

        void getTagListFailed(String tag, boolean refresh, boolean hasMore);

        void hasFeatureSuccess(String tag, HasFeature hasFeature);

        void hasFeatureFailed(String tag, boolean refresh, boolean hasMore);

        void uploadMediaPostSuccess(String tag, UploadFile uploadFile);

        void uploadMediaPostFailed(String tag, boolean refresh, boolean hasMore);

        /**
         * Success hands back the content, images and tags alongside the response.
         */
        void postClassZoneTopicSuccess(BaseResp result, String content, List<Photo> mImageListMultiple, List<String> tags);

        void postClassZoneTopicFailed(String tag, boolean refresh, boolean hasMore);

        void postClassZoneGrowUpSuccess(Boolean result);

        void postClassZoneGrowUpFailed(String tag, boolean refresh, boolean hasMore);
    }

    interface presenter extends BasePresenter {

        void getTagList(long classId);

        void hasFeature(String featureCode);

        void uploadMediaPost(String tag, File file, int width, int height);

        /**
         * photos must be a LinkedList, though the success callback receives them typed as List;
         * videoSizes is an int array.
         */
        void postClassZoneTopic(String content, LinkedList<Photo> photos, int[] videoSizes, boolean isAnonymous, boolean isSecret, List<String> tags, List<String> pupilSzIds);

        /**
         * Unlike the grow-up call in ClassZoneChooseChildGrowUp4DContract, this one also sends a
         * tag id, a class id and a tag list.
         */
        void postClassZoneGrowUp(String content, int tagId, long clsId, List<String> imgUrls, List<String> tags, List<Long> szIds);
    }
}
