package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

/**
 * Contract behind the topic operation dialog. Tag lookup, posting and deleting each report back on
 * their own Success or Failed pair.
 */
public interface ClassZoneTopicDetailsOpDialogContract {

    interface presenter extends BasePresenter {

        /**
         * @param columnId get tag list
         */
        void getTagList(long columnId);

        /**
         * columnId is an int here, but getTagList takes a long. A column id passed between the two
         * must fit in an int.
         */
        void postClassZoneGrowUp(String content, int columnId, long topicId, List<String> images, List<String> tags, List<Long> ids);

        void deleteTopic(long topicId);
    }

    /**
     * Typed on ClassZoneContract.presenter rather than this contract's presenter.
     */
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

    }
}
