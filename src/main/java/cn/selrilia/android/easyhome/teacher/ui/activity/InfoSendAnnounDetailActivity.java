/*
 * Shows one notice in full. It reads announType and noticeid from the launching intent, sets a
 * header title from the type and asks the server for the notice under the user's last-used school.
 * On success it fills title, sender, time and contents, toggling each icon by whether its value is
 * present. It then adds one ImageView per photo, loaded with Glide and resized for large images.
 * Tapping any photo opens CImgsViewerActivity with all photo URLs and that photo's index. The left
 * header text closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounDetails;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoSendAnnounDetailActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger logger = LoggerFactory.getLogger(InfoSendAnnounDetailActivity.class);

	private Context context = this;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private TextView tv_announdetail_title, tv_announdetail_from, tv_announdetail_time, tv_announdetail_content;
	private ImageView iv_announdetail_fromicon, iv_announdetail_timeicon;
	private LinearLayout ll_announdetail_imgs;

	/**
	 * Both ids are set in loadData: noticeid from the intent extra (0 when absent) and schoolid
	 * from the user's last school (0 with no user).
	 */
	private long noticeid = 0;
	private long schoolid = 0;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(cn.selrilia.android.easyhome.teacher.R.layout.activity_infosendannoundetail);
		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(cn.selrilia.android.easyhome.teacher.R.drawable.icon_default_hp)
				.showImageForEmptyUri(cn.selrilia.android.easyhome.teacher.R.drawable.icon_default_hp).showImageOnFail(cn.selrilia.android.easyhome.teacher.R.drawable.icon_default_hp)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public void find() {
		tv_announdetail_title = (TextView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.tv_announdetail_title);
		tv_announdetail_from = (TextView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.tv_announdetail_from);
		tv_announdetail_time = (TextView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.tv_announdetail_time);
		iv_announdetail_fromicon = (ImageView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.iv_announdetail_fromicon);
		iv_announdetail_timeicon = (ImageView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.iv_announdetail_timeicon);
		ll_announdetail_imgs = (LinearLayout) findViewById(cn.selrilia.android.easyhome.teacher.R.id.ll_announdetail_imgs);
		tv_announdetail_content = (TextView) findViewById(cn.selrilia.android.easyhome.teacher.R.id.tv_announdetail_content);
	}

	@Override
	public void bind() {

	}

	@Override
	public void rend() {
		String announType = getIntent().getStringExtra("announType");
		// The header title comes from getTitle, so an unknown or missing announType gives an empty
		// title.
		setCenterTitle(getTitle(announType));
		setLeftImage(cn.selrilia.android.easyhome.teacher.R.drawable.ic_main_title_back);
		setLeftTitle(getString(cn.selrilia.android.easyhome.teacher.R.string.label_action_mainbar_back), listener);
		loadData();
	}

	private void loadData() {
		m_user = m_application.getUser_2() != null ? m_application.getUser_2() : null;
		schoolid = m_user != null ? m_user.getLastSchoolId() : 0;
		noticeid = getIntent().getLongExtra("noticeid", 0);
		final String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/notices/" + noticeid;
		SmartParams params = new SmartParams();

		// The notice is requested with viewtype "student".
		params.put("viewtype", "student");
		m_smartclient.get(url, params, new SmartCallback<InfoSendAnnounDetails>() {

			@Override
			public void onFailure(int retCode, String retMsg) {
				// A non-empty server message is toasted before logging. Return codes 1006 and 4
				// also call the base class's tokenInvalid().
				if(StringUtils.NotEmpty(retMsg)) {
					Toast.makeText(InfoSendAnnounDetailActivity.this, retMsg, Toast.LENGTH_SHORT).show();
				}
				logger.error("InfoSendAnnounDetail failure : " + retCode + "," + retMsg);
				if (retCode == 1006 || retCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int retCode, InfoSendAnnounDetails result) {
				// A non-zero result is only reported when it carries a description. A non-zero
				// result with an empty description still falls through and renders whatever data
				// came back.
				if(result.getResult() != 0 && StringUtils.NotEmpty(result.getDescription())) {
					Toast.makeText(InfoSendAnnounDetailActivity.this, result.getDescription(), Toast.LENGTH_SHORT).show();
				} else {
					if(result.getData() != null) {
						final InfoSendAnnounDetails.Data notice = result.getData();
						tv_announdetail_title.setText(StringUtils.NotEmpty(notice.getTitle()) ? notice.getTitle() : "");
						// Sender and time icons are hidden when their value is missing (empty
						// name, or a create time not above 0), so no bare icon shows beside an
						// empty label.
						iv_announdetail_fromicon.setVisibility(StringUtils.NotEmpty(notice.getSenderdisplayname())?View.VISIBLE:View.GONE);
						tv_announdetail_from.setText(StringUtils.NotEmpty(notice.getSenderdisplayname()) ? notice.getSenderdisplayname() : "");
						iv_announdetail_timeicon.setVisibility(notice.getCreatetime() > 0?View.VISIBLE:View.GONE);
						tv_announdetail_time.setText(notice.getCreatetime() > 0 ? DateUtil.formatDateDM(notice.getCreatetime()) : "");
						tv_announdetail_content.setText(StringUtils.NotEmpty(notice.getContents()) ? notice.getContents() : "");
						// The image container is made visible only when there are photos; with
						// none it keeps its layout default.
						if(notice.getPhotos() != null && notice.getPhotos().size() != 0) {
							ll_announdetail_imgs.setVisibility(View.VISIBLE);
							final int len = notice.getPhotos().size();
							for(int i = 0; i < len; i ++) {
								String imgUrl = m_application.getFileURL(notice.getPhotos().get(i).getFilename());
								// The loop index is copied into a final so each click listener
								// opens the viewer at its own photo.
								final int position = i;
								final ImageView iv = new ImageView(InfoSendAnnounDetailActivity.this);
								Glide.with(InfoSendAnnounDetailActivity.this).load(imgUrl).into(new DrawableImageViewTarget(iv){
									@Override
									public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
										super.onResourceReady(resource, glideAnimation);
										if (resource != null) {
											float intrinsicWidth = resource.getIntrinsicWidth();
											float intrinsicHeight = resource.getIntrinsicHeight();
											// Only images wider than 500 or taller than 700 px are
											// resized, keeping aspect ratio against the view
											// width. The screen width is used if the view is not
											// laid out yet. For example, a 1000×1500 image on a
											// 1080 px wide screen gets height 1500/1000×1080 =
											// 1620.
											if (intrinsicWidth > 500 || intrinsicHeight > 700) {
												float width = iv.getWidth();
												if (width == 0) {
													width = iv.getResources().getDisplayMetrics().widthPixels;
												}
												int resizeHeight = (int) (intrinsicHeight / intrinsicWidth * width);
												ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
												layoutParams.height = resizeHeight;
												iv.setLayoutParams(layoutParams);
											}
										}
									}
								});

								// Views are appended in the order of the photos list, matching the
								// indices passed to the viewer.
								ll_announdetail_imgs.addView(iv);
								iv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										ArrayList<String> mlist = new ArrayList<String>();
										// Thumbnails use getFileURL while the viewer gets
										// getImageURL links. An empty filename becomes "" so the
										// array indices still line up with position.
										for(InfoSendAnnounGetList.Photo item: notice.getPhotos()) mlist.add(StringUtils.NotEmpty(item.getFilename())?m_application.getImageURL(item.getFilename()):"");
										String[] imgStrs = new String[mlist.size()];
										mlist.toArray(imgStrs);
										Intent intent = new Intent(InfoSendAnnounDetailActivity.this, CImgsViewerActivity.class);
										intent.putExtra("imgs", imgStrs);
										intent.putExtra("index", position);
										startActivity(intent);
									}
								});
							}
						}
						
					}
				}
				
			}
		},InfoSendAnnounDetails.class);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void post() {

	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Only the left header text, registered in rend, finishes the screen.
				case cn.selrilia.android.easyhome.teacher.R.id.main_title_bar_left_txt:
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * "game" and "normal" map to their titles. Any other value, including null, returns "", since
	 * equals is called on the literal.
	 */
	private String getTitle(String announType) {
		String title = "";
		if("game".equals(announType)) {
			title = "成长任务详情";
		} else if("normal".equals(announType)) {
			title = "公告通知详情";
		}
		return title;
	}

}
