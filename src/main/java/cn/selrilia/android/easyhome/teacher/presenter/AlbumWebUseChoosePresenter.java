/*
 * Stores the view and application passed in and defines no further methods, so it makes no
 * requests and never calls the view.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumWebUseChooseContract;

public class AlbumWebUseChoosePresenter implements AlbumWebUseChooseContract.presenter{
    private AlbumWebUseChooseContract.View view;
    private MainerApplication mApplication;
    public AlbumWebUseChoosePresenter(AlbumWebUseChooseContract.View view, MainerApplication application){
        this.view=view;this.mApplication=application;
    }

}
