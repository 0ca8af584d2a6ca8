/*
 * Lets the user pick members to remove from a contact list passed in through the intent extra
 * "memberList", and hands back the contacts that remain. rend builds a list adapter over that
 * list. Tapping a row toggles the contact's user id in m_selectedUcIds, updates the delete count
 * in the title bar and redraws the rows, whose check icons are read from that same id list.
 * Pressing the right title returns everything not selected with RESULT_OK, and the left title just
 * closes. The signed-in user's own row is tinted and cannot be selected.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatCreateGroupDelMemberActivity extends BaseModuleActivity {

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

    /**
     * Adapter over m_selectMembers; it is created once in rend and redrawn through
     * notifyDataSetChanged after each toggle.
     */
    private BaseListViewAdapter<SchoolContacts.ItemContact> m_adapter;
    /**
     * Contacts received from the caller; never null after rend, because a missing extra is
     * replaced by an empty list.
     */
    private List<SchoolContacts.ItemContact> m_selectMembers;
    /**
     * User ids currently marked for removal. Each id appears at most once, because a click adds an
     * id only after the contains check fails and otherwise removes it.
     */
    private ArrayList<String> m_selectedUcIds;

    private MainerApplication m_application;
    /**
     * Signed-in user, read from the application in rend; when null, no row is tinted and every row
     * can be toggled.
     */
    private User m_user;

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);

        // Must be set here before rend, which reads the signed-in user from it, and before rows
        // are drawn, since convert builds thumbnail URLs from it.
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        // The listener field is assigned when the activity is constructed, so it is already
        // non-null when bind runs.
        lvDelMember.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbDelMember.setCenterTitle("移除群组人员");
        tbDelMember.setLeftTitle(R.mipmap.icon_title_back, false, true);

        tbDelMember.setLeftOnclick(onClickListener);
        tbDelMember.setRightOnclick(onClickListener);

        // The extra is cast without a check, so the caller must pass a serializable list of
        // ItemContact.
        m_selectMembers = (List<SchoolContacts.ItemContact>) getIntent().getSerializableExtra("memberList");
        m_selectedUcIds = new ArrayList<>();
        m_user = m_application.getUser_2();
        if (m_selectMembers == null) {
            m_selectMembers = new ArrayList<>();
        }
        m_adapter = new BaseListViewAdapter<SchoolContacts.ItemContact>(this, m_selectMembers, R.layout.item_choose_group_del_member) {
            @Override
            public void convert(BaseViewHolder holder, SchoolContacts.ItemContact item, int position) {
                // Tints the signed-in user's own row with a distinct color, matching the click
                // handler, which ignores taps on that row.
                if (m_user != null && m_user.getUserucid().equals(item.getUserucid())) {
                    holder.setBackgroundColor(R.id.ll_c_group_select, getColor(R.color.common_use_color_7));
                } else {
                    holder.setBackgroundColor(R.id.ll_c_group_select, getColor(R.color.white));
                }
                holder.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(item.getContactName()) ? item.getContactName() : "");
                // The check icon follows membership of the contact's id in m_selectedUcIds, so a
                // toggle only has to change the id list and redraw.
                holder.setBackgroundResource(R.id.iv_c_group_select, ArrayListStringUtils.contains(m_selectedUcIds, item.getUserucid()) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

                AvatarView avatarView = holder.getView(R.id.av_c_group_avatar);
                // Group entries use their icon file directly as the avatar URL; person entries get
                // a thumbnail URL plus a short text label.
                if (item.isChatGroup()) {
                    avatarView.setAvatarImageUrl(ChatCreateGroupDelMemberActivity.this, item.getIconfile(), R.mipmap.avatar_def_round);
                } else {
                    // 设置头像
                    String imageUrl = StringUtils.isNotEmpty(item.getIconfile()) ? m_application.getThumbImageUrl(item.getIconfile(), 1) : "";
                    String content;
                    // Teachers show the last two characters of the real name, so a five-character
                    // name ABCDE gives DE. A name of two or fewer characters is shown whole, and
                    // an empty name gives a fixed placeholder.
                    if (item.isTeacher()) {
                        if (StringUtils.isEmpty(item.getRealname()))
                            content = "未知";
                        else
                            content = item.getRealname().length() > 2 ? item.getRealname().substring(item.getRealname().length() - 2) : item.getRealname();
                    } else {
                        // Other contacts show the two characters before the last two once the name
                        // has four or more characters: ABCDE gives substring(1, 3), which is BC,
                        // and ABCD gives AB. Names of up to three characters are shown whole.
                        if (StringUtils.isEmpty(item.getRealname()))
                            content = "未知";
                        else
                            content = item.getRealname().length() > 3 ? (item.getRealname().substring(item.getRealname().length() - 4, item.getRealname().length() - 2)) : item.getRealname();
                    }
                    avatarView.setAvatarContent(ChatCreateGroupDelMemberActivity.this, imageUrl, content, item.getContactId());
                }
            }
        };
        lvDelMember.setAdapter(m_adapter);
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
        return R.layout.activity_chat_create_del_member;
    }

    /**
     * Handles both title-bar sides, which rend attaches it to; the clicked view's id picks the
     * branch.
     */
    private View.OnClickListener onClickListener = view -> {

        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Collects the contacts whose ids were not selected, so the result is the member
                // list minus the selection; with nothing selected, every contact is returned.
                List<SchoolContacts.ItemContact> selectMember = new ArrayList<>();
                ArrayList<String> selectUcIds = new ArrayList<>();
                for (SchoolContacts.ItemContact user : m_selectMembers) {
                    if (!ArrayListStringUtils.contains(m_selectedUcIds, user.getUserucid())) {
                        selectMember.add(user);
                        selectUcIds.add(user.getUserucid());
                    }
                }
                Intent intent = new Intent();
                // The remaining contacts go under selectList, and their ids, in the same order, go
                // under selectedUcIds.
                intent.putExtra("selectList", (Serializable) selectMember);
                intent.putExtra("selectedUcIds", selectUcIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Object item = adapterView.getItemAtPosition(i);
            // Rows with no backing item are ignored before the cast below.
            if (item == null) {
                return;
            }
            SchoolContacts.ItemContact contact = (SchoolContacts.ItemContact) item;
            // The signed-in user's own row can never be marked for removal.
            if (m_user != null && m_user.getUserucid().equals(contact.getUserucid())) {
                return;
            }
            if (ArrayListStringUtils.contains(m_selectedUcIds, contact.getUserucid())) {
                ArrayListStringUtils.removeString(m_selectedUcIds, contact.getUserucid());
            } else {
                m_selectedUcIds.add(contact.getUserucid());
            }
            // The right title shows the number of selected ids, for example 2 after two different
            // rows are tapped, and is cleared once the selection is empty.
            tbDelMember.setRightTitle(m_selectedUcIds.size() > 0 ? "删除(" + m_selectedUcIds.size() + "）" : "");
            // Redraws every row so that its check icon picks up the changed id list.
            m_adapter.notifyDataSetChanged();
        }
    };
}
