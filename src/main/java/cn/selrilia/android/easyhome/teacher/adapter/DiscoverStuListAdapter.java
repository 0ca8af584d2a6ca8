/*
 * Shows a list of students, each row with a round avatar and a real name. Rows are recycled
 * through a ViewHolder stored in the view tag. A student with no head file gets a fixed drawable
 * URI, and the image loader's default avatar covers loading and failure.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.NsmStudents.Item;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 详细
 */
public class DiscoverStuListAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<Item> items;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyKidApplication m_application;

	/**
	 * Returns the same list object the adapter reads, so changes to it show on the next refresh.
	 */
	public List<Item> getItems()
	{
		return items;
	}

	public void setItems(List<Item> items)
	{
		this.items = items;
	}

	public void addItem(Item item)
	{
		this.items.add(item);
	}

	public void clearItems()
	{
		items.clear();
	}

	public DiscoverStuListAdapter(Context context,
			MyKidApplication application, List<Item> items)
	{
		// The inflater comes from the passed context's system service; the application is kept
		// only to build file URLs.
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.m_application = application;

		imageLoader = ImageLoader.getInstance();
		// 缺省图片处理
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar)
				.showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	// 获取数据集中的数据量
	public int getCount()
	{
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflates and finds the two child views once per new row; recycled rows reuse the holder
		// from their tag.
		if (convertView == null)
		{
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_discover_stu_manager_list_item, parent,
					false);
			holder.iv_icon = (CircleImageView) convertView
					.findViewById(R.id.psimg_headportrait_profile);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		Item stu = items.get(position);
		String logoFile = stu.getHeadfile();
		// A non-empty head file is turned into a URL by getFileURL; otherwise a fixed drawable URI
		// is loaded.
		String logoUrl = !StringUtil.isNullOrEmpty(logoFile) ? m_application
				.getFileURL(logoFile) : "drawable://2130903112";

		imageLoader.displayImage(logoUrl, holder.iv_icon, options);
		holder.tv_name.setText(stu.getRealname());

		return convertView;
	}

	class ViewHolder
	{
		public CircleImageView iv_icon;
		public TextView tv_name;
	}
}
