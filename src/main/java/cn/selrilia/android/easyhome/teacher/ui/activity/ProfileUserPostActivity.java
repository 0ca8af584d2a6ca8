/*
 * Shows the signed-in user's own posts (topics) in a pull-to-refresh list, with a header carrying
 * the user's avatar and name, and lets the user give or withdraw flowers, open a post, and share
 * it. The lifecycle hooks create the presenter and register with EventBus, wire the refresh
 * gestures, build the row adapter and header, then ask for feature flags and the first page. Every
 * request goes through ProfileUserAlbumPresenter, which answers through the Success/Failed View
 * methods; these change the adapter's list in place and notify it. m_adapter, created in rend,
 * must exist before any refresh gesture or presenter callback reaches it. EventBus events force a
 * full reload, or start a share on a background thread for the topic remembered in tempTopic.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneList;
import cn.selrilia.android.easyhome.teacher.event.EventShareClassZone;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.TimeUtils;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserAlbumContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserAlbumPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.RedirectUrlUtil;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.mob.tools.utils.UIHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View of ProfileUserAlbumContract. Each presenter callback below either updates the
 * list or opens another screen; token failures go to tokenInvalid and other errors become toasts.
 */
public class ProfileUserPostActivity extends BaseModuleActivity implements ProfileUserAlbumContract.View, TeacherConfig {

    /**
     * Request code used when opening ClassZoneTopicDetailsActivity; it is also sent as that
     * screen's "type" extra and is the only code onActivityResult acts on.
     */
    private static final int REQUEST_TOPIC_DETAILS = 0x234;
    /**
     * Request code used when opening the per-topic operation dialog activity from a row's
     * read-more area.
     */
    private static final int MR_REQUEST_CODE = 0x345;

    @BindView(R.id.tb_user_album) BaseTitleBar tbUserAlbum;
    @BindView(R.id.sr_user_album) SmartRefreshLayout srUserAlbum;
    @BindView(R.id.lv_user_album) ListView lvUserAlbum;

    private MainerApplication m_application;
    private ProfileUserAlbumPresenter presenter;
    private AvatarView av_user_album;
    private TextView tv_user_album;
    /**
     * Paging is anchored on a topic's createtime together with the isNewer flag. page is sent with
     * each request and is only ever set to 0 in this class.
     */
    private int page = 0;
    /**
     * Number of topics asked for per request.
     */
    private int size = 10;
    private ArrayList<Topic> m_list;
    private BaseListViewAdapter<Topic> m_adapter;

    /**
     * Screen width in pixels, read in rend; used to size the right margin of the four-photo grid.
     */
    private int screenWidth = 0;
    private CustomDialog deleteTopicDialog;

    /**
     * Copied from mngflag on every list response and forwarded to the operation dialog.
     */
    private boolean hasManage = false;

