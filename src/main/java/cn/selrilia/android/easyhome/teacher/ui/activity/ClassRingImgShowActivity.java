/*
 * Shows one local image file full screen in a zoomable PhotoView and closes on any tap on the
 * photo. The view is looked up in find, bind hooks the tap and rend starts the load; bind and rend
 * both use the field set in find, so find has to run before them.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;

import cc.zuv.android.wspace.widget.photoview.PhotoView;
import cc.zuv.android.wspace.widget.photoview.PhotoViewAttacher;

import cn.selrilia.android.easyhome.teacher.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the local photo "img" full screen, zoomable; a tap closes it.
 */
public class ClassRingImgShowActivity extends UBaseActivity {

	private PhotoView pv_img_show;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_class_ring_img_show);
	}

	@Override
	public void find() {
		pv_img_show = (PhotoView) findViewById(R.id.pv_img_show);
	}

	@Override
	public void bind() {
		pv_img_show.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
	}

	@Override
	public void rend() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.single_bigpic).showImageForEmptyUri(R.drawable.single_bigpic)
				.showImageOnFail(R.drawable.single_bigpic).build();
		ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("img"), pv_img_show, options);
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}
}
