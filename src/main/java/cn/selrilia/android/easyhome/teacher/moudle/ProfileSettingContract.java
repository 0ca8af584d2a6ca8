/*
 * Declares the view and presenter pair for the notification settings screen, in which each of the
 * two presenter requests, reading the switch states and changing one switch, has its own success
 * and failure callback on the view. The statuses arrive in a TreeMap keyed by Integer, so
 * iterating it walks the keys in ascending order.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.TreeMap;

public interface ProfileSettingContract {

    interface View extends BaseView<MainContract.presenter> {
        // 接口数据请求成功，在主线程中执行
        void getNotifyManageStatusSuccess(TreeMap<Integer, Boolean> statusMap);

        // 接口数据请求失败，在主线程中执行
        void getNotifyManageStatusFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 消息推送开关状态修改成功，在主线程中执行
        void modifyNotifyManageStatusSuccess(BaseResp baseResp, boolean isOpen);

        // 消息推送开关状态修改失败，在主线程中执行
        void modifyNotifyManageStatusFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * modifyNotifyManageStatus sends one switch at a time, and its success callback returns the
     * same isOpen value, so the view can apply the state it requested.
     */
    interface presenter extends BasePresenter {

        // 获取消息推送配置
        void getNotifyManageStatus();

        // 修改消息推送配置
        void modifyNotifyManageStatus(int notifyType, boolean isOpen);
    }
}
