/*
 * Shows the message center: the latest message of each conversation for the current user, taken
 * from the application, keeping types 1 and 2 and sorted newest first. loadDatas rebuilds the
 * adapter from scratch and runs on rend, on every onResume, on pull-to-refresh and on each
 * EventMessageReceive. Tapping a row posts EventMessageReadedClear when the row has unread
 * messages, looks up the other user's display name, and opens the chat screen. The title bar's
 * back controls close the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverMessesHistoryAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventMessageReadedClear;
import com.mykidedu.android.common.event.EventMessageReceive;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.MessageLast;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息中心
 */
public class DiscoverMessActivity extends UBaseActivity implements MyKidConfig, IConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverMessActivity.class);
    /**
     * Wraps the items list created in prev; loadDatas changes its contents only through
     * clearItems, addItem and an in-place sort.
     */
    private DiscoverMessesHistoryAdapter adapter;
    private List<MessageLast> items;
    private TextView tv_nocontent;
    private XListView lv_mess;

    private MyKidApplication m_application;
    private List<MessageLast> m_lastlist;
    private User m_user;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_mess);
        m_application = (MyKidApplication) getApplication();
        m_user = m_application.getUser_2();
        items = new ArrayList<MessageLast>();
        adapter = new DiscoverMessesHistoryAdapter(m_application, items);
        // Registration lets onEventMainThread receive EventMessageReceive; destroy unregisters it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void bind() {
        lv_mess.setOnItemClickListener(new Listener());
        // Each call creates a new Listener; the class holds no fields, so separate instances
        // behave the same.
        lv_mess.setXListViewListener(new Listener());
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void find() {
        lv_mess = (XListView) findViewById(R.id.lv_mess);
        lv_mess.setAdapter(adapter);
        // Only pull-to-refresh is used here, since onLoadMore just logs.
        lv_mess.setPullLoadEnable(false);
        lv_mess.setPullRefreshEnable(true);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);

    }

    /**
     * Nothing happens here; the first load runs in rend and again in onResume.
     */
    @Override
    public void post() {

    }

    @Override
    public void rend() {

        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, new Listener());
        setLeftTitle("  ", new Listener());
        setCenterTitle(R.string.discover_mess);
        setRightImage(R.drawable.ic_main_title_add, new Listener());
        loadDatas();

    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.info("onResume");
        loadDatas();
    }

    private void loadDatas() {
        logger.info("loadDatas");
        // Clearing first makes every call a full rebuild; with a null m_user the list stays empty
        // and the visibility of both views is left as it was.
        adapter.clearItems();
        if (m_user != null) {
            m_lastlist = m_application.getMessageLastList(m_user.getUserId());
            // A null or empty list shows tv_nocontent and hides the list; otherwise the reverse.
            if (m_lastlist != null && !m_lastlist.isEmpty()) {
                tv_nocontent.setVisibility(View.GONE);
                lv_mess.setVisibility(View.VISIBLE);
                for (MessageLast messLast : m_lastlist) {

                    int type = messLast.getType();
                    // Entries of any type other than 1 or 2 are skipped.
                    if (type == 2 || type == 1) {
                        adapter.addItem(messLast);
                    }
                }
            } else {
                tv_nocontent.setVisibility(View.VISIBLE);
                lv_mess.setVisibility(View.GONE);
            }
        }
        if (adapter.getCount() != 0) {
            // newest first
            Collections.sort(adapter.getItems(), new Comparator<MessageLast>() {
                @Override
                public int compare(MessageLast lhs, MessageLast rhs) {
                    // The long difference is reduced to its sign instead of being cast to int,
                    // which could overflow; e.g. rhs 2000 and lhs 1000 give 1, so rhs sorts ahead.
                    long v = rhs.getTime() - lhs.getTime();
                    return v > 0 ? 1 : (v == 0 ? 0 : -1);
                }
            });
        }

        // The adapter is notified after clearing, adding and sorting; then both pull indicators
        // stop and the refresh time shows the current clock.
        adapter.notifyDataSetChanged();
        lv_mess.stopLoadMore();
        lv_mess.stopRefresh();
        lv_mess.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    public void onEventMainThread(EventMessageReceive res) {
        loadDatas();
    }

    class Listener implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.main_title_bar_right_txt:
                Intent intent = new Intent(ViewStack.instance().currentActivity(), DiscoverAddressActivity2.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.main_title_bar_left_btn:
            case R.id.main_title_bar_left_txt:
                finish();
                break;
            default:
                break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // If the item at the tapped position is null, the click does nothing.
            Object obj = parent.getItemAtPosition(position);
            if (obj == null) {
                return;
            }
            MessageLast messlast = (MessageLast) obj;
            logger.info("messlast:" + messlast);
            int unreadnum = messlast.getUnreadNum();
            // The clear event is posted only when there are unread messages, and it carries the
            // other user's id.
            if (unreadnum > 0) {
                EventMessageReadedClear event = new EventMessageReadedClear();
                event.setUserId(messlast.getUserId());
                EventBus.getDefault().post(event);
            }
            long otherID = messlast.getUserId();
            // The contact is looked up by the current user, their last group and the other user's
            // id; if nothing is found, the title stays "无名", and otherwise it becomes the
            // contact's display name.
            ContactItem contactItem = m_application.getContactItem(m_user.getUserId(), m_user.getLastGroupId(), otherID,
                    true);
            String otherName = "无名";
            String userDisplay = "";
            if (contactItem != null) {
                userDisplay = contactItem.getUserDisplay();
                otherName = userDisplay;
            }

            logger.info("otherID=" + otherID + ",otherName=" + otherName);
            // The chat screen receives the other user's id, the title and a fixed role of 1.
            Intent intent_chat = new Intent(DiscoverMessActivity.this, DiscoverChatEaseActivity.class);
            intent_chat.putExtra("userId", otherID);
            intent_chat.putExtra("title", otherName);
            intent_chat.putExtra("role", 1);
            startActivity(intent_chat);
        }

        @Override
        public void onLoadMore() {
            logger.info("onLoadMore");
        }

        @Override
        public void onRefresh() {
            logger.info("onRefresh");
            loadDatas();
        }

    }

}
