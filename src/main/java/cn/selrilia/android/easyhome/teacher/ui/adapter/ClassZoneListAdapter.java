/*
 * Binds a list of Topic posts to RecyclerView rows, one holder type per row. Each bind fills the
 * avatar, author label, time, optional class tag, text, flower and comment counts, and the read
 * count when the current user wrote the post. Taps on the flower or comment areas are passed to
 * the ClassZonePresenter with the bound topic's id. Photos go to a nested RecyclerView whose grid
 * width and TopicPhotosAdapter are rebuilt on every bind. The backing list is the caller's own
 * list object, and the mutators change it without notifying RecyclerView.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZonePresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.List;

/**
 * Uses a single view type, so every row is inflated from the same layout and bound through
 * LinearHolder.
 */
public class ClassZoneListAdapter extends RecyclerView.Adapter<ClassZoneListAdapter.LinearHolder> {
	
	private MainerApplication m_application;
	private Context context;
	/**
	 * Holds the caller's list reference, so addAll calls change that same list object.
	 */
	private List<Topic> list;
	private User m_user;
	private ClassZonePresenter presenter;
	
	public ClassZoneListAdapter(Context context, MainerApplication application, List<Topic> list, ClassZonePresenter presenter) {
		
		this.m_application = application;
		this.context = context;
		this.list = list;
		
		// The current user is read once here; a user change after construction is not seen by
		// onBindViewHolder.
		this.m_user = application.getUser_2();
		
		this.presenter = presenter;
	}
	
	/**
	 * Replaces the reference only; RecyclerView shows the new items only after the caller sends a
	 * change notification.
	 */
	public void replaceAll(List<Topic> list) {
		this.list = list;
	}

	/**
	 * Appends to the current list in place, so the list passed in earlier must be modifiable.
	 */
	public void addAll(List<Topic> list) {
		this.list.addAll(list);
	}
	
	/**
	 * Inserts at index, which must be between 0 and the current size or List.addAll throws.
	 */
	public void addAll(int index,List<Topic> list) {
		this.list.addAll(index, list);
	}

	public List<Topic> getList() {
		return list;
	}

	@Override
	public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView attaches the row itself; parent is still
		// passed so the layout params are resolved.
		View view = LayoutInflater.from(context).inflate(R.layout.item_class_zone_topic_list_1, parent, false);
		LinearHolder holder = new LinearHolder(view);
		holder.setIsRecyclable(true);

