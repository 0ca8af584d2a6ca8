package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverMessesHistoryAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.MessageLast;
import com.mykidedu.android.common.persist.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心 of the chat server: one row per conversation with a parent or teacher, newest first,
 * with its last text or voice message and unread count. A row opens the chat.
 */
public class DiscoverMessageActivity extends UBaseActivity implements MyKidConfig {

    private MyKidApplication m_application;
    private XListView lv_mess;
    private TextView tv_nocontent;
    private DiscoverMessesHistoryAdapter adapter;
    /** Role (1 parent, 2 teacher) of each listed user, from the conversation's name. */
    private final Map<Long, Integer> roles = new HashMap<Long, Integer>();

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadDatas();
                }
            });
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_mess);
        m_application = (MyKidApplication) getApplication();
        adapter = new DiscoverMessesHistoryAdapter(m_application, new ArrayList<MessageLast>());
    }

    @Override
    public void find() {
        lv_mess = (XListView) findViewById(R.id.lv_mess);
        lv_mess.setAdapter(adapter);
        lv_mess.setPullLoadEnable(false);
        lv_mess.setPullRefreshEnable(true);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
    }

    @Override
    public void bind() {
        lv_mess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj != null) {
                    openChat((MessageLast) obj);
                }
            }
        });
        lv_mess.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadDatas();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void rend() {
        setLeftImage(R.mipmap.icon_back, listener);
        setLeftTitle("  ", listener);
        setCenterTitle(R.string.discover_mess);
        setRightImage(R.drawable.ic_main_title_add, listener);
    }

    @Override
    public void post() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread counts cleared in a chat show when coming back.
        loadDatas();
    }

    @Override
    public void destroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void loadDatas() {
        adapter.clearItems();
        roles.clear();
        long holderId = m_application.getUserId_2();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            String name = conversation.conversationId();
            if (conversation.getType() != EMConversation.EMConversationType.Chat || last == null
                    || !name.startsWith(USERNAME_EASE_PREFIX)) {
                continue;
            }
            int role = name.endsWith(USERNAME_EASE_SUFFIX_T) ? 2 : name.endsWith(USERNAME_EASE_SUFFIX_P) ? 1 : 0;
            if (role == 0) {
                continue;
            }
            String suffix = role == 2 ? USERNAME_EASE_SUFFIX_T : USERNAME_EASE_SUFFIX_P;
            long userId;
            try {
                userId = Long.parseLong(name.substring(USERNAME_EASE_PREFIX.length(), name.length() - suffix.length()));
            } catch (NumberFormatException e) {
                continue;
            }
            int type;
            String data = null;
            if (last.getType() == EMMessage.Type.TXT) {
                type = 1;
                data = ((EMTextMessageBody) last.getBody()).getMessage();
            } else if (last.getType() == EMMessage.Type.VOICE) {
                type = 2;
            } else {
                continue;
            }
            roles.put(userId, role);
            adapter.addItem(new MessageLast(holderId, userId, type, data, last.getMsgTime(), conversation.getUnreadMsgCount()));
        }
        Collections.sort(adapter.getItems(), new Comparator<MessageLast>() {
            @Override
            public int compare(MessageLast lhs, MessageLast rhs) {
                long v = rhs.getTime() - lhs.getTime();
                return v > 0 ? 1 : (v == 0 ? 0 : -1);
            }
        });
        boolean empty = adapter.getCount() == 0;
        tv_nocontent.setVisibility(empty ? View.VISIBLE : View.GONE);
        lv_mess.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        lv_mess.stopRefresh();
        lv_mess.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void openChat(MessageLast messlast) {
        String otherName = "无名";
        User user = m_application.getUser_2();
        if (user != null) {
            ContactItem contact = m_application.getContactItem(user.getUserId(), user.getLastGroupId(), messlast.getUserId(), true);
            if (contact != null) {
                otherName = contact.getUserDisplay();
            }
        }
        Intent intent = new Intent(this, DiscoverChatEaseActivity.class);
        intent.putExtra("userId", messlast.getUserId());
        intent.putExtra("title", otherName);
        intent.putExtra("role", (int) roles.get(messlast.getUserId()));
        startActivity(intent);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.main_title_bar_right_txt) {
                Intent intent = new Intent(DiscoverMessageActivity.this, DiscoverAddressActivity2.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            } else {
                finish();
            }
        }
    };
}
