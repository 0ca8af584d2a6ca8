/*
 * Binds a list of GroupShareItem posts to album rows showing an avatar, name, date, text, a photo
 * grid, flower and comment counts, and a delete icon. Flower counts and the current user's flower
 * state live in two static maps keyed by topicid and filled by initGreatMap from each list passed
 * in. getView reads these maps, and a tap on the flower count adds or removes a flower through
 * SmartClient, updates the maps on success and calls notifyDataSetChanged to redraw. The
 * greateState flag blocks new flower requests while one is pending. Deleting goes through a
 * full-screen PopupWindow whose confirm button calls deletePost, which removes the item from the
 * list once the server succeeds.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.manager.WinMan;
import cc.zuv.android.wspace.widget.multiplelinesgridview.MultipleLinesGridView;
import cc.zuv.android.wspace.widget.ui.extextview.MoreTextView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingCommentActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingImagesViewerActivity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName: ProFileMyPhotoAlbumAdapter.java
 * @Description: 个人中心相册adapter
 */
public class ProFileMyPhotoAlbumAdapter extends BaseAdapter {

    private static final Logger logger = LoggerFactory.getLogger(FragmentGroupPublicAdapter.class);
    /**
     * These are static, so all instances share both maps, and the first adapter creates them. Both
     * are keyed by topicid: this one holds flower counts, and mgreatStateMap holds whether the
     * current user has flowered the topic.
     */
    public static Map<Long, Long> mgreatMap;
    public static Map<Long, Boolean> mgreatStateMap;
    /**
     * The inflater and context come from the constructor's Context, and initPopupWindow casts that
     * context to Activity, so the adapter needs an Activity context.
     */
    private LayoutInflater mInflater;
    private List<GroupShareItem> groupShareList;
    private Context context;
    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * view, the two buttons and popuWindow hold the most recent delete popup, and initPopupWindow
     * replaces them on each call.
     */
    private View view;
    private Button bt_deletepost_delete;
    private Button bt_deletepost_cancel;
    private PopupWindow popuWindow;
    private TextView tv_deletepost_hint;
    /**
     * Shared by every row: it is set before a flower add or cancel request and cleared in that
     * request's callbacks, so flower taps on any row are ignored until the server answers.
     */
    private boolean greateState = false; // 防止重复点击红花 默认是false
    /**
     * When true every row shows its delete icon; when false, getView still shows it for posts
     * whose userid matches the current user.
     */
    private boolean isMine = false; // 是否为本人，默认是false

