/*
 * Shows comment photos in a grid of week-style cells. When releaseState is false, at most 8 cells
 * are shown, and the eighth becomes a "more" tile when the list holds more than eight photos. When
 * it is true, every photo gets a cell. Images load through getFileURL(filename, 1) with the
 * default picture for loading, empty and failed images.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论图片
 */
public class FragmentCommentPhoto_GroupAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<GroupImageItem> items;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private MyKidApplication m_application;
	/**
	 * When true, every photo is shown; when false, the grid is capped at 8 cells.
	 */
	private boolean releaseState = false;

	public FragmentCommentPhoto_GroupAdapter(Context context,
			List<GroupImageItem> items, MyKidApplication m_application,
			boolean releaseState)
	{
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
		this.m_application = m_application;
		this.releaseState = releaseState;

		imageLoader = ImageLoader.getInstance();
		// 缺省图片处理
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp)
				.showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * The capped count is 8 for lists above 7, e.g. 12 photos give 8 cells and 5 photos give 5.
	 */
	@Override
	public int getCount()
	{
		if (releaseState)
		{
			return items == null ? 0 : items.size();
		}
		else
		{
			return items == null ? 0 : (items.size() > 7 ? 8 : items.size());
		}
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
		// Rows are recycled through a single holder type, since every cell uses the week layout.
		WeekViewHolder weekViewHolder = null;

		if (convertView == null)
		{
			weekViewHolder = new WeekViewHolder();
			convertView = mInflater.inflate(R.layout.item_week, parent, false);

			weekViewHolder.img_week = (ImageView) convertView
					.findViewById(R.id.img_week);

			convertView.setTag(weekViewHolder);
		}
		else
		{
			weekViewHolder = (WeekViewHolder) convertView.getTag();
		}

		GroupImageItem groupImageItem = (GroupImageItem) getItem(position);

		// With 12 photos, position 7 shows the "more" background instead of the eighth photo; with
		// exactly 8 photos it shows the eighth photo.
		if ((position == 7) && (items.size() != 8) && !releaseState)
		{
			weekViewHolder.img_week
					.setBackgroundResource(R.drawable.pic_gridview_more);

		}
		else
		{
			String imageUrl = StringUtils.NotEmpty(groupImageItem.getFilename()) ? m_application
					.getFileURL(groupImageItem.getFilename(), 1) : "drawable://2130837999";

			imageLoader.displayImage(imageUrl, weekViewHolder.img_week, options);
		}

		return convertView;
	}

	/**
	 * Changes the rule getCount uses from the next time the grid asks for its count.
	 */
	public void setReleaseState(Boolean releaseState)
	{
		this.releaseState = releaseState;
	}

	class WeekViewHolder
	{
		ImageView img_week;
	}
}
