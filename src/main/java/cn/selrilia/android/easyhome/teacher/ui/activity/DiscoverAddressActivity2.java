/*
 * Shows the signed-in teacher's contacts as an expandable list. Group 0 holds the teachers of all
 * the user's classes, merged into one group, and each later group holds one class's parents. find
 * assigns lv_contact, which bind and rend use, and rend creates the adapter and m_user, which
 * showDatas reads. Pull-to-refresh posts one EventContactManUpdateReq per class on EventBus, and a
 * successful EventContactManUpdateRes rebuilds the whole list from the application's data. Tapping
 * a contact opens a chat or a contact dialog, depending on from.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.android.wspace.widget.expandlist.PullToRefreshBase;
import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverAddrAdapter2;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.event.EventContactManUpdateRes;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：通讯录列表activity
 *
 */
public class DiscoverAddressActivity2 extends UBaseActivity implements IConfig {

	private static final Logger logger = LoggerFactory
			.getLogger(DiscoverAddressActivity2.class);

	private User m_user;

	private PullToRefreshExpandableListView lv_contact;
	private DiscoverAddrAdapter2 adapter;
	private List<Clazz> clazzList;// 班级数据
	private List<List<ContactItem>> contactsList;// 班级通讯录数据
	private MyKidApplication m_application;
	/**
	 * rend overwrites this with the "from" intent extra, which is 0 when absent; onChildClick
	 * treats any value other than 1 like the contacts-home case.
	 */
	private int from = 1;// 通讯录来源 默认是1－互动，2－通讯录首页
	private Listener listener = new Listener();
	/**
	 * Sorts contacts by userLetter, rewriting a null or empty letter to "" on the item itself so
	 * compareTo cannot fail. For example, letters "B", null and "A" sort as "", "A", "B".
	 */
	private Comparator<ContactItem> comparator = new Comparator<ContactItem>() {
		@Override
		public int compare(ContactItem lhs, ContactItem rhs) {
			if (StringUtil.isNullOrEmpty(((ContactItem) lhs).getUserLetter())) {
				((ContactItem) lhs).setUserLetter("");
			}
			if (StringUtil.isNullOrEmpty(((ContactItem) rhs).getUserLetter())) {
				((ContactItem) rhs).setUserLetter("");
			}
			return ((ContactItem) lhs).getUserLetter().compareTo(
					((ContactItem) rhs).getUserLetter());
		}

	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_discover_address2);
		m_application = (MyKidApplication) getApplication();
		// Registers this instance for onEventMainThread; destroy unregisters it, so the two calls
		// must stay paired.
		EventBus.getDefault().register(this);
	}

	@Override
	public void bind() {

		lv_contact.getAdapterView().setOnGroupClickListener(listener);
		lv_contact.getAdapterView().setOnChildClickListener(listener);
		lv_contact.setOnRefreshListener(listener);
		// Item clicks that open a chat are wired only for the interaction source.
		if (from == 1) {
			lv_contact.getAdapterView().setOnItemClickListener(listener);
		}
	}

	@Override
	public void find() {
		lv_contact = (PullToRefreshExpandableListView) findViewById(R.id.lv_contact);
	}

	@Override
	public void rend() {

		showTitleBar(true);
		setLeftImage(R.mipmap.icon_back, new Listener());
		setLeftTitle("  ", new Listener());
		setCenterTitle(R.string.discover_address);
		m_user = m_application.getUser_2();
		// With no extra, from becomes 0 and takes the non-interaction branch on child clicks.
		from = getIntent().getIntExtra("from", 0);
		clazzList = new ArrayList<Clazz>();
		contactsList = new ArrayList<List<ContactItem>>();
		// The adapter receives the same clazzList and contactsList objects that onChildClick later
		// indexes by group and child position.
		adapter = new DiscoverAddrAdapter2(this, m_application, clazzList,
				contactsList, from);
		// 设置group指示器为空
		lv_contact.getAdapterView().setGroupIndicator(null);
		lv_contact.getAdapterView().setAdapter(adapter);

	}

	@Override
	public void post() {

		loadDatas();

	}

	@Override
	public void destroy() {
		logger.info("destroy");
		EventBus.getDefault().unregister(this);
	}

	private void loadDatas() {
		showDatas();
	}

	/**
	 * 加载展示数据
	 */
	private void showDatas() {
		// Without a user, the refresh spinner and the progress dialog are stopped here so the
		// screen does not stay busy.
		if (m_user == null) {
			Toast.makeText(this, "当前登录用户为空,请重新登录", Toast.LENGTH_SHORT).show();
			lv_contact.onRefreshComplete();
			UIProgressUtil.cancelProgress();
		} else {
			// 显式地设置对话框是可以取消的
			UIProgressUtil.showProgress(this, true);
			List<Clazz> clazzes = m_application.getClazzes(m_user.getUserId());
			if (clazzes != null && !clazzes.isEmpty()) {
				// 初始化数据
				adapter.clearClazz();
				adapter.clearContacts();
				List<ContactItem> contacts_teacher = new ArrayList<>();
				// An empty Clazz is the header of group 0, paired with contacts_teacher added
				// below, so groups and contact lists line up by index.
				Clazz clazz_tag = new Clazz();
				adapter.addClazz(clazz_tag);
				for (Clazz clazz : clazzes) {
					// 获取老师
					List<ContactItem> contacts_t = m_application.getContactList(m_user.getUserId(),
							clazz.getGroupId(),
							2);
					if (contacts_t != null && !contacts_t.isEmpty()) {
						for (ContactItem contactItem : contacts_t) {
							if (contactItem != null) {
								// contains drops a teacher listed in several classes, and the
								// userId check leaves the current user out of the list.
								if (!contacts_teacher.contains(contactItem)&&contactItem.getUserId()!=m_user.getUserId()) {
									contacts_teacher.add(contactItem);
								}
							}

						}
					}
				}
				logger.info("t'size=" + contacts_teacher.size());
				Collections.sort(contacts_teacher, comparator);
				adapter.addContacts(contacts_teacher);

				// Sorts the application's class list in place by name, with null or empty names
				// rewritten to "" and so placed first.
				Collections.sort(clazzes, new Comparator<Clazz>() {

					@Override
					public int compare(Clazz lhs, Clazz rhs) {
						if (StringUtil.isNullOrEmpty(((Clazz) lhs)
								.getClassName())) {
							((Clazz) lhs).setClassName("");
						}
						if (StringUtil.isNullOrEmpty(((Clazz) rhs)
								.getClassName())) {
							((Clazz) rhs).setClassName("");
						}
						return ((Clazz) lhs).getClassName().compareTo(
								((Clazz) rhs).getClassName());
					}
				});
				for (Clazz clazz : clazzes) {
					logger.info("groupId========================"
							+ clazz.getGroupId());
					// Skips a class already in the adapter. Each addClazz is followed by exactly
					// one addContacts, which keeps group i matched to contact list i.
					if (!adapter.getClazzList().contains(clazz)) {
						adapter.addClazz(clazz);

						// 获取家长
						List<ContactItem> contacts_p = m_application
								.getContactList(
										m_user.getUserId(),
										clazz.getGroupId(),
										1);
						List<ContactItem> contacts_p_temp = new ArrayList<>();
						if (contacts_p != null && !contacts_p.isEmpty()) {
							for (ContactItem item : contacts_p) {
								if (item != null) {
									// Same rule as for teachers: no duplicates within this class
									// and no entry for the logged-in user.
									if (!contacts_p_temp.contains(item)&&item.getUserId()!=m_user.getUserId()) {
										contacts_p_temp.add(item);
									}
								}

							}
						}
						Collections.sort(contacts_p_temp, comparator);
						adapter.addContacts(contacts_p_temp);

					}
				}
				// Refreshes the views only after every group and its contacts have been added.
				adapter.notifyDataSetChanged();
				lv_contact.onRefreshComplete();
				UIProgressUtil.cancelProgress();
			} else {
				Toast.makeText(this, "当前用户不在任何班级", Toast.LENGTH_SHORT).show();
				UIProgressUtil.cancelProgress();
			}
		}

	}

	/**
	 * 子线程广播回来的数据
	 */
	public void onEventMainThread(EventContactManUpdateRes res) {

		// Code 1 rebuilds every group from the application data. Since onRefresh posts one request
		// per class, several responses can each trigger a full reload. Any other code only stops
		// the pull-to-refresh spinner.
		if (res.getResultCode() == 1) {
			logger.info("数据刷新成功");
			loadDatas();
		} else {
			lv_contact.onRefreshComplete();
		}

	}

	class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			ExpandableListView.OnGroupClickListener, PullToRefreshBase.OnRefreshListener,
			ExpandableListView.OnChildClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 左上角按钮
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			default:
				break;
			}
		}

		/**
		 * item点击事件
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Casts whatever the adapter returns at this position to ContactItem. A userId of 0 is
			// treated as no contact and only shows a toast.
			Object obj = arg0.getItemAtPosition(arg2);
			if (obj != null) {
				ContactItem contact = (ContactItem) obj;
				if (contact.getUserId() != 0) {
					Intent intent_chat = new Intent(ViewStack.instance()
							.currentActivity(), DiscoverChatEaseActivity.class);
					intent_chat.putExtra("userId", contact.getUserId());
					intent_chat.putExtra("title", contact.getUserDisplay());
					intent_chat.putExtra("role", contact.getUserRole());
					startActivity(intent_chat);
					// Finishes this list so that going back from the chat skips it.
					finish();
				} else {
					Toast.makeText(ViewStack.instance().currentActivity(),
							"请选择联系人", Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * group点击事件
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning false leaves the default expand/collapse behavior of the group to the
			// list.
			return false;
		}

		/**
		 * 下拉刷新监听事件
		 */
		@Override
		public void onRefresh() {
			logger.info("刷新数据");
			if (m_user == null) {
				lv_contact.onRefreshComplete();
			} else {
				// Asks for a reload of every class. The list is updated later in
				// onEventMainThread, not here.
				List<Clazz> clazzes = m_application.getClazzes(m_user
						.getUserId());
				if (clazzes != null && !clazzes.isEmpty()) {

					for (Clazz clazz : clazzes) {

						logger.info("刷新groupId为" + clazz.getGroupId() + "的通讯录数据");
						EventContactManUpdateReq req = new EventContactManUpdateReq(
								clazz.getGroupId(), m_user.getUserId());
						EventBus.getDefault().post(req);
					}
				} else {
					lv_contact.onRefreshComplete();
				}
			}

		}

		/**
		 * child点击事件 （这里是班级通讯录）
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// The click counts as handled only when the slot holds null. Otherwise false is
			// returned after acting on the contact.
			boolean handled = false;

			ContactItem contact = contactsList.get(groupPosition).get(
					childPosition);

			if (contact == null) {
				handled = true;
			} else {

				// In interaction mode the chat opens and this screen finishes. In contacts mode a
				// dialog activity with the phone number opens and this list stays.
				if (from == 1) {// 互动
					if (contact.getUserId() > 0) {
						Intent intent_chat = new Intent(ViewStack.instance()
								.currentActivity(),
								DiscoverChatEaseActivity.class);
						intent_chat.putExtra("userId", contact.getUserId());
						intent_chat.putExtra("title", contact.getUserDisplay());
						intent_chat.putExtra("role", contact.getUserRole());
						startActivity(intent_chat);
						finish();
					} else {
						Toast.makeText(ViewStack.instance().currentActivity(),
								"请选择联系人", Toast.LENGTH_SHORT).show();
					}
				} else {// 通讯录

					if (contact.getUserId() > 0) {
						Intent intent_op = new Intent(ViewStack.instance()
								.currentActivity(),
								DiscoverContactsDialogActivity.class);
						intent_op.putExtra("userId", contact.getUserId());
						intent_op.putExtra("phone", contact.getUserMobile());
						intent_op.putExtra("role", contact.getUserRole());
						intent_op.putExtra("name", contact.getUserDisplay());
						startActivity(intent_op);
					}

				}

			}
			return handled;
		}

	}

}
