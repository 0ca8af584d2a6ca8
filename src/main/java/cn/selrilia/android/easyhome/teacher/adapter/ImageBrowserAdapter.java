package cn.selrilia.android.easyhome.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cc.zuv.android.wspace.widget.photoview.PhotoView;
import cc.zuv.android.wspace.widget.photoview.PhotoViewAttacher;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {
	private List<String> imagelist;
	private boolean isLocal;

	private ImageBrowserListener ibListener;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ImageBrowserAdapter(List<String> imagelist, boolean isLocal) {
		this.imagelist = imagelist;
		this.isLocal = isLocal;

		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.single_bigpic)
				.showImageForEmptyUri(R.drawable.single_bigpic).showImageOnFail(R.drawable.single_bigpic).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return imagelist != null ? imagelist.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-instantiate all pages on
		// notifyDataSetChanged, which is how later images shift into place after removeImage.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setBackgroundColor(container.getResources().getColor(R.color.white));
		// The placeholder stays visible until the loader finishes or fails.
		photoView.setImageResource(R.drawable.single_bigpic);

		String loaclphoto = imagelist.get(position);
		// Only a non-empty entry is loaded and attached to the container.
		if (StringUtils.NotEmpty(loaclphoto)) {
			String prefix = "";
			if (isLocal) {
				prefix = "file://";
			}

			imageLoader.displayImage(prefix + loaclphoto, photoView, options);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				onIpzClick();
			}
		});
		photoView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				onIlClick();
				// Returning false leaves the long press unconsumed, so other long-click handling
				// still runs.
				return false;
			}
		});

		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	
	public void setImageBrowserListener(ImageBrowserListener l) {
		this.ibListener = l;
	}
	
	
	
	/**
	 * With no listener set, taps and long presses are silently dropped.
	 */
	private void onIpzClick() {
		if (ibListener != null) {
			ibListener.onIPZClick();
		}
	}
	
	private void onIlClick() {
		if (ibListener != null) {
			ibListener.onILClick();
		}
	}

	
	
	/**
	 * Replaces the reference only; call notifyDataSetChanged to rebuild the pages.
	 */
	public void setImageList(List<String> list) {
		this.imagelist = list;
	}
	
	
	
	public List<String> getImageList() {
		return imagelist;
	}

	public void removeImage(int position) {
		// A position at or past the end skips the removal but still triggers a rebuild.
		if (imagelist != null && getCount() > position) {
			imagelist.remove(position);
		}
		notifyDataSetChanged();
	}
	
	
	
	
	
	
	public interface ImageBrowserListener {
		void onILClick();
		void onIPZClick();
	}
}
