/*
 * Contract for receiving a single GroupInfo through onGroupClick.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import cn.wildfirechat.model.GroupInfo;

public interface OnGroupItemClickListener {
    void onGroupClick(GroupInfo groupInfo);
}
