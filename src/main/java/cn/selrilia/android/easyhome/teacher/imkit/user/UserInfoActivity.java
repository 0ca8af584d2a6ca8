/*
 * Shows the UserInfo passed in the launch intent by placing a UserInfoFragment for it in this
 * activity's container, and closes at once when no UserInfo was passed.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.os.Bundle;

import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;

public class UserInfoActivity extends BaseModuleActivity {
    private UserInfo userInfo;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        // Callers must put the UserInfo under the key "userInfo", or the activity finishes without
        // showing anything.
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            finish();
        } else {
            // replace swaps out any fragment already in the container, so it does not stack a
            // second one.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerFrameLayout, UserInfoFragment.newInstance(userInfo))
                    .commit();
        }
    }

    @Override
    public void post() {

    }

    @Override
    protected int layoutResourceId() {
        // This layout must contain containerFrameLayout, which the fragment transaction in rend
        // targets.
        return R.layout.fragment_container_activity;
    }
}
