/*
 * Binds a list of CommentItem records to list rows, each showing an avatar, a display name, a
 * formatted creation time and the comment text. The constructor builds one set of display options
 * that shows the same avatar icon while loading, for an empty URI and on failure, and caches
 * images in memory and on disk. getView reuses rows through a ViewHolder kept in each row's tag.
 * The caller owns the list, so entries added through addheadCommentItem appear only after the
 * widget is told to refresh.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.CommentItem;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentBoxAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Held by reference, so the caller and this adapter read and change the same entries.
	 */
	private List<CommentItem> list;
	private ImageLoader imageLoader;
  private DisplayImageOptions options;
	private MyKidApplication m_application;
	
	public CommentBoxAdapter(Context context,List<CommentItem> list,MyKidApplication m_application){
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = list;
		this.m_application = m_application;
		imageLoader = ImageLoader.getInstance();
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.icon_user_avatar)
        .showImageForEmptyUri(R.mipmap.icon_user_avatar)
        .showImageOnFail(R.mipmap.icon_user_avatar)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows and getItem is never reached
		// with a null list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On first use a row is inflated and its four child views are looked up once and stored as
		// the tag; a recycled row skips inflation and findViewById and just reads the tag back.
		ViewHolder viewHolder;  
    if (convertView == null)
    {
      viewHolder = new ViewHolder();
      // Passing the parent with attachToRoot false gives the row its layout parameters from the
      // parent while leaving attachment to the list.
      convertView = mInflater.inflate(
      				R.layout.item_leavemessage_list, parent,false);

      viewHolder.ci_leavemessagelist = (CircleImageView) convertView
      					.findViewById(R.id.ci_leavemessagelist);
      viewHolder.tv_teahcername_leavemessagelist = (TextView) convertView
      					.findViewById(R.id.tv_teahcername_leavemessagelist);
      viewHolder.tv_sendtime_leavemessagelist = (TextView) convertView
      					.findViewById(R.id.tv_sendtime_leavemessagelist);
      viewHolder.tv_message_leavemessagelist = (TextView) convertView
      					.findViewById(R.id.tv_message_leavemessagelist);
      convertView.setTag(viewHolder);
    } 
    else
    {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    
    // A non-empty head file is turned into a URL by the application's getFileURL; otherwise a
    // fixed drawable URI is used, which the image loader resolves from local resources.
    final CommentItem c = (CommentItem) getItem(position);
    // ImageView加载用户头像
		String tlogo = StringUtils.NotEmpty(c.getHeadfile()) ?
				m_application.getFileURL(c.getHeadfile(),1) : "drawable://2130903112";
		// Every row, new or recycled, gets a fresh displayImage call, so a recycled avatar view is
		// switched to this row's image.
		imageLoader.displayImage(tlogo, viewHolder.ci_leavemessagelist, options);
    
    viewHolder.tv_teahcername_leavemessagelist.setText(c.getDisplayname());
    // The raw creation time is formatted by DateUtil, which needs the context.
    viewHolder.tv_sendtime_leavemessagelist.setText(DateUtil.getDate(context, c.getCreatetime()));
    viewHolder.tv_message_leavemessagelist.setText(c.getContents());
			return convertView;
	}
	
	/**
	 * Appends to the end of the shared list; the caller must call notifyDataSetChanged for the new
	 * comment to show.
	 */
	public void addheadCommentItem(CommentItem commentitem){
		list.add(commentitem);
	}

	/**
	 * Holds the four child views of one row; the class is not static, so each holder keeps a
	 * reference to its adapter.
	 */
	class ViewHolder
	{
		CircleImageView ci_leavemessagelist;
		TextView tv_teahcername_leavemessagelist;
		TextView tv_sendtime_leavemessagelist;
		TextView tv_message_leavemessagelist;
	}
}
