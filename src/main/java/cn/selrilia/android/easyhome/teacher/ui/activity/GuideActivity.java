/*
 * Shows a three-page swipeable intro of full-screen images with a row of dot indicators. rend
 * builds the image list and hands it to GuideAdapter, which keeps the same list reference. bind
 * registers a page callback that lights the dot for the current page and hides the dot row on the
 * last page. A tap on the last image stores the "hasrun" preference as true, opens
 * UserLogonActivity and finishes this screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseModuleActivity {

    @BindView(R.id.vp_guide)
    ViewPager2 vpGuide;
    @BindView(R.id.btn_jump)
    Button btnJump;
    @BindView(R.id.point1)
    ImageView point1;
    @BindView(R.id.point2)
    ImageView point2;
    @BindView(R.id.point3)
    ImageView point3;
    @BindView(R.id.ll_guide_point)
    LinearLayout llGuidePoint;
    /**
     * Drawable ids of the pages in display order; GuideAdapter receives this same list object, so
     * its size fixes the page count.
     */
    private List<Integer> mList;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        vpGuide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the page at the left edge of the scroll. While dragging from page 0
                // toward page 1 it stays 0, so the first dot stays lit until page 1 settles. Only
                // positions 0 to 2 have a dot, and any other position leaves the dots as they
                // were.
                switch (position) {
                    case 0:
                        setPointImg(true, false, false, false);
                        break;
                    case 1:
                        setPointImg(false, true, false, false);
                        break;
                    case 2:
                        setPointImg(false, false, true, false);
                        break;
                }
                // On page 2, the last of the three images, the dot row is removed from layout
                // (GONE). It comes back as soon as a scroll reports an earlier page.
                llGuidePoint.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    public void rend() {
        super.rend();

        mList = new ArrayList<>();
        mList.add(R.mipmap.bg_feature_w001);
        mList.add(R.mipmap.bg_feature_w002);
        mList.add(R.mipmap.bg_feature_w003);

        GuideAdapter guideAdapter = new GuideAdapter(mList);
        vpGuide.setAdapter(guideAdapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Each of the three dots gets the on icon when its flag is true and the off icon otherwise.
     */
    private void setPointImg(boolean isChecked1, boolean isChecked2, boolean isChecked3, boolean isChecked4) {
        if (isChecked1) {
            point1.setBackgroundResource(R.mipmap.icon_guide_point_on);
        } else {
            point1.setBackgroundResource(R.mipmap.icon_guide_point_off);
        }

        if (isChecked2) {
            point2.setBackgroundResource(R.mipmap.icon_guide_point_on);
        } else {
            point2.setBackgroundResource(R.mipmap.icon_guide_point_off);
        }

        if (isChecked3) {
            point3.setBackgroundResource(R.mipmap.icon_guide_point_on);
        } else {
            point3.setBackgroundResource(R.mipmap.icon_guide_point_off);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_guide;
    }

    /**
     * 轮播
     */
    public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {

        private List<Integer> mList;

        private GuideAdapter(List<Integer> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public GuideAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GuideAdapter.ViewHolder holder, int position) {
            // Each page shows the image at the same index in the list, set as the background of
            // iv_guide.
            holder.iv_guide.setBackgroundResource(mList.get(position));


            holder.iv_guide.setOnClickListener(v -> {
                // With three images getItemCount() - 1 is 2, so taps on pages 0 and 1 return at
                // once and only the last page ends the intro.
                if (position != getItemCount() - 1) {
                    return;
                }
                // The flag is stored through the shared preference helper before the login screen
                // starts. finish then removes the intro, so back does not return to it.
                SharePreferenceUtils.put(GuideActivity.this, "hasrun", true);
                Intent intent = new Intent(GuideActivity.this, UserLogonActivity.class);
                startActivity(intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_guide;
            TextView tv_start;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_guide = itemView.findViewById(R.id.iv_guide);
                tv_start = itemView.findViewById(R.id.tv_start);
            }
        }

    }
}
