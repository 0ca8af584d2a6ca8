/*
 * Binds a list of file paths to recycled grid cells. A non-empty path is loaded through the shared
 * image loader, and an empty one shows the add image. The list belongs to the screen and is read
 * on every call, so changes appear once the screen notifies the adapter.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the local photos chosen for a post. An empty path is the add-photo tile.
 */
public class ClassRingPostingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> imagelist;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ClassRingPostingAdapter(Context context, List<String> imagelist) {
		this.mInflater = LayoutInflater.from(context);
		this.imagelist = imagelist;
		imageLoader = ImageLoader.getInstance();
		// The same placeholder shows while loading, for an empty URI and on failure; results are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp).showImageOnFail(R.drawable.icon_default_hp)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * The list itself, which the screen fills; it notifies the adapter afterwards.
	 */
	public List<String> getImagelist() {
		return imagelist;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return imagelist != null ? imagelist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return imagelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are reused without a holder, because each call below sets the image again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_classringposting, parent, false);
		}
		ImageView img_posting = (ImageView) convertView.findViewById(R.id.img_posting);
		String path = imagelist.get(position);
		if (StringUtils.NotEmpty(path)) {
			imageLoader.displayImage("file://" + path, img_posting, options);
		} else {
			// Cancelling first stops a load started for this reused cell's earlier path from
			// replacing the add image later.
			imageLoader.cancelDisplayTask(img_posting);
			img_posting.setImageResource(R.mipmap.icon_add_image);
		}
		return convertView;
	}
}
