/*
 * Fills a grid with at most 16 image thumbnails, loading each through Universal Image Loader from
 * a local file or from a URL built by the application. When there are more than 16 images, the
 * sixteenth cell gets a "more" background and a "+N" label counting the images past 16. isCache
 * picks the source for every cell alike.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentGroupPublicImagesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<GroupImageItem> items;

	private MyKidApplication m_application;
	private boolean isCache;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FragmentGroupPublicImagesAdapter(Context context, List<GroupImageItem> items, MyKidApplication m_application, boolean isCache) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.m_application = m_application;
		this.isCache = isCache;

		imageLoader = ImageLoader.getInstance();

		// One default drawable covers loading, empty URI and failure; images are cached both in
		// memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp).showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// Caps the cell count at 16: 10 items give 10 cells, 16 give 16, 20 give 16.
		return items != null ? (items.size() > 15 ? 16 : items.size()) : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WeekViewHolder weekViewHolder;
		if (convertView == null) {
			weekViewHolder = new WeekViewHolder();

			convertView = mInflater.inflate(R.layout.item_week, parent, false);

			weekViewHolder.img_week = (ImageView) convertView.findViewById(R.id.img_week);
			weekViewHolder.tv_week_count = (TextView) convertView.findViewById(R.id.tv_week_count);

			convertView.setTag(weekViewHolder);
		} else {
			weekViewHolder = (WeekViewHolder) convertView.getTag();
		}
		final GroupImageItem groupImageItem = items.get(position);

		// Position 15 exists only with at least 16 items, so this branch runs only for 17 or more;
		// with exactly 16 the last cell is drawn like any other.
		if (position == 15 && items.size() != 16) {
			String imageurl;
			if (isCache) {
				imageurl = "file://" + groupImageItem.getFilename();
			} else {
				imageurl = m_application.getFileURL(groupImageItem.getFilename(), 1);
			}
			
			imageLoader.displayImage(imageurl, weekViewHolder.img_week, options);
			weekViewHolder.img_week.setBackgroundResource(R.drawable.pic_gridview_more);
			
			if (items.size() > 16) {
				weekViewHolder.tv_week_count.setVisibility(View.VISIBLE);
				// With 20 items, 16 are shown and the label reads "+4".
				weekViewHolder.tv_week_count.setText("+" + String.valueOf(items.size() - 16));
			}
		} else {
			// Hidden here so a recycled view that last served as the overflow cell does not keep
			// its count.
			weekViewHolder.tv_week_count.setVisibility(View.GONE);
			String imageurl;
			if (isCache) {
				imageurl = "file://" + groupImageItem.getFilename();
			} else {
				imageurl = m_application.getFileURL(groupImageItem.getFilename(), 1);
			}
			imageLoader.displayImage(imageurl, weekViewHolder.img_week, options);
		}
		return convertView;
	}

	class WeekViewHolder {
		ImageView img_week;
		TextView tv_week_count;
	}
}
