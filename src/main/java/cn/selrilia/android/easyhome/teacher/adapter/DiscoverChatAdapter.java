/*
 * Supplies chat rows to a list view, drawing the newest message at the top by reading the message
 * list from its end. Each row uses a left layout for incoming messages and a right layout for
 * outgoing ones, with an avatar, the text or a voice bubble, and a send time. Two lists of event
 * IDs, messesSend and messesFail, which callers set or fill, decide whether an outgoing row shows
 * a sending spinner or a failure icon. Tapping the failure icon asks for confirmation and then
 * posts the message to the caller's Handler as a resend request.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.imagemask.PorterShapeImageView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.MessageItem;
import com.mykidedu.android.common.persist.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 聊天的 Adapter
 */
public class DiscoverChatAdapter extends BaseAdapter implements
		MyKidConfig, IConfig
{

	private static final Logger logger = LoggerFactory
			.getLogger(DiscoverChatAdapter.class);

	private Context context;
	private LayoutInflater mInflater;
	private List<MessageItem> items;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyKidApplication m_application;

	/**
	 * Event IDs of outgoing messages still being sent; getView shows the progress spinner on an
	 * outgoing row whose event ID is in this list.
	 */
	private List<String> messesSend = new ArrayList<String>();
	/**
	 * Event IDs of outgoing messages that failed; such rows show the failure icon, which offers a
	 * resend.
	 */
	private List<String> messesFail = new ArrayList<String>();

	/**
	 * Receives the resend request built in the failure icon's confirmation dialog.
	 */
	private Handler handler;

	/**
	 * 消息类型
	 */
	public interface IMsgViewType
	{
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	/**
	 * Every avatar load shares one options set that shows the default avatar while loading, for an
	 * empty URI and on failure, and caches images in memory and on disk.
	 */
	public DiscoverChatAdapter(Context context, MyKidApplication application,
			Handler handler, List<MessageItem> items)
	{
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.m_application = application;
		this.handler = handler;
		this.items = items;

		imageLoader = ImageLoader.getInstance();
		// 缺省图片处理
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar)
				.showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	public List<MessageItem> getItems()
	{
		return items;
	}

	public void setItems(List<MessageItem> items)
	{
		this.items = items;
	}

	/**
	 * Appends to the list object the caller passed in, so the caller's list grows too; the row
	 * appears once the list view asks for data again.
	 */
	public void addItems(MessageItem item)
	{
		items.add(item);
	}

	// 获取数据集中的数据量
	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}


	public List<String> getMessesSend()
	{
		return messesSend;
	}

	public void setMessesSend(List<String> messesSend)
	{
		this.messesSend = messesSend;
	}

	public List<String> getMessesFail()
	{
		return messesFail;
	}

	public void setMessesFail(List<String> messesFail)
	{
		this.messesFail = messesFail;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// 按当前所需的样式，确定new的布局
		final int currPos = position;
		// Reads the list from its end: with 5 items, position 0 shows items[4] and position 4
		// shows items[0].
		final MessageItem mess = items.get(items.size() - position - 1);
		boolean isComMsg = mess.isComed();

		int resource = isComMsg ? R.layout.activity_chat_item_left
				: R.layout.activity_chat_item_right;
		// convertView is not reused; a fresh left or right row is inflated on every call, so each
		// row is set up from scratch.
		convertView = mInflater.inflate(resource, parent, false);

		TextView tv_sendtime = (TextView) convertView
				.findViewById(R.id.tv_sendtime);
		PorterShapeImageView iv_icon = (PorterShapeImageView) convertView
				.findViewById(R.id.iv_icon);
		TextView tv_chatcontent = (TextView) convertView
				.findViewById(R.id.tv_content);
		ProgressBar pb_send = (ProgressBar) convertView
				.findViewById(R.id.pb_send);
		ImageView iv_fail = (ImageView) convertView.findViewById(R.id.iv_fail);

		iv_fail.setTag(mess);
		iv_fail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				logger.info("重发消息:" + currPos);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("消息重发");
				builder.setMessage("消息发送失败,重发该条消息?");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// what = 1 with the message as obj is the resend request the handler
						// receives; the dialog closes after posting.
						Message msg = Message.obtain();
						msg.obj = mess;
						msg.what = 1;
						handler.sendMessage(msg);
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

		// 设置记录头像
		User user = m_application.getUser_2();
		// 对方的 ContactItem
		ContactItem otherUser = null;

		// The contact lookup needs the signed-in user's ID and last group; with no user, otherUser
		// stays null and the other side gets the fallback avatar.
		if (user != null)
			otherUser = m_application.getContactItem(user.getUserId(),
					user.getLastGroupId(), mess.getUserId(), true);

		// Own avatar comes from getFileURL(url, 1); with no user or an empty logo, a fixed
		// drawable URI is used instead.
		String holderIcon = (user != null)
				&& !StringUtil.isNullOrEmpty(user.getUserLogoURL()) ? m_application
				.getFileURL(user.getUserLogoURL(), 1) : "drawable://2130903112";

		String otherIcon = (otherUser != null)
				&& !StringUtil.isNullOrEmpty(otherUser.getUserLogoURL()) ? m_application
				.getFileURL(otherUser.getUserLogoURL()) : "drawable://2130903112";

		// Incoming rows show the other side's avatar, outgoing rows the user's own.
		if (isComMsg)
		{
			imageLoader.displayImage(otherIcon, iv_icon, options);
		}
		else
		{
			imageLoader.displayImage(holderIcon, iv_icon, options);
		}

		// 如果是对方发来的消息,则常规显示
		if (isComMsg)
		{
			// Type 2 is drawn as a voice bubble with an icon and 15sp text; any other type shows
			// the message data as plain text.
			if (mess.getType() == 2)
			{
				// 语音
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.icon_discover_chat_right);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are first set to its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tv_chatcontent.setCompoundDrawables(drawable, null, null, null);
				tv_chatcontent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				// Incoming voice text puts two tabs before the extra value and two single quotes
				// after it, so an extra of 5 shows as two tabs and then 5''.
				tv_chatcontent.setText("\t\t" + mess.getExtra() + "''");
			}
			else
			{
				// 如果是文本
				tv_chatcontent.setCompoundDrawables(null, null, null, null);
				tv_chatcontent.setText(mess.getData());
			}
		}
		else
		{
			// Only outgoing rows show the spinner and failure icon, each driven by whether the
			// event ID is in its list; an ID in both lists shows both.
			pb_send.setVisibility(messesSend.contains(mess.getEventId()) ? View.VISIBLE
					: View.GONE);
			iv_fail.setVisibility(messesFail.contains(mess.getEventId()) ? View.VISIBLE
					: View.GONE);

			if (mess.getType() == 2)
			{
				// 语音
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.icon_discover_chat_left);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				// Outgoing voice bubbles put the icon on the right and the two tabs after the
				// text, mirroring the incoming layout.
				tv_chatcontent.setCompoundDrawables(null, null, drawable, null);
				tv_chatcontent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv_chatcontent.setText(mess.getExtra() + "''" + "\t\t");
			}
			else
			{
				// 如果是文本
				tv_chatcontent.setCompoundDrawables(null, null, null, null);
				tv_chatcontent.setText(mess.getData());
			}
		}
		// Send time is shown as month-day hour:minute, so 3 April at 14:05 reads 04-03 14:05.
		tv_sendtime.setText(DateUtil.formateDate(mess.getTime(), "MM-dd HH:mm"));

		return convertView;
	}

}
