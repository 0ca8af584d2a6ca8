/*
 * Adds the contacts picked in the multiple-choice picker to an existing chat group passed in as
 * groupInfo. On confirm it shows a progress dialog, asks GroupViewModel to add the selected user
 * ids and waits on the returned LiveData. The outcome sets result code 2 with the member list or
 * result code 3, shows a toast and closes the screen. Without a selection it only shows a toast
 * and stays open.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;

import cn.wildfirechat.model.GroupInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatGroupAddMemberActivity extends ChatMultipleChoiceContactActivity {

    private GroupInfo groupInfo;

    @Override
    public void rend() {
        super.rend();

        groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Without a group there is nothing to add members to, so the screen is closed.
        if (groupInfo == null) {
            finish();
        }

    }

    protected void clickDetermine(List<SchoolContacts.ItemContact> curUsers, ArrayList<String> members, ArrayList<String> selectedUcIds) {
        super.clickDetermine(curUsers, members, selectedUcIds);
        // Both the contact list and the id list must be non-empty; otherwise only a toast is shown
        // and the screen stays.
        if (curUsers != null && curUsers.size() > 0 && selectedUcIds != null && selectedUcIds.size() > 0) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(this).content("创建中...").progress(true, 100).build();
            materialDialog.show();
            GroupViewModel groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
            // The observer is tied to this activity's lifecycle, so results arrive only while it
            // is started. Both branches dismiss the dialog and finish the screen.
            groupViewModel.addGroupMember(groupInfo, selectedUcIds, null, Collections.singletonList(0)).observe(this, aBoolean -> {
                materialDialog.dismiss();
                Intent intent = new Intent();
                if (aBoolean) {
                    intent.putStringArrayListExtra("memberIds", members);
                    setResult(RESULT_ADD_SUCCESS, intent);
                    UIUtils.showToast(UIUtils.getString(R.string.add_member_success));
                } else {
                    UIUtils.showToast(UIUtils.getString(R.string.add_member_fail));
                    setResult(RESULT_ADD_FAIL);
                }
                ChatGroupAddMemberActivity.this.finish();
            });
        } else {
            ToastUtils.getInstance().showToast("您还未添加群成员，确认返回吗？");
        }

    }

    /**
     * Custom codes that differ from RESULT_OK and RESULT_CANCELED, so the caller can tell a failed
     * add from a cancelled screen.
     */
    public static final int RESULT_ADD_SUCCESS = 2;
    public static final int RESULT_ADD_FAIL = 3;
}
