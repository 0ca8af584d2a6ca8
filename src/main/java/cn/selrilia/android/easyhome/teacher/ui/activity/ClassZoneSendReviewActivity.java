/*
 * Previews the photos and videos passed in by the calling screen in a ViewPager, starting at the
 * requested index. A title shows the current page over the total, and an overlay with duration and
 * play button appears on video pages. Items can be deleted after a confirm dialog, and the back
 * button or back key returns the list, possibly shortened, with RESULT_OK. The fields position,
 * count and page are shared by rend, the page listener and deleteMediaData, and each of these
 * recomputes the title and video overlay from them.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.MediaData;
import cn.selrilia.android.easyhome.teacher.ui.adapter.SendReviewAdapter;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈发布预览Activity
 */
public class ClassZoneSendReviewActivity extends BaseModuleActivity {

	@BindView(R.id.tv_send_review_back)
	TextView tvSendReviewBack;
	@BindView(R.id.tv_send_title)
	TextView tvSendTitle;
	@BindView(R.id.tv_send_delete)
	TextView tvSendDelete;
	@BindView(R.id.vp_send_review)
	ViewPager vpSendReview;
	@BindView(R.id.tv_send_review_duration)
	TextView tvSendReviewDuration;
	@BindView(R.id.ll_send_review_video)
	LinearLayout llSendReviewVideo;
	@BindView(R.id.iv_send_review_video)
	ImageView ivSendReviewVideo;


