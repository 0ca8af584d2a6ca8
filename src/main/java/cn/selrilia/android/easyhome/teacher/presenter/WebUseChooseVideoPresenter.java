/*
 * Stores the view and application given to its constructor in private fields; it adds no methods
 * and performs no requests or other work itself.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.WebUseChooseVideoContract;

public class WebUseChooseVideoPresenter implements WebUseChooseVideoContract.presenter {
    private MainerApplication mApplication;
    private WebUseChooseVideoContract.View view;

    public WebUseChooseVideoPresenter(WebUseChooseVideoContract.View view, MainerApplication mApplication){
        this.view = view;
        this.mApplication = mApplication;
    }
}
