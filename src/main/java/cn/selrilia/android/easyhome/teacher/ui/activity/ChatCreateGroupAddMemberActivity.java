/*
 * Multi-select contact screen that returns the picked group members to the activity that started
 * it for a result, instead of opening a new screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatCreateGroupAddMemberActivity extends ChatMultipleChoiceContactActivity {

    @Override
    protected void clickDetermine(List<SchoolContacts.ItemContact> selectList, ArrayList<String>
            selectedUcIds, ArrayList<String> selectedUcNames) {
        super.clickDetermine(selectList, selectedUcIds, selectedUcNames);
        // Both the contact list and the id list must be non-empty. Otherwise a toast asks whether
        // to go back, and the screen stays open with no result set.
        if (selectList == null || selectList.size() <= 0 || selectedUcIds == null || selectedUcIds.size() <= 0) {
            ToastUtils.getInstance().showToast("您还未添加群成员，确认返回吗？");
            return;
        }
        Intent intent = new Intent();
        // The key here is "selectList", unlike "groupMemberList" in
        // ChatCreateConversationActivity, so callers must read these exact keys.
        intent.putExtra("selectList", (Serializable) selectList);
        intent.putExtra("selectedUcIds", selectedUcIds);
        // RESULT_OK together with the extras tells the caller what was chosen; finishing right
        // away delivers it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
