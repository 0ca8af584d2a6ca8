package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

/**
 * Contract with no methods beyond those of its base view and presenter: the screen uploads
 * through UploadFileHelper itself.
 */
public interface AlbumWebUseChooseContract {

    interface presenter extends BasePresenter {

    }

    interface View extends BaseView<presenter> {

    }

}
