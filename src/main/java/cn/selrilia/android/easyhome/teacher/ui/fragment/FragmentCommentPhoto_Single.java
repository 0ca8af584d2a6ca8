/*
 * Shows one group photo fetched by the id in the fragment arguments, with the poster's avatar,
 * name and send time, the photo itself, its comment count and its flower count, and lets the user
 * add or remove their own flower. onCreateView finds the views, reads the id and calls loadData; a
 * successful response replaces spinfo and showUI fills the hidden layout and attaches the flower
 * click handler. That handler calls setFlower or cancelFlower, and each success updates spinfo,
 * the count label and icon, then posts an EventGroupCommentFlower. EventBus registration runs from
 * onAttach to onDestroy, so EventSendCommentCount events can refresh the comment count.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.multiplelinesgridview.MultipleLinesGridView;
import cc.zuv.android.wspace.widget.ui.extextview.MoreTextView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventGroupCommentFlower;
import cn.selrilia.android.easyhome.teacher.event.EventSendCommentCount;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhoto;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhotoInformation;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentCommentPhoto_Single extends Fragment {

	private CircleImageView img_commentphoto_headportrait;
	private TextView tv_commentphoto_sharesname;
	private TextView tv_commentphoto_sendtime;
	private ImageView img_commentphoto_photo;
	private TextView tv_commentphoto_commentscount; // 评论数
	private TextView tv_commentphoto_greatcout; // 赞的人数
	private MultipleLinesGridView gv_commentphoto_photos;
	private MoreTextView tv_commentphoto_groupInfo; // 圈子内容
	private LinearLayout ll_grouppublic;
	private ImageView iv_delete_public;
	
	/**
	 * Read from the arguments before loadData runs; every request URL in this class is built from
	 * it.
	 */
	private long photoid;
	/**
	 * Starts as an empty placeholder and is replaced by the server data on a successful load; the
	 * flower handlers read and update its flower flag, flower id and count.
	 */
	private GroupSinglePhotoInformation spinfo;
	/**
	 * True while a flower add or remove request is pending, so repeated taps do not send a second
	 * request; the failure callbacks clear it, and so do the success callbacks when spinfo is
	 * non-null.
	 */
	private boolean greatState = false;
	
	
	private MyKidApplication m_application;
	private SmartClient m_smartclient;

	private static final Logger logger = LoggerFactory
			.getLogger(FragmentGroupPublic.class);

	private DisplayImageOptions options_head;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Paired with the unregister in onDestroy; while registered, onEventMainThread receives
		// comment-count events.
		EventBus.getDefault().register(this); // 在该页面注册了 EventBus
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 在该页面取消 EventBus
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局
		View rootview = inflater.inflate(
				R.layout.item_grouplayout_grouppublic, container, false);

		// 获取网络访问
		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient(m_application);
		
		// findview ；
		initView(rootview);
		
		// Order matters: initView must run first because showUI and the callbacks write to those
		// views, and photoid must be read before loadData builds its URL.
		getParentDatats();

		loadData();
		return rootview;
	}

	// 获取发送方传递过来的数据
	private void getParentDatats() {
		photoid = getArguments().getLong("photoid");
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Both callbacks below cancel this progress indicator.
		UIProgressUtil.showProgress(getActivity());
		String url = m_application.getApisServerURL() + "/coc/photos/"
				+ photoid;

		// Non-null placeholder until the response arrives.
		spinfo = new GroupSinglePhotoInformation();

		m_smartclient.get(url, new SmartCallback<GroupSinglePhoto>() {

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("commentphoto failure : " + statusCode + "," + message);
				UIProgressUtil.cancelProgress();
				// The response can arrive after the fragment is detached; the progress is already
				// cancelled above, but the toast and the logon intent need an activity.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(),
						"照片获取失败",
						Toast.LENGTH_SHORT).show();
				// Status 1006 or 4 opens the logon screen; FLAG_ACTIVITY_SINGLE_TOP reuses that
				// activity if it is already on top instead of stacking another copy.
				if (statusCode == 1006
						|| statusCode == 4) {
					Intent intent = new Intent(getActivity(),
							UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

			@Override
			public void onSuccess(int statusCode, GroupSinglePhoto result) {
				// With no data the layout stays GONE, as initView left it, and only the progress
				// closes.
				if (result.getData() != null) {
					spinfo = result.getData();
					showUI();
				}
				UIProgressUtil.cancelProgress();
			}
		}, GroupSinglePhoto.class);
	}

	/**
	 * 查找控件并设定初始显示状态
	 */
	
	private void initView(View rootview) {
		ll_grouppublic = (LinearLayout) rootview.findViewById(R.id.ll_grouppublic);	
		// Hidden until showUI has data to show.
		ll_grouppublic.setVisibility(View.GONE);
		
		img_commentphoto_headportrait = (CircleImageView) rootview
				.findViewById(R.id.img_headportrait_public); // 头像
		tv_commentphoto_sharesname = (TextView) rootview
				.findViewById(R.id.tv_sharersNmae_public); // 姓名
		tv_commentphoto_sendtime = (TextView) rootview
				.findViewById(R.id.tv_sendtime_public);
		tv_commentphoto_groupInfo = (MoreTextView) rootview
				.findViewById(R.id.more_text_view);
		tv_commentphoto_greatcout = (TextView) rootview
				.findViewById(R.id.tv_greatcout_public); // 喜欢数
		tv_commentphoto_commentscount = (TextView) rootview
				.findViewById(R.id.tv_commentscount_public); // 评论数
		gv_commentphoto_photos = (MultipleLinesGridView) rootview
				.findViewById(R.id.gv_images_public); // 图片
		img_commentphoto_photo = (ImageView)rootview.findViewById(R.id.img_commentphoto_photo);
		iv_delete_public = (ImageView)rootview.findViewById(R.id.iv_delete_public);
		// This layout is shared with other screens; for a single photo the delete icon, the image
		// grid and the expandable text are hidden and the single ImageView is shown.
		iv_delete_public.setVisibility(View.GONE);
		gv_commentphoto_photos.setVisibility(View.GONE);
		img_commentphoto_photo.setVisibility(View.VISIBLE);	
		tv_commentphoto_groupInfo.setVisibility(View.GONE);
	}
	
	private void showUI() {
		ll_grouppublic.setVisibility(View.VISIBLE);
		// 获取图片加载实例
		imageLoader = ImageLoader.getInstance();

		// 设置头像图片预览效果
		options_head = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar)
				.showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).build();
		String headfile;

		// 加载头像图片
		if (StringUtils.NotEmpty(spinfo.getHeadfile())) {
			headfile = m_application.getFileURL(spinfo.getHeadfile(), 1);
		} else {
			headfile = "drawable://2130903112";
		}
		imageLoader.displayImage(headfile, img_commentphoto_headportrait,
				options_head);

		// 显示图片预览效果
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp)
				.showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
				.cacheOnDisk(true).build();
		String photoUrl;
		tv_commentphoto_sharesname.setText(spinfo.getDisplayname());
		// 转换时间格式
		tv_commentphoto_sendtime.setText(DateUtil.getDate(getActivity(),
				spinfo.getCreatetime()));

		// 加载照片
		if (StringUtils.NotEmpty(spinfo.getFilename())) {
			photoUrl = m_application.getFileURL(spinfo.getFilename());
		} else {
			photoUrl = "drawable://2130837999";
		}
		// ImageLoader loads asynchronously; the default icon in options shows while loading and on
		// failure.
		imageLoader.displayImage(photoUrl, img_commentphoto_photo, options);

		// 评论数
		tv_commentphoto_commentscount.setText(String.valueOf(spinfo.getCommentscnt()));
		// 鲜花状态
		changeFlowerStyle(spinfo.isHasmyflower());
		// 鲜花数目
		tv_commentphoto_greatcout.setText(String.valueOf(spinfo.getFlowerscnt()));
		
		// Re-created on each showUI call, so it always reads the current spinfo.
		tv_commentphoto_greatcout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A flower is removed only when hasmyflower is true and a flower id is stored, and
				// added only when hasmyflower is false and the id is 0; any other combination
				// ignores the tap, and greatState drops taps while a request is pending.
				if (spinfo.isHasmyflower()) {
					// 取消赞
					if (spinfo.getMyflowerid() != 0) {
						if (greatState == false) {
							greatState = true;
							cancelFlower(photoid);
						}
					}
				} else {
					// 点赞
					if (spinfo.getMyflowerid() == 0) {
						if (greatState == false) {
							greatState = true;
							setFlower(photoid);
						}
					}
				}
			}

		});
	}

	/**
	 * 喜欢的点赞 方法 传递一个photoid
	 */

	private void setFlower(long photoid) {

		// POST to the photo's flowers collection; the response carries the new flower's id.
		String url = m_application.getApisServerURL() + "/coc/photos/"
				+ photoid + "/flowers";

		m_smartclient.post(url, new SmartCallback<GroupFlowers>() {

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("GroupShare failure : " + statusCode + ","
						+ message);
				if (getActivity() == null) {
					greatState = false;
					return;
				}
				Toast.makeText(getActivity(),
						"点赞失败：" + message, Toast.LENGTH_SHORT).show();

				greatState = false;

				if (statusCode == 1006
						|| statusCode == 4) {
					Intent intent = new Intent(getActivity(),
							UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

			@Override
			public void onSuccess(int statusCode, GroupFlowers result) {

				if (result.getData() != null) {
					// 3.点赞完成
					if (spinfo != null) {
						spinfo.setHasmyflower(true);
						// Stored so a later cancelFlower can build its DELETE URL from it.
						spinfo.setMyflowerid(result.getData().getFlowerid());
						// 4.点赞的的数目加1
						long floweCount = spinfo.getFlowerscnt();
						// The label and spinfo both go up by one, e.g. 5 becomes 6, so the next
						// add or remove starts from the same number.
						tv_commentphoto_greatcout.setText(String.valueOf(floweCount+1));
						spinfo.setFlowerscnt(floweCount + 1);
						// 5.点赞的图标变为已经点赞了的状态
						changeFlowerStyle(true);
						greatState = false;

						// 6.通知 事件总线更改动态列表里的数据
						EventBus.getDefault().post(
								new EventGroupCommentFlower(
										MyKidConfig.COMMENTPHOTOSTYPE_SINGLE,
										true)); // 传递是否点过赞

					}

				}

			}

		}, GroupFlowers.class);

	}

	/**
	 * 取消赞
	 * 
	 * @param topicid
	 */
	private void cancelFlower(long topicid) {
		// 获取点过赞的flowerid
		final long flowerid = spinfo.getMyflowerid();

		String url = m_application.getApisServerURL() + "/coc/photos/"
				+ photoid + "/flowers/" + flowerid;

		// DELETE on the photo's flower; the URL uses the photoid field and the flower id captured
		// above.
		m_smartclient.delete(url, new SmartCallback<Result>() {

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("cancelFlower failure : " + statusCode + ","
						+ message);
				if (getActivity() == null) {
					greatState = false;
					return;
				}
				Toast.makeText(getActivity(),
						"取消点赞失败：" + message, Toast.LENGTH_SHORT).show();

				greatState = false;

				if (statusCode == 1006
						|| statusCode == 4) {
					Intent intent = new Intent(getActivity(),
							UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}

			}

			@Override
			public void onSuccess(int statusCode, Result result) {

				// 3.取消点赞完成
				if (spinfo != null) {
					// Resetting the flag and, below, the id to 0 sends the next tap to the add
					// branch.
					spinfo.setHasmyflower(false);
					// 4.点赞的图标变为没点赞了的状态
					changeFlowerStyle(false);

					// 5.点赞的的数目减1
					long floweCount = spinfo.getFlowerscnt();
					// Label and stored count both drop by one, e.g. 6 becomes 5; no lower bound is
					// applied here.
					tv_commentphoto_greatcout.setText(String.valueOf(floweCount-1));
					spinfo.setFlowerscnt(floweCount - 1);

					// 6.getMyFlowerid成0
					spinfo.setMyflowerid(0);
					greatState = false;

					// 7.通知 事件总线更改动态列表里的数据
					EventBus.getDefault().post(
							new EventGroupCommentFlower(
									MyKidConfig.COMMENTPHOTOSTYPE_SINGLE,
									false));

				}

			}
		}, Result.class);
	}

	

	/**
	 * 喜欢的状态 已经点过了返回点赞的图片样式，反之返回没有点过的图片样式
	 * 
	 * @param state
	 */
	private void changeFlowerStyle(boolean state) {
		Drawable draw_great;
		int draw_id;

		// The selected icon marks that the user has given a flower.
		if (state) {
			draw_id = R.mipmap.icon_flower_selected;
		} else {
			draw_id = R.mipmap.icon_flower_default;
		}

		// Detached fragments have no resources to load the icon from, so the label keeps its old
		// icon.
		if (getActivity() == null) {
			return;
		}
		draw_great = getActivity().getResources().getDrawable(draw_id);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set to its minimum size.
		draw_great.setBounds(0, 0, draw_great.getMinimumWidth(),
				draw_great.getMinimumHeight());
		tv_commentphoto_greatcout.setCompoundDrawables(draw_great, null, null,
				null);
	}
	
	/**
	 * 通过EventBus 获取评论列表中 添加或删除评论的评论数量
	 * 
	 * @param commentCount
	 */
	public void onEventMainThread(EventSendCommentCount commentCount) {

		// Only events tagged with the single-photo type update this label; events of other types
		// are ignored.
		if (commentCount.getCommentPhotosType() == MyKidConfig.COMMENTPHOTOSTYPE_SINGLE) {
			tv_commentphoto_commentscount.setText(String.valueOf(commentCount.getCommentCount()));
		}

	}

	

}
