/*
 * Multi-select contact screen used to start a new group conversation. When the confirm action runs
 * with at least one contact chosen, it passes the chosen contacts and their ids to
 * ChatCreateGroupCompleteActivity and closes itself.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatCreateConversationActivity extends ChatMultipleChoiceContactActivity {


    @Override
    protected void clickDetermine(List<SchoolContacts.ItemContact> selectList, ArrayList<String>
                                  selectedUcIds, ArrayList<String> selectedUcNames) {
        // The base behaviour runs first, even when the selection turns out to be empty.
        super.clickDetermine(selectList, selectedUcIds, selectedUcNames);
        if (selectList == null || selectList.size() <= 0) {
            ToastUtils.getInstance().showToast("您还未添加成员");
            return;
        }
        Intent intent = new Intent(this, ChatCreateGroupCompleteActivity.class);
        // The list is cast to Serializable, so the runtime List must implement it; selectedUcNames
        // is not passed on.
        intent.putExtra("groupMemberList", (Serializable) selectList);
        intent.putStringArrayListExtra("selectedUcIds", selectedUcIds);
        startActivity(intent);
        // Finishing removes this picker from the back stack, so going back from the next screen
        // skips it.
        finish();
}
}
