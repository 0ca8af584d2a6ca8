/*
 * Shows the image URLs passed in the launching intent in a ViewPager and keeps a position/total
 * counter in step with the page on screen. The page-change listener added in bind and the direct
 * call at the end of rend both go through showIndex. showIndex reads the imgs list filled in rend
 * and the text view found in find, so both must be set before any page is selected. The adapter
 * reports taps back through the ImageBrowserListener callbacks, and only onIPZClick acts on them.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ImageBrowserAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen pager over the image URLs "imgs", opened at "index", with a "n/total" counter. A tap
 * on an image closes it.
 */
public class CImgsViewerActivity extends UBaseActivity implements ImageBrowserAdapter.ImageBrowserListener {

	private ViewPager vp_imgs;
	private TextView tv_imgs_index;
	private List<String> imgs;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_cimgs_viewer);
	}

	@Override
	public void find() {
		vp_imgs = (ViewPager) findViewById(R.id.vp_imgs);
		tv_imgs_index = (TextView) findViewById(R.id.tv_imgs_index);
	}

	@Override
	public void bind() {
		vp_imgs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	@Override
	public void rend() {
		String[] array = getIntent().getStringArrayExtra("imgs");
		// A missing "imgs" extra becomes an empty list, so the adapter and the counter see zero
		// pages instead of null.
		imgs = array != null ? new ArrayList<String>(Arrays.asList(array)) : new ArrayList<String>();
		int index = getIntent().getIntExtra("index", 0);

		ImageBrowserAdapter adapter = new ImageBrowserAdapter(imgs, false);
		adapter.setImageBrowserListener(this);
		vp_imgs.setAdapter(adapter);
		vp_imgs.setCurrentItem(index);
		// Sets the counter from the requested index. For example, index 2 with 5 images shows
		// "3/5".
		showIndex(index);
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}

	private void showIndex(int position) {
		// Position is zero-based, so one is added. An empty list shows "0/0" instead of "1/0".
		tv_imgs_index.setText(imgs.isEmpty() ? "0/0" : (position + 1) + "/" + imgs.size());
	}

	@Override
	public void onIPZClick() {
		finish();
	}

	@Override
	public void onILClick() {
	}
}
