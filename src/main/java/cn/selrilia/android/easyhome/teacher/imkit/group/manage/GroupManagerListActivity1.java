/*
 * Lists a group's owner and managers in a grid and, for users who are themselves owner or manager,
 * adds tiles that open screens to add or remove managers. rend reads the GroupInfo from the intent
 * and installs the grid adapter. post, and every RESULT_OK return from a child screen, call
 * getData. getData loads members through ChatManager, splits them into owner, managers and others,
 * and hands the owner-plus-managers list to showGridView. It also refills the lists that the click
 * handler passes to the add and remove screens, so those extras reflect the last load.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.user.UserViewModel;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理员界面
 */
public class GroupManagerListActivity1 extends BaseModuleActivity {


    @BindView(R.id.tb_group_manager)
    BaseTitleBar tbGroupManager;
    @BindView(R.id.av_group_manager)
    AvatarView avGroupManager;
    @BindView(R.id.tv_group_manager)
    TextView tvGroupManager;
    @BindView(R.id.gv_group_manager)
    GridView gvGroupManager;

    private GroupInfo groupInfo;
    private MainerApplication m_application;
    /**
     * Sentinel uids for the add and remove tiles; they share the UserInfo list with real users,
     * and both the adapter and the click handler tell the tiles apart by these values.
     */
    private String addMember = "-1000";
    private String delMember = "-2000";
    /**
     * Backing list handed to the adapter; showGridView swaps its contents through replaceAll.
     */
    private List<UserInfo> m_List;
    private BaseListViewAdapter<UserInfo> m_adapter;
    /**
     * Every member, with owner and managers first and the rest after; passed to the add-manager
     * screen.
     */
    private ArrayList<UserInfo> sortUserList;
    /**
     * The uids of the owner and every manager, used for the isManager check and passed to the add
     * screen.
     */
    private ArrayList<String> managerIds;
    /**
     * The owner first (when found), followed by the managers; this is what the grid shows and what
     * the remove screen receives.
     */
    private ArrayList<UserInfo> all_managers;
    private static final int REQUEST_ADD_MANAGER = 101;
    private static final int REQUEST_DEL_MANAGER = 102;
    private String ownerId = null;
    /**
     * True when the signed-in user's id is in managerIds, so the owner counts too; decides whether
     * the add and remove tiles appear.
     */
    private boolean isManager = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_group_manager_list_1;
    }


    @Override
    public void bind() {
        super.bind();
        // Items come from the adapter, so sentinel tiles arrive here as UserInfo objects just like
        // real users.
        gvGroupManager.setOnItemClickListener((parent, clickedView, position, id) -> {
            Object itemAtPosition = parent.getItemAtPosition(position);
            if (itemAtPosition == null) {
                return;
            }
            UserInfo userInfo = (UserInfo) itemAtPosition;
            // Skips items with no uid, since they cannot open a profile.
            if (!StringUtils.isNotEmpty(userInfo.uid)) {
                return;
            }
            // Add tile: the add screen gets the full member list and the current manager ids, and
            // its RESULT_OK reloads the grid.
            if (addMember.equals(userInfo.uid)) {
                Intent intent = new Intent(this, AddGroupManagerActivity1.class);
                intent.putExtra("groupInfo", groupInfo);
                intent.putParcelableArrayListExtra("allUserList", sortUserList);
                intent.putStringArrayListExtra("managerIds", managerIds);
                startActivityForResult(intent, REQUEST_ADD_MANAGER);
            } else if (delMember.equals(userInfo.uid)) {
                Intent intent = new Intent(this, DelGroupManagerActivity.class);
                intent.putExtra("groupInfo", groupInfo);
                intent.putExtra("ownerId", ownerId);
                intent.putParcelableArrayListExtra("all_managers", all_managers);
                startActivityForResult(intent, REQUEST_DEL_MANAGER);
            } else {
                Intent userInfoIntent = new Intent(this, ConversationUserInfoActivity.class);
                userInfoIntent.putExtra("userucid", userInfo.uid);
                startActivity(userInfoIntent);
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK reloads, whichever request code it used; other results
        // leave the grid as it is.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left: {
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    public void rend() {
        super.rend();
        groupInfo = this.getIntent().getParcelableExtra("groupInfo");
        tbGroupManager.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbGroupManager.setLeftOnclick(onClickListener);

        // Fixed text describing manager rights, set once here and not touched by reloads.
        tvGroupManager.setText("群管理员拥有以下权利:\n1、可以修改群组名称。\n2、发表群公告，不受消息免打扰影响。\n3、移除群成员。");
        m_List = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<UserInfo>(this, m_List, R.layout.conversation_item_member_info) {
            @Override
            public void convert(BaseViewHolder holder, final UserInfo data, int position) {
                final AvatarView picture_view = ((AvatarView) holder.getView(R.id.portraitImageView));
                // Sentinel tiles get an icon and an empty name instead of a user avatar.
                if (addMember.equals(data.uid)) {
                    picture_view.setAvatarImageResource(
                            GroupManagerListActivity1.this,
                            R.mipmap.ic_add_team_member);
                    holder.setText(R.id.nameTextView, "");
                } else if (delMember.equals(data.uid)) {
                    picture_view.setAvatarImageResource(
                            GroupManagerListActivity1.this,
                            R.mipmap.ic_remove_team_member);
                    holder.setText(R.id.nameTextView, "");
                } else {
                    String portraitUri = "";
                    if (StringUtils.isNotEmpty(data.portrait)) {
                        portraitUri = data.portrait;
                    }
                    String portraitName = "未知";
                    if (StringUtils.isEmpty(data.displayName)) {
                        portraitName = "未知";
                    } else {
                        // Names longer than two characters show only their last two on the avatar,
                        // e.g. "abcd" gives "cd"; shorter names are shown whole.
                        if (data.displayName.length() > 2) {
                            portraitName = data.displayName.substring(data.displayName.length() - 2);
                        } else {
                            portraitName = data.displayName;
                        }
                    }
                    //使用用户ID
                    long userId = 0;
                    // A uid such as "u-42" yields 42 for the avatar; any other uid leaves 0.
                    if (data.uid != null && data.uid.startsWith("u-")) {
                        userId = Long.parseLong(data.uid.substring(2));
                    }
                    picture_view.setAvatarContent(MainerApplication.getContext(), portraitUri, portraitName, userId);
                    holder.setText(R.id.nameTextView, StringUtils.isNotEmpty(data.displayName) ? data.displayName : "");
                }
            }
        };
        gvGroupManager.setAdapter(m_adapter);

    }

    @Override
    public void post() {
        // The grid's first load happens here, after rend has set groupInfo and the adapter.
        getData();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    private void getData() {
        // Starting with empty lists lets the loops below produce empty results when groupInfo is
        // null.
        List<GroupMember> groupMemberList = new ArrayList<>();
        sortUserList = new ArrayList<>();
        managerIds = new ArrayList<>();
        if (groupInfo != null) {
            groupMemberList = ChatManager.Instance().getGroupMembers(groupInfo.target, false);
        }
        //组装用户、群成员数据
        List<String> memberIds = new ArrayList<>();
        for (GroupMember groupMember : groupMemberList) {
            memberIds.add(groupMember.memberId);
        }
        // Users are fetched by the collected member ids, in the context of this group.
        List<UserInfo> userInfoList = UserViewModel.getUsers(memberIds, groupInfo.target);
        UserInfo owner = null;
        all_managers = new ArrayList<>();
        // Each user is matched against every member, and the member's type decides whether the
        // user becomes the owner, joins the managers or goes to the ordinary list. E.g. members [A
        // owner, B manager, C normal] give owner A, all_managers [B] and sortUserList [C].
        for (UserInfo userInfo : userInfoList) {
            for (GroupMember groupMember : groupMemberList) {
                if (userInfo.uid.equals(groupMember.memberId) && groupMember.type == GroupMember.GroupMemberType.Owner) {
                    owner = userInfo;
                    ownerId = userInfo.uid;
                    managerIds.add(userInfo.uid);
                } else if (userInfo.uid.equals(groupMember.memberId) && groupMember.type == GroupMember.GroupMemberType.Manager) {
                    all_managers.add(userInfo);
                    managerIds.add(userInfo.uid);
                } else if (userInfo.uid.equals(groupMember.memberId)) {
                    sortUserList.add(userInfo);
                }
            }
        }
        // Putting the owner at index 0 turns all_managers into [A, B] in the example above.
        if (owner!=null){
            all_managers.add(0,owner);
        }
        // Prepending then gives sortUserList [A, B, C].
        sortUserList.addAll(0, all_managers);
        User user = m_application.getUser_2();
        // A null user counts as not a manager, so no add or remove tiles are shown.
        isManager = user != null && ArrayListStringUtils.contains(managerIds, user.getUserucid());
        showGridView(all_managers);
    }

    private void showGridView(List<UserInfo> userInfoList) {
        // A null list leaves the grid unchanged.
        if (userInfoList == null) {
            return;
        }
        // Copied so the sentinel tiles are not added to all_managers, which is later passed to the
        // remove screen.
        List<UserInfo> userInfos = new ArrayList<>(userInfoList);
        if (isManager){

            // The add tile goes before the remove tile, and both come after the last manager.
            UserInfo addUser = new UserInfo();
            addUser.uid = addMember;
            addUser.displayName = "";
            userInfos.add(addUser);

            UserInfo delUser = new UserInfo();
            delUser.uid = delMember;
            delUser.displayName = "";
            userInfos.add(delUser);
        }
        // Replaces the items and then notifies, so the grid redraws with the new list.
        m_adapter.replaceAll(userInfos);
        m_adapter.notifyDataSetChanged();
    }
}
