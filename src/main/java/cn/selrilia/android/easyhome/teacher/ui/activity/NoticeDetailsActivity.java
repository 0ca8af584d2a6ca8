package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.EnclosureResult;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.response.persisit.NoticeReader;
import cn.selrilia.android.easyhome.teacher.response.persisit.PhotoResult;
import cn.selrilia.android.easyhome.teacher.response.persisit.VideoResult;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知详情 (plain format): text, photos and videos, attachments; a receiver's visit marks the notice
 * read, the sender sees who has and has not read it, reminds unread ones, and may delete it.
 */
public class NoticeDetailsActivity extends BaseModuleActivity implements NoticeDetailsContract.View {

    private static final int ENCLOSURE_OP_REQUEST_CODE = 0x5a1;

    @BindView(R.id.tb_notice_details)
    BaseTitleBar tbNoticeDetails;
    @BindView(R.id.tv_notice_details_title)
    TextView tvNoticeDetailsTitle;
    @BindView(R.id.tv_notice_details_from)
    TextView tvNoticeDetailsFrom;
    @BindView(R.id.tv_notice_details_time)
    TextView tvNoticeDetailsTime;
    @BindView(R.id.tv_notice_details_content)
    TextView tvNoticeDetailsContent;
    @BindView(R.id.iv_notice_photo)
    ImageView ivNoticePhoto;
    @BindView(R.id.ll_topic_video)
    LinearLayout llTopicVideo;
    @BindView(R.id.ll_notice_photos_one)
    RelativeLayout llNoticePhotosOne;
    @BindView(R.id.gv_notice_photos_four)
    FixedGridView gvNoticePhotosFour;
    @BindView(R.id.ll_notice_photos_four)
    LinearLayout llNoticePhotosFour;
    @BindView(R.id.gv_notice_photos_nine)
    FixedGridView gvNoticePhotosNine;
    @BindView(R.id.ll_notice_photos_nine)
    LinearLayout llNoticePhotosNine;
    @BindView(R.id.lv_notice_enclosure)
    FixedListView lvNoticeEnclosure;
    @BindView(R.id.ll_notice_enclosure)
    LinearLayout llNoticeEnclosure;
    @BindView(R.id.rb_notice_read)
    RadioButton rbNoticeRead;
    @BindView(R.id.rb_notice_unread)
    RadioButton rbNoticeUnread;
    @BindView(R.id.rg_notice_read)
    RadioGroup rgNoticeRead;
    @BindView(R.id.iv_notice_read)
    ImageView ivNoticeRead;
    @BindView(R.id.iv_notice_unread)
    ImageView ivNoticeUnread;
    @BindView(R.id.gv_notice_reader)
    FixedGridView gvNoticeReader;
    @BindView(R.id.iv_notice_select_all)
    ImageView ivNoticeSelectAll;
    @BindView(R.id.ll_notice_select_all)
    LinearLayout llNoticeSelectAll;
    @BindView(R.id.tv_notice_resend)
    TextView tvNoticeResend;
    @BindView(R.id.tv_notice_cancel)
    TextView tvNoticeCancel;
    @BindView(R.id.rl_notice_unread)
    RelativeLayout rlNoticeUnread;
    @BindView(R.id.ll_notice_read)
    LinearLayout llNoticeRead;
    @BindView(R.id.sv_notice_details)
    ScrollView svNoticeDetails;