    public ProFileMyPhotoAlbumAdapter(Context context,
                                      List<GroupShareItem> groupShareList, MyKidApplication m_application, boolean isMine) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.groupShareList = groupShareList;
        this.m_application = m_application;
        this.isMine = isMine;
        this.m_smartclient = new SmartClient(m_application);

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_hp)
                .showImageForEmptyUri(R.drawable.icon_default_hp)
                .showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // 初始化
        if (mgreatMap == null) mgreatMap = new HashMap<Long, Long>();
        if (mgreatStateMap == null) mgreatStateMap = new HashMap<Long, Boolean>();
        initGreatMap(groupShareList);
    }

    /**
     * Copies each item's flower count and hasmyflower flag into the static maps under its topicid.
     * If a topicid repeats, the later item's values win, and values changed by earlier taps are
     * overwritten by what the list reports.
     */
    public void initGreatMap(List<GroupShareItem> list) {
        if (groupShareList != null) {
            // 点赞数map：topicid，flowerscount
            for (int i = 0; i < list.size(); i++) {
                mgreatMap.put(list.get(i).getTopicid(), list.get(i).getFlowers());
            }
            // 点赞状态map：topicid，hasmyflower
            for (int j = 0; j < list.size(); j++) {
                mgreatStateMap.put(list.get(j).getTopicid(),
                        list.get(j).isHasmyflower());
            }
        }
    }

    @Override
    public int getCount() {
        return groupShareList != null ? groupShareList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groupShareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated and its child views are looked up only once, then cached in the tag
        // so recycled rows can reuse them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_grouplayout_photoalbum, parent, false);
            viewHolder.ci_album_avatar = (CircleImageView) convertView
                    .findViewById(R.id.ci_album_avatar);
            viewHolder.tv_album_name = (TextView) convertView
                    .findViewById(R.id.tv_album_name);
            viewHolder.tv_album_date = (TextView) convertView
                    .findViewById(R.id.tv_album_date);
            viewHolder.tv_album_content = (MoreTextView) convertView
                    .findViewById(R.id.tv_album_content);
            viewHolder.gv_album_photos = (MultipleLinesGridView) convertView
                    .findViewById(R.id.gv_album_photos);
            viewHolder.tv_album_fcount = (TextView) convertView
                    .findViewById(R.id.tv_album_fcount);
            viewHolder.tv_album_ccount = (TextView) convertView
                    .findViewById(R.id.tv_album_ccount);
            viewHolder.iv_album_delete = (ImageView) convertView
                    .findViewById(R.id.iv_album_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is reset on every bind because rows are recycled; the ownership check further down
        // may turn it back on.
        viewHolder.iv_album_delete
                .setVisibility(isMine == true ? View.VISIBLE : View.GONE);

        final GroupShareItem groupShareItem = (GroupShareItem) getItem(position);
        // 头像
        String headfile = "";
        if (StringUtils.NotEmpty(groupShareItem.getHeadfile())) {
            headfile = m_application.getFileURL(groupShareItem.getHeadfile(), 1);
        } else {
            headfile = "drawable://2130903112";
        }
        imageLoader
                .displayImage(headfile, viewHolder.ci_album_avatar, options);
        // 姓名
        viewHolder.tv_album_name
                .setText(StringUtils.NotEmpty(groupShareItem.getDisplayname()) ? groupShareItem
                        .getDisplayname() : "");
        // 时间
        viewHolder.tv_album_date.setText(DateUtil.getDate(context, groupShareItem.getCreatetime()));
        // 文字
        viewHolder.tv_album_content.updateForRecyclerView(
                StringUtils.NotEmpty(groupShareItem.getContents()) ? groupShareItem
                        .getContents() : "",
                new WinMan(context).getDefaultWidth() - 30, 0);
        // 红花 点赞数
        final Long topicid = groupShareItem.getTopicid(); // topicid
        // The selected icon shows only when the state map holds true for this topic; a missing
        // entry or false gives the default icon.
        int resid = 0;
        if (mgreatStateMap.containsKey(topicid)) { // 是否包含点赞状态
            boolean greatflag = mgreatStateMap.get(topicid);
            if (greatflag) { // flower已点赞
                resid = R.mipmap.icon_flower_selected;
            } else { // flower未点赞
                resid = R.mipmap.icon_flower_default;
            }
        } else { // 默认是未点赞的图标
            resid = R.mipmap.icon_flower_default;
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable first gets its own
        // minimum size.
        Drawable drawable = context.getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        viewHolder.tv_album_fcount.setCompoundDrawables(drawable, null, null,
                null);
        // The count comes from mgreatMap, not from the item, so a change made by setFlower or
        // cancelFlower shows on the next redraw; a missing entry shows 0.
        long flowerCount = 0;
        if (mgreatMap != null) {
            if (mgreatMap.containsKey(topicid)) {
                flowerCount = mgreatMap.get(topicid);
            } else { // 默认点赞数为0
                flowerCount = 0;
            }
        } else {
            flowerCount = 0;
        }
        viewHolder.tv_album_fcount.setText(String.valueOf(flowerCount));
        // With state true and a non-zero flower id the flower is cancelled, and with state false
        // and a zero flower id one is added. Any other combination, a missing state entry or a
        // request still in flight makes the tap do nothing.
        viewHolder.tv_album_fcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mgreatStateMap.containsKey(topicid)) {
                    boolean greatstate = mgreatStateMap.get(topicid);
                    if (greatstate) { // 取消点赞 已经点过
                        if ((groupShareItem.getMyflowerid() != 0)
                                && !greateState) {
                            greateState = true;
                            cancelFlower(topicid,
                                    groupShareItem.getMyflowerid(),
                                    groupShareItem);
                        }
                    } else { // 点赞
                        if ((groupShareItem.getMyflowerid() == 0)
                                && !greateState) {
                            greateState = true;
                            setFlower(topicid, groupShareItem);
                        }
                    }

                }
            }
        });
        // 评论数
        viewHolder.tv_album_ccount
                .setText(String.valueOf(groupShareItem.getComments()));
        viewHolder.tv_album_ccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen for this topic, with isopen true and the group
                // comment-photos type.
                Intent intent = new Intent();
                intent.putExtra("topicid", groupShareItem.getTopicid());
                intent.putExtra("isopen", true);
                intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
                intent.setClass(context, ClassRingCommentActivity.class);
                context.startActivity(intent);
            }
        });
        // 图片列表
        FragmentGroupPublicImagesAdapter fgpiadapter = new FragmentGroupPublicImagesAdapter(
                context, groupShareItem.getPhotos(), m_application, false);
        // A new image adapter is set on every bind, because a recycled grid may still hold another
        // post's photos.
        viewHolder.gv_album_photos.setAdapter(fgpiadapter);
        viewHolder.gv_album_photos.setClickable(true);
        viewHolder.gv_album_photos.setPressed(true);
        viewHolder.gv_album_photos.setEnabled(true);
        // 图片列表item的点击事件
        viewHolder.gv_album_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With more than 16 photos, a tap on index 15 opens the comment screen. Every
                // other tap opens the image viewer at the tapped index: with 20 photos, index 15
                // opens comments and index 3 opens the viewer at 3.
                if ((position == 15) && (groupShareItem.getPhotos() != null) && (groupShareItem.getPhotos().size() > 16)) {
                    Intent intent = new Intent();
                    intent.putExtra("topicid", groupShareItem.getTopicid());
                    intent.putExtra("isopen", true);
                    intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
                    intent.setClass(context, ClassRingCommentActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("groupShareItem", groupShareItem);
                    intent.putExtra("position", position);
                    intent.setClass(context, ClassRingImagesViewerActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        final User m_user = m_application.getUser_2();
        // 删除按钮显示与事件
        if ((m_user != null) && (groupShareItem.getUserid() == m_user.getUserId())) {
            // Shows the delete icon on the poster's own posts even when isMine is false.
            viewHolder.iv_album_delete.setVisibility(View.VISIBLE);
        }
        viewHolder.iv_album_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user is needed for the last group id, and a non-zero topicid is needed to
                // build the delete URL.
                if ((m_user != null) && (groupShareItem != null) && (topicid != 0)) {
                    initPopupWindow(parent, v, groupShareItem, m_user.getLastGroupId(), topicid); // 显示popupwindow
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and merges its flower data into the static maps; entries for topics no
     * longer listed stay in the maps.
     */
    public void setList(List<GroupShareItem> groupShareList) {
        this.groupShareList = groupShareList;
        initGreatMap(groupShareList);
    }

    /**
     * Appends to the current list, which must be non-null and modifiable, then records flower data
     * for the new items only.
     */
    public void addList(List<GroupShareItem> groupShareList) {
        this.groupShareList.addAll(groupShareList);
        initGreatMap(groupShareList);
    }

    /**
     * @Description: 红花按钮事件
     */
    private void setFlower(Long topicid, final GroupShareItem groupShareItem) {
        // Sends POST /coc/topics/{topicid}/flowers to the API server and parses the response as
        // GroupFlowers.
        String url = m_application.getApisServerURL() + "/coc/topics/" + topicid + "/flowers";
        m_smartclient.post(url, new SmartCallback<GroupFlowers>() {
            @Override
            public void onFailure(int statusCode, String returnInfo) {
                logger.error("GroupFlowers failure : " + statusCode + "," + returnInfo);
                Toast.makeText(context, "点赞失败：" + returnInfo, Toast.LENGTH_SHORT).show();
                greateState = false;
            }

            @Override
            public void onSuccess(int statusCode, GroupFlowers groupflowers) {
                // Cleared first, so a response with null data does not leave flower taps blocked.
                greateState = false;
                // Only non-null data counts as success: the state becomes true, and if a count
                // entry exists it rises by one (4 becomes 5) and the item keeps the new flower id
                // that a later cancel needs.
                if (groupflowers.getData() != null) { // 点赞成功
                    mgreatStateMap.put(topicid, true); // 点赞状态true
                    if (mgreatMap.containsKey(topicid)) { // 包含点赞数
                        long flowersNumber = mgreatMap.get(topicid);
                        flowersNumber += 1;
                        mgreatMap.put(topicid, flowersNumber); // 设置点赞数
                        groupShareItem.setMyflowerid(groupflowers.getData()
                                .getFlowerid());
                    }
                    notifyDataSetChanged(); // 刷新界面
                }
            }
        }, GroupFlowers.class);
    }

    /**
     * @Description: 取消红花
     */
    private void cancelFlower(Long topicid, long flowerid,
                              final GroupShareItem groupShareItem) {
        // Sends DELETE /coc/topics/{topicid}/flowers/{flowerid}, using the flower id stored on the
        // item.
        String url = m_application.getApisServerURL() + "/coc/topics/" + topicid
                + "/flowers/" + flowerid;
        m_smartclient.delete(url, new SmartCallback<Result>() {
            @Override
            public void onFailure(int statusCode, String returnInfo) {
                logger.error("ProFileMyPhotoAlbum failure : " + statusCode + "," + returnInfo);
                Toast.makeText(context, "取消点赞失败：" + returnInfo, Toast.LENGTH_SHORT).show();
                greateState = false;
            }

            @Override
            public void onSuccess(int statusCode, Result result) {
                // Any success clears the state. An existing count drops by one (5 becomes 4) and
                // the item's flower id goes back to 0, so the next tap takes the add branch.
                mgreatStateMap.put(topicid, false); // 点赞状态
                if (mgreatMap.containsKey(topicid)) { // 包含点赞数
                    long flower_number = mgreatMap.get(topicid);
                    flower_number -= 1;
                    mgreatMap.put(topicid, flower_number); // 设置点赞数
                    groupShareItem.setMyflowerid(0); // 取消点赞当然就是0了
                }
                greateState = false;
                notifyDataSetChanged(); // 刷新界面
            }
        }, Result.class);
    }

    /**
     * Caches one row's child views and lives in that row's tag.
     */
    class ViewHolder {
        private CircleImageView ci_album_avatar;// 头像
        private TextView tv_album_name;// 姓名
        private TextView tv_album_date;// 日期
        private MoreTextView tv_album_content;// 文字显示
        private MultipleLinesGridView gv_album_photos;// 图片显示
        private TextView tv_album_fcount;// 点赞数
        private TextView tv_album_ccount;// 评论数
        private ImageView iv_album_delete; // 删除
    }

    /**
     * @Description: 初始化popupWindow
     */
    private void initPopupWindow(ViewGroup parent, View view,
                                 final GroupShareItem groupShareItem, final long groupid,
                                 final long topicid) {
        // A new popup view is inflated on every delete tap, so the button listeners always refer
        // to the current popup and its item.
        this.view = mInflater.inflate(R.layout.dialog_deletepost, parent, false);
        // The popup is full-screen and focusable; with the transparent background set below, a
        // touch outside it dismisses it.
        popuWindow = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置popWindow外面触摸是否消失
        popuWindow.setOutsideTouchable(true);
        // 获得view
        bt_deletepost_delete = (Button) this.view
                .findViewById(R.id.bt_deletepost_delete);
        bt_deletepost_cancel = (Button) this.view
                .findViewById(R.id.bt_deletepost_cancel);
        // 设置view的点击事件
        bt_deletepost_delete.setOnClickListener(new View.OnClickListener() { // 删除
            @Override
            public void onClick(View v) {
                deletePost(groupShareItem, groupid, topicid);
                popuWindow.dismiss();
            }
        });
        bt_deletepost_cancel.setOnClickListener(new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                if (popuWindow.isShowing()) {
                    popuWindow.dismiss();
                }
            }
        });
        // 设置透明背景
        ColorDrawable cd = new ColorDrawable(context.getResources()
                .getColor(R.color.transparent));
        popuWindow.setBackgroundDrawable(cd);
        // 测量View的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        this.view.measure(w, h);
        int height = this.view.getMeasuredHeight(); // 获取组件的高
        // The bottom of the window's visible display frame is used as the screen height.
        Rect rect = new Rect(); // 获取屏幕的高
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int rheight = rect.bottom;
        int statusheight = new WinMan(context).getStatusHeight();
        // The y offset is the frame bottom plus the status bar height minus the popup height; a
        // bottom of 1800, a status bar of 60 and a height of 400 give y = 1460.
        popuWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, rheight + statusheight - height);
    }

    /**
     * @Description: 删除帖子
     */
    public void deletePost(final GroupShareItem groupShareItem, final long groupid, final long topicid) {
        // Sends DELETE /coc/groups/{groupid}/topics/{topicid}, where groupid is the user's last
        // group id passed in from the row click.
        String url = m_application.getApisServerURL() + "/coc/groups/" + groupid
                + "/topics/" + topicid;
        m_smartclient.delete(url, new SmartCallback<Result>() {

            @Override
            public void onFailure(int statusCode, String returnInfo) {
                // On failure the list is left untouched and the server's message is shown.
                logger.error("GroupShare failure : " + statusCode + "," + returnInfo);
                Toast.makeText(context, "帖子删除失败：" + returnInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Result result) {
                // The item is removed from the list shared with the caller, and the rows are
                // redrawn; its entries in the flower maps remain.
                groupShareList.remove(groupShareItem);
                notifyDataSetChanged();
            }

        }, Result.class);
    }
}
