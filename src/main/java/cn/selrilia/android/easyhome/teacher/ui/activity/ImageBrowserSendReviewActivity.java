/*
 * Shows the images currently selected in the application as a swipeable full-screen pager, lets
 * the user delete the displayed image from that selection, and closes with RESULT_OK on back,
 * complete, the back key, or when the selection becomes empty. rend builds the adapter around an
 * empty list and reads the starting index from the intent. post then loads the application's
 * selected-image list into it and writes the "page/count" header. The page listener keeps position
 * and page in step while swiping, and deletion uses position to pick the image to drop. Tapping an
 * image toggles the title and bottom bars.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ImageBrowserAdapter;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserSendReviewActivity extends BaseModuleActivity implements ImageBrowserAdapter.ImageBrowserListener, TeacherConfig {

    @BindView(R.id.vp_review) ViewPager vpReview;
    @BindView(R.id.tv_review_back) TextView tvReviewBack;
    @BindView(R.id.tv_review_center) TextView tvReviewCenter;
    @BindView(R.id.tv_review_delete) TextView tvReviewDelete;
    @BindView(R.id.tv_review_complete) TextView tvReviewComplete;
    @BindView(R.id.rl_review_title) RelativeLayout rlReviewTitle;
    @BindView(R.id.rl_review_bottom) RelativeLayout rlReviewBottom;

    /**
     * Cast in prev; it holds the shared selected-image list that post reads and deletion edits.
     */
    private MainerApplication m_application;

    private List<String> imagelist;
    private ImageBrowserAdapter adapter;
    /**
     * Index of the shown image: it starts from the "position" extra, follows onPageSelected, and
     * proc_del_choosed removes the image at this index.
     */
    private int position = 0;
    private int albumType = 0;
    private int count = 0;
    /**
     * One-based page number shown in the header; it is 0 only when the pager is empty.
     */
    private int page = 0;
    /**
     * False while the bars are visible; onIPZClick flips it on each tap.
     */
    private boolean showstate = false;

    /**
     * Back and complete both end the screen with RESULT_OK and an empty intent carrying
     * FLAG_ACTIVITY_CLEAR_TOP. Delete goes through proc_del_choosed, which may finish the same
     * way.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()){
            case R.id.tv_review_back:
            case R.id.tv_review_complete:{
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;

            case R.id.tv_review_delete:{
                proc_del_choosed();
            }
            break;
        }
    };

    //翻页时更新页码显示
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrolled(int i, float v, int i1) {}

        @Override
        public void onPageSelected(int i) {
            position = i;
            // Converts the zero-based index to the shown page: selecting index 2 of 5 gives "3/5",
            // and an empty pager shows "0/0".
            page = (i == 0 && count == 0) ? 0 : i + 1;
            tvReviewCenter.setText(page + "/" + count);
        }

        @Override
        public void onPageScrollStateChanged(int i) {}
    };

    @Override
    public void onILClick() {}

    @Override
    public void onIPZClick() {
        // Applies the state from before this tap, then flips it, so the first tap (showstate
        // false) hides both bars and the second shows them again.
        rlReviewTitle.setVisibility(showstate ? View.VISIBLE : View.GONE);
        rlReviewBottom.setVisibility(showstate ? View.VISIBLE : View.GONE);
        showstate = !showstate;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The fullscreen flag, together with not fitting system windows, lets the pager draw under
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        m_application = (MainerApplication)getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        vpReview.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void rend() {
        super.rend();

        position = getIntent().getIntExtra("position", 0);
        albumType = getIntent().getIntExtra("albumType", 0);
        imagelist = new ArrayList<>();
        // Starts with an empty list that post swaps for the selected images, so post depends on
        // this adapter already existing.
        adapter = new ImageBrowserAdapter(this, imagelist, true);
        adapter.setImageBrowserListener(this);

        vpReview.setAdapter(adapter);
        vpReview.setCurrentItem(position);

        tvReviewDelete.setOnClickListener(onClickListener);
        tvReviewBack.setOnClickListener(onClickListener);
        tvReviewComplete.setOnClickListener(onClickListener);
    }

    @Override
    public void post() {
        ArrayList<String> selectedImages = m_application.getSelectedImages();
        adapter.setImageList(selectedImages);
        // Setting the adapter again makes the pager rebuild its pages from the new list before
        // jumping, without animation, to the requested index.
        vpReview.setAdapter(adapter);
        vpReview.setCurrentItem(position, false);
        count = adapter.getCount();
        // Same page rule as onPageSelected: position 0 with 4 images shows "1/4".
        page = (position == 0 && count == 0) ? 0 : position + 1;
        tvReviewCenter.setText(page + "/" + count);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_image_brower_send_review;
    }


    //处理选中图片的删除
    private void proc_del_choosed(){

        //如果选中列表有包含当前显示图片，则删除
        if(m_application.getSelectedImages().size() > 0 && adapter.getImageList().size() > 0){
            // Removes by value the image at the current index, and only if the selection still
            // contains it.
            if(m_application.containsSelectedImage(adapter.getImageList().get(position)))
                m_application.getSelectedImages().remove(adapter.getImageList().get(position));
        }

        //更新图片列表
        ArrayList<String> selectedImages = m_application.getSelectedImages();
        adapter.setImageList(selectedImages);
        adapter.notifyDataSetChanged();

        count = adapter.getCount();
        // page keeps its old value unless the list became empty.
        page = (count == 0) ? 0 : page;
        tvReviewCenter.setText(page + "/" + count);

        //选中列表为空,则返回
        if(selectedImages.size() == 0){
            // Nothing is left to review, so the screen closes with the same RESULT_OK result as
            // complete.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_OK, like the back button, rather than a cancelled result.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
        return false;
    }
}
