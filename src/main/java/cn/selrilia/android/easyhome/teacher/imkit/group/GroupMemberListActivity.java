/*
 * Shows every member of a chat group in a list, taking the group id from a parcelled GroupInfo or
 * a plain "target" extra and fetching members and their user records through ChatManager. The
 * members list fetched in rend is shared state: sortListUserInfo uses it to put the owner first
 * and managers next, and getUserInfoPermission uses it to label each row's role as the adapter
 * draws it. Tapping a row opens ConversationUserInfoActivity for that user. The @BindView fields
 * must be bound before bind and rend touch them.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseModuleActivity {

    @BindView(R.id.tb_member_list)
    BaseTitleBar tbMemberList;
    @BindView(R.id.lv_member_list)
    ListView lvMemberList;

    private String title = "";
    /**
     * Group id used for the member query and for each row's group-specific display name.
     */
    private String target = "";
    private GroupInfo groupInfo;

    /**
     * Group members with their roles; null when the query returned nothing, which leaves the list
     * empty and every role label blank.
     */
    private List<GroupMember> members;

    private BaseListViewAdapter<UserInfo> m_adapter;

    /**
     * Starts empty so the adapter can be attached before any data is loaded.
     */
    private List<UserInfo> m_list;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        lvMemberList.setOnItemClickListener((parent, view, position, id) -> {
            Object itemAtPosition = parent.getItemAtPosition(position);
            // A null item ends the click without opening anything.
            if (itemAtPosition == null){
                return;
            }
            UserInfo info = (UserInfo) itemAtPosition;
            Intent intent = new Intent(this, ConversationUserInfoActivity.class);
            // The user's uid is passed under the "userucid" key.
            intent.putExtra("userucid", info.uid);
            startActivity(intent);
        });
    }

    @Override
    public void rend() {
        super.rend();

        title = getIntent().getStringExtra("title");
        tbMemberList.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbMemberList.setCenterTitle(StringUtils.isNotEmpty(title) ? title : "全部群成员");
        tbMemberList.setLeftOnclick(view -> finish());

        groupInfo = getIntent().getParcelableExtra("groupInfo");

        target = getIntent().getStringExtra("target");

        // A parcelled GroupInfo takes precedence: its target overrides any "target" extra.
        if (null != groupInfo){
            target = groupInfo.target;
        }

        members = ChatManager.Instance().getGroupMembers(target,false);

        m_list = new ArrayList<>();

        m_adapter = new BaseListViewAdapter<UserInfo>(this,m_list,R.layout.conversation_item_member_info1) {
            @Override
            public void convert(BaseViewHolder holder, UserInfo item, int position) {
                AvatarView avatarView = (AvatarView) holder.getView(R.id.portraitImageView);

                String str = StringUtils.isNotEmpty(item.portrait) ? item.portrait : "";
                String sub_displayName;
                if (StringUtils.isEmpty(item.displayName)) {
                    sub_displayName = "未知";
                } else{
                    // Names longer than three characters show two characters taken from just
                    // before the last two, e.g. "ABCDE" (length 5) gives substring(1, 3) = "BC";
                    // shorter names are shown whole.
                    sub_displayName = item.displayName.length() > 3 ? item.displayName.substring(item.displayName.length() - 4, item.displayName.length() - 2) : item.displayName;
                }
                // Only uids shaped "u-" plus digits yield a number, e.g. "u-42" gives 42; any
                // other uid gives 0, and a non-numeric remainder after "u-" makes Long.parseLong
                // throw.
                long lucid = (item.uid != null && item.uid.startsWith("u-")) ? Long.parseLong(item.uid.substring(2)) : 0;
                avatarView.setAvatarContent(MainerApplication.getContext(), str, sub_displayName, lucid);
                holder.setText(R.id.nameTextView, ChatManager.Instance().getGroupMemberDisplayName(GroupMemberListActivity.this.target, item.uid));
                holder.setText(R.id.permissionTextView,getUserInfoPermission(item));
            }
        };

        lvMemberList.setAdapter(m_adapter);

        // Without members the adapter stays bound to the empty list and the title keeps no count.
        if (null == members){
            return;
        }

        List<String> memberIds = new ArrayList<>(members.size());
        for (GroupMember member : members) {
            memberIds.add(member.memberId);
        }

        List<UserInfo> userInfos = ChatManager.Instance().getUserInfos(memberIds, target);
        userInfos = sortListUserInfo(userInfos);

        // The count is appended only when at least one user was found, e.g. "title(12)".
        if (userInfos.size() > 0){
            tbMemberList.setCenterTitle((StringUtils.isNotEmpty(title) ? title : "全部群成员") + "(" + userInfos.size() + ")");
        }

        m_adapter.replaceAll(userInfos);

        m_adapter.notifyDataSetChanged();

    }

    @Override
    public void post(){

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    // Orders members as: owner first, then managers, then everyone else
    private List<UserInfo> sortListUserInfo(List<UserInfo> userInfos){

        // Regular members collect here in the order of userInfos; managers and the owner are put
        // in front at the end.
        List<UserInfo> usrlst = new ArrayList<>();

        if (null == userInfos){
            return usrlst;
        }

        List<UserInfo> ownlst = new ArrayList<>();
        UserInfo owner = null;

        // Without members no roles can be matched, so an empty list is returned and every user is
        // dropped.
        if (null == members){
            return usrlst;
        }
        // Each user is checked against every member, so users with no matching member are left out
        // and a member id listed twice adds its user twice. Example: A normal, B manager, C owner,
        // D manager gives [C, B, D, A].
        for (UserInfo user : userInfos){
            for (GroupMember m: members){
                if (user.uid.equals(m.memberId) && m.type == GroupMember.GroupMemberType.Owner){
                    owner = user;
                    continue;
                }
                if (user.uid.equals(m.memberId) && m.type == GroupMember.GroupMemberType.Manager){
                    ownlst.add(user);
                    continue;
                }
                if (user.uid.equals(m.memberId)){
                    usrlst.add(user);
                }
            }
        }

        // Managers are placed in front of regular members first, so the owner inserted next ends
        // up at index 0.
        usrlst.addAll(0,ownlst);

        if (null != owner){
            usrlst.add(0,owner);
        }


        return usrlst;
    }

    /**
     * Returns the role label for a row: the owner label, the manager label, or an empty string for
     * other members.
     */
    private String getUserInfoPermission(UserInfo user){
        if (null == members){
            return "";
        }

        String liability = "";

        for (GroupMember m:members){
            if (user.uid.equals(m.memberId)){
                if (m.type == GroupMember.GroupMemberType.Manager){
                    liability = "管理员";
                }
                // Checked after the manager test, so an owner match replaces a manager label for
                // the same uid.
                if (m.type == GroupMember.GroupMemberType.Owner){
                    liability = "群主";
                }
            }
        }

        return liability;

    }

}
