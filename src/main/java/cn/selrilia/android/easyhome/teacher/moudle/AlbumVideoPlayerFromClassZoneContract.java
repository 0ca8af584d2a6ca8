/*
 * One request, removeAlbumChild, takes an image id and a student id. The view is answered with the
 * BaseResp, or with a message plus the isNetError and isServerError flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

public interface AlbumVideoPlayerFromClassZoneContract {

    interface View extends BaseView<presenter> {

        void removeAlbumChildSuccess(BaseResp<EmptyMessage> baseResp);

        void removeAlbumChildFailed(String desc, boolean isNetError, boolean isServerError);
    }

    interface presenter extends BasePresenter {

        void removeAlbumChild(long imageId, long studentId);
    }
}
