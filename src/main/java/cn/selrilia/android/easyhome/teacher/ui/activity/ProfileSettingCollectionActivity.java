/*
 * A screen that supplies only its layout resource; its post step does nothing.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;

public class ProfileSettingCollectionActivity extends BaseModuleActivity {
    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_setting_collection;
    }

    @Override
    public void post() {

    }
}
