/*
 * Shows a group's members in a searchable list, lets the user tick members, and sends one mute
 * request for the group. getData fetches the members through ChatManager and orders them: owner
 * first, then managers, then the ids passed as unCheckableMemberIds, then everyone else. It hands
 * that list to the main adapter. Selection is kept as uids in m_selectedUcIds, so it survives
 * search filtering; the main rows read it to draw check marks, and the bottom panel rebuilds its
 * list from it. Confirming sends the unselectable ids together with the selected ids and closes
 * the screen on success.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.user.UserViewModel;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContactsTeacherDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MuteGroupMemberActivity1 extends BaseModuleActivity {
    @BindView(R.id.tb_mute_group_member)
    BaseTitleBar tbMuteGroupMember;
    @BindView(R.id.et_mute_group_member)
    EditText etMuteGroupMember;
    @BindView(R.id.iv_mute_group_cancel)
    ImageView ivMuteGroupCancel;
    @BindView(R.id.lv_mute_group_member)
    ListView lvMuteGroupMember;
    @BindView(R.id.sr_mute_group_member)
    SmartRefreshLayout srMuteGroupMember;
    @BindView(R.id.tv_mute_group_member)
    TextView tvMuteGroupMember;
    @BindView(R.id.ll_select_delete)
    LinearLayout llSelectDelete;
    @BindView(R.id.lv_select_group_member)
    FixedListView lvSelectGroupMember;
    @BindView(R.id.ll_select_mask)
    LinearLayout llSelectMask;
    @BindView(R.id.tv_selected_member_count)
    TextView tvSelectedMemberCount;
    @BindView(R.id.ll_selected_member)
    LinearLayout llSelectedMember;
    @BindView(R.id.tv_mute_group_member_determine)
    TextView tvMuteGroupMemberDetermine;

    /**
     * Read from the "groupInfo" extra; its target is the group id used for the member lookup and
     * the mute request.
     */
    private GroupInfo groupInfo;
    /**
     * Uids from the "unCheckableMemberIds" extra. Their rows are grayed with no check icon, clicks
     * on them are ignored, and they are always added to the mute request.
     */
    private ArrayList<String> uncheckIds;
    /**
     * Main list adapter; its contents are either all of sortUserList or the current search result.
     */
    private BaseListViewAdapter<UserInfo> m_adapter;
    /**
     * Adapter for the selected-member panel; its rows can remove a single member from the
     * selection.
     */
    private BaseListViewAdapter<UserInfo> m_selectAdapter;

    private ArrayList<UserInfo> m_list;
    private ArrayList<UserInfo> m_selectList;
    /**
     * Selected uids in tap order. Both adapters and the confirm handler read selection from here,
     * not from row state.
     */
    private ArrayList<String> m_selectedUcIds;
    /**
     * Full ordered member list built by getData; search results and the selected panel are always
     * derived from it, never from the filtered adapter contents.
     */
    private ArrayList<UserInfo> sortUserList;
    /**
     * Owner first, then managers in the order found; the whole list is prepended to sortUserList.
     */
    private ArrayList<UserInfo> all_managers;
    /**
     * Whether the selected-member panel is open; flipped by the selected bar and reset to false on
     * confirm.
     */
    private Boolean showMask = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_mute_group_member_1;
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
        lvMuteGroupMember.setOnItemClickListener(onItemClickListener);
        llSelectMask.setOnClickListener(onClickListener);
        llSelectedMember.setOnClickListener(onClickListener);
        llSelectDelete.setOnClickListener(onClickListener);
        ivMuteGroupCancel.setOnClickListener(onClickListener);
        tvMuteGroupMemberDetermine.setOnClickListener(onClickListener);
        etMuteGroupMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters from the full sortUserList, so deleting characters widens
                // the result again.
                showSearchListView(sortUserList);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon is visible only while the search box has text.
                if (s.toString().length() != 0) {
                    ivMuteGroupCancel.setVisibility(View.VISIBLE);
                } else {
                    ivMuteGroupCancel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbMuteGroupMember.setCenterTitle("设置群成员禁言");
        tbMuteGroupMember.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbMuteGroupMember.setLeftOnclick(onClickListener);

        Intent intent = getIntent();
        groupInfo = intent.getParcelableExtra("groupInfo");
        uncheckIds = intent.getStringArrayListExtra("unCheckableMemberIds");

        m_selectedUcIds = new ArrayList<>();
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<UserInfo>(this, m_list, R.layout.item_choose_group_del_member) {

            @Override
            public void convert(BaseViewHolder holder, UserInfo m, int position) {
                // Unselectable members get a gray row with no check icon; others get a white row
                // whose icon shows whether the uid is in m_selectedUcIds.
                if (ArrayListStringUtils.contains(uncheckIds, m.uid)) {
                    holder.setBackgroundColor(R.id.ll_c_group_select, getResources().getColor(R.color.common_use_color_7));
                    holder.setVisible(R.id.iv_c_group_select, false);
                } else {
                    holder.setBackgroundColor(R.id.ll_c_group_select, getResources().getColor(R.color.white));
                    holder.setVisible(R.id.iv_c_group_select, true);
                }
                holder.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(m.displayName) ? m.displayName : "");
                holder.setBackgroundResource(R.id.iv_c_group_select, ArrayListStringUtils.contains(m_selectedUcIds, m.uid) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

                AvatarView avatarView = holder.getView(R.id.av_c_group_avatar);
                String url = StringUtils.isNotEmpty(m.portrait) ? m.portrait : "";
                // Avatar text is the last two characters of the display name, e.g. "Wang Fang"
                // gives "ng"; a one-character name is used whole and an empty name becomes "未知".
                String name = StringUtils.isEmpty(m.displayName) ? "未知" : (m.displayName.length() > 1 ? m.displayName.substring(m.displayName.length() - 2) : m.displayName);
                // Numeric id comes from uids of the form "u-<digits>", e.g. "u-1024" gives 1024;
                // any other uid gives 0.
                long id = (m.uid != null && m.uid.startsWith("u-")) ? Long.parseLong(m.uid.substring(2)) : 0;
                avatarView.setAvatarContent(MuteGroupMemberActivity1.this, url, name, id);
            }
        };
        lvMuteGroupMember.setAdapter(m_adapter);

        m_selectList = new ArrayList<>();
        m_selectAdapter = new BaseListViewAdapter<UserInfo>(this, m_selectList, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder holder, UserInfo m, int position) {
                holder.setText(R.id.tv_select_name, StringUtils.isNotEmpty(m.displayName) ? m.displayName : "");
                AvatarView avatarView = holder.getView(R.id.av_select_avatar);
                String url = StringUtils.isNotEmpty(m.portrait) ? m.portrait : "";
                String name = StringUtils.isEmpty(m.displayName) ? "未知" : (m.displayName.length() > 1 ? m.displayName.substring(m.displayName.length() - 2) : m.displayName);
                long id = (m.uid != null && m.uid.startsWith("u-")) ? Long.parseLong(m.uid.substring(2)) : 0;
                avatarView.setAvatarContent(MuteGroupMemberActivity1.this, url, name, id);
                // The separator is hidden on the last row only.
                holder.setVisible(R.id.vv_select_line, position != m_selectAdapter.getCount() - 1);

                // Tapping an avatar opens the detail screen with both the numeric and the string
                // id, and teacher management turned off.
                holder.setOnClickListener(R.id.av_select_avatar, v -> {
                    Intent intent = new Intent(MuteGroupMemberActivity1.this, ContactsTeacherDetailsActivity.class);
                    intent.putExtra("hasTeacherManage", false);
                    intent.putExtra("userId", id);
                    intent.putExtra("userUcid", m.uid);
                    MuteGroupMemberActivity1.this.startActivity(intent);
                });
                // Removes only this member. The panel list is rebuilt without the uid, then the
                // uid is dropped from the selection and the main list is redrawn so its check mark
                // clears. If the uid is no longer selected, nothing happens.
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    //更新已选择UserIdList和已选择UserList
                    if (ArrayListStringUtils.contains(m_selectedUcIds, m.uid)) {
                        List<UserInfo> selectUserList = new ArrayList<>();
                        for (UserInfo selectUserInfo : m_selectAdapter.getList()) {
                            if (!m.uid.equals(selectUserInfo.uid)) {
                                selectUserList.add(selectUserInfo);
                            }
                        }
                        m_selectAdapter.replaceAll(selectUserList);
                        m_selectAdapter.notifyDataSetChanged();

                        ArrayListStringUtils.removeString(m_selectedUcIds, m.uid);
                        m_adapter.notifyDataSetChanged();
                        refreshResultCount();
                    }
                });
            }
        };
        lvSelectGroupMember.setAdapter(m_selectAdapter);
    }

    @Override
    public void post() {
        // Members are loaded once here; there is no reload path in this screen.
        getData();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            // The title's left button closes the screen without muting anyone.
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.iv_mute_group_cancel:
                // Clearing the text fires the watcher, which restores the full list.
                etMuteGroupMember.setText("");
                break;
            case R.id.ll_select_mask:
                // Tapping the mask only hides the panel.
                llSelectMask.setVisibility(View.GONE);
                break;
            case R.id.ll_selected_member:
                //显示已选择列表
                showMask = !showMask;
                // Panel contents are rebuilt from sortUserList on every toggle, so they follow
                // list order rather than tap order.
                llSelectMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                List<UserInfo> selectUserList = getSelectList(this.sortUserList);
                m_selectAdapter.replaceAll(selectUserList);
                m_selectAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_select_delete:
                //删除已选择列表
                m_selectedUcIds.clear();
                // Clears the whole selection: ids cleared, panel emptied, main check marks and the
                // count redrawn.
                m_selectList = new ArrayList<>();
                m_selectAdapter.replaceAll(m_selectList);
                m_selectAdapter.notifyDataSetChanged();
                m_adapter.notifyDataSetChanged();
                refreshResultCount();
                break;
            case R.id.tv_mute_group_member_determine:
                //确认禁言
                showMask = false;
                llSelectMask.setVisibility(View.GONE);
                // With nothing selected a toast is shown and no request is sent.
                if(m_selectedUcIds != null && m_selectedUcIds.size() > 0){
                    GroupViewModel groupViewModel = new GroupViewModel();
                    List<String> muteIds = new ArrayList<>();
                    // The request list is the unselectable ids plus the selected ones; no uid
                    // appears twice, because clicks on unselectable rows never add them to the
                    // selection.
                    muteIds.addAll(uncheckIds);
                    muteIds.addAll(m_selectedUcIds);
                    // A non-cancelable, indeterminate progress dialog blocks the screen until the
                    // result arrives.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                            .content("禁言中...")
                            .progress(true, 100)
                            .cancelable(false);
                    MaterialDialog dialog = builder.build();
                    dialog.show();
                    // Observed against this activity's lifecycle. The dialog is dismissed in both
                    // outcomes; success closes the screen, while failure shows the error code and
                    // keeps the selection for a retry.
                    groupViewModel.muteGroupMember(groupInfo.target, true, muteIds, null, Collections.singletonList(0))
                            .observe(this, result -> {
                                dialog.dismiss();
                                if (result.isSuccess()) {
                                    finish();
                                } else {
                                    Toast.makeText(this, "设置禁言错误 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    ToastUtils.getInstance().showToast("请选择禁言对象");
                }
                break;
        }
    };

    /**
     * Toggles one member's uid. The item is taken from the list view's adapter, so the position
     * matches the rows currently shown while searching. Null items and unselectable members are
     * ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
        if (userInfo == null) {
            return;
        }
        if (ArrayListStringUtils.contains(uncheckIds, userInfo.uid)) {
            return;
        }

        if (ArrayListStringUtils.contains(m_selectedUcIds, userInfo.uid)) {
            ArrayListStringUtils.removeString(m_selectedUcIds, userInfo.uid);
        } else {
            m_selectedUcIds.add(userInfo.uid);
        }
        m_adapter.notifyDataSetChanged();
        refreshResultCount();
    };

    /**
     * Label reads "已选N人" with N the selection size (0 if the list is null); nothing is written
     * while the view is unbound.
     */
    private void refreshResultCount() {
        int count = m_selectedUcIds != null ? m_selectedUcIds.size() : 0;
        if (tvSelectedMemberCount != null) {
            tvSelectedMemberCount.setText("已选" + count + "人");
        }
    }

    /**
     * Resolves member ids to user infos and sorts them into buckets by member type before filling
     * the main adapter.
     */
    private void getData() {
        List<cn.wildfirechat.model.GroupMember> groupMembers = new ArrayList<>();
        sortUserList = new ArrayList<>();
        if (groupInfo != null) {
            groupMembers = ChatManager.Instance().getGroupMembers(groupInfo.target, false);
        }
        List<String> ucIds = new ArrayList<>();
        for (cn.wildfirechat.model.GroupMember groupMember : groupMembers) {
            ucIds.add(groupMember.memberId);
        }
        List<UserInfo> userInfos = UserViewModel.getUsers(ucIds, groupInfo.target);
        all_managers = new ArrayList<>();
        UserInfo owner = null;
        // Each user is compared with every member and lands in exactly one bucket by type. Plain
        // members that are unselectable are inserted at index 0 one by one, so they end up
        // reversed, e.g. A then B gives B, A.
        for (UserInfo info : userInfos) {
            for (cn.wildfirechat.model.GroupMember groupMember : groupMembers) {
                if (info.uid.equals(groupMember.memberId) && groupMember.type == cn.wildfirechat.model.GroupMember.GroupMemberType.Owner) {
                    owner = info;
                } else if (info.uid.equals(groupMember.memberId) && groupMember.type == cn.wildfirechat.model.GroupMember.GroupMemberType.Manager) {
                    all_managers.add(info);
                } else if (info.uid.equals(groupMember.memberId)){
                    if (ArrayListStringUtils.contains(uncheckIds, info.uid)) {
                        sortUserList.add(0,info);
                    } else {
                        sortUserList.add(info);
                    }
                }
            }
        }
        if (owner != null) {
            all_managers.add(0, owner);
        }
        // Final order: owner, managers, unselectable members, other members. Owner and managers
        // are placed by type even if they are also unselectable.
        sortUserList.addAll(0, all_managers);
        m_adapter.replaceAll(sortUserList);
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the input order; null or empty input gives an empty list.
     */
    private List<UserInfo> getSelectList(ArrayList<UserInfo> userInfos) {
        ArrayList<UserInfo> selectUserList = new ArrayList<>();
        if (userInfos != null && userInfos.size() > 0) {
            for (UserInfo userInfo : userInfos) {
                if (ArrayListStringUtils.contains(m_selectedUcIds, userInfo.uid)) {
                    selectUserList.add(userInfo);
                }
            }
        }
        return selectUserList;
    }

    /**
     * Case-sensitive substring match on displayName. A member with a null name never matches a
     * non-empty keyword, and an empty keyword shows the full list.
     */
    private void showSearchListView(ArrayList<UserInfo> userList) {
        String keyword = etMuteGroupMember.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            m_adapter.replaceAll(userList);
            m_adapter.notifyDataSetChanged();
        } else {
            List<UserInfo> list = new ArrayList<>();
            for (UserInfo userInfo : userList) {
                if (userInfo.displayName != null && userInfo.displayName.contains(keyword)) {
                    list.add(userInfo);
                }
            }
            m_adapter.replaceAll(list);
            m_adapter.notifyDataSetChanged();
        }

    }

}
