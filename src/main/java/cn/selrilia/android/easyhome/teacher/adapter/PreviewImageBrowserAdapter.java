package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cc.zuv.android.manager.WinMan;
import cc.zuv.android.wspace.widget.photoview.PhotoView;
import cc.zuv.android.wspace.widget.photoview.PhotoViewAttacher;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @DESCRIPTION:预览图片的adapter
 */
public class PreviewImageBrowserAdapter extends PagerAdapter {
    /**
     * Paths or URLs, one per page; when null the pager shows no pages.
     */
    private List<String> imagelist; // 图片列表
    private boolean isLocal;// 是否为本地图片View
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageBrowserListener ibListener;

    /**
     * @param context
     * @param ist
     * @param isLocal
     *            是否为本地图片
     */
	public PreviewImageBrowserAdapter(Context context, List<String> ist,
			boolean isLocal) {
        this.imagelist = ist;
        this.isLocal = isLocal;
        this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Built once and reused for every page; results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.single_bigpic)
				.showImageForEmptyUri(R.drawable.single_bigpic)
				.showImageOnFail(R.drawable.single_bigpic).cacheInMemory(true)
				.cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return imagelist != null ? imagelist.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every item makes the ViewPager drop and re-create all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
		String loaclphoto = imagelist.get(position);
		if (StringUtils.NotEmpty(loaclphoto)) {
			String prefix = isLocal ? "file://" : "";
			imageLoader
					.displayImage(prefix + loaclphoto, photoView, options);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		    // 设置显示出来的view的最大的宽和高
    	    WinMan winman = new WinMan(context);
    	    // The size caps come from WinMan and are set only for pages with a non-empty path.
    	    photoView.setMaxWidth(winman.getDefaultWidth());
    	    photoView.setMaxHeight(winman.getDefaultHeight());
        }
        // 单击事件
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onIpzClick();
            }
        });
        // 长按事件
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onIlClick();
                // Returning false leaves the long press unconsumed after the listener has been
                // told.
                return false;
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    public void setImageBrowserListener(ImageBrowserListener ibListener) {
		this.ibListener = ibListener;
}

    /**
     * Both forwarders do nothing until a non-null listener has been set.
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
     * @DESCRIPTION:预览图片监听器接口
     */
    public interface ImageBrowserListener {
        public void onIPZClick();
        public void onILClick();
    }

	/**
	 * Only swaps the reference; call notifyDataSetChanged afterwards to rebuild the pages.
	 */
	public void setImageList(List<String> imagelist) {
		this.imagelist = imagelist;
	}

	public List<String> getImageList() {

		return imagelist;
	}

}
