/*
 * Reuses the single-choice contact picker to choose a forward target. A chosen teacher or parent
 * comes back as a UserInfo under userInfo and a chosen chat group as a GroupInfo under groupInfo,
 * each with RESULT_OK, and the screen then closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

public class ChatForwardActivity extends ChatSingleChoiceContactActivity {

    @Override
    public void rend() {
        super.rend();
    }

    @Override
    protected void teacherClick(UserInfo userInfo) {
        // The base handling runs first; only after it are the result set and the activity
        // finished.
        super.teacherClick(userInfo);

        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void parentClick(UserInfo userInfo) {
        super.parentClick(userInfo);

        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void chatGroupClick(GroupInfo groupInfo) {
        super.chatGroupClick(groupInfo);
        Intent intent = new Intent();
        intent.putExtra("groupInfo", groupInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
