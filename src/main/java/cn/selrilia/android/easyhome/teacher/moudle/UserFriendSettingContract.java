/*
 * Declares the view and presenter pair for changing one setting of a friend, identified by friend
 * id and a setting type code.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface UserFriendSettingContract {
    interface View extends BaseView<Presenter> {
        // 修改好友设置成功，在主线程中执行
        void friendSettingSuccess(String friendId, String settingValue, int settingType);

        // 修改好友设置失败，返回原因，在主线程中执行
        void friendSettingFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The request takes an operateType, while the success callback returns a settingValue together
     * with the friendId and settingType, so the view can update that one friend's row.
     */
    interface Presenter extends BasePresenter {

        // 修改好友设置
        void friendSetting(String friendId, String operateType, int settingType);
    }
}
