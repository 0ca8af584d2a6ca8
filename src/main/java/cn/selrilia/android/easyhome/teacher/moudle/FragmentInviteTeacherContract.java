/*
 * Pairs view and presenter for listing teacher applications page by page and approving or
 * rejecting one.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.PreTeacherList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface FragmentInviteTeacherContract {
    interface View extends BaseView<presenter>{
        /**
         * Returns the caller's pageTag beside the list, as passed to getInviteListTeacher.
         */
        void getInviteListTeacherSuccess(PreTeacherList list, int pageTag);
        void getInviteListTeacherFailed(String errorMsg, boolean serviceError, boolean netError);


        void reviewTeacherApplySuccess(BaseResp info);
        void reviewTeacherApplyFailed(String errorMsg, boolean serviceError, boolean netError);
    }

    interface presenter extends BasePresenter{

        void getInviteListTeacher(int i, int pageTag);
        /**
         * Unlike the parent review, this decision carries lists: string tags and teacher ids as
         * Long values.
         */
        void reviewTeacherApply(long id, boolean isAgree, List<String> tags,List<Long> teacherId);
    }
}
