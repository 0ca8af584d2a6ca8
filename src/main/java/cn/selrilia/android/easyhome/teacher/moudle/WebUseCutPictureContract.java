/*
 * Declares the view and presenter pair for uploading a cropped image file along with its width and
 * height.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;

import java.io.File;

public interface WebUseCutPictureContract {
    interface View extends BaseView<presenter> {
        // 调用上传接口返回后的结果接收处理,接收到后才做其他处理
        void uploadImagePostSuccess(UploadDoc uploadDoc);

        /**
         * Upload failure uses the same message and two flags as the other contracts.
         */
        void uploadImagePostFailed(String message, boolean netWorkError, boolean needValidateCode);
    }

    /**
     * The width and height are passed separately from the file, so the caller must supply the
     * cropped size itself.
     */
    interface presenter extends BasePresenter {
        // 处理耗时的图片上传
        void uploadImagePost(File file, int width, int height);
    }
}
