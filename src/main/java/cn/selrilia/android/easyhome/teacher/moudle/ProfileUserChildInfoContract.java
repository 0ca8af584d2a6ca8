/*
 * Declares the view and presenter pair for a child's information page: loading the student record,
 * loading the parents linked to that student, editing one parent's details and fetching the face
 * recognition status. The success callbacks carry only the response object, with no request ids,
 * so the view must remember which user, student or parent it asked about. Parent edits go through
 * an open Map of field names to values, so this interface places no rule on which keys are sent.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ParentList;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.Map;

/**
 * getUserFaceDiscernUrl has the same name and parameters as the one in ProfileUserInfoContract, so
 * both screens can route to a single implementation of that request.
 */
public interface ProfileUserChildInfoContract {

    // 数据回调
    interface View extends BaseView<presenter> {

        // 获取当前学生数据成功，在主线程中执行
        void getStudentInfoSuccess(StudentInfo studentInfo);

        // 获取当前学生数据失败，返回原因，在主线程中执行
        void getStudentInfoFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取家长列表数据成功，在主线程中执行
        void getChildParentsSuccess(ParentList parentList);

        // 获取家长列表数据失败，返回原因，在主线程中执行
        void getChildParentsFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 家长信息修改成功，在主线程中执行
        void modifyParentInfoSuccess(BaseResp baseResp);

        // 家长信息修改失败，返回原因，在主线程中执行
        void modifyParentInfoFailed(String message, boolean netWorkError, boolean needValidateCode);

        // 获取用户人脸识别状态数据成功，在主线程中执行
        void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo userFaceDiscernInfo);

        // 获取用户人脸识别状态数据失败，返回原因，在主线程中执行
        void getUserFaceDiscernUrlFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    // 数据请求
    interface presenter extends BasePresenter {

        // 获取当前学生数据
        void getStudentInfo(long userId);

        // 获取家长列表数据
        void getChildParents(long studentId);

        // 修改家长信息
        void modifyParentInfo(long parentId, long stuId, Map<String, Object> modifyUserParam);

        // 获取用户人脸识别状态数据
        void getUserFaceDiscernUrl(long userId, long studentId);
    }
}
