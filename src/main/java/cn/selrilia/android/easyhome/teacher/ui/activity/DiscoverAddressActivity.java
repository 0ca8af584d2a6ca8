/*
 * Lists the contacts of the user's last group in two sections and, when started with from set to
 * 1, opens a chat with a tapped contact. showDatas reads two contact lists from the application,
 * one fetched with 2 and one with 1. Each non-empty list is added as a header item followed by its
 * members, skipping the logged-in user. Pull-to-refresh posts an update request on EventBus. A
 * response with result code 1 rebuilds the list from the application; any other result only stops
 * the refresh indicator.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverAddrAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.event.EventContactManUpdateRes;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverAddressActivity extends UBaseActivity implements IConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverAddressActivity.class);

    private MyKidApplication m_application;
    private User m_user;
    /**
     * prev overwrites this with the "from" intent extra, which defaults to 0 when absent, so item
     * taps are handled only when the caller passes 1.
     */
    private int from = 1;//1:点击联系人跳转到聊天

    private List<ContactItem> contacts;
    private DiscoverAddrAdapter adapter;

    @Override
    public void bind() {
        lv_contact.setXListViewListener(new Listener());
        // The item click listener depends on from already holding the intent value set in prev.
        if (from == 1) {
            lv_contact.setOnItemClickListener(new Listener());
        }
    }

    @Override
    public void destroy() {
        logger.info("destroy");
        // Pairs with the register call in prev, so the bus stops delivering responses to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void find() {
        lv_contact = (XListView) findViewById(R.id.lv_contact);
        lv_contact.setAdapter(adapter);
        //启用下拉刷新。
        lv_contact.setPullLoadEnable(false);
        // Only pull-down refresh is enabled; load-more is off, and onLoadMore only logs.
        lv_contact.setPullRefreshEnable(true);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
    }

    private void loadDatas() {
        logger.info("loadDatas");
        showDatas();

        //下拉和加载更多停止
        lv_contact.stopLoadMore();
        // Both indicators are stopped and the refresh time is stamped even when showDatas returned
        // early for a missing user.
        lv_contact.stopRefresh();
        lv_contact.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"));

    }

    @Override
    public void post() {
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_address);
        m_application = (MyKidApplication) getApplication();
        m_user = m_application.getUser_2();
        from = getIntent().getIntExtra("from", 0);

        contacts = new ArrayList<>();
        // The adapter also gets from, so its rows can depend on how the screen was opened.
        adapter = new DiscoverAddrAdapter(this, m_application, contacts, from);
        // Registering here lets onEventMainThread receive contact update responses until destroy
        // unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, new Listener());
        setLeftTitle("  ", new Listener());
        setCenterTitle(R.string.discover_address);
        // The first fill happens here; later fills come from successful refresh responses.
        loadDatas();
    }

    //*******************************************************************    private
    class Listener implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    //关闭当前的activity
                    finish();
                    break;
            }
        }

        @Override
        public void onLoadMore() {
            logger.info("onLoadMore");
        }

        @Override
        public void onRefresh() {
            //请求刷新联系人
            if (m_user != null) {

                // The request carries the last group id and the user id, and the answer arrives as
                // EventContactManUpdateRes in onEventMainThread.
                EventContactManUpdateReq req = new EventContactManUpdateReq(m_user.getLastGroupId(), m_user.getUserId());
                EventBus.getDefault().post(req);
            } else {
                // With no user nothing is requested, so the pull indicator is stopped at once.
                lv_contact.stopRefresh();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = (Object) parent.getItemAtPosition(position);
            // A null item at the tapped position is ignored.
            if (obj == null) return;
            ContactItem contact = (ContactItem) obj;

            // Section headers are built with userId 0, so tapping one shows a prompt instead of
            // opening a chat.
            if (contact.getUserId() != 0) {
                Intent intent_chat = new Intent(ViewStack.instance().currentActivity(), DiscoverChatEaseActivity.class);
                intent_chat.putExtra("userId", contact.getUserId());
                intent_chat.putExtra("title", contact.getUserDisplay());
                intent_chat.putExtra("role", contact.getUserRole());
                startActivity(intent_chat);
                // Finishing after the chat starts means back from the chat skips this list.
                finish();
            } else {//不响应标题的点击
                Toast.makeText(ViewStack.instance().currentActivity(), "请选择联系人", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showDatas() {
        if (m_user == null) {
            // Without a user the list is left as it is and the empty-state view is not changed.
            Toast.makeText(this, "当前登录用户为空,请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        UIProgressUtil.showProgress(this, true);

        // The third argument selects which list is read. The list fetched with 2 forms the first
        // section and the one fetched with 1 the second.
        List<ContactItem> contacts_t = m_application.getContactList(m_user.getUserId(), m_user.getLastGroupId(), 2);
        List<ContactItem> contacts_p = m_application.getContactList(m_user.getUserId(), m_user.getLastGroupId(), 1);

        // The empty state is shown only when both lists are null or empty; one non-empty list is
        // enough to show the list view.
        if ((contacts_p == null || contacts_p.isEmpty())
                && (contacts_t == null || contacts_t.isEmpty())) {
            UIProgressUtil.cancelProgress();
            lv_contact.setVisibility(View.GONE);
            tv_nocontent.setVisibility(View.VISIBLE);
            return;
        }

        lv_contact.setVisibility(View.VISIBLE);
        tv_nocontent.setVisibility(View.GONE);


        // Clearing first keeps a refresh from duplicating rows.
        adapter.clearItems();
        //过滤掉自己
        if (contacts_t != null && !contacts_t.isEmpty()) {
            // Header item: userId 0 marks it as a title row, and its role tells which section it
            // heads.
            ContactItem t_title = new ContactItem();
            t_title.setUserId(0);
            t_title.setUserRole(2);
            adapter.addItem(t_title);
            for (ContactItem conta : contacts_t) {
                // The logged-in user is dropped. For example, lists of 3 and 5 that each include
                // the user yield 1 + 2 + 1 + 4 = 8 rows.
                if (conta.getUserId() != m_user.getUserId()) {
                    adapter.addItem(conta);
                }
            }
        }
        if (contacts_p != null && !contacts_p.isEmpty()) {
            ContactItem p_title = new ContactItem();
            p_title.setUserId(0);
            p_title.setUserRole(1);
            adapter.addItem(p_title);

            for (ContactItem conta : contacts_p) {
                if (conta.getUserId() != m_user.getUserId()) {
                    adapter.addItem(conta);
                }
            }
        }
        adapter.notifyDataSetChanged();

        logger.info("size=" + adapter.getCount());

        UIProgressUtil.cancelProgress();

    }


    //*******************************************************************    view
    private TextView tv_nocontent;
    private XListView lv_contact;

    /*--------------------------------刷新联系人的监听--------------------------------*/
    public void onEventMainThread(EventContactManUpdateRes res) {
        // Any other result code leaves the list as it is and only stops the refresh indicator.
        if (res.getResultCode() == 1) {
            logger.info("数据刷新成功");
            // loadDatas rebuilds from the application's contact lists and also stops the indicator
            // and stamps the refresh time.
            loadDatas();
        } else {
            lv_contact.stopRefresh();
        }
    }

}
