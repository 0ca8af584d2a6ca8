/*
 * Renders the topic feed through BaseQuickAdapter, which creates a LinearHolder for each row of
 * the layout passed to the constructor and calls convert with the TopicWater item to bind. convert
 * sets the content, class tag and topic type lines, builds the avatar and shows the flower state.
 * It then sizes a media area from the first picture or the video cover so the image keeps its
 * aspect ratio at half the screen width. The current user is read once in the constructor and
 * decides whether class tags appear.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.TopicWater;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cjt2325.cameralibrary.util.ScreenUtils;

import java.util.List;

/**
 * 话题流
 */

public class ThreeFragmentAdapter extends BaseQuickAdapter<TopicWater, ThreeFragmentAdapter.LinearHolder> {
    //应用程序类
    private MainerApplication m_application;
    private Context m_context;
    //当前用户
    private User m_user;


    /**
     * 构造器
     */
    public ThreeFragmentAdapter(MainerApplication m_application, Context m_context, int layoutResId, List<TopicWater> data) {
        // layoutResId must contain every id bound in LinearHolder, because ButterKnife's required
        // lookups throw when one is missing.
        super(layoutResId, data);

        this.m_application = m_application;
        this.m_context = m_context;
        //取用户信息
        m_user = m_application.getUser_2();
    }


    /**
     * Called for each row. Every optional view is explicitly shown or hidden here so that a
     * recycled row never keeps the previous item's state.
     */
    @Override
    protected void convert(LinearHolder linearHolder, TopicWater model) {
        //判断是否有描述
        if (StringUtils.isNotEmpty(model.getContents())) {
            // In setGone, false makes the view visible and true sets it to GONE.
            linearHolder.setGone(R.id.tv_three_content, false);
            linearHolder.setText(R.id.tv_three_content, model.getContents());
        } else {
            linearHolder.setGone(R.id.tv_three_content, true);
        }

        //判断是否有班级
        if (StringUtils.isNotEmpty(model.getClassname()) && m_user != null && UserTypeUtils.isTeacher(m_user.getUserType())) {
            // The class tag needs a class name and a current user whose type
            // UserTypeUtils.isTeacher accepts. A null user hides it.
            linearHolder.setGone(R.id.tv_three_class_name, false);
            linearHolder.setText(R.id.tv_three_class_name, "#" + model.getClassname());
        } else {
            linearHolder.setGone(R.id.tv_three_class_name, true);
        }

        //显示话题类型
        if (StringUtils.isNotEmpty(model.getTypename())) {
            // This view has no holder field; it is found by id through the holder's own lookup.
            linearHolder.setGone(R.id.tv_three_news_type, false);
            linearHolder.setText(R.id.tv_three_news_type, "#" + model.getTypename());
        } else {
            linearHolder.setGone(R.id.tv_three_news_type, true);
        }

        //加载头像
        String avatar = StringUtils.isNotEmpty(model.getHeadfile()) ?
                m_application.getThumbImageUrl(model.getHeadfile(), 1) : "";
        //取用户名称(用于显示头像)
        String username = "";
        // Builds the short name the avatar shows. For example, "abcd" gives "cd", "a" stays "a",
        // and null or empty gives 未知.
        if(StringUtils.isEmpty(model.getRealname())) {
            username = "未知";
        }
        else {
            username = (model.getRealname().length() > 1) ?
                    model.getRealname().substring(model.getRealname().length()-2) : model.getRealname();
        }
        //显示头像
        linearHolder.avThreeAvatar.setAvatarContent(m_context, avatar, username, model.getUserid());

        //显示内容
        linearHolder.tvThreeName.setText(StringUtils.isNotEmpty(model.getDisplayname()) ? model.getDisplayname() : "");
        // Uses the _1 icon variants, whose state depends on whether the current user has given a
        // flower.
        linearHolder.ivThreeFlower.setBackgroundResource(model.isHasmyflower() ? R.mipmap.icon_flower_selected_1 : R.mipmap.icon_flower_default_1);
        // A count of zero or below is shown as "0".
        linearHolder.tvThreeFlowerCount.setText(model.getFlowers() > 0 ? String.valueOf(model.getFlowers()) : "0");

        //判断图片是否有宽高
        if ((model.getFirstPic() != null && model.getFirstPic().getWidth() > 0) ||
                (model.getVideofile() != null && !StringUtils.isEmpty(model.getVideofile().getPicname()) && model.getVideofile().getWidth() > 0)) {
            // The media area is shown when the first picture has a positive width, or when the
            // video has a cover name and a positive width. The chosen width is the divisor below,
            // so it is never zero.
            linearHolder.rlThree_topic.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = linearHolder.ivThreeTopic.getLayoutParams();
            float screenWidth = (ScreenUtils.getScreenWidth(linearHolder.itemView.getContext()) - 24) / 2;
            layoutParams.width = (int) screenWidth;
            // Size comes from the first picture when its width is positive, otherwise from the
            // video. For example, on a 1080 px screen the width is 528; a 1056x594 video then
            // gives bi = 0.5 and height 297.
            float bi = screenWidth / ((model.getFirstPic() != null && model.getFirstPic().getWidth() > 0) ? model.getFirstPic().getWidth() : model.getVideofile().getWidth());
            layoutParams.height = (int) (((model.getFirstPic() != null && model.getFirstPic().getWidth() > 0) ? model.getFirstPic().getHeight() : model.getVideofile().getHeight()) * bi);
            linearHolder.ivThreeTopic.setLayoutParams(layoutParams);
            // The overlay appears whenever the video has a cover name, whichever source gave the
            // size.
            if (model.getVideofile() != null && !StringUtils.isEmpty(model.getVideofile().getPicname())) {
                linearHolder.llTopicVideo.setVisibility(View.VISIBLE);
                // The overlay gets the same LayoutParams object as the image, so both share the
                // computed width and height.
                linearHolder.llTopicVideo.setLayoutParams(layoutParams);
            } else {
                linearHolder.llTopicVideo.setVisibility(View.GONE);
            }

            //判断是否有图片
            String pic1 = model.getFirstPic() != null && StringUtils.isNotEmpty(model.getFirstPic().getFilename()) ?
                    m_application.getThumbImageUrl(model.getFirstPic().getFilename(), 1) : "";
            //判断是否存在视频
            String pic2 = model.getVideofile() != null && StringUtils.isNotEmpty(model.getVideofile().getPicname()) ?
                    m_application.getThumbImageUrl(model.getVideofile().getPicname(), 1) : "";
            //优先取视频封面,如果没有再取第一张图片
            String pic = StringUtils.isNotEmpty(pic2) ? pic2 : pic1;
            // The video cover URL wins over the first picture, even when the size came from the
            // picture. If both are empty, an empty string is loaded.
            GlideApp.with(m_context).load(pic).override(layoutParams.width, layoutParams.height).into(linearHolder.ivThreeTopic);
        } else {
            // Hides the whole media area, image and video overlay together.
            linearHolder.rlThree_topic.setVisibility(View.GONE);
        }
    }

    /**
     * Holder type that BaseQuickAdapter instantiates for each row. The fields are filled in its
     * constructor and read directly in convert.
     */
    class LinearHolder extends BaseViewHolder {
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
        @BindView(R.id.rl_three_topic)
        RelativeLayout rlThree_topic;
        @BindView(R.id.ll_topic_video)
        LinearLayout llTopicVideo;

        public LinearHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