    // Topic whose operation dialog was opened last; used when sharing
    private Topic tempTopic = null;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_album;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The application object supplies the current user and builds every image and thumbnail
        // URL used below.
        m_application = (MainerApplication) this.getApplication();
        presenter = new ProfileUserAlbumPresenter(this, m_application);
        // Registration lets the onMessageEvent subscribers receive events; it is undone in
        // destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        lvUserAlbum.setOnItemClickListener(onItemClickListener);
        srUserAlbum.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on, because an empty older-page result in
                // getAlbumTopicListSuccess switches it off.
                srUserAlbum.setEnableLoadMore(true);
                List<Topic> list = m_adapter.getList();
                if (list != null && list.size() > 0) {
                    // load topics newer than the first one shown
                    long createtime = list.get(0).getCreatetime();
                    // A non-positive createtime sends no request.
                    if (createtime <= 0) return;
                    // isNewer true: getAlbumTopicListSuccess puts the returned topics at the top
                    // of the list.
                    presenter.getAlbumTopicList(createtime, true, page, size, false);
                } else {
                    // With nothing shown there is no createtime to anchor on, so the spinner is
                    // closed after a 100 ms delay without a request.
                    srUserAlbum.finishRefresh(100);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                List<Topic> list = m_adapter.getList();
                if (list != null && list.size() > 0) {
                    // load topics older than the last one shown
                    long createtime = list.get(list.size() - 1).getCreatetime();
                    if (createtime <= 0) return;
                    // isNewer false: the returned topics are appended at the bottom.
                    presenter.getAlbumTopicList(createtime, false, page, size, false);
                } else {
                    srUserAlbum.finishLoadMore(100);
                }
            }
        });

    }

    @Override
    public void rend() {
        super.rend();

        tbUserAlbum.setCenterTitle(R.string.profile_post);
        tbUserAlbum.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbUserAlbum.setLeftOnclick(onClickListener);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        m_application.getUser_2();
        m_list = new ArrayList<>();
        // Row adapter over m_list. convert fills one recycled row view per topic, so every view it
        // touches must be set on each call.
        m_adapter = new BaseListViewAdapter<Topic>(this, m_list, R.layout.item_class_zone_topic_list) {
            @Override
            public void convert(BaseViewHolder holder, final Topic item, int position) {

                AvatarView av_topic_avatar = (AvatarView) holder.getView(R.id.av_topic_avatar);

                // Thumbnail of the author's head image; an empty headfile gives an empty URL.
                String headUrl = StringUtils.isNotEmpty(item.getHeadfile()) ? m_application.getThumbImageUrl(item.getHeadfile(), 1) : "";
                // The avatar label is the last two characters of the real name: "ABCDE" gives
                // "DE", a one-character name is kept whole, and an empty name uses a fixed
                // placeholder string.
                String name =StringUtils.isEmpty(item.getRealname())?"\u672a\u77e5":(item.getRealname().length()>1?item.getRealname().substring(item.getRealname().length()-2):item.getRealname());
                av_topic_avatar.setAvatarContent(ProfileUserPostActivity.this, headUrl, name, item.getUserid());

                holder.setText(R.id.tv_topic_from, StringUtils.isNotEmpty(item.getDisplayname()) ? item.getDisplayname() : "");
                holder.setText(R.id.tv_topic_time, TimeUtils.getMsgFormatTime2(item.getCreatetime()));
                holder.setText(R.id.tv_topic_class, StringUtils.isNotEmpty(item.getClassname()) ? "#" + item.getClassname() : "");


                holder.setText(R.id.mtv_topic_content, StringUtils.isNotEmpty(item.getContents()) ? item.getContents() : "");
                holder.setImageResource(R.id.iv_topic_flower, item.isHasmyflower() ? R.mipmap.icon_flower_selected_1 : R.mipmap.icon_flower_default_1);
                // Zero or negative counts are shown as "0".
                holder.setText(R.id.tv_topic_flower, item.getFlowers() > 0 ? String.valueOf(item.getFlowers()) : "0");
                holder.setText(R.id.tv_topic_comment, item.getComments() > 0 ? String.valueOf(item.getComments()) : "0");

                // audit status 1 shows the audit bar, 2 the "none" icon, others the "wait" icon
                holder.setImageResource(R.id.iv_topic_audit, item.getAuditstatus() == 2 ? R.mipmap.icon_audit_none : R.mipmap.icon_audit_wait);
                holder.setVisible(R.id.iv_topic_audit, item.getAuditstatus() != 1);
                // The icon and the audit bar are never both visible: status 1 shows only the bar,
                // any other status only the icon.
                holder.setVisible(R.id.ll_topic_audit, item.getAuditstatus() == 1);

                holder.setOnClickListener(R.id.ll_topic_read_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Remembered so that a later EventShareClassZone can be matched to this
                        // topic by id.
                        tempTopic = item;

                        Intent intent = new Intent(ProfileUserPostActivity.this, ClassZoneTopicDetailsOpDialogActivity.class);
                        intent.putExtra("topicId", item.getTopicid());
                        intent.putExtra("topic", item);
                        // verNo is 2 when GROWTH_PROFILE2 is on, 1 when only GROWTH_PROFILE is on,
                        // else 0. Both flags are filled asynchronously by hasFeatureSuccess, so a
                        // tap before they arrive sends 0.
                        intent.putExtra("verNo", hasGrowthProfile2 ? 2 : (hasGrowthProfile ? 1 : 0));
                        intent.putExtra("canAudit", item.isCanaudit());
                        intent.putExtra("auditStatus", item.getAuditstatus());
                        intent.putExtra("hasManage", hasManage);
                        intent.putExtra("usedCnt",item.getUsedCnt());

                        ProfileUserPostActivity.this.startActivityForResult(intent,MR_REQUEST_CODE);
                    }
                });
                holder.setOnClickListener(R.id.ll_topic_flower, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flower: removing it needs the myflowerid that
                        // addFlowerSuccess or the server stored on the topic.
                        if (item.isHasmyflower()) {
                            presenter.deleteFlower(item.getTopicid(),item.getMyflowerid());
                        } else {
                            presenter.addFlower(item.getTopicid());
                        }
                    }
                });
                holder.setOnClickListener(R.id.ll_topic_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // canEdit false: getTopicDetailsSuccess will open the details screen
                        // instead of updating counts.
                        presenter.getTopicDetails(item.getTopicid(), false);
                    }
                });

                // videos are shown first, as photos flagged as video
                List<Topic.Photo> photoList = new ArrayList<Topic.Photo>();
                // Each video is inserted at index 0, which reverses their order: videos A, B
                // become B, A, followed by all photos.
                for (Topic.Video video : item.getVideoList()) {
                    Topic.Photo photo=new Topic.Photo();
                    photo.setVideo(true);
                    photo.setFilename(video.getPicname());
                    photo.setVideoname(video.getVideoname());
                    photo.setTransvideoname(video.getTransvideoname());
                    photoList.add(0,photo);
                }

                photoList.addAll(item.getPhotos());

                if (photoList.size() > 0) {
                    final int photoCount = photoList.size();
                    // One item uses the single-image layout and hides both grids.
                    if (photoCount == 1) {
                        holder.setVisible(R.id.ll_topic_video, photoList.get(0).isVideo());
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_topic_photo);
                        // Video covers are centred; a single photo is aligned to the start.
                        imageView.setScaleType(photoList.get(0).isVideo() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_START);
                        // A video whose cover name is empty falls back to its video name for the
                        // image URL.
                        String filename = (StringUtils.isNotEmpty(photoList.get(0).getFilename())) ?
                                photoList.get(0).getFilename() : photoList.get(0).getVideoname();
                        String uri = StringUtils.isNotEmpty(filename) ? m_application.getImageURL(filename) : "";
                        holder.setVisible(R.id.ll_topic_photos_one, true);
                        holder.setVisible(R.id.ll_topic_photos_four, false);
                        holder.setVisible(R.id.ll_topic_photos_nine, false);
                        holder.setImageResource(R.id.iv_topic_photo, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                    } else {
                        holder.setVisible(R.id.ll_topic_photos_one, false);
                        // at most nine pictures are shown
                        List<Topic.Photo> list9 = photoList;
                        if (photoCount > 9) {
                            // subList is a view of the first nine items: twelve items show nine
                            // cells, and the ninth cell shows 3.
                            list9 = photoList.subList(0, 9);
                        }
                        holder.setVisible(R.id.ll_topic_photos_four, (photoCount == 4));
                        // Exactly four items use the four-cell grid; every other count of two or
                        // more uses the nine-cell grid.
                        holder.setVisible(R.id.ll_topic_photos_nine, photoCount == 4 ? false : true);
                        FixedGridView fgv_topic_photos = (FixedGridView) (photoCount == 4 ? holder.getView(R.id.gv_topic_photos_four)
                                : holder.getView(R.id.gv_topic_photos_nine));
                        if (photoCount == 4) {
                            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_topic_photos_four);
                            // Right margin is a third of the screen width minus 30 dp: on a 1080
                            // px screen where 30 dp is 90 px, (1080 - 90) / 3 = 330 px.
                            int padding = (screenWidth - DeviceUtils.dp2px(ProfileUserPostActivity.this, 30)) / 3;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, padding, 0);
                            linearLayout.setLayoutParams(params);
                        }
                        // A new grid adapter is built on every bind, since the row view may be
                        // showing another topic's pictures.
                        BaseListViewAdapter<Topic.Photo> p_adapter = new BaseListViewAdapter<Topic.Photo>(ProfileUserPostActivity.this, list9, R.layout.item_class_zone_topic_photos) {
                            @Override
                            public void convert(BaseViewHolder holder, final Topic.Photo item1, int position) {
                                // Cell thumbnails use the photo file name; a missing name falls
                                // back to the default image.
                                String uri = StringUtils.isNotEmpty(item1.getFilename()) ? m_application.getThumbImageUrl(item1.getFilename(), 1) : "";
                                if (StringUtils.isNotEmpty(uri)) {
                                    holder.setImageResource(R.id.iv_topic_photo, uri, R.mipmap.icon_default_hp, R.mipmap.icon_default_hp);
                                } else {
                                    holder.setImageResource(R.id.iv_topic_photo, R.mipmap.icon_default_hp);
                                }
                                holder.setVisible(R.id.ll_topic_video, item1.isVideo());
                                // the ninth cell shows how many pictures are hidden
                                if (position == 8 && photoCount > 9) {
                                    holder.setVisible(R.id.tv_topic_photo,true);
                                    holder.setText(R.id.tv_topic_photo, String.valueOf(photoCount - 9));
                                }
                            }
                        };
                        fgv_topic_photos.setAdapter(p_adapter);
                    }
                } else {
                    // A topic with no media hides all three picture containers.
                    holder.setVisible(R.id.ll_topic_photos_one, false);
                    holder.setVisible(R.id.ll_topic_photos_four, false);
                    holder.setVisible(R.id.ll_topic_photos_nine, false);
                }

                // Tapping any picture in either grid opens the topic's details, the same as
                // tapping the row.
                holder.setViewOnItemClickListener(R.id.gv_topic_photos_four, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        presenter.getTopicDetails(item.getTopicid(), false);
                    }
                });
                holder.setViewOnItemClickListener(R.id.gv_topic_photos_nine, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        presenter.getTopicDetails(item.getTopicid(), false);
                    }
                });

            }
        };
        lvUserAlbum.setAdapter(m_adapter);

        View header = LayoutInflater.from(this).inflate(R.layout.head_profile_user_album, lvUserAlbum, false);
        av_user_album = (AvatarView) header.findViewById(R.id.av_user_album);
        tv_user_album = (TextView) header.findViewById(R.id.tv_user_album);
        // The header takes list position 0; the item click listener handles it through its null
        // check.
        lvUserAlbum.addHeaderView(header);
        // Fills the header now that av_user_album and tv_user_album are bound.
        showUserInfo();
    }

    @Override
    public void post() {
        // Starts the feature check chain; hasFeatureSuccess may ask for the older feature next.
        presenter.hasFeature("GROWTH_PROFILE2");
        // First page: anchored at the current time, older topics, appended, not a full replace.
        presenter.getAlbumTopicList(System.currentTimeMillis(), false, page, size, false);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a still-showing delete dialog so it does not outlive the activity window.
        if (deleteTopicDialog != null && deleteTopicDialog.isShowing()) {
            deleteTopicDialog.dismiss();
        }
    }

    /**
     * Only the title bar's left item is handled; it closes the screen.
     */
    private View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tv_title_left) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object obj = parent.getItemAtPosition(position);
        // The header view carries no data, so its position yields null and is ignored.
        if (obj == null)
            return;
        Topic item = (Topic) obj;
        // Opens the topic through the details request rather than directly, so the screen starts
        // only after a successful fetch.
        presenter.getTopicDetails(item.getTopicid(), false);
    };

    private void showUserInfo() {
        // With no stored user the avatar is left as it is and the name is blank.
        User user = m_application.getUser_2();
        if (user != null) {
            String headUrl = StringUtils.isNotEmpty(user.getUserLogoURL()) ? m_application.getThumbImageUrl(user.getUserLogoURL(), 1) : "";
            // Same two-character label rule as the list rows.
            String name =StringUtils.isEmpty(user.getUserRealName())?"\u672a\u77e5":(user.getUserRealName().length()>1?user.getUserRealName().substring(user.getUserRealName().length()-2):user.getUserRealName());
            av_user_album.setAvatarContent(ProfileUserPostActivity.this,headUrl,name,user.getUserId());
        }
        tv_user_album.setText(user != null && StringUtils.isNotEmpty(user.getUserRealName()) ? user.getUserRealName() : "");
    }

    /**
     * Builds and shows a two-button confirm dialog. Both buttons delete topicId: the first passes
     * false, the second true, and each closes the dialog after sending the request.
     */
    private void showDeleteTopicDialog(final long topicId) {
        deleteTopicDialog = new CustomDialog(this, R.style.cDialog);
        deleteTopicDialog.setContentView(R.layout.dialog_delete_topic);
        Button bt_dialog_delete_only = (Button) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_only);
        Button bt_dialog_delete_all = (Button) deleteTopicDialog.findViewById(R.id.bt_dialog_delete_all);
        TextView tv_dialog_title = (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) deleteTopicDialog.findViewById(R.id.tv_dialog_content);

        tv_dialog_title.setText("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u5e16\u5b50\u5417\uff1f");
        tv_dialog_content.setText("\u670910\u4f4d\u5e7c\u513f\u7684\u6210\u957f\u6863\u6848\u6b63\u5728\u4f7f\u7528");
        bt_dialog_delete_only.setOnClickListener(view -> {
            presenter.deleteTopic(topicId, false);
            deleteTopicDialog.cancel();
        });
        bt_dialog_delete_all.setOnClickListener(view -> {
            presenter.deleteTopic(topicId, true);
            deleteTopicDialog.cancel();
        });
        deleteTopicDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for REQUEST_TOPIC_DETAILS.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TOPIC_DETAILS) {
            if (requestCode == REQUEST_TOPIC_DETAILS || requestCode==MR_REQUEST_CODE) {
                if (data != null) {
                    // A missing topicId extra reads as 0.
                    long topicId = data.getLongExtra("topicId", 0);
                    // canEdit true: the returned topic refreshes flower and comment counts in
                    // place instead of opening a screen.
                    presenter.getTopicDetails(topicId, true);
                }
            }
        }
    }

    @Override
    public void getAlbumTopicListSuccess(boolean isNewer, ClassZoneList list, boolean isRefreshFresh) {
        if (list != null && list.getTopics() != null) {
            int totalcnt = list.getTotalcnt();
            // hasManage follows the latest response whichever branch runs next.
            hasManage = list.isMngflag();
            // An older-page request with totalcnt 0 marks the end and turns load-more off; a
            // refresh (as after a delete) first replaces the list. A newer-page request with 0
            // still goes through the add branch.
            if (!isNewer && totalcnt == 0) {
                if (isRefreshFresh) m_adapter.replaceAll(list.getTopics());
                m_adapter.notifyDataSetChanged();
                srUserAlbum.finishRefresh(100);
                srUserAlbum.finishLoadMore(100);
                // Load-more stays off until the next pull-to-refresh turns it on again.
                srUserAlbum.setEnableLoadMore(false);
                return;
            } else {
                List<Topic> topics = list.getTopics();
                // isRefreshFresh is true only for the EventBus reloads, which replace the whole
                // list rather than merge.
                if(isRefreshFresh){
                    m_adapter.replaceAll(topics);
                }else{
                    if (isNewer) {
                        m_adapter.addAll(0, topics);
                    } else {
                        m_adapter.addAll(topics);
                    }
                }
                m_adapter.notifyDataSetChanged();
            }
        }
        // Closes both spinners on every path that does not return early, including a null response
        // or null topic list.
        if (srUserAlbum != null) {
            srUserAlbum.finishRefresh(100);
            srUserAlbum.finishLoadMore(100);
        }
    }

    @Override
    public void getAlbumTopicListFailed(String errMsg, boolean isNewer, boolean isTokenInvalid) {
        if (srUserAlbum != null) {
            srUserAlbum.finishRefresh(100);
            srUserAlbum.finishLoadMore(100);
        }
        // An invalid token goes to the base class's tokenInvalid; otherwise only a non-empty
        // message is toasted.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }


    @Override
    public void getTopicDetailsSuccess(Topic topic, boolean canEdit) {
        if (topic != null) {
            // canEdit true comes from onActivityResult: copy the fresh flower state and counts
            // onto every list entry with the same id.
            if (canEdit) {
                // refresh flower and comment counts of the matching topic in the list
                List<Topic> topics = m_adapter.getList();
                for (Topic temp : topics) {
                    if (topic.getTopicid() == temp.getTopicid()) {
                        temp.setHasmyflower(topic.isHasmyflower());
                        temp.setFlowers(topic.getFlowers());
                        temp.setComments(topic.getComments());
                    }
                }
                m_adapter.replaceAll(topics);
                m_adapter.notifyDataSetChanged();
            } else {
                // canEdit false comes from a tap on a row, comment or picture: open the details
                // screen for its result.
                Intent intent = new Intent(ProfileUserPostActivity.this, ClassZoneTopicDetailsActivity.class);
                intent.putExtra("type", REQUEST_TOPIC_DETAILS);
                intent.putExtra("topicId", topic.getTopicid());
                ProfileUserPostActivity.this.startActivityForResult(intent, REQUEST_TOPIC_DETAILS);
            }
        }
    }

    @Override
    public void getTopicDetailsFailed(String errMsg, boolean canEdit, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }

    @Override
    public void deleteTopicSuccess(long topicId, BaseResp resp) {
        // The topic is removed only when the response carries a non-empty description.
        if (resp != null && StringUtils.isNotEmpty(resp.getDescription())) {
            List<Topic> list = m_adapter.getList();
            if (list != null) {
                // Removing through the iterator allows changes during the walk and drops every
                // entry with this id.
                Iterator<Topic> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Topic temp = iterator.next();
                    if (topicId == temp.getTopicid()) {
                        iterator.remove();
                    }
                }
                m_adapter.replaceAll(list);
                m_adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteTopicFailed(String errMsg, boolean canEdit, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }

    @Override
    public void addFlowerSuccess(long topicId, FlowerId data) {
        // Only a positive flower id counts as success; it is stored so the flower can be withdrawn
        // later.
        if (data != null && data.getFlowerid() > 0) {
            List<Topic> list = m_adapter.getList();
            for (Topic temp : list) {
                if (topicId == temp.getTopicid()) {
                    temp.setHasmyflower(true);
                    temp.setMyflowerid(data.getFlowerid());
                    // The count is bumped locally without a refetch: 3 becomes 4.
                    temp.setFlowers(temp.getFlowers() + 1);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addFlowerFailed(String errMsg, boolean canEdit, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }

    @Override
    public void deleteFlowerSuccess(long topicId, long flowerId, BaseResp data) {
        if (data != null) {
            List<Topic> list = m_adapter.getList();
            for (Topic temp : list) {
                if (topicId == temp.getTopicid()) {
                    temp.setHasmyflower(false);
                    temp.setMyflowerid(0);
                    // The count never goes below zero: 5 becomes 4, and both 1 and 0 become 0.
                    temp.setFlowers(temp.getFlowers() > 1 ? (temp.getFlowers() - 1) : 0);
                }
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteFlowerFailed(String errMsg, boolean canEdit, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }

    /**
     * Filled by hasFeatureSuccess and read when a row's operation dialog is opened.
     */
    private boolean hasGrowthProfile = false;
    private boolean hasGrowthProfile2 = false;

    @Override
    public void hasFeatureSuccess(String name, HasFeature data) {
        // GROWTH_PROFILE2 is checked first; only when it is off is GROWTH_PROFILE requested, so at
        // most two checks run.
        if (data != null && "GROWTH_PROFILE2".equals(name)) {
            this.hasGrowthProfile2 = data.isIshas();
            if (!this.hasGrowthProfile2) {
                // fall back to checking the older feature
                presenter.hasFeature("GROWTH_PROFILE");
            }
        } else if (data != null && "GROWTH_PROFILE".equals(name)) {
            hasGrowthProfile = data.isIshas();
        }
    }


    /**
     * A failure of either feature check leaves its flag false.
     */
    @Override
    public void hasFeatureFailed(String errMsg, boolean canEdit, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMsg))
                ToastUtils.getInstance().showToast(errMsg);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshClassZoneList event) {
        // Reloads from the top: anchored one second past the device time, and isRefreshFresh true
        // makes the result replace the whole list.
        page = 0;
        presenter.getAlbumTopicList(System.currentTimeMillis() + 1000, false, page, size, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteTopic event) {
        // Same full reload as the refresh event, so a deleted topic disappears from the list.
        page = 0;
        presenter.getAlbumTopicList(System.currentTimeMillis() + 1000, false, page, size, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShareClassZone event) {
        LogUtil.i("[EventShareClassZone]" + event.getTopicId() + "[getShareCode]" + event.getShareCode());
        // Proceeds only for the topic whose operation dialog was opened last, and only with a
        // non-empty share code.
        if (tempTopic != null && event != null && event.getTopicId() == tempTopic.getTopicid() && StringUtils.isNotEmpty(event.getShareCode())) {
            // A one-element array so the background thread can read the URL as changed below. The
            // default host is chosen by whether the app mode equals "release".
            final String[] url = {(m_application.getAppMode().equals("release") ? "https://share.example" : "https://share-dev.example") + "/hrwbmobile/static/classcircle.html?shareCode=" + event.getShareCode()};

            if (tempTopic != null && tempTopic.getShareitem() != null && StringUtils.isNotEmpty(tempTopic.getShareitem().getUrl())) {
                // A share URL carried by the topic takes precedence, with the share code appended
                // as a query parameter.
                url[0] = tempTopic.getShareitem().getUrl() + "?shareCode=" + event.getShareCode();
            }

            // The title comes from the topic's share item, or a fixed text when it has none.
            final String title = (tempTopic != null && tempTopic.getShareitem() != null && StringUtils.isNotEmpty(tempTopic.getShareitem().getTitle()) ?
                    tempTopic.getShareitem().getTitle() : "\u9080\u8bf7\u60a8\u5171\u540c\u5173\u6ce8\u5e7c\u513f\u6210\u957f");

            Log.i("xxaxx", "[shareUrl]" + url[0]);

            // Resolving the image URL and starting the share run on a new thread, off the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    // share image: first video cover, else first photo
                    String picname = "";
                    // The share image is the first video's cover, else the first photo; with
                    // neither the default logo is used.
                    if (tempTopic.getVideoList() != null && tempTopic.getVideoList().size() > 0) {
                        picname = tempTopic.getVideoList().get(0).getPicname();
                    } else if (tempTopic.getPhotos() != null && tempTopic.getPhotos().size() > 0) {
                        picname = tempTopic.getPhotos().get(0).getFilename();
                    }
                    String finalPicName = picname;
                    String imgUrl = "https://www.vendor.example/logo.png";
                    // Asks for a 96 by 96 thumbnail when a picture name exists.
                    String thumbUrl = StringUtils.isNotEmpty(finalPicName) ? m_application.getThumbImageURL(finalPicName, 96, 96) : "https://www.vendor.example/logo.png";

                    try {
                        imgUrl = RedirectUrlUtil.getRedirectUrl(thumbUrl);
                    } catch (Exception e) {
                        // keep the default logo
                    }
                    // Content longer than 12 characters is cut to the first 12 plus "...": a
                    // 20-character text keeps 12. Shorter, empty or null content is passed as it
                    // is.
                    String content = (StringUtils.isNotEmpty(tempTopic.getContents()) && tempTopic.getContents().length() > 12 ?
                            tempTopic.getContents().substring(0, 12) + "..." : tempTopic.getContents());

                    Log.i("sharexxx", "[title]" + title);
                    Log.i("sharexxx", "[shareUrl]" + url[0]);
                    Log.i("sharexxx", "[content]" + content);
                    Log.i("sharexxx", "[shareImg]" + imgUrl);
                    Log.i("sharexxx", "[shareUrl]" + url[0]);
                    Log.i("sharexxx", "[SHARE_TITLE]" + "\u5c0f\u65b9\u684c");
                    Log.i("sharexxx", "[SHARE_SITE_URL]" + "http://www.vendor.example");
                    Log.i("sharexxx", "[isShareWeb]" + "http://www.vendor.example");

                    // PlatListener reports the outcome of the share as a toast.
                    ShareSDKUtils.showShare(new PlatListener(), ProfileUserPostActivity.this, title, url[0], content, imgUrl, url[0],
                            "\u5c0f\u65b9\u684c", "http://www.vendor.example", "", true);
                }
            }.start();
        }
    }

    /**
     * Receives share results from the SDK and reposts them with UIHandler.sendMessage, so that
     * handleMessage on this same object shows the toast. Being static, it holds no reference to
     * the activity.
     */
    private static class PlatListener implements PlatformActionListener, Handler.Callback {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Message message = new Message();
            // Codes shared with handleMessage: 18 complete, 19 error, 17 cancel.
            message.what = 18;
            message.obj = platform;
            UIHandler.sendMessage(message, this);

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message message = new Message();
            message.what = 19;
            message.obj = platform;
            UIHandler.sendMessage(message, this);

        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message message = new Message();
            message.what = 17;
            message.obj = platform;
            UIHandler.sendMessage(message, this);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Each known code shows one fixed toast; any other code shows nothing. The message
            // always counts as handled.
            switch (message.what) {
                case 17:
                    ToastUtils.getInstance().showToast("\u7528\u6237\u53d6\u6d88");
                    break;
                case 18:
                    ToastUtils.getInstance().showToast("\u5206\u4eab\u6210\u529f");
                    break;
                case 19:
                    ToastUtils.getInstance().showToast("\u5206\u4eab\u5931\u8d25");
                    break;
            }
            return true;
        }
    }
}
