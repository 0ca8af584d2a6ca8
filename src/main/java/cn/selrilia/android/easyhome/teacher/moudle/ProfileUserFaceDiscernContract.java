/*
 * Declares the view and presenter pair for the face recognition screen, which refreshes the user
 * record and then the current student record, both keyed by a user id.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileUserFaceDiscernContract {

    interface View extends BaseView<ProfileUserInfoContract.presenter> {
        // 用户数据更新成功，在主线程中执行
        void getUserInfoSuccess(UserInfo userInfo);

        // 用户数据更新失败，返回原因，在主线程中执行
        void getUserInfoFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取当前学生数据成功，在主线程中执行
        void getStudentInfoSuccess(StudentInfo studentInfo, long userId);

        // 获取当前学生数据失败，返回原因，在主线程中执行
        void getStudentInfoFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * getStudentInfoSuccess echoes the userId that was requested, so the view can pair the student
     * with the user even when it has issued several requests.
     */
    interface presenter extends BasePresenter {

        // 用户数据更新
        void getUserInfo(long userId);

        // 获取当前学生数据
        void getStudentInfo(long userId);
    }
}
