/*
 * Declares the view and presenter pair for the growth album: listing the user's album topics page
 * by page, loading one topic's details, adding or removing a flower on a topic, deleting a topic,
 * and checking permission with hasFeature before a delete. Most success callbacks echo the
 * request's identifiers back, such as the topic id, flower id, operate code or isOwned flag, so
 * the view can find the list item or action the result belongs to without keeping its own record.
 * deleteFlower needs a flower id as well as the topic id, while addFlowerSuccess returns a
 * FlowerId object alongside the topic id.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Each failure callback shares the same shape, a message plus two flags, so one handler can serve
 * every failed request, though the failure callbacks carry no topic id to show which item failed.
 */
public interface ProfileUserAlbumContract {

    // 数据回调
    interface View extends BaseView<presenter> {
        // 获取主题详情数据成功，在主线程中执行
        void getTopicDetailsSuccess(Topic topic, boolean isBeProcessed);

        // 获取主题详情数据失败，返回原因，在主线程中执行
        void getTopicDetailsFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取成长相册列表数据成功，在主线程中执行
        void getAlbumTopicListSuccess(boolean isRefresh, ClassZoneList classZoneList, boolean isOwned);

        // 获取成长相册列表数据失败，返回原因，在主线程中执行
        void getAlbumTopicListFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 点赞成功，在主线程中执行
        void addFlowerSuccess(long currentTopicId, FlowerId flowerId);

        // 点赞失败，返回原因，在主线程中执行
        void addFlowerFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 取消点赞成功，在主线程中执行
        void deleteFlowerSuccess(long currentTopicId, long currentFlowerId, BaseResp baseResp);

        // 取消点赞失败，返回原因，在主线程中执行
        void deleteFlowerFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 删除主题成功，在主线程中执行
        void deleteTopicSuccess(long currentTopicId, BaseResp baseResp);

        // 删除主题失败，返回原因，在主线程中执行
        void deleteTopicFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 数据校验成功，在主线程中执行
        void hasFeatureSuccess(String operateCode, HasFeature hasFeature);

        // 数据校验失败，返回原因，在主线程中执行
        void hasFeatureFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    // 数据请求
    interface presenter extends BasePresenter {

        // 获取相册主题详情数据
        void getTopicDetails(long topicId, boolean isFresh);

        // 获取相册主题列表数据，位置：成长相册列表
        void getAlbumTopicList(long currentTopicId, boolean isFresh, int pageNumber, int pageSize, boolean isOwned);

        // 点赞，置顶按钮中的赞，或滑动时下方点赞
        void addFlower(long currentTopicId);

        // 取消点赞，置顶按钮中的赞，或滑动时下方点赞
        void deleteFlower(long currentTopicId, long currentFlowerId);

        // 删除主题
        void deleteTopic(long currentTopicId, boolean isBeProcessed);

        // 校验能否删除主题
        void hasFeature(String operateCode);
    }
}
