/*
 * A BaseModuleFragment that shows the fragment_four layout and does nothing in its lifecycle
 * hooks; its four title-bar click hooks only write their own name to the log.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.os.Bundle;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

public class FragmentFour extends BaseModuleFragment {

    @Override
    public void fragmentPrev(Bundle bundle) {
    }

    @Override
    public void fragmentFind() {

    }

    @Override
    public void fragmentBind() {

    }

    @Override
    public void fragmentRend() {

    }

    @Override
    public void fragmentPost() {

    }

    @Override
    public void fragmentDestroy() {

    }

    @Override
    public void ivLeftClick() {

        // Each click hook logs its own name, so the log shows which title-bar control fired.
        LogUtil.i("ivLeftClick");
    }

    @Override
    public void tvLeftClick() {

        LogUtil.i("tvLeftClick");
    }

    @Override
    public void ivRightClick() {

        LogUtil.i("ivRightClick");
    }

    @Override
    public void tvRightClick() {

        LogUtil.i("tvRightClick");
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.fragment_four;
    }

}
