/*
 * Lets a user tick photos and videos of one topic and asks the presenter to remove the ticked ids
 * for one student. rend reads the topic and student id from the intent, turns each video into a
 * Photo entry placed ahead of the photos, and fills the grid. The ticked ids live in
 * selectedImageIds, which the grid items, the select-all row and the count label all read and
 * change, so each change is followed by a redraw of the grid and both header views. The confirm
 * button sends the ids only after checks pass, and the presenter answers through
 * removeChildAlbumImagesSuccess or removeChildAlbumImagesFailed.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumChildRemoveImageContract;
import cn.selrilia.android.easyhome.teacher.presenter.AlbumChildRemoveImagePresenter;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成长相册删除图片界面
 */

public class AlbumChildRemoveImageActivity extends BaseModuleActivity implements AlbumChildRemoveImageContract.View {

    private MainerApplication m_application;
    private AlbumChildRemoveImagePresenter presenter;
    /**
     * Zero means no student id was passed in; the confirm handler refuses to send while it is zero
     * or below.
     */
    private long studentId = 0;
    private Topic mTopic;
    private List<Topic.Photo> photoList;
    /**
     * Holds photo ids, not grid positions, so a tick stays on the same item after the grid
     * redraws.
     */
    private List<Long> selectedImageIds;
    /**
     * The item click handlers call notifyDataSetChanged on this field, so it must be assigned
     * before any item is tapped.
     */
    private BaseListViewAdapter<Topic.Photo> gv_adapter;

