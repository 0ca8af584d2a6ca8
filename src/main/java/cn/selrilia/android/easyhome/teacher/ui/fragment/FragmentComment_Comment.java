/*
 * Shows the comments on either a group topic or a single photo, together with the names of users
 * who gave flowers, and lets the signed-in user post comments and delete their own. The fragment's
 * arguments pick the target type and id, and every load, post and delete builds its URL from that
 * pair, so getParentData must run before any request. Comments pass through the shared list and
 * CommentBoxAdapter, and flower names pass through the flowers list into the names text view. Two
 * flags, greareState for flowers and commentState for comments, decide through changCommentUI
 * which parts of the comment block are visible. Comment counts are published on EventBus, and
 * flower toggles arrive from it.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.CommentBoxAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventGroupCommentFlower;
import cn.selrilia.android.easyhome.teacher.event.EventSendCommentCount;
import cn.selrilia.android.easyhome.teacher.persist.Comment;
import cn.selrilia.android.easyhome.teacher.persist.CommentItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupCommentFlowersDisplayNames;
import cn.selrilia.android.easyhome.teacher.persist.GroupCommentFlowersDisplayNames.Flower;
import cn.selrilia.android.easyhome.teacher.persist.GroupSendPostComment;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentComment_Comment extends UBaseFragment {
	private static final Logger logger = LoggerFactory
			.getLogger(FragmentComment_Comment.class);
	private SmartClient m_smartclient;
	private MyKidApplication m_application;
	/**
	 * Either MyKidConfig.COMMENTPHOTOSTYPE_GROUP or COMMENTPHOTOSTYPE_SINGLE. It decides whether
	 * topicid or photoid goes into the URLs; only the chosen id is read from the arguments, and
	 * the other stays 0.
	 */
	private int commentphotostype;

	private long topicid = 0;
	private long photoid = 0;

	/**
	 * Neither value is ever changed, so only page 0 with at most 100 comments is requested, and a
	 * target with more comments shows just that page.
	 */
	private int pagenum = 0;
	private int pagesize = 100;

	private View vv_comment_line;
	private ListView lv_comment_comment;
	private List<CommentItem> list;
	private TextView tv_comment_names;
	private List<Flower> flowers;
	private User user;

	private InputMethodManager imm;
	private EditText et_comment_send;
	private Button bt_comment_send;
	private ScrollView scv_crc;
	/**
	 * True when at least one flower exists. It works with commentState to drive changCommentUI.
	 */
	private boolean greareState = false;
	private boolean commentState = false;
	private LinearLayout ll_comment;

	private CustomDialog dialog;
	private CommentBoxAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration lasts from attach until the unregister in onDestroy, so onEventMainThread
		// can receive flower toggles during that time.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		this.m_application = (MyKidApplication) getActivity().getApplication();
		this.m_smartclient = new SmartClient(m_application);
		// May be null. The item click handler and the flower-event path check for null, but the
		// post path calls user methods directly.
		this.user = m_application.getUser_2();

		View rootview = inflater.inflate(R.layout.fragment_layout_comment,
				container, false);
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// initView finds the scroll view, the input field and the send button in the host
		// activity's layout rather than the fragment's, so the activity must already contain them
		// when this view is created.
		initView(rootview);
		// getParentData has to come before the two requests below, because both read
		// commentphotostype and the id it sets; otherwise they would use the fields' default
		// values.
		getParentData();
		getFlowerNames();
		loadData();
		return rootview;
	}

	private void getParentData() {
		Bundle bundle = getArguments();
		// getArguments() must be non-null here. A type that matches neither case leaves both ids
		// at 0.
		commentphotostype = bundle.getInt("commentphotostype");
		switch (commentphotostype) {
		case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
			topicid = bundle.getLong("topicid");
			break;
		case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
			photoid = bundle.getLong("photoid");
			break;
		}
	}

	private void initView(View rootview) {
		scv_crc = (ScrollView) getActivity().findViewById(R.id.scv_crc);
		ll_comment = (LinearLayout) rootview.findViewById(R.id.ll_comment);
		tv_comment_names = (TextView) rootview
				.findViewById(R.id.tv_comment_names);
		lv_comment_comment = (ListView) rootview
				.findViewById(R.id.lv_comment_comment);
		vv_comment_line = rootview.findViewById(R.id.vv_comment_line);
		et_comment_send = (EditText) getActivity().findViewById(
				R.id.et_comment_send);
		bt_comment_send = (Button) getActivity().findViewById(
				R.id.bt_comment_send);

		lv_comment_comment.setOnItemClickListener(onItemClickListener);
		// Each tap sends whatever the field holds at that moment; postComment itself rejects empty
		// input.
		bt_comment_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postComment();

			}
		});
	}

	private void loadData() {
		// The server's list replaces this one on success. Until then, an empty list lets
		// postComment build an adapter even if no load has answered yet.
		list = new ArrayList<>();
		String url = "";
		switch (commentphotostype) {
		case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
			// Example: topicid 12 gives <base>/coc/topics/12/comments; the photo case uses
			// /coc/photos/<photoid>/comments.
			url = this.m_application.getApisServerURL() + "/coc/topics/"
					+ topicid + "/comments";
			break;
		case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
			url = this.m_application.getApisServerURL() + "/coc/photos/"
					+ photoid + "/comments";
			break;
		}
		SmartParams params = new SmartParams();
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);

		params.put("isasc", true);
		list = new ArrayList<>();
		m_smartclient.get(url, params, new SmartCallback<Comment>() {

			@Override
			public void onFailure(int statusCode, String description) {
				logger.error("comment failure : " + statusCode + ","
						+ description);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载帖子失败:" + description,
							Toast.LENGTH_SHORT).show();
				}
				// Status 1006 or 4 is passed to the inherited tokenInvalid(). Each request in this
				// class handles these two codes the same way.
				if (statusCode == 1006
						|| statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, Comment data) {
				// A response with no data or no comments leaves the adapter and commentState as
				// they were.
				if (data.getData() != null
						&& data.getData().getComments() != null) {
					Comment.Data crcdata = data.getData();
					list = crcdata.getComments();
					// The adapter is created only while attached. deleteComment uses it, so it
					// relies on this load having succeeded; postComment creates it if missing.
					if (getActivity() != null) {
						adapter = new CommentBoxAdapter(getActivity(), list,
								m_application);
						lv_comment_comment.setAdapter(adapter);
					}
					// Example: 3 comments gives true, and an empty or null list gives false.
					commentState = list != null && list.size() > 0 ? true
							: false;
					changCommentUI();
				}
			}
		}, Comment.class);
	}

	/**
	 * Posts the field text to the same comments endpoint the loader reads. On success it puts a
	 * locally built CommentItem at the head of the list instead of reloading.
	 */
	private void postComment() {
		String mcomment = et_comment_send.getText().toString();

		// Empty input only shows a toast, and no request is sent.
		if (StringUtils.IsEmpty(mcomment)) {
			Toast.makeText(getActivity(), "输入内容为空, 请检查后再发送. ",
					Toast.LENGTH_SHORT).show();
		} else {
			String url = "";
			switch (commentphotostype) {
			case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
				url = this.m_application.getApisServerURL() + "/coc/topics/"
						+ topicid + "/comments";
				break;
			case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
				url = this.m_application.getApisServerURL() + "/coc/photos/"
						+ photoid + "/comments";
				break;
			}
			SmartParams params = new SmartParams();
			params.put("contents", mcomment);
			m_smartclient.post(url, params,
					new SmartCallback<GroupSendPostComment>() {

						@Override
						public void onSuccess(int statusCode,
								GroupSendPostComment data) {
							if (data.getData() != null) {

								long commentid = data.getData().getCommentid();
								// The text is read again when the response arrives, so the new
								// item shows what the field holds at that point, which may differ
								// from what was sent. The field is cleared only after this.
								String message = "";
								if (!TextUtils.isEmpty(et_comment_send
										.getText())) {
									message = et_comment_send.getText()
											.toString();
								}
								if (adapter == null) {
									adapter = new CommentBoxAdapter(getActivity(), list,
											m_application);
									lv_comment_comment.setAdapter(adapter);
								}
								// The item carries the server's commentid, so a later delete of it
								// targets the right comment. The author name gets the 老师 suffix,
								// and the timestamp comes from the local clock.
								adapter.addheadCommentItem(new CommentItem(
										commentid, user.getUserId(), user
												.getUserRealName() + "老师",
										user.getUserLogoURL(), message, System
												.currentTimeMillis()));
								adapter.notifyDataSetChanged();
								et_comment_send.setText("");
								et_comment_send.clearFocus();
								// Any value other than COMMENTPHOTOSTYPE_GROUP is reported as
								// COMMENTPHOTOSTYPE_SINGLE.
								int countType = commentphotostype != MyKidConfig.COMMENTPHOTOSTYPE_GROUP ? MyKidConfig.COMMENTPHOTOSTYPE_SINGLE : MyKidConfig.COMMENTPHOTOSTYPE_GROUP;
								// Listeners receive the current size of list as the count; a null
								// list reports 0.
								EventBus.getDefault().post(
										new EventSendCommentCount(
												countType,
												list != null ? list.size() : 0));

								imm.hideSoftInputFromWindow(
										et_comment_send.getWindowToken(), 0);
								// A successful post always leaves at least one comment, so the
								// block is made visible without checking the list.
								commentState = true;
								changCommentUI();
								// Scrolls the host activity's scroll view down by its own height.
								scv_crc.scrollTo(0, scv_crc.getHeight());

							}
						}

						@Override
						public void onFailure(int statusCode, String description) {
							logger.error("postComment failure : " + statusCode
									+ "," + description);
							if (getActivity() != null) {
								Toast.makeText(getActivity(),
										"评论发送失败:" + description, Toast.LENGTH_SHORT)
										.show();
							}
							if (statusCode == 1006
									|| statusCode == 4) {
								tokenInvalid();
							}
						}
					}, GroupSendPostComment.class);
		}
	}

	/**
	 * The list is reset first so the event handler always has a list to add to or remove from,
	 * even if this request fails or returns no flowers.
	 */
	private void getFlowerNames() {
		flowers = new ArrayList<>();
		String url = "";
		switch (commentphotostype) {
		case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
			url = this.m_application.getApisServerURL() + "/coc/topics/"
					+ topicid + "/flowers";
			break;
		case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
			url = this.m_application.getApisServerURL() + "/coc/photos/"
					+ photoid + "/flowers";
			break;
		}

		m_smartclient.get(url, new SmartCallback<GroupCommentFlowersDisplayNames>() {

			@Override
			public void onSuccess(int statusCode,
					GroupCommentFlowersDisplayNames data) {
				// A missing body keeps the empty list and leaves greareState as it was, so the
				// names row is not shown.
				if (data != null && data.getData() != null
						&& data.getData().getFlowers() != null) {
					flowers = data.getData().getFlowers();
					getFlowrsDispalayName(flowers);
					greareState = flowers != null && flowers.size() > 0 ? true
							: false;
					changCommentUI();
				}
			}

			@Override
			public void onFailure(int statusCode, String description) {
				logger.error("getFlowerNames failure : " + statusCode + ","
						+ description);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取点赞失败:" + description,
							Toast.LENGTH_SHORT).show();
				}
				if (statusCode == 1006
						|| statusCode == 4) {
					tokenInvalid();
				}
			}
		}, GroupCommentFlowersDisplayNames.class);
	}

	/**
	 * Appends each display name followed by a space. For example, names A and B give "A B ", and
	 * an empty list clears the text.
	 */
	private void getFlowrsDispalayName(List<Flower> flowers) {
		StringBuffer sb = new StringBuffer();
		for (Flower flower : flowers) {
			sb.append(flower.getDisplayname());
			sb.append(" ");
		}

		tv_comment_names.setText(sb.toString());
	}

	// Only the author of a comment may delete it
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A null item, a null user, or another person's comment makes the tap do nothing; user
			// ids decide who the author is.
			CommentItem commentItem = (CommentItem) parent
					.getItemAtPosition(position);
			if (commentItem != null) {
				if (user != null) {
					if (commentItem.getUserid() == user.getUserId()) {
						deleteCommentDialog(commentItem);
					}
				}
			}
		}

	};

	/**
	 * EventBus calls this on the main thread for each EventGroupCommentFlower, and it ignores
	 * events for the other target type or when no user is signed in. A true state appends the
	 * user's own flower with zero ids, and a false state removes it.
	 */
	public void onEventMainThread(EventGroupCommentFlower flowerState) {
		if (commentphotostype == flowerState.getCommentPhotosType() && user != null) {
			boolean state = flowerState.isFlower();
			if (state) {
				flowers.add(new Flower(0, user.getUserId(), (user
						.getUserRealName() + "老师"), 0L));
			} else {
				Flower myFlower = null;
				// The loop keeps the last flower whose user id matches the current user; if none
				// matches, myFlower stays null.
				for (Flower flower : flowers) {
					if (flower.getUserid() == user.getUserId()) {
						if (flowers.contains(flower)) {
							myFlower = flower;
						}
					}
				}
				if (flowers.contains(myFlower)) {
					flowers.remove(myFlower);
				}
			}

			// Rebuilds the names text and the visibility from the changed list, the same way the
			// loader does.
			getFlowrsDispalayName(flowers);
			greareState = flowers != null && flowers.size() > 0 ? true : false;
			changCommentUI();
		}

	}

	/**
	 * Builds a confirm dialog from the dialog_exit layout with the delete text. Confirming sends
	 * the delete and closes the dialog right away, before the server answers; cancelling only
	 * closes it.
	 */
	private void deleteCommentDialog(final CommentItem commentItem) {
		dialog = new CustomDialog(getActivity(), R.style.cDialog);
		dialog.setContentView(R.layout.dialog_exit);
		Button bt_exit_determine = (Button) dialog
				.findViewById(R.id.bt_exit_determine);
		Button bt_exit_cancel = (Button) dialog
				.findViewById(R.id.bt_exit_cancel);
		TextView tv_exit_dialogcontent = (TextView) dialog
				.findViewById(R.id.tv_exit_dialogcontent);

		tv_exit_dialogcontent.setText(R.string.deletecomment);
		bt_exit_determine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteComment(commentItem);
				dialog.cancel();
			}
		});

		bt_exit_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		dialog.show();
	}

	private void deleteComment(final CommentItem commentItem) {
		// A null item leaves commentid at 0. Example: topicid 12 and commentid 5 give
		// <base>/coc/topics/12/comments/5.
		long commentid = 0;
		if (commentItem != null) {
			commentid = commentItem.getCommentid();
		}

		String url = "";
		switch (commentphotostype) {
		case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
			url = this.m_application.getApisServerURL() + "/coc/topics/"
					+ topicid + "/comments/" + commentid;
			break;
		case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
			url = this.m_application.getApisServerURL() + "/coc/photos/"
					+ photoid + "/comments/" + commentid;
			break;
		}

		m_smartclient.delete(url, new SmartCallback<Result>() {

			@Override
			public void onFailure(int statusCode, String description) {
				logger.error("GroupShare failure : " + statusCode + ","
						+ description);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "评论删除失败:" + description,
							Toast.LENGTH_SHORT).show();
				}
				if (statusCode == 1006
						|| statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, Result data) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "评论删除成功", Toast.LENGTH_SHORT)
							.show();
				}
				// Removes the item by equality from the shared list, which the adapter was built
				// from, and then refreshes the list view.
				list.remove(commentItem);
				adapter.notifyDataSetChanged();
				commentState = list != null && list.size() > 0 ? true : false;
				// Publishes the remaining count, so 3 comments before the delete gives 2
				// afterwards.
				EventBus.getDefault().post(
						new EventSendCommentCount(
								(commentphotostype == MyKidConfig.COMMENTPHOTOSTYPE_GROUP) ? MyKidConfig.COMMENTPHOTOSTYPE_GROUP
										: MyKidConfig.COMMENTPHOTOSTYPE_SINGLE, list != null ? list.size(): 0));
				changCommentUI();
			}
		}, Result.class);
	}

	/**
	 * With no flowers and no comments the whole block is hidden. When flowers exist, the divider
	 * and the names are shown. With comments only, the block is visible but the divider and the
	 * names are hidden. The comment list's own visibility is never changed here.
	 */
	private void changCommentUI() {
		if (!greareState && !commentState) {
			ll_comment.setVisibility(View.GONE);
		} else {
			ll_comment.setVisibility(View.VISIBLE);
			if (greareState) {
				vv_comment_line.setVisibility(View.VISIBLE);
				tv_comment_names.setVisibility(View.VISIBLE);
			} else {
				vv_comment_line.setVisibility(View.GONE);
				tv_comment_names.setVisibility(View.GONE);
			}
		}
	}
}
