/*
 * Feeds a list of recent conversations, one row per MessageLast, to a list view. Rows are recycled
 * through a ViewHolder kept in the view tag. Each row looks up the sender's contact for the
 * signed-in user to get a name and avatar, then shows an unread badge, the time and a text preview
 * or a voice placeholder.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.imagemask.PorterShapeImageView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.MessageLast;
import com.mykidedu.android.common.persist.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 留言
 */
public class DiscoverMessesHistoryAdapter extends BaseAdapter implements
		IConfig
{

	private LayoutInflater mInflater;
	private List<MessageLast> items;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyKidApplication m_application;
	/**
	 * Read once at construction and used for every contact lookup, so a user signed in later is
	 * not picked up by this adapter.
	 */
	private User m_user;

	public DiscoverMessesHistoryAdapter(MyKidApplication application,
			List<MessageLast> items)
	{
		this.mInflater = LayoutInflater.from(application);
		this.m_application = application;
		this.items = items;
		this.m_user = m_application.getUser_2();

		imageLoader = ImageLoader.getInstance();
		// 缺省图片处理
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar)
				.showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public List<MessageLast> getItems()
	{
		return items;
	}

	public void setItems(List<MessageLast> items)
	{
		this.items = items;
	}

	public void addItem(MessageLast messLast)
	{
		this.items.add(messLast);
	}
	
	public void clearItems()
	{
		items.clear();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated only when there is no view to recycle; its child views are found
		// once and stored in the holder.
		if (convertView == null)
		{
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_discover_mess_item,
					parent, false);
			holder.iv_icon = (PorterShapeImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_mess = (TextView) convertView.findViewById(R.id.tv_mess);

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		MessageLast mess = items.get(position);

		ContactItem user = null;
		if (m_user != null)
		{
			// Contact lookup is keyed by the user's ID, last group and the message's user ID; with
			// no user, the row shows the fallback avatar and name.
			user = m_application.getContactItem(m_user.getUserId(),
					m_user.getLastGroupId(), mess.getUserId(), true);
		}
		// The sender's logo goes through getFileURL; with no contact or an empty logo, a fixed
		// drawable URI is used.
		String imageUrl = (user != null)
				&& !StringUtil.isNullOrEmpty(user.getUserLogoURL()) ? m_application
				.getFileURL(user.getUserLogoURL()) : "drawable://2130903112";
		imageLoader.displayImage(imageUrl, holder.iv_icon, options);

		// The badge shows only for a positive unread count, e.g. 3 shows "3"; zero or less hides
		// it.
		if (mess.getUnreadNum() > 0)
		{
			holder.tv_tip.setText(mess.getUnreadNum() + "");
			holder.tv_tip.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tv_tip.setVisibility(View.GONE);
		}

		// A missing contact shows the placeholder name 无名.
		holder.tv_name.setText(user != null ? user.getUserDisplay() : "无名");
		holder.tv_time.setText(DateUtil.formateDate(mess.getTime(), "MM-dd HH:mm"));

		// Type 1 shows the message text; every other type shows the [语音] placeholder.
		if (mess.getType() == 1)
		{
			holder.tv_mess.setText(mess.getData());
		}
		else
		{
			holder.tv_mess.setText("[语音]");
		}
		
		// Stores the row's MessageLast under a resource key, separate from the holder tag, so code
		// holding the row view can get its message back.
		convertView.setTag(R.id.tv_mess, mess);

		return convertView;
	}

	class ViewHolder
	{
		public PorterShapeImageView iv_icon;
		public TextView tv_tip;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_mess;
	}
}
