/*
 * Declares the view and presenter pair for the user profile page, which refreshes the user record
 * by user id and fetches the face recognition status for a given user and student.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileUserInfoContract {

    interface View extends BaseView<presenter> {
        // 用户数据更新成功，在主线程中执行
        void getUserInfoSuccess(UserInfo userInfo);

        // 用户数据更新失败，返回原因，在主线程中执行
        void getUserInfoFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取用户人脸识别状态数据成功，在主线程中执行
        void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo userFaceDiscernInfo);

        // 获取用户人脸识别状态数据失败，返回原因，在主线程中执行
        void getUserFaceDiscernUrlFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The two requests are independent: each has its own success and failure callback, and this
     * interface sets no order between them, so either result may reach the view first.
     */
    interface presenter extends BasePresenter {

        // 用户数据更新
        void getUserInfo(long userId);

        // 获取用户人脸识别状态数据
        void getUserFaceDiscernUrl(long userId, long studentId);
    }
}
