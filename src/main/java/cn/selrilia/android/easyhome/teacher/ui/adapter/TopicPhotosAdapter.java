/*
 * Shows a list of Topic photos in a RecyclerView, with one inflated item per photo holding a
 * thumbnail and a count label. onCreateViewHolder inflates the item and lets LinearHolder bind its
 * two views. onBindViewHolder turns the photo's filename into a thumbnail URL through the shared
 * MainerApplication, loads it with Glide and falls back to a default icon. The list and overCount
 * are fixed at construction and read on every bind.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.List;

public class TopicPhotosAdapter extends RecyclerView.Adapter<TopicPhotosAdapter.LinearHolder> {

    private Context context;
    private MainerApplication m_application;

    private List<Topic.Photo> list;

    /**
     * When above zero, this number is shown on every item's count label; zero or less hides the
     * label.
     */
    private int overCount;

    public TopicPhotosAdapter(Context context, MainerApplication application, List<Topic.Photo> list, int overCount) {
        this.context = context;

        this.m_application = application;

        this.list = list;

        this.overCount = overCount;
    }

    @Override
    public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_zone_topic_photos, parent, false);
        LinearHolder holder = new LinearHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, int position) {

        Topic.Photo photo = this.list.get(position);

        // The URL stays empty when the filename is empty, so the branch below shows the default
        // icon without starting a load.
        String thumbImageUrl = "";
        if (StringUtils.isNotEmpty(photo.getFilename())) {
            thumbImageUrl = this.m_application.getThumbImageUrl(photo.getFilename(), 1);
        }

        if (StringUtils.isNotEmpty(thumbImageUrl)) {
            GlideApp.with(context).load(thumbImageUrl).placeholder(R.mipmap.icon_default_hp).error(R.mipmap.icon_default_hp).into(holder.ivTopicPhoto);
        } else {
            // Setting the icon directly also replaces whatever image a reused holder showed
            // before.
            holder.ivTopicPhoto.setImageResource(R.mipmap.icon_default_hp);
        }

        if (this.overCount > 0) {
            holder.tvTopicPhoto.setVisibility(View.VISIBLE);
            holder.tvTopicPhoto.setText(String.valueOf(this.overCount));
        } else {
            holder.tvTopicPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items, so no row is bound.
        return this.list != null && this.list.size() > 0 ? this.list.size() : 0;
    }

    static class LinearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_topic_photo)
        ImageView ivTopicPhoto;

        @BindView(R.id.tv_topic_photo)
        TextView tvTopicPhoto;

        public LinearHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
