/*
 * Holds the offered users and, on each call, collects those whose checked flag is set into a new
 * list in list order. That list is empty until setUsers runs or when nothing is picked.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact.pick;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;

/**
 * The users a pick screen offers, and which of them are picked.
 */
public class PickUserViewModel extends ViewModel {
    private List<UIUserInfo> users = new ArrayList<>();

    public void setUsers(List<UIUserInfo> users) {
        // Kept by reference, so checked flags toggled later on these same objects show up in
        // getCheckedUsers.
        this.users = users;
    }

    public List<UIUserInfo> getCheckedUsers() {
        List<UIUserInfo> checked = new ArrayList<>();
        for (UIUserInfo user : users) {
            if (user.isChecked()) {
                checked.add(user);
            }
        }
        return checked;
    }
}
