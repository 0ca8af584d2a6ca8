/*
 * Final step of group creation: shows the chosen contacts as a member grid with a default name,
 * lets the user rename the group or add and remove members through picker screens, then creates
 * the group and opens its conversation. rend reads the member list and ucid list from the
 * launching intent, sortSelectList collapses duplicate ucids and puts the current user first, and
 * showGridView fills the adapter with at most eight members plus add and remove placeholder cells.
 * Picker results come back through onActivityResult, which replaces m_selectList and
 * m_selectedUcIds and redraws the grid. createGroup sends the members to GroupViewModel and, once
 * the group exists, either applies the edited name through modifyGroupName or opens the
 * conversation directly.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventModifyGroupName;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupAllMemberListActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.group.SetGroupNameActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatCreateGroupCompleteActivity extends BaseModuleActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * name editor and the two member pickers apart.
     */
    private static final int REQUEST_MODIFY_GROUP_NAME = 100;
    private static final int REQUEST_ADD_GROUP_MEMBER = 200;
    private static final int REQUEST_DEL_GROUP_MEMBER = 300;
    /**
     * The view fields below are assigned by the matching ViewBinding class, looked up by these
     * ids.
     */
    @BindView(R.id.tb_create_group_complete)
    BaseTitleBar tbCreateGroupComplete;
    @BindView(R.id.av_create_group_complete)
    AvatarView avCreateGroupComplete;
    @BindView(R.id.tv_create_group_name)
    TextView tvCreateGroupName;
    @BindView(R.id.ll_create_group_name)
    LinearLayout llCreateGroupName;
    @BindView(R.id.tv_create_group_count)
    TextView tvCreateGroupCount;
    @BindView(R.id.gv_create_group_member)
    GridView gvCreateGroupMember;
    @BindView(R.id.ll_group_all_member)
    LinearLayout llGroupAllMember;
    @BindView(R.id.bt_crate_group_complete)
    Button btCrateGroupComplete;
    //初始化应用对象m_application
    private MainerApplication m_application;
    //添加群成员占位标识
    private String addMember = "-1000";
    //删除群成员占位标识
    private String delMember = "-2000";
    //存放选中的List
    private List<SchoolContacts.ItemContact> m_selectList;
    //存放List
    private List<SchoolContacts.ItemContact> m_List;
    //群成员适配器
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_adapter;

    /**
     * Ucids of the chosen contacts, kept apart from m_selectList; it is forwarded to both member
     * pickers and replaced by what they return.
     */
    private ArrayList<String> m_selectedUcIds;
    //群名称
    private String groupName = "";

    /**
     * Caches the application object, which sortSelectList, the adapter and createGroup use for the
     * current user and for thumbnail URLs.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        //初始化应用对象m_application
        m_application = (MainerApplication) this.getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        // Every clickable view shares one listener that dispatches on view id, while grid cells
        // use the separate item listener.
        super.bind();
        //群名称单击监听
        llCreateGroupName.setOnClickListener(onClickListener);
        //创建群单击监听
        btCrateGroupComplete.setOnClickListener(onClickListener);
        //查看全部群成员
        llGroupAllMember.setOnClickListener(onClickListener);
        //群成员单击监听
        gvCreateGroupMember.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        //标题栏设置返回按钮
        tbCreateGroupComplete.setLeftTitle(R.mipmap.icon_title_back, false, true);
        //标题栏返回按钮单击监听
        tbCreateGroupComplete.setLeftOnclick(onClickListener);
        // Unchecked cast: the extra must hold a serialized list of ItemContact. Both extras may be
        // absent, and each then falls back to an empty list so the loops and the grid below never
        // see null.
        m_selectList = (List<SchoolContacts.ItemContact>) this.getIntent().getSerializableExtra("groupMemberList");
        m_selectedUcIds = this.getIntent().getStringArrayListExtra("selectedUcIds");
        if (m_selectList == null) {
            m_selectList = new ArrayList<SchoolContacts.ItemContact>();
        }
        if (m_selectedUcIds == null) {
            m_selectedUcIds = new ArrayList<>();
        }
        // Deduplicating before naming makes the default name and the member count reflect distinct
        // ucids, with the current user first.
        m_selectList = sortSelectList(m_selectList);
        //初始化顶部基本信息
        avCreateGroupComplete.setAvatarImageResource(this, R.mipmap.avatar_def_round);
        // groupName keeps this generated value; a name edited later lives only in
        // tvCreateGroupName, which modifyGroupName reads.
        groupName = getGroupName(m_selectList);
        tvCreateGroupName.setText(groupName);
        //底部群成员界面
        this.m_List = new ArrayList<SchoolContacts.ItemContact>();
        // The adapter draws three kinds of cell, told apart by the marker ucids that showGridView
        // puts on its placeholder items.
        this.m_adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, m_List, R.layout.conversation_item_member_info) {
            @Override
            public void convert(BaseViewHolder helper, SchoolContacts.ItemContact item, int position) {
                AvatarView avatarView = (AvatarView) helper.getView(R.id.portraitImageView);
                if (addMember.equals(item.getUserucid())) {
                    //添加成员图标
                    avatarView.setAvatarImageResource(ChatCreateGroupCompleteActivity.this, R.mipmap.ic_add_team_member);
                    //清空名称
                    helper.setText(R.id.nameTextView, "");
                } else if (delMember.equals(item.getUserucid())) {
                    //删除成员图标
                    avatarView.setAvatarImageResource(ChatCreateGroupCompleteActivity.this, R.mipmap.ic_remove_team_member);
                    //清空名称
                    helper.setText(R.id.nameTextView, "");
                } else {
                    //获取头像路径
                    String iconFile = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                    String name = "";
                    //判断老师
                    if (item.isTeacher()) {
                        if (StringUtils.isEmpty(item.getRealname())) {
                            name = "未知";
                        } else if (item.getRealname().length() > 2) {
                            name = item.getRealname().substring(item.getRealname().length() - 2);
                        } else {
                            name = item.getRealname();
                        }

                        //判断家长
                    } else {
                        if (StringUtils.isEmpty(item.getRealname())) {
                            name = "未知";
                        } else if (item.getRealname().length() > 3) {
                            // For parents with names longer than three characters, the avatar text
                            // is the two characters before the last two: ABCDE gives substring(1,
                            // 3) = BC. Names of up to three characters are shown whole.
                            name = item.getRealname().substring(item.getRealname().length() - 4, item.getRealname().length() - 2);
                        } else {
                            name = item.getRealname();
                        }
                    }

                    //设置默认头像或者网络头像内容项目
                    avatarView.setAvatarContent(MainerApplication.getContext(), iconFile, name, item.getContactId());

                    //标题信息内容项目
                    helper.setText(R.id.nameTextView, StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                }
            }
        };

        //绑定适配器
        gvCreateGroupMember.setAdapter(m_adapter);


        this.showGridView(m_selectList);
    }

    /**
     * Returns a new list with one entry per userucid in first-seen order, except that the current
     * user's entry is moved to the front; when no current user ucid is known, the input list is
     * returned unchanged. A later non-teacher duplicate is not added, but its real name is
     * appended to the kept entry's contact name, changing that object in place: entries A (contact
     * P) and A (parent, real name Q) yield one A with contact name P/Q.
     */
    private List<SchoolContacts.ItemContact> sortSelectList(List<SchoolContacts.ItemContact> m_selectList) {
        List<SchoolContacts.ItemContact> itemContacts = new ArrayList<>();
        User user = m_application.getUser_2();
        if (user != null && !StringUtils.isEmpty(user.getUserucid())) {

            for (SchoolContacts.ItemContact item : m_selectList) {
                boolean exists = false;
                for (SchoolContacts.ItemContact itemIn : itemContacts) {
                    if (itemIn.getUserucid().equals(item.getUserucid())) {
                        exists = true;
                        if (!item.isTeacher()) {
                            itemIn.setContactName(itemIn.getContactName() + "/" + item.getRealname());
                        }
                    }
                }
                if (!exists) {
                    // The current user goes to index 0 only when first seen; its later duplicates
                    // are merged by the scan above.
                    if (user.getUserucid().equals(item.getUserucid())) {
                        itemContacts.add(0, item);
                    } else {
                        itemContacts.add(item);
                    }
                }
            }
            return itemContacts;

        } else {
            return m_selectList;
        }
    }

    /**
     * Joins the contact names of the first three members with commas and adds an ellipsis when
     * there are three or more: [a, b, c, d] gives "a,b,c...", [a, b] gives "a,b", and an empty
     * list gives "".
     */
    private String getGroupName(List<SchoolContacts.ItemContact> selectList) {
        if (selectList == null) {
            return "";
        }
        StringBuilder groupName = new StringBuilder();
        int size = selectList.size();
        int len = Math.min(size, 3);
        for (int i = 0; i < len; i++) {
            groupName.append(selectList.get(i).getContactName()).append(",");
        }
        // Strips the trailing comma. A single empty name leaves only "," of length 1, which yields
        // "".
        String name = groupName.length() > 1 ? groupName.substring(0, groupName.length() - 1) : "";
        return size >= 3 ? name + "..." : name;
    }

    /**
     * The count shows every member, but the grid shows at most eight followed by the add and
     * remove placeholders, so the adapter holds up to ten items. The all-members link appears only
     * past eight.
     */
    private void showGridView(List<SchoolContacts.ItemContact> list) {
        if (list == null) {
            return;
        }
        tvCreateGroupCount.setText(list.size() + "人");

        //大于8个显示列表按钮
        llGroupAllMember.setVisibility((list.size() > 8) ? View.VISIBLE : View.GONE);
        //展示最多8个成员
        List<SchoolContacts.ItemContact> rtList = new ArrayList<SchoolContacts.ItemContact>(list);
        // The subList is taken on the copy, so appending the placeholders below grows the copy and
        // leaves the caller's list unchanged.
        if (rtList.size() > 8) {
            rtList = rtList.subList(0, 8);
        }
        //添加成员占位项
        SchoolContacts.ItemContact ic = new SchoolContacts.ItemContact();
        ic.setUserucid(addMember);
        ic.setRealname("");
        ic.setContactName("");
        rtList.add(ic);

        //删除成员占位项
        SchoolContacts.ItemContact id = new SchoolContacts.ItemContact();
        id.setUserucid(delMember);
        id.setRealname("");
        id.setContactName("");
        rtList.add(id);

        //更新gridview选项结果内容信息并提示adapter更新
        m_adapter.replaceAll(rtList);
        m_adapter.notifyDataSetChanged();

    }

    @Override
    public void post() {

    }

    /**
     * Dismisses a progress dialog that is still showing, for instance when modifyGroupName
     * finishes the activity on a blank name without dismissing it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The title bar's left view, wired in rend, is handled under tv_title_left and closes the
     * screen without creating a group.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                ChatCreateGroupCompleteActivity.this.finish();
                break;
            case R.id.ll_group_all_member://显示所有群成员
                Intent intentMembers = new Intent(ChatCreateGroupCompleteActivity.this, GroupAllMemberListActivity.class);
                // Passes the full deduplicated list, not the grid's list, which is capped at eight
                // plus placeholders.
                intentMembers.putExtra("allMemberList", (Serializable) m_selectList);
                ChatCreateGroupCompleteActivity.this.startActivity(intentMembers);
                break;
            case R.id.ll_create_group_name:
                Intent intent = new Intent(ChatCreateGroupCompleteActivity.this, SetGroupNameActivity.class);
                intent.putExtra("isCreate", true);
                intent.putExtra("canOperations", true);
                // The name editor receives the generated name; what it returns is handled under
                // REQUEST_MODIFY_GROUP_NAME.
                intent.putExtra("groupName", groupName);
                startActivityForResult(intent, REQUEST_MODIFY_GROUP_NAME);
                break;
            case R.id.bt_crate_group_complete:
                createGroup();
                break;
            default:
                break;
        }
    };

    /**
     * Placeholder cells open a picker for a result; any other cell opens that member's profile by
     * ucid.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {

        Object entity = parent.getItemAtPosition(position);
        if (entity == null) {
            return;
        }
        SchoolContacts.ItemContact item = (SchoolContacts.ItemContact) entity;
        if (StringUtils.isNotEmpty(item.getUserucid())) {
            if (addMember.equals(item.getUserucid())) {
                Intent intent = new Intent(ChatCreateGroupCompleteActivity.this, ChatCreateGroupAddMemberActivity.class);
                // The same ucid list is sent both as the ids to exclude and as the current
                // selection.
                intent.putExtra("unChoiceIds", m_selectedUcIds);
                intent.putExtra("selectedUcIds", m_selectedUcIds);
                startActivityForResult(intent, REQUEST_ADD_GROUP_MEMBER);
            } else if (delMember.equals(item.getUserucid())) {
                Intent intent = new Intent(ChatCreateGroupCompleteActivity.this, ChatCreateGroupDelMemberActivity.class);
                intent.putExtra("memberList", (Serializable) m_selectList);
                intent.putExtra("selectedUcIds", m_selectedUcIds);
                startActivityForResult(intent, REQUEST_DEL_GROUP_MEMBER);
            } else {
                Intent intent = new Intent(ChatCreateGroupCompleteActivity.this, ConversationUserInfoActivity.class);
                intent.putExtra("userucid", item.getUserucid());
                startActivity(intent);
            }
        }
    };

    /**
     * Set once the name editor returns OK; createGroup then goes through modifyGroupName instead
     * of opening the conversation directly.
     */
    boolean isModifyStatus = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MODIFY_GROUP_NAME:
                    //群名称修改返回，显示新的群名称
                    isModifyStatus = true;
                    // The flag is set before this null check, so an OK result with no data still
                    // routes createGroup through modifyGroupName, which then uses whatever text
                    // the name view holds.
                    if (data == null) {
                        return;
                    }
                    String newName = data.getStringExtra("groupName");
                    tvCreateGroupName.setText(StringUtils.isNotEmpty(newName) ? newName : "");
                    break;
                case REQUEST_ADD_GROUP_MEMBER:
                case REQUEST_DEL_GROUP_MEMBER:
                    if (data == null) {
                        return;
                    }
                    //选中的成员及IDS
                    List<SchoolContacts.ItemContact> igs = (List<SchoolContacts.ItemContact>) data.getSerializableExtra("selectList");
                    m_selectedUcIds = data.getStringArrayListExtra("selectedUcIds");
                    m_selectList = igs;
                    m_selectList = sortSelectList(m_selectList);
                    showGridView(m_selectList);
                    break;
            }
        }
    }

    MaterialDialog dialog;

    /**
     * Builds one UserInfo per distinct ucid from m_selectList, calls GroupViewModel.createGroup
     * and reacts to its LiveData result. A duplicate non-teacher entry appends its real name to
     * the kept entry's name, so a parent listed with real names Q and R becomes "Q/R". Success
     * waits one second before opening the conversation; failure dismisses the dialog and shows a
     * toast.
     */
    private void createGroup() {
        dialog = new MaterialDialog.Builder(this)
                .content("创建中...")
                .progress(true, 100)
                .build();

        // The dialog stays up until a result arrives. It is dismissed on every path except the
        // blank-name branch of modifyGroupName.
        dialog.show();
        List<UserInfo> infoList = new ArrayList<>();
        for (SchoolContacts.ItemContact item : m_selectList) {
            boolean exists = false;
            for (UserInfo info : infoList) {
                if (info.uid.equals(item.getUserucid())) {
                    if (!item.isTeacher()) {
                        info.name = info.name + "/" + item.getRealname();
                    }
                    exists = true;
                }
            }
            if (!exists) {
                UserInfo userInfo = new UserInfo();
                userInfo.uid = item.getUserucid();
                userInfo.name = item.getRealname();
                userInfo.displayName = item.getContactName();
                userInfo.portrait = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                // extra tags each member as teacher or parent according to isTeacher.
                userInfo.extra = item.isTeacher() ? "teacher" : "parent";
                userInfo.type = 0;
                userInfo.deleted = 0;
                infoList.add(userInfo);
            }
        }

        GroupViewModel model = new GroupViewModel();
        model.createGroup(ChatCreateGroupCompleteActivity.this, infoList, null, Arrays.asList(0)).observe(this, operateResult -> {
            if (operateResult.isSuccess()) {

                //延迟后进入群会话
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isModifyStatus) {
                            modifyGroupName(model, operateResult.getResult());
                        } else {
                            dialog.dismiss();
                            // These are the same favourite and join-type settings that
                            // modifyGroupName applies, so both paths leave the group in the same
                            // state before it is opened.
                            model.setFavGroup(operateResult.getResult(), true);
                            model.setGroupJoinType(operateResult.getResult(), 2, null, Collections.singletonList(0));
                            Intent intent = new Intent(ChatCreateGroupCompleteActivity.this, ConversationActivity.class);
                            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, operateResult.getResult(), 0));
                            ChatCreateGroupCompleteActivity.this.startActivity(intent);
                            ChatCreateGroupCompleteActivity.this.finish();
                        }
                    }
                }, 1000);

            } else {
                dialog.dismiss();
                ToastUtils.getInstance().showToast(R.string.create_group_fail);
            }
        });
    }

    /**
     * Marks the group as a favourite and sets its join type, then renames it to the trimmed text
     * of tvCreateGroupName when that text is not blank. Whether the rename succeeds or fails, the
     * group conversation is opened and this screen finishes; only a success posts
     * EventModifyGroupName with the new name.
     */
    final void modifyGroupName(GroupViewModel model, String groupId) {
        model.setFavGroup(groupId, true);
        model.setGroupJoinType(groupId, 2, null, Collections.singletonList(0));

        String newGroupName = tvCreateGroupName.getText().toString().trim();
        // A blank name skips the rename call and opens the conversation at once.
        if (StringUtils.isEmpty(newGroupName)) {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupId, 0));
            startActivity(intent);
            finish();
        } else
            model.modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_Name, newGroupName, null, Collections.singletonList(0))
                    .observe(this, booleanOperateResult -> {
                        if (booleanOperateResult.isSuccess()) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new EventModifyGroupName(newGroupName));
                        } else {
                            dialog.dismiss();
                            Toast.makeText(this, "修改群名称失败: " + booleanOperateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent(this, ConversationActivity.class);
                        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupId, 0));
                        startActivity(intent);
                        finish();
                    });
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_create_group_complete;
    }


}
