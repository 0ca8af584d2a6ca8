/*
 * Displays one notice passed in the intent: its title, sender, formatted creation time and text.
 * Its attached images are stacked into a container. prev prepares the image loader options, find
 * looks up the views, and rend reads the notice, fills the views and adds one ImageView per image.
 * Tapping any image opens the image viewer with the full list of the notice's image URLs and the
 * tapped index. The back button and text close the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息 - 通知详情
 *
 */
public class InfoNoticeDetailActivity extends UBaseActivity implements MyKidConfig {
	
	private static final Logger logger = LoggerFactory.getLogger(InfoNoticeDetailActivity.class);
	
	private MyKidApplication m_application;
	private TextView tv_title;
	private TextView tv_info_from;
	private TextView tv_info_time;
	private TextView tv_content;
	private LinearLayout ll_imgs;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * Read in rend, and read again later by each image's click listener to build the viewer list.
	 */
	private InfoNoticeItem notice;
	
	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_info_detail);
		
		m_application = (MyKidApplication) getApplication();
		
		imageLoader = ImageLoader.getInstance();
		
		// The same placeholder drawable covers loading, an empty URI and a failed load. Images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_hp)
		.showImageForEmptyUri(R.drawable.icon_default_hp)
		.showImageOnFail(R.drawable.icon_default_hp)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
	}
		
	@Override
	public void bind() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void find() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_info_from = (TextView) findViewById(R.id.tv_info_from);
		tv_info_time = (TextView) findViewById(R.id.tv_info_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
	}

	@Override
	public void post() {
		
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftTitle(" ", this.onClickListener);
		setLeftImage(R.mipmap.icon_back, this.onClickListener);
		
		setCenterTitle(getString(R.string.info_title_notice_detail));
		
		// The notice travels as the "notice" entry inside the "data" bundle extra.
		Bundle bundle = getIntent().getBundleExtra("data");
		notice = (InfoNoticeItem)bundle.get("notice");
		
		tv_title.setText(notice.getTitle());
		tv_info_from.setText(notice.getFrom());
		tv_info_time.setText(DateUtil.formatDateDM(notice.getCreateTime()));
		tv_content.setText(notice.getContent());
		
		// When the notice has no images the method returns here, leaving ll_imgs with whatever
		// visibility the layout gives it.
		if(notice == null || notice.getImgs() == null || notice.getImgs().size() == 0){
			return;
		}
		
		int len = notice.getImgs().size();
		
		for (int i = 0; i < len; i++) {
			
			// The shown image uses getFileURL, while the viewer list built on click uses
			// getImageURL for the same filename.
			String imgUrl = m_application.getFileURL(notice.getImgs().get(i).getFilename());
			logger.info("imgUrl=" + imgUrl);
			
			final ImageView iv = new ImageView(this);
			// Each image takes the container's full width and its own height, with no margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			ll_imgs.addView(iv, params);

			imageLoader.displayImage(imgUrl, iv, options);
			
			// Copied into a final local so the anonymous listener can capture this image's index.
			final int position = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					ArrayList<String> mlist = new ArrayList<String>();
					// The list is rebuilt on every tap from all images. An entry with an empty
					// filename becomes "" instead of being skipped, so positions stay aligned.
					// With three images, tapping the second sends all three entries and index 1.
					for (NsmUsersLastNotice.PhotoItem entry : notice.getImgs()) {
						
						mlist.add(StringUtils.NotEmpty(entry.getFilename())?m_application.getImageURL(entry.getFilename()):"");
					}
					
					String[] imgStrs = new String[mlist.size()];
					mlist.toArray(imgStrs);
					
					Intent intent = new Intent(InfoNoticeDetailActivity.this, CImgsViewerActivity.class);
					intent.putExtra("imgs", imgStrs);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
		
		}
		
		// Reached only after at least one image view has been added.
		ll_imgs.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Handles only the title bar's back ids; any other id is ignored.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				logger.info("back");
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	
}