    private MainerApplication m_application;
    private NoticeDetailsPresenter presenter;
    private long noticeId = 0L;
    private Notice m_notice;
    /**
     * Videos first (as items marked video), then photos, as in a class-zone topic.
     */
    private List<PhotoResult> photoList = new ArrayList<>();
    private BaseListViewAdapter<NoticeReader> readerAdapter;
    private BaseListViewAdapter<EnclosureResult> enclosureAdapter;
    /**
     * Which list the reader grid shows; unread readers can be picked for a reminder.
     */
    private boolean showRead = true;
    private Set<NoticeReader> selected = new LinkedHashSet<>();
    private CustomDialog deleteDialog;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new NoticeDetailsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        llNoticePhotosOne.setOnClickListener(onClickListener);
        llNoticeSelectAll.setOnClickListener(onClickListener);
        tvNoticeResend.setOnClickListener(onClickListener);
        tvNoticeCancel.setOnClickListener(onClickListener);
        gvNoticePhotosFour.setOnItemClickListener((parent, view, position, id) -> openMedia(position));
        gvNoticePhotosNine.setOnItemClickListener((parent, view, position, id) -> openMedia(position));
        rgNoticeRead.setOnCheckedChangeListener((group, checkedId) -> showReaders(checkedId == R.id.rb_notice_read));
        gvNoticeReader.setOnItemClickListener((parent, view, position, id) -> {
            if (showRead) return;
            NoticeReader reader = readerAdapter.getItem(position);
            if (!selected.remove(reader)) selected.add(reader);
            refreshSelection();
        });
        lvNoticeEnclosure.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, NoticeDetailsEnclosureOpDialogActivity.class);
            intent.putExtra("filename", enclosureName(enclosureAdapter.getItem(position)));
            startActivityForResult(intent, ENCLOSURE_OP_REQUEST_CODE);
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbNoticeDetails.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbNoticeDetails.setLeftOnclick(onClickListener);
        tbNoticeDetails.setCenterTitle(R.string.notice_details);

        noticeId = getIntent().getLongExtra("noticeId", 0L);

        llNoticePhotosOne.setVisibility(View.GONE);
        llNoticePhotosFour.setVisibility(View.GONE);
        llNoticePhotosNine.setVisibility(View.GONE);
        llNoticeEnclosure.setVisibility(View.GONE);
        llNoticeRead.setVisibility(View.GONE);
        rlNoticeUnread.setVisibility(View.GONE);

        enclosureAdapter = new BaseListViewAdapter<EnclosureResult>(this, new ArrayList<>(), R.layout.item_notice_enclosure) {
            @Override
            public void convert(BaseViewHolder holder, EnclosureResult item, int position) {
                holder.setImageResource(R.id.iv_notice_enclosure, R.mipmap.icon_s_default);
                holder.setText(R.id.tv_notice_enclosure, enclosureName(item));
            }
        };
        lvNoticeEnclosure.setAdapter(enclosureAdapter);

        readerAdapter = new BaseListViewAdapter<NoticeReader>(this, new ArrayList<>(), R.layout.item_notice_reader) {
            @Override
            public void convert(BaseViewHolder holder, NoticeReader item, int position) {
                String url = StringUtils.isNotEmpty(item.getHeadfile()) ? m_application.getThumbImageUrl(item.getHeadfile(), 1) : "";
                if (StringUtils.isNotEmpty(url)) {
                    holder.setImageResource(R.id.iv_notice_reader_avatar, url, R.mipmap.avatar_def_round, R.mipmap.avatar_def_round);
                } else {
                    holder.setImageResource(R.id.iv_notice_reader_avatar, R.mipmap.avatar_def_round);
                }
                holder.setText(R.id.tv_notice_reader_name, StringUtils.isNotEmpty(item.getDisplayname()) ? item.getDisplayname() : "");
                holder.setVisible(R.id.iv_notice_reader_check, !showRead);
                holder.setImageResource(R.id.iv_notice_reader_check, selected.contains(item) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
            }
        };
        gvNoticeReader.setAdapter(readerAdapter);
    }

    @Override
    public void post() {
        presenter.getNoticeDetails(noticeId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.cancel();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_details;
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                showDeleteDialog();
                break;
            case R.id.ll_notice_photos_one:
                openMedia(0);
                break;
            case R.id.ll_notice_select_all:
                List<NoticeReader> all = readerAdapter.getList();
                if (selected.size() == all.size()) selected.clear();
                else selected.addAll(all);
                refreshSelection();
                break;
            case R.id.tv_notice_cancel:
                selected.clear();
                refreshSelection();
                break;
            case R.id.tv_notice_resend:
                User user = m_application.getUser_2();
                if (selected.isEmpty()) {
                    ToastUtils.getInstance().showToast("请选择要提醒的人员");
                } else if (user != null && user.getLastSchoolId() > 0) {
                    // A muted sender may not send again; the reminder goes out once the status is known.
                    presenter.getProhibitedSpeechStatus(user.getLastSchoolId());
                }
                break;
        }
    };

    private static String enclosureName(EnclosureResult item) {
        if (item == null) return "";
        // A notice sent from this app names its files by key only.
        return StringUtils.isNotEmpty(item.getFilename()) ? item.getFilename() : StringUtils.isNotEmpty(item.getFilekey()) ? item.getFilekey() : "";
    }

    private void openMedia(int position) {
        if (position < 0 || position >= photoList.size()) return;
        PhotoResult photo = photoList.get(position);
        if (photo.isVideo()) {
            String video = StringUtils.isNotEmpty(photo.getTransvideoname()) ? photo.getTransvideoname() : photo.getVideoname();
            if (StringUtils.isEmpty(video)) return;
            Intent intent = new Intent(this, AlbumVideoPlayerActivity.class);
            intent.putExtra("video_url", m_application.getFileURL(video));
            startActivity(intent);
            return;
        }
        // The browser gets the photos only; videos come first, so their count shifts the index.
        List<String> images = new ArrayList<>();
        int vCount = 0;
        for (PhotoResult p : photoList) {
            if (p.isVideo()) vCount++;
            else images.add(m_application.getImageURL(p.getFilename()));
        }
        Intent intent = new Intent(this, ImageBrowserActivity.class);
        intent.putExtra("imageList", images.toArray(new String[0]));
        intent.putExtra("index", Math.max(position - vCount, 0));
        startActivity(intent);
    }

    private void showPhotos() {
        int count = photoList.size();
        llNoticePhotosOne.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        llNoticePhotosFour.setVisibility(count == 4 ? View.VISIBLE : View.GONE);
        llNoticePhotosNine.setVisibility(count > 1 && count != 4 ? View.VISIBLE : View.GONE);
        if (count == 1) {
            PhotoResult photo = photoList.get(0);
            llTopicVideo.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
            String name = StringUtils.isNotEmpty(photo.getFilename()) ? photo.getFilename() : photo.getVideoname();
            String url = StringUtils.isNotEmpty(name) ? m_application.getImageURL(name) : "";
            GlideApp.with(this).load(url).placeholder(R.mipmap.icon_default_hp)
                    .error(R.mipmap.icon_default_hp).into(ivNoticePhoto);
        } else if (count > 1) {
            BaseListViewAdapter<PhotoResult> adapter = new BaseListViewAdapter<PhotoResult>(this, photoList, R.layout.item_class_zone_topic_photos) {
                @Override
                public void convert(BaseViewHolder holder, PhotoResult photo, int position) {
                    if (StringUtils.isNotEmpty(photo.getFilename())) {
                        holder.setImageResource(R.id.iv_topic_photo, m_application.getThumbImageUrl(photo.getFilename(), 1), R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        holder.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                    }
                    holder.setVisible(R.id.ll_topic_video, photo.isVideo());
                    holder.setVisible(R.id.ll_topic_students_count, false);
                }
            };
            (count == 4 ? gvNoticePhotosFour : gvNoticePhotosNine).setAdapter(adapter);
        }
    }

    private void showReaders(boolean read) {
        showRead = read;
        selected.clear();
        ivNoticeRead.setVisibility(read ? View.VISIBLE : View.INVISIBLE);
        ivNoticeUnread.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        rlNoticeUnread.setVisibility(View.GONE);
        readerAdapter.clear();
        readerAdapter.notifyDataSetChanged();
        presenter.getNoticeReaderList(noticeId, read);
    }

    private void refreshSelection() {
        ivNoticeSelectAll.setImageResource(!selected.isEmpty() && selected.size() == readerAdapter.getCount()
                ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        tvNoticeResend.setText(selected.isEmpty() ? "提醒未读" : "提醒未读(" + selected.size() + ")");
        readerAdapter.notifyDataSetChanged();
    }

    private void showDeleteDialog() {
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_determine);
        Button btCancel = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button btConfirm = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView tvContent = deleteDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("确定要删除该通知吗？");
        btConfirm.setOnClickListener(v -> {
            presenter.deleteNotice(noticeId);
            deleteDialog.cancel();
        });
        btCancel.setOnClickListener(v -> deleteDialog.cancel());
        deleteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ENCLOSURE_OP_REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        String fileName = data.getStringExtra("filename");
        String type = data.getStringExtra("type");
        if (StringUtils.isEmpty(fileName)) return;
        if ("copy".equals(type)) {
            presenter.postDocumentCopy(fileName);
        } else if ("read".equals(type)) {
            Intent intent = new Intent(this, WebDownLoadOfficeActivity.class);
            intent.putExtra("downloadUrl", m_application.getFileURL(fileName));
            intent.putExtra("fileExt", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else if ("download".equals(type)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_application.getFileURL(fileName))));
        }
    }

    private void showFailure(String err, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(err)) {
            ToastUtils.getInstance().showToast(err);
        }
    }

    @Override
    public void getNoticesDetailsSuccess(Notice notice) {
        if (notice == null) return;
        m_notice = notice;
        tvNoticeDetailsTitle.setText(StringUtils.isNotEmpty(notice.getTitle()) ? notice.getTitle() : "");
        tvNoticeDetailsFrom.setText(StringUtils.isNotEmpty(notice.getSenderdisplayname()) ? notice.getSenderdisplayname() : "");
        tvNoticeDetailsTime.setText(notice.getCreatetime() > 0 ? DateUtil.formatDateDM(notice.getCreatetime()) : "");
        tvNoticeDetailsContent.setText(StringUtils.isNotEmpty(notice.getContents()) ? notice.getContents() : "");

        photoList = new ArrayList<>();
        if (notice.getVideos() != null) {
            for (VideoResult video : notice.getVideos()) {
                PhotoResult item = new PhotoResult();
                item.setVideo(true);
                item.setFilename(video.getPicname());
                item.setVideoname(video.getVideoname());
                photoList.add(item);
            }
        }
        if (notice.getPhotos() != null) photoList.addAll(notice.getPhotos());
        showPhotos();

        List<EnclosureResult> files = notice.getFiles() != null ? notice.getFiles() : new ArrayList<>();
        llNoticeEnclosure.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        enclosureAdapter.replaceAll(files);
        enclosureAdapter.notifyDataSetChanged();

        User user = m_application.getUser_2();
        boolean isSender = user != null && user.getUserId() == notice.getSenderuserid();
        if (isSender) {
            // Only the sender follows the readers, reminds them, or deletes the notice.
            tbNoticeDetails.setRightTitle("删除", onClickListener);
            llNoticeRead.setVisibility(View.VISIBLE);
            rbNoticeRead.setText("已读(" + notice.getReadusercnt() + ")");
            rbNoticeUnread.setText("未读(" + notice.getUnreadusercnt() + ")");
            if (rbNoticeRead.isChecked()) showReaders(true);
            else rbNoticeRead.setChecked(true);
        } else if (!notice.isIsread()) {
            presenter.postNoticeStatusRead(noticeId);
        }
    }

    @Override
    public void getNoticesDetailsFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void getNoticeReaderListSuccess(boolean isRead, NoticeReaderList response) {
        // An answer for the tab no longer shown is dropped.
        if (response == null || isRead != showRead) return;
        List<NoticeReader> users = response.getUsers() != null ? response.getUsers() : new ArrayList<>();
        (isRead ? rbNoticeRead : rbNoticeUnread).setText((isRead ? "已读(" : "未读(") + response.getTotalcnt() + ")");
        readerAdapter.replaceAll(users);
        rlNoticeUnread.setVisibility(!isRead && !users.isEmpty() ? View.VISIBLE : View.GONE);
        refreshSelection();
    }

    @Override
    public void getNoticeReaderListFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void postNoticeStatusReadSuccess(BaseResp response) {
        if (m_notice != null) m_notice.setIsread(true);
    }

    @Override
    public void postNoticeStatusReadFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus status) {
        if (status != null && status.isMute()) {
            ToastUtils.getInstance().showToast("您已被禁言，请联系系统管理员~");
            return;
        }
        // A reader stands for up to two parents; each of them is reminded.
        List<Long> ids = new ArrayList<>();
        for (NoticeReader reader : selected) {
            if (reader.getUserid() > 0) ids.add(reader.getUserid());
            if (reader.getUser2id() > 0) ids.add(reader.getUser2id());
        }
        presenter.postNoticeUnReader(noticeId, ids);
    }

    @Override
    public void getProhibitedSpeechStatusFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void postNoticeUnReaderSuccess(BaseResp response) {
        ToastUtils.getInstance().showToast("已提醒");
        selected.clear();
        refreshSelection();
    }

    @Override
    public void postNoticeUnReaderFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void deleteNoticeSuccess(BaseResp response) {
        ToastUtils.getInstance().showToast("删除成功");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void deleteNoticeFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }

    @Override
    public void postDocumentCopySuccess(BaseResp response) {
        ToastUtils.getInstance().showToast("已保存到我的资源");
    }

    @Override
    public void postDocumentCopyFailed(String err, boolean isNetWorkError, boolean tokenInvalid) {
        showFailure(err, tokenInvalid);
    }
}