    @BindView(R.id.iv_remove_image_delete) ImageView ivRemoveImageDelete;
    @BindView(R.id.gv_remove_image) FixedGridView gvRemoveImage;
    @BindView(R.id.iv_select_remove_all) ImageView ivSelectRemoveAll;
    @BindView(R.id.tv_select_remove_all) TextView tvSelectRemoveAll;
    @BindView(R.id.ll_select_join_all) LinearLayout llSelectJoinAll;
    @BindView(R.id.tv_select_remove_count) TextView tvSelectRemoveCount;
    @BindView(R.id.ll_select_remove_count) LinearLayout llSelectRemoveCount;
    @BindView(R.id.tv_select_remove_cancel) TextView tvSelectRemoveCancel;
    @BindView(R.id.tv_select_remove_determine) TextView tvSelectRemoveDetermine;
    @BindView(R.id.ll_layout) LinearLayout llLayout;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) this.getApplication();
        presenter = new AlbumChildRemoveImagePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // These listeners read photoList and gv_adapter, which rend assigns.
        llSelectJoinAll.setOnClickListener(view -> {
            // Acts as a toggle: when every id is already ticked it clears the selection, otherwise
            // it builds a fresh list with each id once, so ids ticked earlier are not added twice.
            if (isAllSelected()) {
                selectedImageIds = new ArrayList<>();
            } else {
                selectedImageIds = new ArrayList<>();
                for (Topic.Photo photo : photoList) {
                    selectedImageIds.add(photo.getPhotoid());
                }
            }
            showAllSelectStatus();
            showSelectedCount();
            gv_adapter.notifyDataSetChanged();
        });

        ivRemoveImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSelectRemoveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSelectRemoveDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run before the request, so an empty selection or a missing student
                // never reaches the presenter.
                if (selectedImageIds == null || selectedImageIds.size() <= 0) {
                    ToastUtils.getInstance().showToast("请选择后再移出");
                    return;
                }
                if (studentId <= 0) {
                    ToastUtils.getInstance().showToast("没有获取到学生信息");
                    return;
                }
                presenter.removeChildAlbumImages(studentId, selectedImageIds);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        // A missing studentId extra gives 0, which the confirm handler then rejects.
        mTopic = getIntent().getParcelableExtra("topic");
        studentId = getIntent().getLongExtra("studentId", 0);
        selectedImageIds = new ArrayList<>();
        photoList = new ArrayList<>();

        // Each insert goes to index 0, so videos end up in reverse order ahead of all photos:
        // videos A and B followed by photos P1 and P2 give B, A, P1, P2.
        for (Topic.Video video : mTopic.getVideoList()) {
            Topic.Photo photo = new Topic.Photo();
            // The video flag shows the play overlay on the item, and the thumbnail comes from the
            // video's picture name.
            photo.setVideo(true);
            photo.setPhotoid(video.getPhotoid());
            photo.setFilename(video.getPicname());
            photo.setVideoname(video.getVideoname());
            photo.setTransvideoname(video.getTransvideoname());
            photo.setStudentList(video.getStudentList());
            photoList.add(0, photo);
        }
        photoList.addAll(mTopic.getPhotos());

        gv_adapter = new BaseListViewAdapter<Topic.Photo>(this, photoList, R.layout.item_album_child_remove_image) {
            @Override
            public void convert(BaseViewHolder holder, Topic.Photo item, int position) {
                // A thumbnail URL is built only for a non-empty file name; otherwise the default
                // icon is shown with no load.
                String filename = "";
                if (StringUtils.isNotEmpty(item.getFilename())) {
                    filename = m_application.getThumbImageUrl(item.getFilename(), 1);
                }
                if (StringUtils.isNotEmpty(filename)) {
                    holder.setImageResource(R.id.iv_topic_photo, filename, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                } else {
                    holder.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                }
                holder.setVisible(R.id.ll_topic_video, item.isVideo());
                // The checkmark is worked out from the selected ids on every bind, so a redraw
                // always matches the selection.
                holder.setImageResource(R.id.iv_remove_image_select, isSelected(item) ? R.mipmap.icon_select_checked : R.mipmap.icon_select_default);
                holder.setOnClickListener(R.id.iv_remove_image_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isSelected(item)) {
                            // The cast makes the call remove the matching id value rather than
                            // treat it as a list index.
                            selectedImageIds.remove((Long)item.getPhotoid());
                        } else {
                            selectedImageIds.add(item.getPhotoid());
                        }
                        // The grid and both header views are refreshed so the select-all state and
                        // the count follow the single tap.
                        gv_adapter.notifyDataSetChanged();
                        showAllSelectStatus();
                        showSelectedCount();
                    }
                });
            }
        };
        gvRemoveImage.setAdapter(gv_adapter);
        // Sets the header views once at start, before anything is ticked.
        showAllSelectStatus();
        showSelectedCount();
    }

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private boolean isSelected(Topic.Photo photo) {
        return selectedImageIds.contains(photo.getPhotoid());
    }

    /**
     * Checks every photo without stopping early; an empty photo list counts as all selected.
     */
    private boolean isAllSelected() {
        boolean allSelected = true;
        for (Topic.Photo photo : photoList) {
            if (!selectedImageIds.contains(photo.getPhotoid())) {
                allSelected = false;
            }
        }
        return allSelected;
    }

    private void showAllSelectStatus() {
        // The view fields are checked for null because unbind sets them to null.
        if (ivSelectRemoveAll != null) {
            ivSelectRemoveAll.setImageResource(isAllSelected() ? R.mipmap.icon_select_checked : R.mipmap.icon_select_default);
        }
        if (tvSelectRemoveAll != null) {
            // The label offers "取消" to clear when all are ticked and "全选" to tick all otherwise.
            tvSelectRemoveAll.setText(isAllSelected() ? "取消" : "全选");
        }
    }

    private void showSelectedCount() {
        if (tvSelectRemoveCount != null) {
            // For example, three ticked ids show "已选 3 项".
            tvSelectRemoveCount.setText("已选 " + selectedImageIds.size() + " 项");
        }
    }

    @Override
    public void removeChildAlbumImagesSuccess(BaseResp<EmptyMessage> resp) {
        // Only result 0 is taken as success: the description is shown, an EventDeleteTopic is
        // posted and the screen closes. Any other result leaves the screen open with its
        // description shown.
        if (resp != null && resp.getResult() == 0) {
            if (StringUtils.isNotEmpty(resp.getDescription())) {
                ToastUtils.getInstance().showToast(resp.getDescription());
            }
            EventBus.getDefault().post(new EventDeleteTopic());
            finish();
        } else {
            if (resp != null && StringUtils.isNotEmpty(resp.getDescription())) {
                ToastUtils.getInstance().showToast(resp.getDescription());
            }
        }
    }

    @Override
    public void removeChildAlbumImagesFailed(String error, boolean networkError, boolean tokenInvalid) {
        // An invalid token is passed to the base handler; any other failure only shows the error
        // text when there is one.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_album_child_remove_image;
    }
}
