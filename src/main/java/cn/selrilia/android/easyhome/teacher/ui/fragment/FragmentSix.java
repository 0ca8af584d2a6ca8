/*
 * Placeholder page of the module framework that only fills in the required hooks. Every lifecycle
 * method is empty, the four header clicks only log their name, and the page reuses the
 * fragment_two layout, so it shows whatever that layout contains, with no data or behaviour of its
 * own.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.os.Bundle;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;

public class FragmentSix extends BaseModuleFragment {

    @Override
    public void fragmentPrev(Bundle savedInstanceState) {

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
        // The layout resource is fragment_two, which is shared with another page.
        return R.layout.fragment_two;
    }
}
