/*
 * Wraps a chat user with the state a user row needs: an index letter fixed when the object is
 * built, plus flags for showing that letter and for being picked.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact.model;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user as a user list shows it: the index letter of its name and whether it is picked.
 */
public class UIUserInfo {
    private final UserInfo userInfo;
    private String category;
    private boolean showCategory;
    private boolean checked;

    public UIUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        String name = ChatManager.Instance().getUserDisplayName(userInfo);
        char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        // Only ASCII A–Z letters count. For example, "li" gives "L". A name starting with a digit,
        // a Chinese character or an accented letter, or no name at all, gives "#", so category is
        // never null.
        category = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getCategory() {
        return category;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
