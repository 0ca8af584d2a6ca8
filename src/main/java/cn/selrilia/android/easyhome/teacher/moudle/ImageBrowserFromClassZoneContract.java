/*
 * Declares a contract for removing a child item from an album while browsing class-zone images.
 * The presenter's removeAlbumChild takes two long identifiers. The View receives either a failure
 * code with refresh and toast flags, or the BaseResp typed with EmptyMessage.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ImageBrowserFromClassZoneContract {

    interface View extends BaseView<presenter> {

        void removeAlbumChildFailed(String code, boolean isRefresh, boolean showDefaultErrorToast);

        void removeAlbumChildSuccess(BaseResp<EmptyMessage> result);

    }

    interface presenter extends BasePresenter {

        void removeAlbumChild(long id, long id2);
    }
}
