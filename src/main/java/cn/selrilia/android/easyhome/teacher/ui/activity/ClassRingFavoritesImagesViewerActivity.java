/*
 * Full-screen pager for the photos of one favorites entry, with a bottom bar for flowers,
 * comments, favorites and sharing. rend builds an empty ImageBrowserAdapter, then fills it from
 * the intent's GroupFavoriteItem and jumps to the chosen index. photoid tracks the visible photo;
 * each page change or resume fetches that photo's details into spinfo. spinfo then drives the
 * button icons and decides whether a click adds or removes a flower or favorite. greatState blocks
 * a second flower request while one is still pending.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ImageBrowserAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupFavoriteItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupFavoriteItemPhoto;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhoto;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhotoFavorites;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhotoInformation;
import cn.selrilia.android.easyhome.teacher.util.ToastUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 收藏相册的照片查看
 */
public class ClassRingFavoritesImagesViewerActivity extends UBaseActivity implements ImageBrowserAdapter.ImageBrowserListener {
	
	private static final Logger logger = LoggerFactory.getLogger(ClassRingFavoritesImagesViewerActivity.class);
	/**
	 * Kept as a field so the anonymous callbacks and listeners can build toasts, drawables and
	 * intents.
	 */
	private Context context = this;
	private ViewPager vp_imageviewer;

	private ImageBrowserAdapter adapter;

	private TextView tv_back_transparenttitle;
	private TextView tv_center_transparenttitle;
	private TextView tv_save_transparenttitle;

	private TextView tv_transparentbottom_flower;
	private TextView tv_transparentbottom_comment;
	private TextView tv_transparentbottom_favorites;
	private TextView tv_transparentbottom_share;

	private RelativeLayout rl_title_viewer;
	private RelativeLayout rl_bottom_viewer;

	/**
	 * Compared with MyKidConfig.IMAGESVIEWER_SINGLE in displaysCollectionBox; nothing in this
	 * class assigns it after this initial value.
	 */
	private int viewerType = 0;
	/**
	 * Server id of the photo on screen. It is set from the intent and on every page change, and
	 * used in every request URL below.
	 */
	private long photoid = 0;
	private int count = 0;
	/**
	 * One-based index shown in the title as "page/count"; it is 0 only when the list is empty at
	 * index 0.
	 */
	private int page = 0;
	
	private int position = 0;

	/**
	 * Details of the current photo. They are replaced when a fetch succeeds and edited in place
	 * after flower and favorite calls, so the buttons match the server without refetching.
	 */
	private GroupSinglePhotoInformation spinfo;
	/**
	 * Flipped on each image tap; the bars are set from its old value, so false means the next tap
	 * hides them.
	 */
	private boolean showstate = false;
	/**
	 * Set before a flower add or cancel request and cleared in its callbacks, so repeated taps
	 * send at most one request at a time.
	 */
	private boolean greatState = false;

