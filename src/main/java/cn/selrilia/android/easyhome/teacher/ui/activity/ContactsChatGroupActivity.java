/*
 * Lists the current user's favourite group chats from the wildfirechat ChatManager and opens a
 * group conversation when a row is tapped. bind attaches the row and refresh listeners. rend
 * builds the title bar and an adapter over an empty list. post sends the asynchronous group
 * request and fills that adapter, so post depends on rend having already created m_adapter.
 * Pull-to-refresh does not fetch groups again.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */
public class ContactsChatGroupActivity extends BaseModuleActivity {

    @BindView(R.id.tb_contact_chat_group)
    BaseTitleBar tbContactChatGroup;
    @BindView(R.id.lv_contact_chat_group)
    ListView lvContactChatGroup;
    @BindView(R.id.sr_contact_chat_group)
    SmartRefreshLayout srContactChatGroup;
    @BindView(R.id.tv_contact_chat_group)
    TextView tvContactChatGroup;

    private List<GroupInfo> m_list;
    private BaseListViewAdapter<GroupInfo> m_adapter;
    /**
     * Only the title bar's left button is handled, and it closes the screen.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.tv_title_left) {
            finish();
        }
    };
    /**
     * A null item is ignored. Otherwise the group's target id becomes the group conversation's
     * target, and 0 is passed as the last argument.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object object = parent.getItemAtPosition(position);
        if (object == null) return;
        GroupInfo groupInfo = (GroupInfo) object;

        startActivity(ConversationActivity.buildConversationIntent(ContactsChatGroupActivity.this, Conversation.ConversationType.Group, groupInfo.target, 0));
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_chat_group;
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
        // All groups arrive in a single request, so load-more is switched off and only
        // pull-to-refresh remains.
        srContactChatGroup.setEnableLoadMore(false);
        lvContactChatGroup.setOnItemClickListener(onItemClickListener);
        // Refreshing only ends the refresh animation after 2000 ms; the group list is not
        // requested again.
        srContactChatGroup.setOnRefreshListener(refreshLayout -> {
            srContactChatGroup.finishRefresh(2000);
        });

    }

    @Override
    public void rend() {
        super.rend();
        tbContactChatGroup.setCenterTitle(R.string.contacts_chat_group);
        tbContactChatGroup.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbContactChatGroup.setLeftOnclick(onClickListener);
        // The list starts empty and is handed to the adapter. Groups only appear once post's
        // callback replaces the adapter's contents.
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<GroupInfo>(this, m_list, R.layout.item_contact_user) {

            @Override
            public void convert(BaseViewHolder holder, GroupInfo groupInfo, int position) {
                AvatarView avContactAvatar = holder.getView(R.id.av_contact_avatar);
                // A null or empty portrait becomes "", and avatar_def_round is passed as the
                // fallback image.
                String avatar = StringUtils.isNotEmpty(groupInfo.portrait) ? groupInfo.portrait : "";
                avContactAvatar.setAvatarImageUrl(ContactsChatGroupActivity.this, avatar, R.mipmap.avatar_def_round);
                holder.setText(R.id.tv_contact_name, groupInfo.name);
                // Every row except the last shows vv_contact_line, and only the last row shows
                // vv_contact_line1. With 3 groups, rows 0 and 1 show the first divider and row 2
                // shows the second.
                holder.setVisible(R.id.vv_contact_line, position != m_adapter.getCount() - 1);
                holder.setVisible(R.id.vv_contact_line1, position == m_adapter.getCount() - 1);
            }
        };
        lvContactChatGroup.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The result arrives later through the callback. On success the adapter's contents are
        // replaced in full. A null list keeps the rows already shown, and a failure is only logged
        // with its error code.
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            @Override
            public void onSuccess(List<GroupInfo> list) {
                if (list != null) {
                    m_adapter.replaceAll(list);
                    m_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode) {
                Log.i("xxaxx", "[errorCode]" + errorCode);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
