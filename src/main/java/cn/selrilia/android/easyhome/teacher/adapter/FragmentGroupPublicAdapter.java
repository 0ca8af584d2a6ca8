/*
 * Binds a list of group-share posts to list rows, each showing an avatar, a name, a send time,
 * expandable text, a flower count, a comment count and an image grid. Rows for locally cached
 * posts are read-only apart from a delete action, while other rows let the user toggle a flower,
 * open comments, open images or a profile, and delete their own posts. Flower counts and the
 * user's own flower state live in two static sparse arrays keyed by topic id: the list-update
 * methods fill them, getView reads them, and the HTTP callbacks of setFlower and cancelFlower
 * update both the arrays and the post before calling notifyDataSetChanged. Deletion goes through a
 * popup that either drops a cached post locally or asks the server to delete it.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.manager.WinMan;
import cc.zuv.android.wspace.widget.multiplelinesgridview.MultipleLinesGridView;
import cc.zuv.android.wspace.widget.ui.extextview.MoreTextView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingCommentActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingImagesViewerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ProfileMyPhotoAlbumActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentGroupPublic;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentGroupPublicAdapter extends BaseAdapter {
	private static final Logger logger = LoggerFactory
			.getLogger(FragmentGroupPublicAdapter.class);
	/**
	 * One flag for the whole adapter, not per row: it is set before a flower request and cleared
	 * in every callback, so while any request is pending, flower taps on every row are ignored.
	 */
	private boolean greatestate = false;
	/**
	 * The popup view, window and buttons are replaced on each initPopupWindow call and hold only
	 * the most recently opened delete dialog.
	 */
	private View view;
	private PopupWindow popuWindow;
	private Button bt_deletepost_delete;
	private Button bt_deletepost_cancel;
	/**
	 * Flower count per topic id. It is static and public, so every adapter instance shares it, and
	 * each constructor replaces it with an empty array, dropping counts loaded by an earlier
	 * adapter.
	 */
	public static LongSparseArray<Long> greatMap;
	/**
	 * True when the current user has already given a flower to the topic. Topics missing here are
	 * drawn with the default icon, and flower taps on them do nothing.
	 */
	public static LongSparseArray<Boolean> greatStateMap;
	private LayoutInflater mInflater;
	/**
	 * The constructor stores the caller's list reference as is, so addList, addTopList and the
	 * delete paths change the caller's list too.
	 */
	private List<GroupShareItem> groupShareList;
	private Context context;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	FragmentGroupPublic fragmentGroupPublic;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FragmentGroupPublicAdapter(Context context,
			List<GroupShareItem> groupShareList,
			MyKidApplication m_application,
			FragmentGroupPublic fragmentGroupPublic) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.groupShareList = groupShareList;
		this.m_application = m_application;
		this.fragmentGroupPublic = fragmentGroupPublic;
		// The client is built from the application and is used for the flower POST and DELETE
		// requests and for the post DELETE request.
		this.m_smartclient = new SmartClient(m_application);
		this.imageLoader = ImageLoader.getInstance();
		// The same default head icon is used while loading, for an empty URI and on failure.
		// Memory and disk caching let re-bound rows reuse avatars that are already loaded.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp)
				.showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// 初始化点赞Map集合
		greatMap = new LongSparseArray<Long>();
		greatStateMap = new LongSparseArray<Boolean>();
		initGreatMap(groupShareList);
	}

	/**
	 * 
	 * @Method initGreatMap
	 * @Description : 初始化集合
	 */
	public void initGreatMap(List<GroupShareItem> list) {
		// The loops run only when the adapter already holds a list, and the argument must then be
		// non-null. Entries are put and never cleared, so topics not in the argument keep their
		// old values, and a repeated topic id keeps its last item's values.
		if (groupShareList != null) {
			for (int i = 0; i < list.size(); i++) {
				greatMap.put(list.get(i).getTopicid(), list.get(i).getFlowers());
			}
			for (int i = 0; i < list.size(); i++) {
				greatStateMap.put(list.get(i).getTopicid(), list.get(i)
						.isHasmyflower());
			}

		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return groupShareList != null ? groupShareList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return groupShareList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a post's id shifts when addTopList inserts posts above
		// it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled. A new row looks up its child views once into a ViewHolder stored as
		// its tag, and a reused row reads the holder back.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_grouplayout_grouppublic, parent, false);
			viewHolder.ll_grouppublic = (LinearLayout) convertView
					.findViewById(R.id.ll_grouppublic);
			viewHolder.img_headportrait_public = (CircleImageView) convertView
					.findViewById(R.id.img_headportrait_public);
			viewHolder.tv_sharersNmae_public = (TextView) convertView
					.findViewById(R.id.tv_sharersNmae_public);
			viewHolder.tv_sendtime_public = (TextView) convertView
					.findViewById(R.id.tv_sendtime_public);
			viewHolder.tv_groupInfo_public = (MoreTextView) convertView
					.findViewById(R.id.more_text_view);
			viewHolder.tv_greatcout_public = (TextView) convertView
					.findViewById(R.id.tv_greatcout_public);
			viewHolder.tv_commentscount_public = (TextView) convertView
					.findViewById(R.id.tv_commentscount_public);
			viewHolder.iv_delete_public = (ImageView) convertView
					.findViewById(R.id.iv_delete_public);
			viewHolder.gv_images_public = (MultipleLinesGridView) convertView
					.findViewById(R.id.gv_images_public);
			viewHolder.ll_delete_public = (LinearLayout) convertView
					.findViewById(R.id.ll_delete_public);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GroupShareItem groupShareItem = (GroupShareItem) getItem(position);
		// Cached posts are drawn read-only and non-cached posts are drawn interactive. Because
		// rows are recycled, each branch must set every view state the other branch may have
		// changed.
		boolean isCache = groupShareItem.isIscache();
		if (isCache) {
			String headfile;
			// With no head file, the avatar falls back to a fixed drawable URI that the image
			// loader resolves locally.
			if (StringUtils.NotEmpty(groupShareItem.getHeadfile())) {
				headfile = m_application.getFileURL(
						groupShareItem.getHeadfile(), 1);
			} else {
				headfile = "drawable://2130903112";
			}
			imageLoader.displayImage(headfile,
					viewHolder.img_headportrait_public, options);
			viewHolder.tv_sharersNmae_public.setText(groupShareItem
					.getDisplayname());

			// Cached rows colour the name with the send-time colour, and the other branch sets it
			// back to black.
			viewHolder.tv_sharersNmae_public.setTextColor(context
					.getResources().getColor(R.color.grouppublic_sendtime));
			// Below, null or empty contents become an empty string, and the text is laid out
			// against the default width from WinMan minus 30.
			viewHolder.tv_sendtime_public.setText(DateUtil.getDate(context,
					groupShareItem.getCreatetime()));
			// 设置文本(含MoreTextView)
			viewHolder.tv_groupInfo_public
					.updateForRecyclerView(StringUtils.NotEmpty(groupShareItem
							.getContents()) ? groupShareItem
							.getContents() : "",
							new WinMan(context).getDefaultWidth() - 30, 0);
			Drawable nav_up;
			final long topicid = groupShareItem.getTopicid();
			// The selected icon is used only when the topic is present and mapped to true. A
			// missing topic or false gives the default icon.
			if (greatStateMap.indexOfKey(topicid) >= 0) {
				if (greatStateMap.get(topicid)) {
					nav_up = context.getResources().getDrawable(
							R.mipmap.icon_flower_selected);
				} else {
					nav_up = context.getResources().getDrawable(
							R.mipmap.icon_flower_default);
				}
			} else {
				nav_up = context.getResources().getDrawable(
						R.mipmap.icon_flower_default);
			}
			// setCompoundDrawables draws only with explicit bounds, so the bounds are set to the
			// drawable's minimum size first.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewHolder.tv_greatcout_public.setCompoundDrawables(nav_up, null,
					null, null);
			// A topic missing from greatMap shows a count of 0.
			long greateNum = 0;
			if (greatMap != null) {
				if (greatMap.indexOfKey(topicid) >= 0) {
					greateNum = greatMap.get(topicid);
				}
			}
			viewHolder.tv_greatcout_public.setText(String.valueOf(greateNum));
			viewHolder.tv_commentscount_public.setText(String
					.valueOf(groupShareItem.getComments()));
			// A new image adapter is created on every bind, with the flag true for cached posts.
			FragmentGroupPublicImagesAdapter fragmentGroupPublicImagesAdapter = new FragmentGroupPublicImagesAdapter(
					context, groupShareItem.getPhotos(), m_application, true);
			viewHolder.gv_images_public
					.setAdapter(fragmentGroupPublicImagesAdapter);
			// 点击头像,跳转到当前用户照片墙界面
			viewHolder.img_headportrait_public
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A cached row's avatar opens the album of the logged-in user, not of
							// the post's author. Nothing happens when no user is available.
							User m_user = m_application.getUser_2();
							if (m_user != null) {
								Intent intent = new Intent();
								intent.putExtra("userid", m_user.getUserId());
								intent.putExtra("groupid",
										m_user.getLastGroupId());
								intent.putExtra("userlogo",
										m_user.getUserLogoURL());
								intent.putExtra("displayname",
										m_user.getUserRealName());
								intent.setClass(context,
										ProfileMyPhotoAlbumActivity.class);
								context.startActivity(intent);
							}
						}
					});
			// These views are disabled so that a cached row cannot open comments, images or
			// flowers. The other branch re-enables them when the same row view is reused for a
			// normal post.
			viewHolder.gv_images_public.setClickable(false);
			viewHolder.gv_images_public.setPressed(false);
			viewHolder.gv_images_public.setEnabled(false);
			viewHolder.ll_grouppublic.setClickable(false);
			viewHolder.ll_grouppublic.setEnabled(false);
			viewHolder.tv_greatcout_public.setClickable(false);
			viewHolder.tv_greatcout_public.setEnabled(false);
			viewHolder.tv_commentscount_public.setClickable(false);
			viewHolder.tv_commentscount_public.setEnabled(false);

			viewHolder.ll_delete_public.setClickable(true);
			viewHolder.ll_delete_public.setEnabled(true);
			// Cached rows always show delete, whoever the author is.
			viewHolder.ll_delete_public.setVisibility(View.VISIBLE);
			viewHolder.ll_delete_public.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							User m_user = m_application.getUser_2();
							// Passing true makes the popup remove the post locally without a
							// server call.
							if (m_user != null && groupShareItem != null) {
								initPopupWindow(parent, v, groupShareItem,
										m_user.getLastGroupId(), topicid, true);
							}
						}
					});
		} else {
			String headfile;
			if (StringUtils.NotEmpty(groupShareItem.getHeadfile())) {
				headfile = m_application.getFileURL(
						groupShareItem.getHeadfile(), 1);
			} else {
				headfile = "drawable://2130903112";
			}
			imageLoader.displayImage(headfile,
					viewHolder.img_headportrait_public, options);
			viewHolder.tv_sharersNmae_public.setText(groupShareItem
					.getDisplayname());

			viewHolder.tv_sharersNmae_public.setTextColor(Color.BLACK);
			viewHolder.tv_sendtime_public.setText(DateUtil.getDate(context,
					groupShareItem.getCreatetime()));
			viewHolder.tv_groupInfo_public.setText(groupShareItem.getContents());
			Drawable nav_up;
			// topicid is final so that the click listeners below capture it for this row's post.
			final long topicid = groupShareItem.getTopicid();
			if (greatStateMap.indexOfKey(topicid) >= 0) {
				if (greatStateMap.get(topicid)) {
					nav_up = context.getResources().getDrawable(
							R.mipmap.icon_flower_selected);
				} else {
					nav_up = context.getResources().getDrawable(
							R.mipmap.icon_flower_default);
				}
			} else {
				nav_up = context.getResources().getDrawable(
						R.mipmap.icon_flower_default);
			}
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewHolder.tv_greatcout_public.setCompoundDrawables(nav_up, null,
					null, null);
			// These are re-enabled explicitly because a recycled row may last have been bound as a
			// cached post.
			viewHolder.tv_greatcout_public.setClickable(true);
			viewHolder.tv_greatcout_public.setEnabled(true);
			long greateNum = 0;
			if (greatMap != null) {
				if (greatMap.indexOfKey(topicid) >= 0) {
					greateNum = greatMap.get(topicid);
				}
			}
			viewHolder.tv_greatcout_public.setText(String.valueOf(greateNum));
			viewHolder.tv_greatcout_public
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Toggle rule: a flowered post with a stored flower id is un-flowered,
							// and an unflowered post with flower id 0 is flowered. For example,
							// state true with myflowerid 12 calls cancelFlower for 12, and state
							// true with myflowerid 0 does nothing.
							if (greatStateMap.indexOfKey(topicid) >= 0) {
								if (greatStateMap.get(topicid)) {
									if (groupShareItem.getMyflowerid() != 0
											&& !greatestate) {
										greatestate = true;
										cancelFlower(topicid,
												groupShareItem.getMyflowerid(),
												groupShareItem);
									}
								} else {
									if (groupShareItem.getMyflowerid() == 0
											&& !greatestate) {
										greatestate = true;
										setFlower(topicid, groupShareItem);
									}
								}
							}

						}
					});
			viewHolder.tv_commentscount_public.setClickable(true);
			viewHolder.tv_commentscount_public.setEnabled(true);
			viewHolder.tv_commentscount_public.setText(String
					.valueOf(groupShareItem.getComments()));
			viewHolder.tv_commentscount_public
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent;
							
								// The comment screen gets the topic id, the open flag and the
								// group photo type. The same extras are built for the row click
								// and for the overflow image cell.
								intent = new Intent();
								intent.putExtra("topicid",
										groupShareItem.getTopicid());
								intent.putExtra("isopen", true);
								intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
								intent.setClass(context,
										ClassRingCommentActivity.class);
								context.startActivity(intent);
									
						
						}
					});
			FragmentGroupPublicImagesAdapter fragmentGroupPublicImagesAdapter = new FragmentGroupPublicImagesAdapter(
					context, groupShareItem.getPhotos(), m_application, false);
			viewHolder.gv_images_public
					.setAdapter(fragmentGroupPublicImagesAdapter);
			viewHolder.gv_images_public.setClickable(true);
			viewHolder.gv_images_public.setPressed(true);
			viewHolder.gv_images_public.setEnabled(true);
			viewHolder.gv_images_public
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The cell at position 15 opens comments only when there are more than
							// 16 photos. For example, with 20 photos a tap on cell 15 opens
							// comments, but with exactly 16 photos it opens the viewer at position
							// 15.
							if (position == 15
									&& groupShareItem.getPhotos() != null
									&& groupShareItem.getPhotos().size() > 16) {
								Intent intent = new Intent();
								intent.putExtra("topicid",
										groupShareItem.getTopicid());
								intent.putExtra("isopen", true);
								intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
								intent.setClass(context,
										ClassRingCommentActivity.class);
								context.startActivity(intent);
							} else {
								// The viewer gets the whole post and the tapped index, so the post
								// type must be storable as an Intent extra.
								Intent intent = new Intent();
								intent.putExtra("groupShareItem", groupShareItem);
								intent.putExtra("position", position);
								intent.setClass(context,
										ClassRingImagesViewerActivity.class);
								context.startActivity(intent);
							}

						}
					});
			viewHolder.ll_grouppublic.setEnabled(true);
			// Setting a click listener also makes the row clickable again after a cached bind
			// turned clickable off.
			viewHolder.ll_grouppublic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("topicid", groupShareItem.getTopicid());
					intent.putExtra("isopen", true);
					intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
					intent.setClass(context, ClassRingCommentActivity.class);
					context.startActivity(intent);
				}
			});
			viewHolder.img_headportrait_public
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A normal row opens the author's album, with the author's id, raw
							// head file and name. Only the group id comes from the logged-in user.
							User m_user = m_application.getUser_2();
							if (m_user != null && groupShareItem != null) {
								Intent intent = new Intent();
								intent.putExtra("userid",
										groupShareItem.getUserid());
								intent.putExtra("groupid",
										m_user.getLastGroupId());
								intent.putExtra("userlogo",
										groupShareItem.getHeadfile());
								intent.putExtra("displayname",
										groupShareItem.getDisplayname());
								intent.setClass(context,
										ProfileMyPhotoAlbumActivity.class);
								context.startActivity(intent);
							}
						}
					});
			User m_user = m_application.getUser_2();
			// Delete is visible only when the logged-in user's id equals the post's user id.
			if (m_user != null && groupShareItem != null
					&& m_user.getUserId() == groupShareItem.getUserid()) {
				viewHolder.ll_delete_public.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ll_delete_public.setVisibility(View.GONE);
			}
			viewHolder.ll_delete_public.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							User m_user = m_application.getUser_2();
							// A topic id of 0 is rejected here, so such a post cannot be deleted
							// from a normal row.
							if (m_user != null && groupShareItem != null
									&& topicid != 0) {
								initPopupWindow(parent, v, groupShareItem,
										m_user.getLastGroupId(), topicid, false);
							}
						}
					});
		}
		return convertView;
	}

	/**
	 * 
	 * @Method setList
	 * @Description :设置到主页第一页数据
	 */
	public void setList(List<GroupShareItem> groupShareList) {
		// The list reference is replaced and the flower arrays are merged, not cleared. This
		// method does not call notifyDataSetChanged itself.
		this.groupShareList = groupShareList;
		initGreatMap(groupShareList);
	}

	/**
	 * 
	 * @Method addList
	 * @Description : 底部加载时使用
	 */
	public void addList(List<GroupShareItem> list) {
		// The list is appended without a duplicate check, and only the new items are added to the
		// flower arrays. The current list must be non-null, and notifyDataSetChanged is not called
		// here.
		this.groupShareList.addAll(list);
		initGreatMap(list);
	}

	/**
	 * 
	 * @Method addTopList
	 * @Description : 顶部下拉刷新时使用
	 */
	public void addTopList(List<GroupShareItem> addlist) {
		// 去掉已存在的帖子
		Iterator<GroupShareItem> iterator = addlist.iterator();
		// Each incoming post whose topic id is already listed is removed from the caller's list,
		// which must therefore support Iterator.remove. For example, with existing ids 5 and 4 and
		// incoming ids 7, 6 and 5, the list becomes 7, 6, 5, 4.
		while (iterator.hasNext()) {
			GroupShareItem groupShareItem = iterator.next();
			for (GroupShareItem mgroupShareItem : groupShareList) {
				if (groupShareItem.getTopicid() == mgroupShareItem.getTopicid()) {
					iterator.remove();
					break;
				}
			}
		}
		this.groupShareList.addAll(0, addlist);
		// The arrays are rebuilt from the whole list after the insert. notifyDataSetChanged is not
		// called here.
		initGreatMap(groupShareList);
	}

	/**
	 * 
	 * @Method updataList
	 * @Description : 更新单个帖子
	 */
	public void updataList(GroupShareItem ugroupShareItem, long topicid) {
		// Every post with a matching topic id takes the new flower count, comment count, flower id
		// and flower state. Text and photos are left unchanged.
		for (GroupShareItem groupShareItem : groupShareList) {
			if (groupShareItem.getTopicid() == topicid) {
				groupShareItem.setFlowers(ugroupShareItem.getFlowers());
				groupShareItem.setComments(ugroupShareItem.getComments());
				groupShareItem.setMyflowerid(ugroupShareItem.getMyflowerid());
				groupShareItem.setHasmyflower(ugroupShareItem.isHasmyflower());
			}
		}
		initGreatMap(groupShareList);
		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @Method setFlower
	 * @Description : 点赞
	 */
	private void setFlower(final Long topicid, final GroupShareItem groupShareItem) {
		// The flower is added by a POST to the topic's flowers resource. A success with null data
		// changes nothing except clearing the busy flag.
		String url = m_application.getApisServerURL() + "/coc/topics/"
				+ topicid + "/flowers";
		m_smartclient.post(url, new SmartCallback<GroupFlowers>() {
			@Override
			public void onFailure(int statusCode, String errorString) {
				logger.error("GroupFlowers failure : " + statusCode + ","
						+ errorString);
				Toast.makeText(context, "点赞失败：" + errorString, Toast.LENGTH_SHORT)
						.show();
				greatestate = false;
			}

			@Override
			public void onSuccess(int statusCode, GroupFlowers response) {
				if (response.getData() != null) {

					greatStateMap.put(topicid, true);
					// The count and the post are updated only when the topic is already in
					// greatMap. For example, a count of 4 becomes 5, and the post stores the
					// server's flower id so that a later tap can build the DELETE URL.
					if (greatMap.indexOfKey(topicid) >= 0) {
						long greatConut = greatMap.get(topicid);
						greatMap.put(topicid, greatConut + 1);
						groupShareItem
								.setMyflowerid(response.getData().getFlowerid());// 设置真实的点赞id
						groupShareItem.setFlowers(greatConut + 1);// 设置到实体
						groupShareItem.setHasmyflower(true);
					}
					FragmentGroupPublicAdapter.this.notifyDataSetChanged();
				}
				greatestate = false;
			}
		}, GroupFlowers.class);
	}

	/**
	 * 
	 * @Method cancelFlower
	 * @Description : 取消点赞
	 */
	private void cancelFlower(final long topicid, long flowerid,
			final GroupShareItem groupShareItem) {
		String url = m_application.getApisServerURL() + "/coc/topics/"
				+ topicid + "/flowers/" + flowerid;
		m_smartclient.delete(url, new SmartCallback<Result>() {
			@Override
			public void onFailure(int statusCode, String errorString) {
				logger.error("GroupShare failure : " + statusCode + ","
						+ errorString);
				Toast.makeText(context, "取消点赞失败：" + errorString, Toast.LENGTH_SHORT)
						.show();
				greatestate = false;
			}

			@Override
			public void onSuccess(int statusCode, Result response) {
				// The response body is not checked, so any success callback marks the topic as not
				// flowered.
				greatStateMap.put(topicid, false);
				if (greatMap.indexOfKey(topicid) >= 0) {
					long greatConut = greatMap.get(topicid);
					// For example, a count of 5 becomes 4. The flower id is reset to 0 so that the
					// next tap takes the setFlower path.
					greatMap.put(topicid, greatConut - 1);
					// 设置实体的点赞状态
					groupShareItem.setMyflowerid(0L);
					groupShareItem.setFlowers(greatConut - 1);
					groupShareItem.setHasmyflower(false);
				}
				FragmentGroupPublicAdapter.this.notifyDataSetChanged();
				greatestate = false;
			}
		}, Result.class);
	}

	/**
	 * 
	 * @Method deletePost
	 * @Description : 删除帖子
	 */
	public void deletePost(final GroupShareItem groupShareItem, long groupid,
			long topicid) {
		// The post is deleted through its group's topic resource.
		String url = m_application.getApisServerURL() + "/coc/groups/" + groupid
				+ "/topics/" + topicid;
		m_smartclient.delete(url, new SmartCallback<Result>() {
			@Override
			public void onFailure(int statusCode, String errorString) {
				logger.error("GroupShare failure : " + statusCode + ","
						+ errorString);
				Toast.makeText(context, "帖子删除失败：" + errorString, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(int statusCode, Result result) {
				// The post leaves the list only after the server confirms. If that empties the
				// list, the fragment is told through onPageNullListener.
				groupShareList.remove(groupShareItem);
				FragmentGroupPublicAdapter.this.notifyDataSetChanged();
				if (getCount() == 0) {
					fragmentGroupPublic.onPageNullListener();
				}
			}
		}, Result.class);
	}

	/**
	 * 
	 * @Method initPopupWindow
	 * @Description : PopupWindow
	 */
	private void initPopupWindow(final ViewGroup parent, View v,
			final GroupShareItem groupShareItem, final long groupid,
			final long topicid, final boolean isCache) {
		// A new view and window are built on every call. The window is full screen and focusable,
		// so it takes input until it is dismissed.
		view = mInflater.inflate(R.layout.dialog_deletepost, parent, false);
		popuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popuWindow.setOutsideTouchable(true);
		bt_deletepost_delete = (Button) view
				.findViewById(R.id.bt_deletepost_delete);
		bt_deletepost_cancel = (Button) view
				.findViewById(R.id.bt_deletepost_cancel);

		bt_deletepost_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A cached post is removed from the application's cache by its topic id as a
				// string and from the list at once, with no request. Other posts go to deletePost.
				if (isCache) {
					m_application.removeCacheTopic(String.valueOf(topicid));
					groupShareList.remove(groupShareItem);
					FragmentGroupPublicAdapter.this.notifyDataSetChanged();
				} else {
					deletePost(groupShareItem, groupid, topicid);
				}
				// The popup closes right away, before any server reply.
				popuWindow.dismiss();
			}
		});
		bt_deletepost_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (popuWindow.isShowing()) {
					popuWindow.dismiss();
				}

			}

		});
		// The popup is given a transparent colour as its background drawable.
		ColorDrawable cd = new ColorDrawable(context.getResources().getColor(
				R.color.transparent));

		popuWindow.setBackgroundDrawable(cd);

		// 测量view
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives the dialog's natural height. The y offset is then
		// the visible bottom plus the status height minus that height: for example, 1800 + 60 -
		// 500 = 1360. The context must be an Activity because of the cast.
		view.measure(w, h);
		// popupwindow的高
		int height = view.getMeasuredHeight();
		// 获取view在当前窗口内的可见区域
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		// 可见区域的底部
		int rheight = rect.bottom;
		// 状态栏的高
		int statusheight = new WinMan(context).getStatusHeight();
		// 显示popupwindow
		popuWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, rheight
				+ statusheight - height);
	}

	/**
	 * Holds one row's child views, found once at inflation and kept as the row's tag, so rebinding
	 * a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		private LinearLayout ll_grouppublic;
		private CircleImageView img_headportrait_public;
		private TextView tv_sharersNmae_public;
		private TextView tv_sendtime_public;
		private MoreTextView tv_groupInfo_public;
		private TextView tv_greatcout_public;
		private TextView tv_commentscount_public;
		private ImageView iv_delete_public;
		private LinearLayout ll_delete_public;
		MultipleLinesGridView gv_images_public;

	}
}
