/*
 * Shows a three-page swipeable introduction and leaves it for good from the last page. The start
 * button updates the stored user so the introduction counts as seen, then opens UserLogonActivity.
 * bind ties the button's visibility to the current page, and rend supplies one full-size image
 * view for each entry in PAGES.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.User;

/**
 * First-run introduction: three feature pages, the last with a start button. Starting marks the
 * user as past the introduction and opens sign-in.
 */
public class FeatureActivity extends UBaseActivity {

	/**
	 * Page order; the start button appears only on the last index, PAGES.length - 1, which is 2
	 * here.
	 */
	private static final int[] PAGES = { R.mipmap.bg_feature_w001, R.mipmap.bg_feature_w002, R.mipmap.bg_feature_w003 };

	private ViewPager vp_feature;
	private Button bt_feature_start;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_feature);
	}

	@Override
	public void find() {
		vp_feature = (ViewPager) findViewById(R.id.vp_feature);
		bt_feature_start = (Button) findViewById(R.id.bt_feature_start);
	}

	@Override
	public void bind() {
		bt_feature_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proc_start();
			}
		});
		vp_feature.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// onPageSelected does not fire for the first page shown, so until the user swipes
				// the button keeps the visibility set in the layout.
				bt_feature_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void rend() {
		vp_feature.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(container.getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageResource(PAGES[position]);
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void post() {
	}

	@Override
	public void destroy() {
	}

	private void proc_start() {
		MyKidApplication application = (MyKidApplication) getApplication();
		// When getUser_2 returns null nothing is marked, but sign-in still opens.
		User user = application.getUser_2();
		if (user != null) {
			user.setFirstTime(false);
			application.setUser(user);
		}
		startActivity(new Intent(this, UserLogonActivity.class));
		// Finishing removes the introduction from the back stack, so pressing back on sign-in does
		// not return here.
		finish();
	}
}
