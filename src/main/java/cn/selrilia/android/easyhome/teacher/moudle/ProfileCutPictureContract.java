/*
 * Declares the contract for the picture-cropping screen. It covers uploading an image file and
 * writing an image URL into the user's own profile, a student's face file or a child's profile.
 * Each of the four requests has a Success and Failed pair on the View. The three modify success
 * callbacks receive an imgUrl string alongside the BaseResp.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;

import java.io.File;

public interface ProfileCutPictureContract {

    interface View extends BaseView<ContainerContract.presenter> {
        void modifyUserInfoSuccess(BaseResp result, String imgUrl);

        void modifyUserInfoFailed(String code, boolean refresh, boolean showDefaultError);

        void modifyOtherFaceFileSuccess(BaseResp result, String imgUrl);

        void modifyOtherFaceFileFailed(String code, boolean refresh, boolean showDefaultError);

        void modifyUserChildInfoSuccess(BaseResp result, String imgUrl);

        void modifyUserChildInfoFailed(String code, boolean refresh, boolean showDefaultError);

        void uploadImagePostSuccess(UploadDoc result);

        void uploadImagePostFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {
        void modifyUserInfo(String username, String nickName, String profilePhoto, String description);

        /**
         * urlType is an int here, while ProfileContract's getUserFaceDiscernUrl takes its urlType
         * as a long.
         */
        void modifyOtherFaceFile(long studentId, int urlType, String imgUrl);

        void modifyUserChildInfo(long studentId, String username, String profilePhoto);

        /**
         * Besides the File, takes an int position and an int type; the success callback receives
         * an UploadDoc that carries neither of them.
         */
        void uploadImagePost(File file, int position, int type);
    }
}
