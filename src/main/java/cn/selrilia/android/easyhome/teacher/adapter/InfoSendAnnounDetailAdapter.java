/*
 * Shows a notice's photos, one image per row, loaded by ImageLoader from each photo's file name.
 * Rows reuse their inflated view through a tag-held ViewHolder, and getView only swaps the image.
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
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InfoSendAnnounDetailAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<InfoSendAnnounGetList.Photo> photos;

	private MyKidApplication m_application;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public InfoSendAnnounDetailAdapter(Context context, List<InfoSendAnnounGetList.Photo> photos, MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.photos = photos;
		this.m_application = m_application;

		imageLoader = ImageLoader.getInstance();
		// Photos show announcement_bg while loading, for an empty URI and on failure, and are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.announcement_bg).showImageForEmptyUri(R.drawable.announcement_bg).showImageOnFail(R.drawable.announcement_bg).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount()
	{
		// A null photo list reports zero rows.
		return photos != null ? photos.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return photos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when photos are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Inflation and the findViewById lookup run only for a new row; a recycled row takes its
		// cached ImageView from the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_infosendannoundetail, parent, false);
			viewHolder.img_infosendannoundetails = (ImageView) convertView.findViewById(R.id.img_infosendannoundetails);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final InfoSendAnnounGetList.Photo photo = (InfoSendAnnounGetList.Photo) getItem(position);
		String imageUrl = null;
		if (StringUtils.NotEmpty(photo.getFilename()))
		{
			imageUrl = m_application.getFileURL(photo.getFilename());
		}
		else
		{
			imageUrl = "drawable://2130837999";
		}

		imageLoader.displayImage(imageUrl, viewHolder.img_infosendannoundetails, options);

		return convertView;
	}

	class ViewHolder
	{
		private ImageView img_infosendannoundetails;
	}
}