		return holder;
	}

	@Override
	public void onBindViewHolder(LinearHolder holder, int position) {

		Topic topic = list.get(position);

		//加载头像
		String headFile = "";
		if (StringUtils.isNotEmpty(topic.getHeadfile())) {
			headFile = m_application.getThumbImageUrl(topic.getHeadfile(), 1);
		}
		// Keeps only the last two characters of the name for the avatar text: "abcd" gives "cd", a
		// one-character name is kept as is, and an empty name falls back to a fixed label.
		String realName = StringUtils.isEmpty(topic.getRealname()) ? "未知" : topic.getRealname().length() > 1 ? topic.getRealname().substring(topic.getRealname().length() - 2) : topic.getRealname();
		holder.avTopicAvatar.setAvatarContent(context, headFile, realName,topic.getUserid());


		//来源
		String display = StringUtils.isNotEmpty(topic.getDisplayname()) ? topic.getDisplayname() : "";

		holder.tvTopicFrom.setText(display);

		//时间
		String time = TimeUtils.getMsgFormatTime4(topic.getCreatetime());

		holder.tvTopicTime.setText(time);

		//班级名称

		String group = StringUtils.isNotEmpty(topic.getClassname()) ? topic.getClassname() : "";

		// Both branches set visibility because holders are reused; a row with no class name must
		// hide a tag left over from an earlier row.
		if (StringUtils.isNotEmpty(group)) {
			holder.tvTopicClass.setVisibility(View.VISIBLE);
			holder.tvTopicClass.setText("#"+group);
		} else {
			holder.tvTopicClass.setVisibility(View.GONE);
		}
		
		//内容
		String content = StringUtils.isNotEmpty(topic.getContents()) ? topic.getContents() : "";

		holder.mtvTopicContent.setText(content);
		
		// Icon reflects whether the current user has already given this post a flower.
		holder.ivTopicFlower.setImageResource(topic.isHasmyflower() ? R.mipmap.icon_flower_selected_1 : R.mipmap.icon_flower_default_1);
		
		// Counts of zero or below are all shown as "0".
		holder.tvTopicFlower.setText(topic.getFlowers() > 0 ? String.valueOf(topic.getFlowers()) : "0");

		holder.tvTopicComment.setText(topic.getComments() > 0 ? String.valueOf(topic.getComments()) : "0");
		
		//阅读量
		if (m_user != null &&  topic.getUserid() == m_user.getUserId() && m_user.getUserId() >0) {
			holder.llTopicReadCount.setVisibility(View.VISIBLE);
			holder.tvTopicReadCount.setText(topic.getReadcnt() > 0 ? String.valueOf(topic.getReadcnt()) : "0");
		} else {
			holder.llTopicReadCount.setVisibility(View.GONE);
		}
		
		//点赞
		holder.llTopicFlower.setOnClickListener(v -> {
			if(topic.isHasmyflower()) {
				presenter.deleteFlower(topic.getTopicid(), topic.getMyflowerid());
			} else {
				presenter.addFlower(topic.getTopicid());
			}
		});
		
		//评论
		holder.llTopicComment.setOnClickListener(v -> {
			presenter.getTopicDetails(topic.getTopicid(), false);
		});
		

		// Raw List type; its elements are passed to TopicPhotosAdapter without a cast here.
		List photoInfo4s = topic.getPhotos();
		if (photoInfo4s != null && photoInfo4s.size() > 0) {
			holder.rcTopicPhotos.setVisibility(View.VISIBLE);

			// Columns depend on photo count: 1 photo gives 1 column, 2 or 4 give 2 columns (4 lays
			// out as 2x2), and every other count gives 3 columns.
			int spanCount = 3;

			if (photoInfo4s.size() == 2 || photoInfo4s.size() == 4) {
				spanCount = 2;
			} else if (photoInfo4s.size() == 1) {
				spanCount = 1;
			}

			// A fresh layout manager is set on each bind because the column count changes with the
			// photo count of the row being bound.
			StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
			holder.rcTopicPhotos.setLayoutManager(manager);

			int hidePhoto = 0;

			// At most nine photos are shown. For 12 photos, hidePhoto is 3 and the first nine are
			// kept. subList is a view of the topic's own list, not a copy.
			if (photoInfo4s.size() > 9) {
				hidePhoto = photoInfo4s.size() - 9;
				photoInfo4s = photoInfo4s.subList(0, 9);
			}

			TopicPhotosAdapter adapter = new TopicPhotosAdapter(context, m_application, photoInfo4s, hidePhoto);
			holder.rcTopicPhotos.setAdapter(adapter);
		} else {
			holder.rcTopicPhotos.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {

		// A null list gives 0 rows instead of throwing.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	/**
	 * Static nested holder whose fields are filled by
	 * ClassZoneListAdapter$LinearHolder_ViewBinding.
	 */
	static class LinearHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.av_topic_avatar)
		AvatarView avTopicAvatar;

		@BindView(R.id.tv_topic_from)
		TextView tvTopicFrom;

		@BindView(R.id.tv_topic_time)
		TextView tvTopicTime;

		@BindView(R.id.tv_topic_read_count)
		TextView tvTopicReadCount;

		@BindView(R.id.ll_topic_read_count)
		LinearLayout llTopicReadCount;

		@BindView(R.id.mtv_topic_content)
		TextView mtvTopicContent;

		@BindView(R.id.rc_topic_photos)
		RecyclerView rcTopicPhotos;

		@BindView(R.id.tv_topic_class)
		TextView tvTopicClass;

		@BindView(R.id.tv_topic_comment)
		TextView tvTopicComment;
		
		@BindView(R.id.ll_topic_comment)
		LinearLayout llTopicComment;
		
		@BindView(R.id.iv_topic_flower)
		ImageView ivTopicFlower;
		
		@BindView(R.id.tv_topic_flower)
		TextView tvTopicFlower;
		
		@BindView(R.id.ll_topic_flower)
		LinearLayout llTopicFlower;
		
		@BindView(R.id.ll_topic)
		LinearLayout llTopic;
		

		public LinearHolder(View view) {

			super(view);
			// Fills every @BindView field from the row view; the returned Unbinder is not kept.
			ButterKnife.bind(this, view);
		}

	}

}
