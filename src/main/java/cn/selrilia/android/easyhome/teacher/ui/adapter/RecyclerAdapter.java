/*
 * Binds a list of TopicWater posts into RecyclerView rows inflated from item_fragment_three.
 * onCreateViewHolder inflates a row and wraps it in a LinearHolder, whose constructor fills the
 * view fields through ButterKnife. onBindViewHolder then fills the text, avatar, flower state and
 * an optional cover image from the item at that position. The list is held by reference, so the
 * caller's list and the adapter's data are the same object. replaceAll and addAll change the data
 * without notifying the RecyclerView, so callers must call a notify method afterwards.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.TopicWater;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.cjt2325.cameralibrary.util.ScreenUtils;

import java.util.List;

/**
 * 自定义RecyclerView Adapter
 */

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.LinearHolder> {
    /**
     * Must not be null, since getItemCount calls size() on it. Null entries are allowed; their
     * rows are left as they were last bound.
     */
    private List<TopicWater> list; // 数据
    private Context context;
    //应用程序类
    private MainerApplication m_application;


    /**
     * 构造器
     */
    public RecyclerAdapter(MainerApplication m_application, List<TopicWater> list, Context context) {
        this.m_application = m_application;
        this.context = context;
        this.list = list;
    }

    @Override
    public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied but RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_three, parent, false);
        LinearHolder holder = new LinearHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, int position) {
        // A null model skips all binding, so a recycled row keeps the previous item's content.
        TopicWater model = list.get(position);
        if (model != null) {
            holder.tvThreeContent.setText(StringUtils.isNotEmpty(model.getContents()) ? model.getContents() : "");
            if (StringUtils.isNotEmpty(model.getClassname())) {
                holder.tvThreeClassName.setVisibility(View.VISIBLE);
                // The class name is shown with a leading '#'. With no class name the view is GONE,
                // so it takes no space.
                holder.tvThreeClassName.setText("#" + model.getClassname());
            } else {
                holder.tvThreeClassName.setVisibility(View.GONE);
            }

            //加载头像
            String avatar = StringUtils.isNotEmpty(model.getHeadfile()) ?
                    m_application.getThumbImageUrl(model.getHeadfile(), 1) : "";
            //取用户名称(用于显示头像)
            String username = "";
            // Builds the short name the avatar shows. For example, "abcd" gives "cd" (the last two
            // characters), "a" stays "a", and null or empty gives 未知.
            if(StringUtils.isEmpty(model.getRealname())) {
                username = "未知";
            }
            else {
                username = (model.getRealname().length() > 1) ?
                        model.getRealname().substring(model.getRealname().length()-2) : model.getRealname();
            }
            //显示头像
            holder.avThreeAvatar.setAvatarContent(context, avatar, username, model.getUserid());

            //显示内容
            holder.tvThreeName.setText(StringUtils.isNotEmpty(model.getDisplayname()) ? model.getDisplayname() : "");
            // The flower icon shows whether the current user has already given this post a flower.
            holder.ivThreeFlower.setBackgroundResource(model.isHasmyflower() ? R.mipmap.icon_flower_selected : R.mipmap.icon_flower_default);
            // A count of zero or below is shown as "0".
            holder.tvThreeFlowerCount.setText(model.getFlowers() > 0 ? String.valueOf(model.getFlowers()) : "0");

            // The cover is shown only when a first picture exists with a non-zero width, because
            // that width is the divisor of the scale factor below.
            if (list.get(position) != null && list.get(position).getFirstPic() != null && list.get(position).getFirstPic().getWidth() != 0) {
                holder.ivThreeTopic.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.ivThreeTopic.getLayoutParams();
                // Cell width is half the screen minus 24 px. For example, a 1080 px screen gives
                // (1080-24)/2 = 528. A 1056x792 picture then gives bi = 0.5 and height 396, which
                // keeps its aspect ratio.
                float screenWidth = (ScreenUtils.getScreenWidth(holder.itemView.getContext()) - 24) / 2;
                layoutParams.width = (int) screenWidth;
                float bi = screenWidth / list.get(position).getFirstPic().getWidth();
                layoutParams.height = (int) (list.get(position).getFirstPic().getHeight() * bi);
                holder.ivThreeTopic.setLayoutParams(layoutParams);
                String pic = list.get(position).getFirstPic() != null && StringUtils.isNotEmpty(list.get(position).getFirstPic().getFilename()) ?
                        m_application.getThumbImageUrl(list.get(position).getFirstPic().getFilename(), 1) : "";
                // override makes Glide decode at the computed cell size instead of the full image
                // size.
                GlideApp.with(context).load(pic).override(layoutParams.width, layoutParams.height).into(holder.ivThreeTopic);
            } else {
                // Hiding the image here stops a recycled row from showing another item's cover.
                holder.ivThreeTopic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LinearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_three_topic)
        ImageView ivThreeTopic;
        @BindView(R.id.tv_three_content)
        TextView tvThreeContent;
        @BindView(R.id.tv_three_class_name)
        TextView tvThreeClassName;
        @BindView(R.id.ll_three_class_name)
        LinearLayout llThreeClassName;
        @BindView(R.id.av_three_avatar)
        AvatarView avThreeAvatar;
        @BindView(R.id.tv_three_name)
        TextView tvThreeName;
        @BindView(R.id.iv_three_flower)
        ImageView ivThreeFlower;
        @BindView(R.id.tv_three_flower_count)
        TextView tvThreeFlowerCount;
        @BindView(R.id.ll_three_flower)
        LinearLayout llThreeFlower;

        public LinearHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Swaps the list reference only. Later addAll calls then act on this new list.
     */
    public void replaceAll(List<TopicWater> list) {
        this.list = list;
    }

    /**
     * Appends into the held list, which is also the caller's list object.
     */
    public void addAll(List<TopicWater> list) {
        this.list.addAll(list);
    }

    /**
     * Inserts at position and shifts later items. An index outside 0..size makes List.addAll
     * throw.
     */
    public void addAll(int position, List<TopicWater> list) {
        this.list.addAll(position, list);
    }
}