	private GroupFavoriteItem groupFavoriteItem;
	private List<GroupFavoriteItemPhoto> photos;
	
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	
	/**
	 * Request code that onActivityResult matches to recognise the result of the favorites dialog.
	 */
	private static final int REQUEST_SELCT_CONLLECTION = 4659;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_classringimagesviewer);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
	}

	@Override
	public void find() {
		vp_imageviewer = (ViewPager) findViewById(R.id.vp_imageviewer);

		tv_back_transparenttitle = (TextView) findViewById(R.id.tv_back_transparenttitle);
		tv_center_transparenttitle = (TextView) findViewById(R.id.tv_center_transparenttitle);
		tv_save_transparenttitle = (TextView) findViewById(R.id.tv_save_transparenttitle);

		tv_transparentbottom_flower = (TextView) findViewById(R.id.tv_transparentbottom_flower);
		tv_transparentbottom_comment = (TextView) findViewById(R.id.tv_transparentbottom_comment);
		tv_transparentbottom_favorites = (TextView) findViewById(R.id.tv_transparentbottom_favorites);
		tv_transparentbottom_share = (TextView) findViewById(R.id.tv_transparentbottom_share);

		rl_title_viewer = (RelativeLayout) findViewById(R.id.rl_title_viewer);
		rl_bottom_viewer = (RelativeLayout) findViewById(R.id.rl_bottom_viewer);
		// Only the favorites button stays visible in the bottom bar; the other three are hidden,
		// although bind still gives them click handlers.
		tv_transparentbottom_flower.setVisibility(View.GONE);
		tv_transparentbottom_comment.setVisibility(View.GONE);
		tv_transparentbottom_share.setVisibility(View.GONE);
	}

	@Override
	public void bind() {
		tv_back_transparenttitle.setOnClickListener(listener);
		tv_save_transparenttitle.setOnClickListener(listener);
		tv_transparentbottom_flower.setOnClickListener(listener);
		tv_transparentbottom_comment.setOnClickListener(listener);
		tv_transparentbottom_share.setOnClickListener(listener);
		tv_transparentbottom_favorites.setOnClickListener(listener);
		vp_imageviewer.setOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public void rend() {
		// Starts with the filled favorites icon; changeFavoritesButtonStyle replaces it once the
		// photo details arrive.
		Drawable drawable = context.getResources().getDrawable(R.drawable.icon_collection_yellow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_transparentbottom_favorites.setCompoundDrawables(drawable, null, null, null);
		// showUI must run before getIntentDatas, because getIntentDatas fills the adapter that
		// showUI creates.
		showUI();
		getIntentDatas();
	}

	@Override
	public void destroy() {

	}

	@Override
	public void post() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Shows the progress indicator before the fetch; both callbacks of
		// getSinglePhotoInformation cancel it.
		UIProgressUtil.showProgress(context, false);
		getSinglePhotoInformation();
	}
	
	private void getIntentDatas(){
		Intent intent = getIntent();
		groupFavoriteItem = (GroupFavoriteItem) intent.getSerializableExtra("groupFavoriteItem");
		position = intent.getIntExtra("position", 0);
		// The photo list must contain the index "position", or photos.get below throws.
		photos = groupFavoriteItem.getPhotos();
		List<String> images = new ArrayList<String>();
		photoid = photos.get(position).getPhotoid();
		for(GroupFavoriteItemPhoto gii : photos) {
			images.add(m_application.getFileURL(gii.getFilename()));
		}
		// The adapter is filled before setCurrentItem, so the pager has a page to jump to.
		adapter.setImageList(images);
		adapter.notifyDataSetChanged();
		vp_imageviewer.setCurrentItem(position);
		count = (images != null) ? images.size() : 0;
		// Example: position 2 with 5 images gives page 3 and the title "3/5"; an empty list at
		// index 0 gives "0/0".
		page = ((position == 0) && (count == 0)) ? 0 : position +1;
		tv_center_transparenttitle.setText(page+"/" + count);
	}

	public void showUI() {
		List<String> images = new ArrayList<String>();
		// The adapter starts empty so the pager can be attached before the intent data is read.
		adapter = new ImageBrowserAdapter(images, false);
		adapter.setImageBrowserListener(this);
		vp_imageviewer.setAdapter(adapter);
	}
	
	
	private void getSinglePhotoInformation() {
		
		// A fresh, empty object replaces the old one, so stale flower and favorite flags are not
		// reused while the request is running.
		spinfo = new GroupSinglePhotoInformation();
		// Captures the id this request was sent for. A reply that arrives after the user has
		// swiped to another photo then fails the comparison in onSuccess and is dropped.
		final long requestedPhotoid = photoid;
		String url = m_application.getApisServerURL() + "/coc/photos/" + photoid;
		m_smartclient.get(url, new SmartCallback<GroupSinglePhoto>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("ImagesViewer failure : " + code + "," + message);
				UIProgressUtil.cancelProgress();
				Toast.makeText(context, "获取照片信息失败", Toast.LENGTH_SHORT).show();
				if ((code == 1006) || (code == 4)/* invalid_token */) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, GroupSinglePhoto response) {	
				// Example: fetch for photo 10 is sent, the user swipes to photo 11; the reply for
				// 10 fails requestedPhotoid == photoid and leaves the buttons alone.
				if(response.getData() != null && requestedPhotoid == photoid) {
					spinfo = response.getData();
					changeFlowerButtonStyle(spinfo.isHasmyflower());
					tv_transparentbottom_flower.setText(String.valueOf(spinfo.getFlowerscnt()));
					tv_transparentbottom_comment.setText(String.valueOf(spinfo.getCommentscnt()));
					changeFavoritesButtonStyle(spinfo.isHasmyfavor());
				}
				UIProgressUtil.cancelProgress();
			}
		}, GroupSinglePhoto.class);
	}
	
	private void changeFlowerButtonStyle(boolean flowerState) {
		// A filled heart means the user has already given this photo a flower; a hollow one means
		// they have not.
		int drawableId = flowerState ? R.drawable.icon_heart_pink : R.drawable.icon_heart_hollow;
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_transparentbottom_flower.setCompoundDrawables(drawable, null, null, null);
	}
	
	private void changeFavoritesButtonStyle(boolean favoritesState) {
		int drawableId = favoritesState ? R.drawable.icon_collection_yellow : R.drawable.icon_collection_white;
		Drawable drawable = context.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_transparentbottom_favorites.setCompoundDrawables(drawable, null, null, null);
	}
	
	private void addFlower() {
		
		String url = m_application.getApisServerURL() + "/coc/photos/" + photoid + "/flowers";
		m_smartclient.post(url, new SmartCallback<GroupFlowers>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("GroupShare failure : " + code + "," + message);
				Toast.makeText(context, "点赞失败：" + message, Toast.LENGTH_SHORT).show();
				greatState = false;
				if ((code == 1006) || (code == 4)/* invalid_token */) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, GroupFlowers response) {	
				if(response.getData() != null) {
					// The local count is increased by one instead of refetching, and the returned
					// flower id is stored so cancelFlower can delete this flower later.
					if(spinfo != null) {
						spinfo.setHasmyflower(true);
						spinfo.setMyflowerid(response.getData().getFlowerid());
						long floweCount = spinfo.getFlowerscnt();
						tv_transparentbottom_flower.setText(String.valueOf(floweCount + 1));
						spinfo.setFlowerscnt(floweCount + 1);
						changeFlowerButtonStyle(true);
						greatState = false;
						ToastUtil.showMyToast(context, R.drawable.icon_heart_big, "");
					}
				}
			}
		}, GroupFlowers.class);
	}
	
	private void cancelFlower() {
		
		// The delete URL needs the flower id saved by addFlower or by the last fetch; the click
		// handler only calls this when that id is non-zero.
		long flowerid = spinfo.getMyflowerid();
		String url = m_application.getApisServerURL() + "/coc/photos/" + photoid + "/flowers/" + flowerid;
		m_smartclient.delete(url, new SmartCallback<Result>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("GroupShare failure : " + code + "," + message);
				Toast.makeText(context, "取消点赞失败：" + message, Toast.LENGTH_SHORT).show();
				greatState = false;
				if ((code == 1006) || (code == 4)/* invalid_token */) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, Result response) {	
				if(spinfo != null) {
					spinfo.setHasmyflower(false);
					changeFlowerButtonStyle(false);
					long floweCount = spinfo.getFlowerscnt();
					tv_transparentbottom_flower.setText(String.valueOf(floweCount-1));
					spinfo.setFlowerscnt(floweCount-1);
					// Resetting the id to 0 lets the click handler take the add branch on the next
					// tap, since it checks for id 0 there.
					spinfo.setMyflowerid(0L);
					greatState = false;
					ToastUtil.showMyToast(context, R.drawable.icon_heart_break_big, "");
				}
			}
		}, Result.class);
	}
	
	private void startActivityToClassRingCommentActivity() {
		Intent intent = new Intent();
		intent.putExtra("photoid", spinfo.getPhotoid());
		intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_SINGLE);
		intent.setClass(context, ClassRingCommentActivity.class);
		startActivity(intent);
	}
	
	private void displaysShareBox() {
		Intent intent = new Intent(context, ClassRingShareDialogstyleActivity.class);
		startActivity(intent);
	}
	
	private void implementCollection() {
		
		// Adds a favorite with the photo id sent as a request parameter; the favorite id from the
		// reply is stored in spinfo.
		String url = m_application.getApisServerURL() + "/coc/favorphotos/";
		SmartParams params = new SmartParams();
		params.put("photoid", photoid);
		m_smartclient.post(url, params, new SmartCallback<GroupSinglePhotoFavorites>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("GroupShare failure : " + code + "," + message);
				Toast.makeText(context, "收藏失败：" + message, Toast.LENGTH_SHORT).show();
				if ((code == 1006) || (code == 4)/* invalid_token */) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, GroupSinglePhotoFavorites response) {	
				if(response.getData() != null) {
					spinfo.setHasmyfavor(true);
					spinfo.setMyfavorid(response.getData().getFavorid());
					changeFavoritesButtonStyle(true);
				}
			}
		}, GroupSinglePhotoFavorites.class);
	}
	
	private void cancelCollection() {
		// Removes the favorite by photo id, not by the stored favorite id.
		String url = m_application.getApisServerURL() + "/coc/favorphotos/" + photoid;
		m_smartclient.delete(url, new SmartCallback<Result>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("GroupShare failure : " + code + "," + message);
				Toast.makeText(context, "取消收藏失败：" + message, Toast.LENGTH_SHORT).show();
				if ((code == 1006) || (code == 4)/* invalid_token */) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, Result response) {	
				spinfo.setHasmyfavor(false);
				changeFavoritesButtonStyle(false);
			}
		}, Result.class);
	}
	
	private void displaysCollectionBox() {
		// Opens the favorites dialog for this photo's file and waits for its result under
		// REQUEST_SELCT_CONLLECTION.
		if(MyKidConfig.IMAGESVIEWER_SINGLE != viewerType) {
			Intent intent = new Intent();
			intent.setClass(context, ClassRingFavoritesDialogstyleActivity.class);
			intent.putExtra("img", spinfo.getFilename());
			startActivityForResult(intent, REQUEST_SELCT_CONLLECTION);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SELCT_CONLLECTION:
			if (RESULT_OK == resultCode) {
				// A favorite is added only if the dialog returned RESULT_OK and the photo is not
				// already marked as a favorite.
				if(!spinfo.isHasmyfavor()) {
					implementCollection();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_transparentbottom_flower:
				if(spinfo != null) {
					if(spinfo.isHasmyflower()) {
						// The id and the flag are checked together: cancelling needs both a true
						// flag and a non-zero flower id, adding needs a false flag and id 0, and
						// neither runs while greatState is set.
						if((spinfo.getMyflowerid() != 0) && (!greatState)){
							greatState = true;
							cancelFlower();
						}
					}else {
						if((spinfo.getMyflowerid() == 0) && (!greatState)){
							greatState = true;
							addFlower();
						}
					}
				}
				break;
			case R.id.tv_transparentbottom_comment:
				startActivityToClassRingCommentActivity();
				break;
			case R.id.tv_transparentbottom_favorites:
				// A null spinfo falls through to adding a favorite.
				if((spinfo != null) && spinfo.isHasmyfavor()) {
					cancelCollection();
				}else {
					implementCollection();
				}
				break;
			case R.id.tv_transparentbottom_share:
				 displaysShareBox();
				 break;
			case R.id.tv_back_transparenttitle:
				finish();
				break;
			case R.id.tv_save_transparenttitle:
				// Guards displaysCollectionBox, which reads spinfo's filename.
				if(spinfo == null) {
					Toast.makeText(context, "获取图片信息失败", Toast.LENGTH_SHORT).show();
					break;
				}
				displaysCollectionBox();
				break;
			default:
				break;
			}
		}
	};
	
	private ViewPager.OnPageChangeListener onPageChangeListener  = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// The new page's id is set before the fetch, so the request URL and the staleness
			// check in its callback both use it.
			photoid = photos.get(index).getPhotoid();
			UIProgressUtil.showProgress(context, false);
			getSinglePhotoInformation();
			// Same rule as in getIntentDatas: index 0 of 4 gives "1/4".
			page = ((index == 0) && (count == 0)) ? 0 : (index +1);
			tv_center_transparenttitle.setText(page+"/" + count);
		}
	};

	@Override
	public void onIPZClick() {
		// Example: showstate false, so the first tap sets both bars to GONE and flips showstate to
		// true; the next tap shows them again.
		rl_title_viewer.setVisibility(showstate ? View.VISIBLE : View.GONE);
		rl_bottom_viewer.setVisibility(showstate ? View.VISIBLE : View.GONE);
		showstate = !showstate;
	}

	@Override
	public void onILClick() {
		// A long press opens the same favorites dialog as the save button, but without that
		// button's null check on spinfo.
		displaysCollectionBox();
	}
}