	/*** 删除对话框*/
	private CustomDialog deleteDialog;
	/*** application对象 */
	private MainerApplication m_application;
	/*** 当前position */
	private int position = 0;
	/*** 数据源*/
	private List<MediaData> mediaList;
	/*** ViewPager Adapter数据源 */
	private SendReviewAdapter m_adapter;
	/*** 总数量 */
	private int count = 0;
	/*** 当前页数  */
	private int page = 0;


	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		m_application = (MainerApplication) (getApplication());
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.activity_class_zone_send_review;
	}

	@Override
	public void find() {
		super.find();
	}

	@Override
	public void bind() {
		super.bind();

		tvSendReviewBack.setOnClickListener(onClickListener);
		tvSendDelete.setOnClickListener(onClickListener);
		ivSendReviewVideo.setOnClickListener(onClickListener);
		vpSendReview.addOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public void rend() {
		super.rend();

		// The caller must pass mediaList, because size is called on it below; position is optional
		// and defaults to 0.
		position = getIntent().getIntExtra("position", 0);
		mediaList = getIntent().getParcelableArrayListExtra("mediaList");

		//创建adapter
		m_adapter = new SendReviewAdapter(this, m_application, mediaList);
		vpSendReview.setAdapter(m_adapter);
		// A start index past the end falls back to 0; for example, position 5 with 3 items opens
		// on the first page.
		position = position < mediaList.size() ? position : 0;
		vpSendReview.setCurrentItem(position);

		//获取总数量
		count = m_adapter.getCount();
		//显示当前页数和总页数
		page = position == 0 && count == 0 ? 0 : position + 1;
		tvSendTitle.setText(page + "/" + count);

		// Without any items there is nothing to show an overlay for, so rend stops before getItem.
		if (count == 0) {
			return;
		}

		MediaData mediaData = m_adapter.getItem(position);
		llSendReviewVideo.setVisibility("video".equals(mediaData.getMediaType()) ? View.VISIBLE : View.GONE);

		if ("video".equals(mediaData.getMediaType())) {

			// Duration is in milliseconds and both parts are padded to two digits; for example,
			// 125000 gives 02:05, and since minutes do not wrap, one hour gives 60:00.
			String minutes = (mediaData.getDuration() / 60000) < 10 ? "0" + mediaData.getDuration() / 60000 : mediaData.getDuration() / 60000 + "";
			String ss = (mediaData.getDuration() / 1000) % 60 < 10 ? "0" + (mediaData.getDuration() / 1000) % 60 : "" + (mediaData.getDuration() / 1000) % 60;

			if (tvSendReviewDuration != null) {
				// The duration label is hidden for a zero or negative duration, but the video
				// overlay with its play button stays visible.
				tvSendReviewDuration.setVisibility(mediaData.getDuration() <= 0 ? View.GONE : View.VISIBLE);
			}
			if (tvSendReviewDuration != null) {
				tvSendReviewDuration.setText(minutes + ":" + ss);
			}
		}

	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {
		super.destroy();

		// A confirm dialog still on screen is dismissed so it does not outlive the activity.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}

	/***
	 * 删除对话框
	 */
	private void showDeleteTopicDialog() {
		// A new dialog is built on each delete tap, and deleteDialog keeps only the latest one.
		deleteDialog = new CustomDialog(this, R.style.cDialog);
		deleteDialog.setContentView(R.layout.dialog_public_determine);

		Button btCancel = (Button) deleteDialog.findViewById(
				R.id.bt_dialog_cancel);
		Button btDetermine = (Button) deleteDialog.findViewById(
				R.id.bt_dialog_determine);
		TextView tvContent = (TextView) deleteDialog.findViewById(R.id.tv_dialog_content);
		tvContent.setText("确定要删除当前内容吗？");

		btDetermine.setOnClickListener(view -> {

			deleteMediaData();
			deleteDialog.cancel();
		});
		btCancel.setOnClickListener(view -> deleteDialog.cancel());
		deleteDialog.show();
	}

	/***
	 * 删除mediaData
	 */
	private void deleteMediaData() {

		// Removes the current item from the adapter's list. Only when the last page is removed
		// does position step back; for example, deleting index 2 of 3 leaves 2 items and moves
		// position to 1, while deleting index 1 of 3 keeps position 1, which now points at the
		// next item.
		List<MediaData> mediaDataList = m_adapter.getMediaList();
		if (mediaDataList.size() > position) {
			mediaDataList.remove(position);
			if (position == mediaDataList.size() && position > 0) {
				position--;
			}
		}

		m_adapter.replaceAll(mediaDataList);
		m_adapter.notifyDataSetChanged();

		// Once the last item is gone, the empty list is returned and the screen finishes; getCount
		// is then 0, so the refresh below is skipped.
		if (mediaDataList.size() == 0) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) m_adapter.getMediaList());
			setResult(RESULT_OK, intent);
			finish();
		}

		// count is refreshed here, since the page listener reuses it for the title.
		if (position < m_adapter.getCount()) {

			MediaData mediaData = m_adapter.getItem(position);
			llSendReviewVideo.setVisibility("video".equals(mediaData.getMediaType()) ? View.VISIBLE : View.GONE);

			if ("video".equals(mediaData.getMediaType())) {

				String minutes = (mediaData.getDuration() / 60000) < 10 ? "0" + mediaData.getDuration() / 60000 : mediaData.getDuration() / 60000 + "";
				String ss = (mediaData.getDuration() / 1000) % 60 < 10 ? "0" + (mediaData.getDuration() / 1000) % 60 : "" + (mediaData.getDuration() / 1000) % 60;

				if (tvSendReviewDuration != null) {
					tvSendReviewDuration.setVisibility(mediaData.getDuration() <= 0 ? View.GONE : View.VISIBLE);
				}
				if (tvSendReviewDuration != null) {
					tvSendReviewDuration.setText(minutes + ":" + ss);
				}
			}

			//获取总数量
			count = m_adapter.getCount();
			//显示当前页数和总页数
			page = position == 0 && count == 0 ? 0 : position + 1;
			tvSendTitle.setText(page + "/" + count);

		}

	}

	/***
	 * 点击监听
	 */
	private View.OnClickListener onClickListener = view -> {

		switch (view.getId()) {

			case R.id.tv_send_review_back:
				//按回退键
				Intent intent = new Intent();
				// The back text returns the adapter's current list, so deletions made here reach
				// the caller.
				intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) m_adapter.getMediaList());
				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.tv_send_delete:
				showDeleteTopicDialog();
				break;

			case R.id.iv_send_review_video:
				// Playback starts only for a video with a non-empty image path. The URL is built
				// by the application from the file name when there is one, and otherwise the image
				// path is used directly.
				MediaData mediaData = m_adapter.getItem(position);
				if ("video".equals(mediaData.getMediaType()) && StringUtils.isNotEmpty(mediaData.getImagePath())) {
					Intent videoIntent = new Intent(ClassZoneSendReviewActivity.this, AlbumVideoPlayerActivity.class);
					if (StringUtils.isNotEmpty(mediaData.getFileName())) {
						videoIntent.putExtra("video_url", m_application.getFileURL(mediaData.getFileName()));
					} else{
						videoIntent.putExtra("video_url", mediaData.getImagePath());
					}
					startActivity(videoIntent);
				}
				break;

			default:
				break;

		}
	};

	/***
	 * ViewPager监听
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The selected page becomes the shared position that delete and play act on, and the
			// title reuses the count last stored.
			ClassZoneSendReviewActivity.this.position = position;
			//显示当前页数和总页数
			page = position == 0 && count == 0 ? 0 : position + 1;
			tvSendTitle.setText(page + "/" + count);

			MediaData mediaData = m_adapter.getItem(ClassZoneSendReviewActivity.this.position);
			llSendReviewVideo.setVisibility("video".equals(mediaData.getMediaType()) ? View.VISIBLE : View.GONE);

			if ("video".equals(mediaData.getMediaType())) {

				String minutes = (mediaData.getDuration() / 60000) < 10 ? "0" + mediaData.getDuration() / 60000 : mediaData.getDuration() / 60000 + "";
				String ss = (mediaData.getDuration() / 1000) % 60 < 10 ? "0" + (mediaData.getDuration() / 1000) % 60 : "" + (mediaData.getDuration() / 1000) % 60;

				if (tvSendReviewDuration != null) {
					tvSendReviewDuration.setVisibility(mediaData.getDuration() <= 0 ? View.GONE : View.VISIBLE);
				}
				if (tvSendReviewDuration != null) {
					tvSendReviewDuration.setText(minutes + ":" + ss);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/***
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the current list the same way as the back text. The method returns
		// false for every key and does not call super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//按回退键
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) m_adapter.getMediaList());
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

}
