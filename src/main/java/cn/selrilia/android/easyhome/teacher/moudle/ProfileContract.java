/*
 * Declares the contract for the profile screen. It loads the user's children, a face-recognition
 * URL for a student, the sub-feature list and the user menu for a student. Each of the four
 * presenter requests has a Success and Failed pair on the View, and every Failed callback takes a
 * code with refresh and default-error flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ProfileMenuList;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ProfileContract {

    interface View extends BaseView<ProfileUserChildrenContract.presenter> {

        void getUserChildrenSuccess(UserChildren userChildren);

        void getUserChildrenFailed(String code, boolean refresh, boolean showDefaultError);

        void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo response);

        void getUserFaceDiscernUrlFailed(String code, boolean refresh, boolean showDefaultError);

        void getSubFeatureListSuccess(SubFeatureList result);

        void getSubFeatureListFailed(String code, boolean refresh, boolean showDefaultError);

        void getUserMenuSuccess(ProfileMenuList response);

        void getUserMenuFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void getUserChildren();

        /**
         * urlType is a long selector passed alongside the student id, and this interface does not
         * fix its values.
         */
        void getUserFaceDiscernUrl(long studentId, long urlType);

        void getSubFeatureList();

        /**
         * type is also a long, giving the same shape as getUserFaceDiscernUrl: a student id plus a
         * numeric kind.
         */
        void getUserMenu(long studentId, long type);
    }

}
