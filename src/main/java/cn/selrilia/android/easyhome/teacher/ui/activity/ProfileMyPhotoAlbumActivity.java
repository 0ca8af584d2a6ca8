/*
 * Shows one user's album posts in a pull-to-refresh, load-more list, with that user's avatar and
 * name in a header row. The user and group come from intent extras, and each page is fetched from
 * the API server's /coc/albums endpoint by loadData, which replaces the adapter's items for page 0
 * and appends them for later pages. The isLoading flag is shared by loadData, onRefresh and
 * onLoadMore so only one request runs at a time, and load-more is switched off once the adapter
 * holds at least the server's total count.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.xlistview.XListView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ProFileMyPhotoAlbumAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupShare;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileMyPhotoAlbumActivity extends UBaseActivity implements XListView.IXListViewListener {

	private static final Logger logger = LoggerFactory.getLogger(ProfileMyPhotoAlbumActivity.class);

	private Context context = this;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;

	// XListView indexs
	private int pagenum = 0, pagesize = 5;
	private boolean useCache = false;

	private List<GroupShareItem> list;
	private ProFileMyPhotoAlbumAdapter adapter;
	private XListView xlv_photoalbum;
	private CircleImageView ci_headportrait_profile;
	private TextView tv_profile_name;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * totalcount is the server's total for the query and bounds paging; userid and groupid stay 0
	 * when the intent lacks those extras.
	 */
	private long totalcount, userid = 0L, groupid = 0L;
	private boolean isLoading = false;

	@Override
	public void prev(Bundle savedInstanceState) {

		super.prev(savedInstanceState);
		init(R.layout.activity_photoalbum);
		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);

		imageLoader = ImageLoader.getInstance();
		// The default avatar stands in while loading, for an empty URI and on failure, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar).showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public void find() {

		xlv_photoalbum = (XListView) findViewById(R.id.xlv_photoalbum);
		xlv_photoalbum.setPullLoadEnable(true);
		// Inflating against a throwaway ListView with attachToRoot false lets the header's root
		// layout attributes resolve as list layout params without attaching it; addHeaderView then
		// places it above the items.
		View inflate = getLayoutInflater().inflate(R.layout.include_upperpart_profile, new ListView(this), false);
		ci_headportrait_profile = (CircleImageView) inflate.findViewById(R.id.ci_headportrait_profile);
		tv_profile_name = (TextView) inflate.findViewById(R.id.tv_profile_name);
		xlv_photoalbum.addHeaderView(inflate);
	}

	@Override
	public void bind() {

		xlv_photoalbum.setXListViewListener(this);
	}

	@Override
	public void rend() {

		setCenterTitle(R.string.photoalbum);

		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle("  ", listener);

		userid = getIntent().getLongExtra("userid", 0L);
		groupid = getIntent().getLongExtra("groupid", 0L);
		String userlogo = getIntent().getStringExtra("userlogo");
		String displayname = getIntent().getStringExtra("displayname");
		if (StringUtils.NotEmpty(userlogo)) {
			userlogo = m_application.getFileURL(userlogo, 1);
		} else {
			userlogo = "drawable://" + R.mipmap.icon_user_avatar;
		}
		imageLoader.displayImage(userlogo, ci_headportrait_profile, options);
		tv_profile_name.setText(displayname);

		long mUserId = m_application.getUserId_2();
		list = new ArrayList<>();
		// The last flag is true only when the application's user id is positive and equals the
		// album's userid, so a user id of 0 never counts as the owner.
		adapter = new ProFileMyPhotoAlbumAdapter(context, list, m_application, (mUserId > 0 && mUserId == userid));
		xlv_photoalbum.setAdapter(adapter);
	}

	@Override
	public void post() {

		// Starting at page 0 makes the first response replace the adapter's list.
		pagenum = 0;
		loadData(useCache);
	}

	@Override
	public void destroy() {
	}

	private void loadData(boolean useCache) {
		// A call while a request is pending is ignored; each callback clears isLoading before
		// anything else.
		if (!isLoading) {
			isLoading = true;
			String url = m_application.getApisServerURL() + "/coc/albums";
			SmartParams params = new SmartParams();
			params.put("userid", userid);
			params.put("groupid", groupid);
			params.put("pagenum", String.valueOf(pagenum));
			params.put("pagesize", String.valueOf(pagesize));
			m_smartclient.get(url, params, new SmartCallback<GroupShare>() {
				@Override
				public void onFailure(int statusCode, String content) {
					isLoading = false;
					logger.error("GroupShare failure : " + statusCode + "," + content);
					UIProgressUtil.cancelProgress();
					xlv_photoalbum.stopRefresh();
					xlv_photoalbum.stopLoadMore();
					// Only these two status codes route to tokenInvalid(); other failures just
					// stop the list's refresh and load-more indicators.
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}

				@Override
				public void onSuccess(int statusCode, GroupShare result) {

					isLoading = false;

					// Only a response carrying topics updates the list, the total and the paging
					// state.
					if (result.getData() != null && result.getData().getTopics() != null) {
						list = result.getData().getTopics();
						totalcount = result.getData().getTotalcnt();
						// pagenum 0 means a fresh load or refresh, so that page replaces the
						// items; any later page is appended.
						if (pagenum > 0) {
							adapter.addList(list);
						} else {
							adapter.setList(list);
						}

						adapter.notifyDataSetChanged();
						UIProgressUtil.cancelProgress();
						xlv_photoalbum.stopRefresh();
						xlv_photoalbum.stopLoadMore();
						xlv_photoalbum.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
						// Example: with totalcount 12 and pagesize 5, the third page brings the
						// adapter to 12 items and load-more is disabled.
						if (adapter.getCount() >= totalcount) {
							xlv_photoalbum.setPullLoadEnable(false);
						}
					}
				}
			}, GroupShare.class, useCache);
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			useCache = false;
			pagenum = 0;
			loadData(useCache);
			// Load-more is re-enabled because a refresh starts paging over, and reaching the last
			// page earlier may have turned it off.
			xlv_photoalbum.setPullLoadEnable(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			// The next zero-based page is the number of items shown divided by pagesize: with 10
			// items and pagesize 5 it requests page 2.
			pagenum = adapter.getCount() > 0 ? (int) adapter.getCount() / pagesize : 0;
			loadData(useCache);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

			// Only the left title text closes the screen; any other id falls through to the
			// default no-op.
			case R.id.main_title_bar_left_txt:
				finish();
				break;

			default:
				break;
			}
		}
	};

}
