/*
 * Shows the children from a parceled child list passed in the intent, with totals for children,
 * photos and videos above a list of per-child rows. rend reads the intent extras, fills the three
 * count labels and attaches an adapter whose convert fills each row's avatar, name and counts.
 * bind installs an item click handler that opens AlbumChildActivity for the tapped child,
 * forwarding the child's ids and names plus the showJoin and hasManage flags. Those flags are read
 * from the fields at click time, so the value rend stores in hasManage is what gets forwarded.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.persisit.CocChild;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ClassZoneShowAlbumChooseChildActivity extends BaseModuleActivity {

    @BindView(R.id.tb_show_album_choose_child)
    BaseTitleBar tbShowAlbumChooseChild;
    @BindView(R.id.tv_show_album_child_count)
    TextView tvShowAlbumChildCount;
    @BindView(R.id.tv_show_album_photos_count)
    TextView tvShowAlbumPhotosCount;
    @BindView(R.id.tv_show_album_videos_count)
    TextView tvShowAlbumVideosCount;
    @BindView(R.id.lv_show_album_choose_child)
    ListView lvShowAlbumChooseChild;

    /**
     * Cast from getApplication in prev; convert uses it to build avatar thumbnail URLs, so it must
     * be set before the list renders its rows.
     */
    private MainerApplication mApplication;
    private CocChildList cocChildList;
    /**
     * Forwarded as the showJoin extra on each click; nothing in this class changes it from false.
     */
    private boolean showJoin = false;
    private List<CocChild> childList;
    private BaseListViewAdapter<CocChild> mAdapter;

    /**
     * Set from the intent's hasManage extra in rend, defaulting to false, and forwarded unchanged
     * on each item click.
     */
    private boolean hasManage = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_show_album_choose_child;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        mApplication = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        lvShowAlbumChooseChild.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition asks the attached adapter for the row's CocChild; the null guard
            // drops taps that resolve to no item.
            CocChild item = (CocChild) parent.getItemAtPosition(position);
            if (item == null)
                return;
            // Children without face recognition get only a toast saying the school has not yet
            // opened the class album feature, and no screen is opened.
            if (!item.isFaceRecognition()) {
                ToastUtils.getInstance().showToast("学校暂未开通班级圈相册功能");
                return;
            }

            // The album screen receives the child's student id, name, class id and class name
            // under these exact keys, so renaming a key here breaks the reader there.
            Intent intent = new Intent(ClassZoneShowAlbumChooseChildActivity.this, AlbumChildActivity.class);
            intent.putExtra("studentId", item.getStudentid());
            intent.putExtra("studentName", item.getRealname());
            intent.putExtra("classId", item.getClassid());
            intent.putExtra("className", item.getClassname());
            intent.putExtra("showJoin", showJoin);
            intent.putExtra("hasManage", hasManage);
            startActivity(intent);
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbShowAlbumChooseChild.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbShowAlbumChooseChild.setLeftOnclick(v -> finish());
        tbShowAlbumChooseChild.setCenterTitle("选择孩子");
        // The list arrives as a Parcelable under ShowAlbumChooseChildren; when it is absent,
        // childList falls back to an empty list, so the child count reads 0 and no rows appear.
        cocChildList = getIntent().getParcelableExtra("ShowAlbumChooseChildren");
        hasManage = getIntent().getBooleanExtra("hasManage", false);
        childList = cocChildList != null ? cocChildList.getStudents() : new ArrayList<>();
        tvShowAlbumChildCount.setText("幼儿：" + childList.size());
        // A count is printed only when positive; zero or negative prints 0, e.g. piccnt 12 gives
        // 照片：12 while -1 gives 照片：0. The video label follows the same rule.
        tvShowAlbumPhotosCount.setText(cocChildList != null && cocChildList.getPiccnt() > 0 ? "照片：" + cocChildList.getPiccnt() : "照片：0");
        tvShowAlbumVideosCount.setText(cocChildList != null && cocChildList.getVideocnt() > 0 ? "视频：" + cocChildList.getVideocnt() : "视频：0");
        // convert runs for each visible row, binding the CocChild at that position from childList
        // into the row's views.
        mAdapter = new BaseListViewAdapter<CocChild>(this, childList, R.layout.item_show_album_choose_child) {
            @Override
            public void convert(BaseViewHolder holder, CocChild item, int position) {
                AvatarView childAvatar = holder.getView(R.id.av_choose_child);
                // With no face file the URL is an empty string and the round default avatar
                // resource is passed alongside it; otherwise getThumbImageUrl builds the URL from
                // the file with argument 1.
                String imageUrl = StringUtils.isNotEmpty(item.getFacefile()) ? mApplication.getThumbImageUrl(item.getFacefile
                        (), 1) : "";
                childAvatar.setAvatarImageUrl(ClassZoneShowAlbumChooseChildActivity.this, imageUrl, R.mipmap.avatar_def_round);
                holder.setText(R.id.tv_choose_child_name, StringUtils.isNotEmpty(item.getRealname()) ? item.getRealname() : "");
                // Per-child counts use the same rule as the header: non-positive values show as 0.
                holder.setText(R.id.tv_choose_child_photo, item.getPiccnt() > 0 ? item.getPiccnt() + "" : "0");
                holder.setText(R.id.tv_choose_child_video, item.getVideocnt() > 0 ? item.getVideocnt() + "" : "0");
            }
        };
        lvShowAlbumChooseChild.setAdapter(mAdapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
