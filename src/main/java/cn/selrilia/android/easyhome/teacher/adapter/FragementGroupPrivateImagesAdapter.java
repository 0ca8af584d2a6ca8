/*
 * Shows album photos in a grid whose cell layout is set once by the type passed to the
 * constructor. Every position reports that same type, so getView creates or recycles the matching
 * holder and loads the photo into its image view. Photo URLs come from getFileURL(filename, 1),
 * with a fixed drawable URI when the filename is empty. Loading, empty and failed images all show
 * the default picture.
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
import cn.selrilia.android.easyhome.teacher.persist.GroupFavoriteItemPhoto;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人相册——图片
 */
public class FragementGroupPrivateImagesAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<GroupFavoriteItemPhoto> items;
	// 1,周2,月3,年
	private int type;
	private MyKidApplication m_application;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FragementGroupPrivateImagesAdapter(Context context,
			List<GroupFavoriteItemPhoto> items, int type,
			MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.type = type;
		this.m_application = m_application;

		imageLoader = ImageLoader.getInstance();
		// 缺省图片处理
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp)
				.showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Four view types keep type values 0 to 3 in range for getItemViewType.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 4;
	}

	/**
	 * Every position returns the one adapter-wide type, so a recycled view always carries the
	 * holder of that type.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return type;
	}

	@Override
	public int getCount()
	{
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
		WeekViewHolder weekViewHolder = null;
		MoonViewHolder moonViewHolder = null;
		YearViewHolder yearViewHolder = null;

		// Gives the same value the field already holds, since getItemViewType returns the field.
		type = getItemViewType(position);

		// New rows inflate the week, month or year layout for the type and keep its image view in
		// a matching holder.
		if (convertView == null)
		{
			switch (type)
			{
				// 周
				case 1:
					weekViewHolder = new WeekViewHolder();
					convertView = mInflater.inflate(R.layout.item_week, parent,
							false);

					weekViewHolder.img_week = (ImageView) convertView
							.findViewById(R.id.img_week);

					convertView.setTag(weekViewHolder);
					break;

				// 月
				case 2:
					moonViewHolder = new MoonViewHolder();
					convertView = mInflater.inflate(R.layout.item_moon, parent,
							false);

					moonViewHolder.img_moon = (ImageView) convertView
							.findViewById(R.id.img_moon);

					convertView.setTag(moonViewHolder);
					break;

				// 年
				case 3:
					yearViewHolder = new YearViewHolder();
					convertView = mInflater.inflate(R.layout.item_year, parent,
							false);

					yearViewHolder.img_year = (ImageView) convertView
							.findViewById(R.id.img_year);

					convertView.setTag(yearViewHolder);
					break;
			}
		}
		else
		{
			// Recycled rows cast their tag to the holder for the same type, which matches because
			// the type never varies by position.
			switch (type)
			{
				// 周
				case 1:

					weekViewHolder = (WeekViewHolder) convertView.getTag();
					break;

				// 月
				case 2:

					moonViewHolder = (MoonViewHolder) convertView.getTag();
					break;

				// 年
				case 3:

					yearViewHolder = (YearViewHolder) convertView.getTag();
					break;
			}
		}
		GroupFavoriteItemPhoto groupFavoriteItemPhoto = (GroupFavoriteItemPhoto) getItem(position);

		// A non-empty filename goes through getFileURL with 1; an empty one falls back to a fixed
		// drawable URI.
		String imageUrl = StringUtils.NotEmpty(groupFavoriteItemPhoto
				.getFilename()) ? m_application.getFileURL(
				groupFavoriteItemPhoto.getFilename(), 1) : "drawable://2130837999";

		// The image goes into whichever holder was set up above for this type.
		switch (type)
		{
			// 周
			case 1:
				imageLoader.displayImage(imageUrl, weekViewHolder.img_week,
						options);
				break;

			// 月
			case 2:
				imageLoader.displayImage(imageUrl, moonViewHolder.img_moon,
						options);
				break;

			// 年
			case 3:
				imageLoader.displayImage(imageUrl, yearViewHolder.img_year,
						options);
				break;
		}

		return convertView;
	}

	class WeekViewHolder
	{
		ImageView img_week;
	}

	class MoonViewHolder
	{
		ImageView img_moon;
	}

	class YearViewHolder
	{
		ImageView img_year;
	}
}
