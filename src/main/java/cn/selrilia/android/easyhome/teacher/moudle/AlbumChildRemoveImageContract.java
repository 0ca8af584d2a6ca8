/*
 * One request removes a list of photos from a student's child album. The view gets one success or
 * one failure for the whole list, not one per photo.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import java.util.List;

public interface AlbumChildRemoveImageContract {

    interface View extends BaseView<presenter> {

        void removeChildAlbumImagesSuccess(BaseResp<EmptyMessage> resp);

        void removeChildAlbumImagesFailed(String error, boolean notNetwork, boolean noSignin);
    }

    interface presenter extends BasePresenter {

        void removeChildAlbumImages(long studentId, List<Long> photoIds);
    }
}
