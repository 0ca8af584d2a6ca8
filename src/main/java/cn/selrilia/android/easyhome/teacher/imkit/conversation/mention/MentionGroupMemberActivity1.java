/*
 * Shows the members of a group so the user can pick one to mention, and returns that member's uid
 * to the caller as an OK result under "userId". rend reads the GroupInfo extra and finishes at
 * once if it is missing; otherwise it sets up the title bar and the list adapter. post then calls
 * getData, which loads the members, leaves out the current user, and orders the rest as owner,
 * then managers, then everyone else. Typing in the search box refilters that ordered list by
 * display name, and the cancel icon clears the box. ownerId and managerIds, both filled by
 * getData, decide the role label on each row.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.mention;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.user.UserViewModel;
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
 * @ 群成员列表
 */
public class MentionGroupMemberActivity1 extends BaseModuleActivity {

    @BindView(R.id.tb_mention_group)
    BaseTitleBar tbMentionGroup;
    @BindView(R.id.et_mention_group)
    EditText etMentionGroup;
    @BindView(R.id.et_mention_cancel)
    ImageView etMentionCancel;
    @BindView(R.id.lv_mention_group)
    ListView lvMentionGroup;

    /**
     * This list is handed to the adapter when it is created; later replaceAll calls change what
     * the adapter shows.
     */
    private List<UserInfo> m_List;
    private BaseListViewAdapter<UserInfo> m_adapter;
    private MainerApplication m_application;
    private GroupInfo groupInfo;
    /**
     * Stays null unless getData finds an owner who is not the current user.
     */
    private String ownerId = null;
    /**
     * Holds the uid of the owner and of every manager. The adapter checks the owner first, so only
     * managers end up with the manager label.
     */
    private ArrayList<String> managerIds;
    /**
     * This is the full ordered list. Searches always filter it, not the rows shown at the moment,
     * so clearing the box brings every member back.
     */
    private ArrayList<UserInfo> sortUserList; //排序后的
    private ArrayList<UserInfo> all_managers; //管理员集合

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_mention_group_member;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        etMentionGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke, so the list is refiltered while the user types.
                showSearchListView();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the box holds text.
                etMentionCancel.setVisibility(editable.toString().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        etMentionCancel.setOnClickListener(onClickListener);
        lvMentionGroup.setOnItemClickListener((adapterView, view, i, l) -> {
            Object item = adapterView.getItemAtPosition(i);
            if (item == null) {
                return;
            }
            UserInfo userInfo = (UserInfo) item;
            Intent intent = new Intent();
            intent.putExtra("userId", userInfo.uid);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    public void rend() {
        super.rend();

        setUseKeyboardListener(true);
        // The caller must pass the group as a Parcelable extra named "groupInfo"; without it the
        // activity finishes before any views are set up.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        if (groupInfo == null) {
            finish();
            return;
        }

        // 设置标题
        tbMentionGroup.setCenterTitle("选择提醒的人");
        tbMentionGroup.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbMentionGroup.setLeftOnclick(onClickListener);

        m_List = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<UserInfo>(this, m_List, R.layout.conversation_item_member_info1) {
            @Override
            public void convert(BaseViewHolder holder, UserInfo userInfo, int position) {
                AvatarView portraitImageView = (AvatarView) holder.getView(R.id.portraitImageView);
                String portrait = StringUtils.isNotEmpty(userInfo.portrait)
                        ? userInfo.portrait : "";
                // Builds the avatar text. An empty name becomes "未知". A name longer than three
                // characters gives its fourth- and third-from-last characters: "ABCDEF" (length 6)
                // gives substring(2, 4) = "CD". Shorter names are used whole.
                String userName = StringUtils.isEmpty(userInfo.displayName)
                        ? "未知" : (userInfo.displayName.length() > 3
                        ? userInfo.displayName.substring(userInfo.displayName.length() - 4, userInfo.displayName.length() - 2)
                        : userInfo.displayName);
                // A uid such as "u-1024" gives 1024, and any uid without the "u-" prefix gives 0.
                // If the part after "u-" is not a valid long, parseLong throws
                // NumberFormatException.
                long uId = (userInfo.uid != null && userInfo.uid.startsWith("u-")) ? Long.parseLong(userInfo.uid.substring(2)) : 0l;
                portraitImageView.setAvatarContent(MainerApplication.getContext(), portrait, userName, uId);

                holder.setText(R.id.nameTextView, userInfo.displayName);
                String permission = "";
                // The owner check comes first, so the owner shows "群主" even though its uid is also
                // in managerIds. Other uids in managerIds show "管理员", and everyone else gets an
                // empty label.
                if (StringUtils.isNotEmpty(ownerId) && ownerId.equals(userInfo.uid)) {
                    permission = "群主";
                } else {
                    if (ArrayListStringUtils.contains(managerIds, userInfo.uid)) {
                        permission = "管理员";
                    }
                }
                holder.setText(R.id.permissionTextView, permission);
            }
        };
        lvMentionGroup.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        getData();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 获取群成员列表
     */
    private void getData() {
        // Members load only when a user with a non-empty ucid is present; otherwise the list stays
        // empty.
        User user_2 = m_application.getUser_2();
        if (user_2 != null && !StringUtils.isEmpty(user_2.getUserucid())) {
            List<GroupMember> list = new ArrayList<>();
            sortUserList = new ArrayList<>();
            managerIds = new ArrayList<>();
            if (groupInfo != null) {
                list = ChatManager.Instance().getGroupMembers(groupInfo.target, false);
            }
            List<String> uidList = new ArrayList<>();
            for (GroupMember groupMember : list
                    ) {
                uidList.add(groupMember.memberId);
            }
            // The resolved user records are matched back to their GroupMember entries by uid so
            // that each member's role can be read.
            List<UserInfo> users = UserViewModel.getUsers(uidList, groupInfo.target);
            all_managers = new ArrayList<>();
            UserInfo owner = null;
            // Each user is compared with every member. The member with the same uid goes to owner,
            // all_managers or sortUserList according to its type, unless that uid is the current
            // user's, who lands in none of them.
            for (UserInfo userInfo : users) {
                for (GroupMember groupMember : list) {
                    if (userInfo.uid.equals(groupMember.memberId) && groupMember.type == GroupMember.GroupMemberType.Owner
                            && !user_2.getUserucid().equals(groupMember.memberId)) {
                        ownerId = userInfo.uid;
                        managerIds.add(userInfo.uid);
                        owner = userInfo;
                    } else if (userInfo.uid.equals(groupMember.memberId)
                            && groupMember.type == GroupMember.GroupMemberType.Manager
                            && !user_2.getUserucid().equals(groupMember.memberId)) {
                        all_managers.add(userInfo);
                        managerIds.add(userInfo.uid);
                    } else if (userInfo.uid.equals(groupMember.memberId) && !user_2.getUserucid().equals(groupMember.memberId)) {
                        sortUserList.add(userInfo);
                    }
                }
            }
            // Builds the final order of owner, then managers, then the rest. For example, members
            // A (plain), B (manager) and C (owner) give [C, B, A].
            if (owner != null) {
                all_managers.add(0, owner);
            }
            if (all_managers != null && all_managers.size() > 0) {
                sortUserList.addAll(0, all_managers);
            }
            m_adapter.replaceAll(sortUserList);
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty text restores the full ordered list. Otherwise only members whose displayName contains
     * the text are shown, in the same order, and a member with a null displayName never matches.
     */
    private void showSearchListView() {
        String content = etMentionGroup.getText().toString();
        if (StringUtils.isEmpty(content)) {
            m_adapter.replaceAll(sortUserList);
            m_adapter.notifyDataSetChanged();
        } else {
            ArrayList<UserInfo> list = new ArrayList<>();
            for (UserInfo userInfo : sortUserList
                    ) {
                if (userInfo.displayName != null && userInfo.displayName.contains(content)) {
                    list.add(userInfo);
                }
            }
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
        }
    }

    // 点击监听
    private View.OnClickListener onClickListener = v -> {
        // Handles the title bar's back view, which closes the screen, and the clear icon. Clearing
        // the text fires onTextChanged, which restores the full list.
        switch (v.getId()) {
            // 左部
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.et_mention_cancel:
                etMentionGroup.setText("");
                break;
        }
    };
}
