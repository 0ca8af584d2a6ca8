/*
 * Turns the multiple-choice contact picker into a forward picker: on confirm it returns the chosen
 * member list under selectedList with RESULT_OK and closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;

import java.util.ArrayList;
import java.util.List;

public class ChatForwardMultipleActivity extends ChatMultipleChoiceContactActivity {
    @Override
    protected void clickDetermine(List<SchoolContacts.ItemContact> curUsers, ArrayList<String> members, ArrayList<String> selectedUcIds) {
        super.clickDetermine(curUsers, members, selectedUcIds);
        // When members is null, nothing is returned and the screen stays open.
        if (members != null) {
            Intent intent = new Intent();
            intent.putExtra("selectedList", members);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
