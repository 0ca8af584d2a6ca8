/*
 * Edits a group name and ends with RESULT_OK and the trimmed name as "groupName". In create mode
 * the name only goes back to the caller. Otherwise save asks GroupViewModel to rename the group
 * and returns the name once the request succeeds. rend reads the intent extras and sets up the
 * title bar. save is reachable only through the right-hand title action, which rend adds when
 * "canOperations" is true.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import java.util.Collections;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;

/**
 * Names a group: while creating one ("isCreate") the name goes back to the caller as "groupName";
 * for an existing "groupInfo" the group is renamed. Without "canOperations" the name is only shown.
 */
public class SetGroupNameActivity extends BaseModuleActivity {
    EditText nameEditText;
    BaseTitleBar tbModifyGroupName;

    private GroupInfo groupInfo;
    private boolean isCreate;

    @Override
    public void rend() {
        super.rend();
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Outside create mode the screen needs a group to rename; without one the activity closes
        // before any view is filled.
        if (!isCreate && groupInfo == null) {
            finish();
            return;
        }
        // Create mode starts from the caller's "groupName" extra, rename mode from the group's
        // current name.
        nameEditText.setText(isCreate ? getIntent().getStringExtra("groupName") : groupInfo.name);
        tbModifyGroupName.setCenterTitle("群聊名称");
        tbModifyGroupName.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbModifyGroupName.setLeftOnclick(v -> finish());
        if (getIntent().getBooleanExtra("canOperations", false)) {
            tbModifyGroupName.setRightTitle("保存", v -> save());
        } else {
            nameEditText.setEnabled(false);
        }
    }

    private void save() {
        // Trimming first makes a name of only spaces count as empty and keeps spaces at the ends
        // out of the saved name.
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isCreate) {
            setResult(RESULT_OK, new Intent().putExtra("groupName", name));
            finish();
            return;
        }
        // The result arrives asynchronously, and the screen stays open until it does. A failure
        // keeps it open with the error code shown, so the user can try again.
        ViewModelProviders.of(this).get(GroupViewModel.class).modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Name, name, null, Collections.singletonList(0))
                .observe(this, result -> {
                    if (result.isSuccess()) {
                        setResult(RESULT_OK, new Intent().putExtra("groupName", name));
                        finish();
                    } else {
                        Toast.makeText(this, "修改群名称失败 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_set_group_name;
    }
}
