/*
 * Lets the user pick members of a group. rend reads the group from the "groupInfo" extra, sets up
 * the title bar and places a PickGroupMemberFragment in the container. The confirm button reads
 * the checked users from this activity's PickUserViewModel and checks their count against the
 * "maxCount" extra. It then returns their uids as the "memberIds" string list with RESULT_OK and
 * closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.selrilia.android.easyhome.teacher.imkit.contact.pick.PickUserViewModel;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.GroupInfo;

/**
 * Picks members of the "groupInfo" group, at most "maxCount" of them; the picked ids go back as
 * "memberIds".
 */
public class BasePickGroupMemberActivity extends BaseModuleActivity {
    BaseTitleBar tbContainer;
    FrameLayout containerFrameLayout;

    @Override
    public void rend() {
        super.rend();
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Without a group there is nothing to pick from, so the screen closes at once.
        if (groupInfo == null) {
            finish();
            return;
        }
        // With no maxCount extra, the limit is Integer.MAX_VALUE.
        int maxCount = getIntent().getIntExtra("maxCount", Integer.MAX_VALUE);
        tbContainer.setCenterTitle("选择成员");
        tbContainer.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContainer.setLeftOnclick(v -> finish());
        tbContainer.setRightTitle("确定", v -> {
            // The checked users are read when the button is tapped, so the result reflects the
            // picks at that moment.
            List<UIUserInfo> checked = ViewModelProviders.of(this).get(PickUserViewModel.class).getCheckedUsers();
            // None checked and too many checked give the same message. Its upper number is capped
            // at 99 for display: with maxCount 5, six picks show "1至5", and with no maxCount it
            // reads 1 to 99 even though more than 99 picks would pass.
            if (checked.isEmpty() || checked.size() > maxCount) {
                Toast.makeText(this, "请选择1至" + Math.min(maxCount, 99) + "位成员", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> ids = new ArrayList<>();
            for (UIUserInfo user : checked) {
                ids.add(user.getUserInfo().uid);
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("memberIds", ids));
            finish();
        });
        // replace puts a fresh fragment into the container each time rend runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, PickGroupMemberFragment.newInstance(groupInfo))
                .commit();
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_conversation;
    }
}
