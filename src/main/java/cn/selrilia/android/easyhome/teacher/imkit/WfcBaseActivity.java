/*
 * Fills the title bar after the base rend: the back icon, a click that finishes the screen, and
 * the centre text from title(); post does nothing. titleBar is filled by
 * WfcBaseActivity_ViewBinding and must be set before rend runs, or rend throws a
 * NullPointerException.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/**
 * Base of chat kit screens with a title bar whose left button goes back.
 */
public abstract class WfcBaseActivity extends BaseModuleActivity {
    BaseTitleBar titleBar;

    @Override
    public void rend() {
        super.rend();
        titleBar.setLeftTitle(R.mipmap.icon_title_back, false, true);
        titleBar.setLeftOnclick(v -> finish());
        titleBar.setCenterTitle(title());
    }

    protected abstract String title();

    @Override
    public void post() {
    }
}
