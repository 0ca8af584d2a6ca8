package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFile;

import java.io.File;

/**
 * Upload contract: each presenter upload has its own Success and Failed callback on the view, and
 * all of them take a String tag.
 */
public interface AlbumWebUseChooseContract {

    interface presenter extends BasePresenter {

        void uploadImagePost(String tag, File file, String crop, int width, int height);

        void uploadFilePublicDoc(String tag, File file, String notes);

        /**
         * authType, dimension, id and mePath go with the file; this contract applies no defaults
         * to them.
         */
        void uploadFileSysNew(String tag, File file, String authType, int dimension, long id, String mePath);

    }

    interface View extends BaseView<presenter> {

        void uploadImagePostSuccess(String tag, UploadFile uploadFile);

        /**
         * Failure callbacks share the tag, refresh, hasMore shape used by every contract in this
         * package.
         */
        void uploadImagePostFailed(String tag, boolean refresh, boolean hasMore);

        void uploadFilePublicDocSuccess(String tag, UploadDoc uploadDoc);

        void uploadFilePublicDocFailed(String tag, boolean refresh, boolean hasMore);

        void uploadFileSysNewSuccess(String tag, UploadDoc uploadDoc);

        void uploadFileSysNewFailed(String tag, boolean refresh, boolean hasMore);


    }

}
