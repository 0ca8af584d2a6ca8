/*
 * Lists a group's members so the user can filter them by name, select some, and remove them, then
 * returns a result code to the caller. rend reads the group and owner uid from the intent, loads
 * member roles from ChatManager and builds the list adapter. post observes member user infos and
 * sorts them owner first, then managers, then everyone else, into sortUserList. The search box
 * filters that list. Row taps toggle uids in m_selectedUcIds, which drives the check icons and the
 * title count. Tapping the right title passes the selection to removeMember.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群删除成员
 */
public class RemoveGroupMemberActivity1 extends BaseModuleActivity {
    @BindView(R.id.tb_del_member)
    BaseTitleBar tbDelMember;
    @BindView(R.id.et_del_member)
    EditText etDelMember;
    @BindView(R.id.iv_del_member_cancel)
    ImageView ivDelMemberCancel;
    @BindView(R.id.lv_del_member)
    ListView lvDelMember;
    @BindView(R.id.sr_del_member)
    SmartRefreshLayout srDelMember;
    @BindView(R.id.tv_del_member)
    TextView tvDelMember;

    private GroupInfo groupInfo;
    /**
     * Empty backing list handed to the adapter; later contents arrive through replaceAll.
     */
    private List<UserInfo> m_list;
    /**
     * Uids chosen for removal, with no duplicates because a tap removes a uid already present
     * instead of adding it again. convert reads this list to draw check icons, and removeMember
     * submits it.
     */
    private ArrayList<String> m_selectedUcIds;
    private BaseListViewAdapter<UserInfo> m_adapter;
    //返回请求码（成功）
    public static final int RESULT_REMOVE_SUCCESS = 2;
    //返回请求码（失败）
    public static final int RESULT_REMOVE_FAIL = 3;
    /**
     * Full sorted member list that the search filters against; it stays null until post's observer
     * first fires.
     */
    private List<UserInfo> sortUserList;

    /**
     * Uid of the group owner, taken from the intent in rend; that row can never be selected.
     * getStringExtra may leave it null, so each use checks isNotEmpty before equals.
     */
    private String ownerUcId = "";

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_create_del_member;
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
        ivDelMemberCancel.setOnClickListener(l -> {
            etDelMember.setText("");
        });

        etDelMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every text change, always starting from the full sorted list rather
                // than the previous result.
                showSearchListView(sortUserList);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                ivDelMemberCancel.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Ignores null items and the owner row; otherwise it toggles the uid and redraws the rows
        // so the check icons follow.
        lvDelMember.setOnItemClickListener((parent, view, position, id) -> {
            Object object = parent.getItemAtPosition(position);
            if (object == null)
                return;
            UserInfo info = (UserInfo) object;
            if (StringUtils.isNotEmpty(ownerUcId) && ownerUcId.equals(info.uid))
                return;
            if (ArrayListStringUtils.contains(m_selectedUcIds, info.uid))
                ArrayListStringUtils.removeString(m_selectedUcIds, info.uid);
            else
                m_selectedUcIds.add(info.uid);
            m_adapter.notifyDataSetChanged();
            // The title shows the count, e.g. three selected gives "删除(3)". An empty selection
            // blanks the title.
            if (m_selectedUcIds != null && m_selectedUcIds.size() > 0) {
                tbDelMember.setRightTitle("删除(" + m_selectedUcIds.size() + ")");
            } else {
                tbDelMember.setRightTitle("");
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbDelMember.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbDelMember.setCenterTitle("移除群组成员");
        tbDelMember.setLeftOnclick(v -> {
            finish();
        });

        // Tapping the title bar's right title ("删除(n)") submits whatever is currently selected.
        tbDelMember.setRightOnclick(v -> {
            removeMember(m_selectedUcIds);
        });
        // members is loaded only when groupInfo is present; otherwise sortListUserInfo returns an
        // empty list.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        ownerUcId = getIntent().getStringExtra("ownerUcId");
        if (groupInfo != null)
            members = ChatManager.Instance().getGroupMembers(groupInfo.target, false);
        // Created directly with new, so this instance belongs to this activity alone and is not
        // obtained from ViewModelProviders.
        groupViewModel = new GroupViewModel();

        m_list = new ArrayList<>();
        m_selectedUcIds = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<UserInfo>(this, m_list, R.layout.item_choose_group_del_member) {
            @Override
            public void convert(BaseViewHolder viewHolder, UserInfo info, int position) {
                // The owner row gets a grey background and a hidden check icon; every other row
                // gets white with the icon shown.
                if (StringUtils.isNotEmpty(ownerUcId) && ownerUcId.equals(info.uid)) {
                    viewHolder.setBackgroundColor(R.id.ll_c_group_select, RemoveGroupMemberActivity1.this.getColor(R.color.common_use_color_7));
                    viewHolder.setVisible(R.id.iv_c_group_select, false);
                } else {
                    viewHolder.setBackgroundColor(R.id.ll_c_group_select, RemoveGroupMemberActivity1.this.getColor(R.color.white));
                    viewHolder.setVisible(R.id.iv_c_group_select, true);
                }
                // The label is the member's display name within this group, not info.name.
                String groupMemberDisplayName = ChatManager.Instance().getGroupMemberDisplayName(groupInfo.target, info.uid);
                viewHolder.setText(R.id.tv_c_user_name, groupMemberDisplayName);
                viewHolder.setBackgroundResource(R.id.iv_c_group_select, ArrayListStringUtils.contains(m_selectedUcIds, info.uid) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

                AvatarView avatarView = (AvatarView) viewHolder.getView(R.id.av_c_group_avatar);
                String url = StringUtils.isNotEmpty(info.portrait) ? info.portrait : "";
                // Avatar fallback text is the last two characters of the name, e.g. "ABCD" gives
                // "CD"; a name of two or fewer characters is used whole, and an empty name gives
                // "未知".
                String defaultText = StringUtils.isEmpty(info.name) ? "未知" : (info.name.length() > 2 ?
                        info.name.substring(info.name.length() - 2) : info.name);
                // Uids of the form "u-123" give 123; any other uid leaves 0. Long.parseLong throws
                // if the rest is not a decimal number.
                long userId = 0;
                if (info.uid != null && info.uid.startsWith("u-"))
                    userId = Long.parseLong(info.uid.substring(2));

                avatarView.setAvatarContent(RemoveGroupMemberActivity1.this, url, defaultText, userId);
            }
        };
        lvDelMember.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Each emission re-sorts and replaces the whole adapter, showing the full list whatever
        // the current search text is.
        groupViewModel.getGroupMemberUserInfosLiveData(groupInfo.target, false).observe(this, uiUserInfos -> {
            sortUserList = sortListUserInfo(uiUserInfos);
            m_adapter.replaceAll(sortUserList);
            m_adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * An empty keyword restores the full list. Otherwise it keeps users whose displayName contains
     * the keyword as a case-sensitive substring: "an" matches "Dan" but not "AN".
     */
    private void showSearchListView(List<UserInfo> allUserList) {
        String keyword = etDelMember.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            m_adapter.replaceAll(allUserList);
            m_adapter.notifyDataSetChanged();
        } else {
            List<UserInfo> target = new ArrayList<>();
            for (UserInfo user : allUserList) {
                if (user.displayName.contains(keyword))
                    target.add(user);
            }
            m_adapter.replaceAll(target);
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog. With a null or empty selection it
     * dismisses the dialog at once and nothing else happens. Otherwise it waits for the view
     * model's result, dismisses the dialog, sets the result code and shows a toast, then finishes.
     */
    void removeMember(ArrayList<String> memberIds) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("删除中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        if (memberIds != null && memberIds.size() > 0)
            groupViewModel.removeGroupMember(groupInfo, memberIds, null, Collections.singletonList(0)).observe(this, aBoolean -> {
                dialog.dismiss();
                if (aBoolean) {
                    Intent intent = new Intent();
                    // On success the caller receives the removed uids under "memberIds" with
                    // RESULT_REMOVE_SUCCESS (2). Failure returns RESULT_REMOVE_FAIL (3) with no
                    // data.
                    intent.putStringArrayListExtra("memberIds", memberIds);
                    setResult(RESULT_REMOVE_SUCCESS, intent);
                    UIUtils.showToast(UIUtils.getString(R.string.del_member_success));
                } else {
                    setResult(RESULT_REMOVE_FAIL);
                    UIUtils.showToast(UIUtils.getString(R.string.del_member_fail));
                }
                finish();
            });
        else
            dialog.dismiss();
    }

    private GroupViewModel groupViewModel;
    /**
     * Member roles fetched in rend; sortListUserInfo uses them to rank users.
     */
    private List<GroupMember> members;

    /**
     * Matches each user to members by uid in a nested loop. Users with no matching member are
     * dropped. If several owners match, the last one wins. For example, input [A normal, B
     * manager, C owner, D unmatched] gives [C, B, A]. Managers and ordinary members keep their
     * input order.
     */
    private List<UserInfo> sortListUserInfo(List<UserInfo> userInfoList) {
        List<UserInfo> list = new ArrayList<>();
        List<UserInfo> listManager = new ArrayList<>();
        UserInfo ownerInfo = null;

        if (members == null)
            return list;

        for (UserInfo userInfo : userInfoList) {
            for (GroupMember groupMember : members) {
                if (userInfo.uid.equals(groupMember.memberId) && groupMember.type == GroupMember.GroupMemberType.Owner) {
                    ownerInfo = userInfo;
                } else if (userInfo.uid.equals(groupMember.memberId) && groupMember.type == GroupMember.GroupMemberType.Manager) {
                    listManager.add(userInfo);
                } else if (userInfo.uid.equals(groupMember.memberId))
                    list.add(userInfo);
            }
        }
        // Managers are inserted at index 0 before the owner, so the owner ends up on top.
        list.addAll(0, listManager);
        if (ownerInfo != null)
            list.add(0, ownerInfo);
        return list;
    }

}
