/*
 * Shows a group's members in a list. rend reads the members passed in the "allMemberList" intent
 * extra. It then builds an adapter that draws each contact's avatar and name, and shows an owner
 * label on the row that matches the current user. The click listener set in bind opens a user-info
 * screen for the tapped member. rend relies on m_application, which prev sets, so prev has to run
 * first.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.ui.activity.ConversationUserInfoActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberListActivity extends BaseModuleActivity {
    /**
     * 简单的toolbar
     */
    @BindView(R.id.tb_member_list)
    BaseTitleBar tbMemberList;
    /**
     * 显示成员列表控件
     */
    @BindView(R.id.lv_member_list)
    ListView lvMemberList;

    /**
     * Members shown in the list; taken from the intent in rend, or an empty list when the extra is
     * missing.
     */
    private List<SchoolContacts.ItemContact> m_list;
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_adapter;
    private MainerApplication m_application;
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
    public void bind() {
        super.bind();

        // Taps that resolve to no item are ignored; otherwise the member's userucid goes to the
        // user-info screen under the key "userucid".
        lvMemberList.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                return;
            }
            SchoolContacts.ItemContact userInfo = (SchoolContacts.ItemContact) item;

            Intent intent = new Intent(this, ConversationUserInfoActivity.class);
            intent.putExtra("userucid",userInfo.getUserucid());
            startActivity(intent);

        });
    }

    @Override
    public void rend() {
        super.rend();
        tbMemberList.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbMemberList.setCenterTitle("全部群成员");
        tbMemberList.setLeftOnclick(o -> {
            finish();
        });

        // Unchecked cast, so the extra must be a serializable List of ItemContact. A missing extra
        // gives null, which is replaced with an empty list so the adapter always gets a list.
        m_list = (List<SchoolContacts.ItemContact>) getIntent().getSerializableExtra("allMemberList");
        if (m_list == null) {
            m_list = new ArrayList<>();
        }

        // Fetched once, outside convert; each row compares it with its own userucid to decide the
        // owner label.
        final User m_user = m_application.getUser_2();
        m_adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this,
                m_list,
                R.layout.conversation_item_member_info1) {
            @Override
            public void convert(BaseViewHolder helper, SchoolContacts.ItemContact item, int position) {

                AvatarView avatarView = (AvatarView) helper.getView(R.id.portraitImageView);
                // An empty icon file gives an empty URL; otherwise a thumbnail URL is built,
                // passing 1 as the second argument.
                String portraitUrl = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(),1) : "";
                // Avatar text: an empty name becomes "未知". Names longer than 3 characters use
                // substring(length-4, length-2), so "ABCDE" gives substring(1,3) = "BC". Names of
                // 1 to 3 characters are used whole.
                String nickNameStr = StringUtils.isEmpty(item.getContactName()) ? "未知" : item.getContactName().length() > 3 ? item.getContactName().substring(item.getContactName().length() - 4, item.getContactName().length() - 2) : item.getContactName();
                avatarView.setAvatarContent(MainerApplication.getContext(), portraitUrl,
                        nickNameStr,item.getContactId());

                helper.setText(R.id.nameTextView, item.getContactName());
                // The label is set only when the current user is non-null and its userucid equals
                // this row's; every other row gets an empty string.
                helper.setText(R.id.permissionTextView, m_user != null && m_user.getUserucid().equals(item.getUserucid()) ? "群主" : "");
            }
        };

        lvMemberList.setAdapter(m_adapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_group_member_list;
    }
}
