/*
 * Holds the view and application passed to its constructor in private fields; it declares no other
 * members and does no work of its own.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseChooseFileContract;

public class WebUseChooseFilePresenter implements WebUseChooseFileContract.presenter{
    private MainerApplication mApplication;
    private WebUseChooseFileContract.View view;

    public WebUseChooseFilePresenter(WebUseChooseFileContract.View view, MainerApplication mApplication){
        this.view = view;
        this.mApplication = mApplication;
    }
}
