/*
 * Shows one group topic fetched from the server, with the author's avatar, name and time, the
 * text, a photo grid, the flower count and the comment count, and lets the user add or remove
 * their own flower. onCreateView binds the views and builds the HTTP client; onActivityCreated
 * then reads the topic id from the arguments and requests the topic. Only a successful response
 * that carries data reveals the hidden container through showUI. Flower taps call setFlower or
 * cancelFlower, whose callbacks update the shared groupShareItem, the count text and the icon, and
 * post an EventGroupCommentFlower. Comment counts arrive through EventBus while the fragment is
 * registered, between onAttach and onDestroy.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.manager.WinMan;
import cc.zuv.android.wspace.widget.multiplelinesgridview.MultipleLinesGridView;
import cc.zuv.android.wspace.widget.ui.extextview.MoreTextView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.FragmentCommentPhoto_GroupAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventGroupCommentFlower;
import cn.selrilia.android.easyhome.teacher.event.EventSendCommentCount;
import cn.selrilia.android.easyhome.teacher.persist.CommentPohto;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingImagesViewerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 群组发布图片
 *
 */
public class FragmentCommentPhoto_Group extends Fragment {
    private static final Logger logger = LoggerFactory.getLogger(FragmentGroupPublic.class);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration here pairs with the unregister in onDestroy; between the two, EventBus
        // delivers EventSendCommentCount to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    /**
     * Set from the arguments before loadData builds its URL, and passed to setFlower and
     * cancelFlower.
     */
    private long topicid;
    /**
     * Replaced by the server data on load; the flower callbacks change it in place, and the photo
     * viewer receives it as an intent extra.
     */
    private GroupShareItem groupShareItem;

    private LinearLayout ll_grouppublic;

    private CircleImageView img_commentphoto_headportrait;
    private TextView tv_commentphoto_sharesname;
    private TextView tv_commentphoto_sendtime;
    private MoreTextView tv_commentphoto_groupInfo;
    private TextView tv_commentphoto_greatcout;
    private TextView tv_commentphoto_commentscount;
    private ImageView iv_delete_public;
    private MultipleLinesGridView gv_commentphoto_photos;

    private FragmentCommentPhoto_GroupAdapter adapter;
    /**
     * Once true it stays true for the fragment's lifetime, so the index-7 tap switches the adapter
     * only once.
     */
    private boolean releaseState = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_grouplayout_grouppublic, container, false);
        // The cast requires the hosting activity's Application to be a MyKidApplication.
        m_application = (MyKidApplication) getActivity().getApplication();
        m_smartclient = new SmartClient(m_application);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must be read before loadData, because the request URL uses topicid.
        getParentDatats();
        loadData();
    }

    /**
     * 获取父fragment传递进来的数据
     */
    private void getParentDatats(){
        // getArguments must return a bundle here; a missing "topicid" reads as 0, the
        // Bundle.getLong default.
        Bundle bundle = getArguments();
        topicid = bundle.getLong("topicid");
        isopen = bundle.getBoolean("isopen", false);
    }

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * True while a flower add or remove request is in flight; the click handler ignores taps while
     * it is set, and the callbacks clear it to re-enable taps.
     */
    private boolean greatState = false;
    private boolean isopen = false;
    private void loadData() {
        // The URL is the API server plus /coc/groups/{groupId}/topics/{topicid}; for example,
        // group 5 and topic 42 give .../coc/groups/5/topics/42.
        long groupId = m_application.getUser_2().getLastGroupId();
        String url = m_application.getApisServerURL() + "/coc/groups/" + groupId + "/topics/" + topicid;
        // An empty item keeps groupShareItem non-null until the response arrives.
        groupShareItem = new GroupShareItem();
        m_smartclient.get(url, new SmartCallback<CommentPohto>() {
            @Override
            public void onFailure(int arg0, String arg1) {
                logger.error("CommentPhoto_Group failure : " + arg0 + "," + arg1);
                // A callback can arrive after the fragment is detached; a null activity means
                // there is no UI to update and no navigation.
                if (getActivity() == null) {
                    return;
                }
                // Error codes 1006 and 4 open UserLogonActivity; SINGLE_TOP reuses an instance
                // that is already on top instead of stacking another.
                if (arg0 == 1006 || arg0 == 4) {
                    Intent intent = new Intent(getActivity(), UserLogonActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int arg0, CommentPohto arg1) {
                if (getActivity() == null) {
                    return;
                }
                // With null data the container stays GONE and nothing is shown.
                if (arg1.getData() != null) {
                    groupShareItem = arg1.getData();
                    showUI();
                }
            }
        }, CommentPohto.class);
    }

    private void initView(View rootview) {
        ll_grouppublic = (LinearLayout) rootview.findViewById(R.id.ll_grouppublic);
        // Kept hidden until showUI has data to fill it.
        ll_grouppublic.setVisibility(View.GONE);

        img_commentphoto_headportrait = (CircleImageView) rootview.findViewById(R.id.img_headportrait_public);
        tv_commentphoto_sharesname = (TextView) rootview.findViewById(R.id.tv_sharersNmae_public);
        tv_commentphoto_sendtime = (TextView) rootview.findViewById(R.id.tv_sendtime_public);
        tv_commentphoto_groupInfo = (MoreTextView) rootview.findViewById(R.id.more_text_view);
        tv_commentphoto_greatcout = (TextView) rootview.findViewById(R.id.tv_greatcout_public);
        tv_commentphoto_commentscount = (TextView) rootview.findViewById(R.id.tv_commentscount_public);
        iv_delete_public = (ImageView) rootview.findViewById(R.id.iv_delete_public);
        // The delete icon is never shown by this fragment.
        iv_delete_public.setVisibility(View.GONE);
        gv_commentphoto_photos = (MultipleLinesGridView) rootview.findViewById(R.id.gv_images_public);
    }

    private void showUI() {
        ll_grouppublic.setVisibility(View.VISIBLE);

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_user_avatar).showImageForEmptyUri(R.mipmap.icon_user_avatar)
                .showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true).cacheOnDisk(true).build();
        String headfile;
        // A non-empty headfile is resolved through getFileURL with a second argument of 1,
        // otherwise a drawable URI is used; the options fall back to the default avatar while
        // loading, for an empty URI and on failure.
        if (StringUtils.NotEmpty(groupShareItem.getHeadfile())) {
            headfile = m_application.getFileURL(groupShareItem.getHeadfile(), 1);
        } else {
            headfile = "drawable://2130903112";
        }
        imageLoader.displayImage(headfile, img_commentphoto_headportrait, options);
        tv_commentphoto_sharesname.setText(groupShareItem.getDisplayname());
        tv_commentphoto_sendtime.setText(DateUtil.getDate(getActivity(), groupShareItem.getCreatetime()));

        // Null or empty contents become an empty string; the text width is the default window
        // width minus 30.
        tv_commentphoto_groupInfo.updateForRecyclerView(StringUtils.NotEmpty(groupShareItem.getContents()) ? groupShareItem.getContents() : "", new WinMan(getContext()).getDefaultWidth() - 30, 0);

        changeFlowerStyle(groupShareItem.isHasmyflower());
        tv_commentphoto_greatcout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the topic has my flower and a non-zero flower id, a tap deletes it; if it has
                // none and the id is 0, a tap posts one. Any other mix, where the flag and the id
                // disagree, does nothing.
                if (groupShareItem.isHasmyflower()) {
                    if (groupShareItem.getMyflowerid() != 0 && !greatState) {
                        greatState = true;
                        cancelFlower(topicid, groupShareItem.getMyflowerid());
                    }
                } else {
                    if (groupShareItem.getMyflowerid() == 0 && !greatState) {
                        greatState = true;
                        setFlower(topicid);
                    }
                }
            }
        });
        tv_commentphoto_greatcout.setText(String.valueOf(groupShareItem.getFlowers()));
        tv_commentphoto_commentscount.setText(String.valueOf(groupShareItem.getComments()));

        adapter = new FragmentCommentPhoto_GroupAdapter(getActivity(), groupShareItem.getPhotos(), m_application, isopen);
        gv_commentphoto_photos.setAdapter(adapter);
        gv_commentphoto_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 10 photos, the first tap on index 7 tells the adapter to switch to
                // release state and redraws it instead of opening the viewer. Later taps,
                // including at index 7, open the viewer. With 8 or fewer photos, every tap opens
                // the viewer.
                if (position == 7 && groupShareItem.getPhotos() != null && groupShareItem.getPhotos().size() > 8 && !releaseState) {
                    releaseState = true;
                    adapter.setReleaseState(true);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("groupShareItem", groupShareItem);
                    // The viewer gets the whole item plus the tapped index.
                    intent.putExtra("position", position);
                    intent.setClass(getActivity(), ClassRingImagesViewerActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * 发布点赞
     *
     * @param topicid
     */
    private void setFlower(long topicid) {
        // POSTs to /coc/topics/{topicid}/flowers to add the current user's flower.
        String url = m_application.getApisServerURL() + "/coc/topics/" + topicid + "/flowers";
        m_smartclient.post(url, new SmartCallback<GroupFlowers>() {
            @Override
            public void onFailure(int arg0, String arg1) {
                logger.error("setFlower failure : " + arg0 + "," + arg1);
                if (getActivity() == null) {
                    // The flag is reset even when the fragment is detached, so a later tap can
                    // retry.
                    greatState = false;
                    return;
                }
                Toast.makeText(getActivity(), "点赞失败：" + arg1, Toast.LENGTH_SHORT).show();
                greatState = false;
                if (arg0 == 1006 || arg0 == 4) {
                    Intent intent = new Intent(getActivity(), UserLogonActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int arg0, GroupFlowers arg1) {
                // Only a response with data is applied: the count goes up by one, for example 3
                // becomes 4, and the returned flower id is stored so cancelFlower can target it.
                if (arg1.getData() != null) {
                    groupShareItem.setHasmyflower(true);
                    changeFlowerStyle(true);
                    long greatConut = groupShareItem.getFlowers();
                    groupShareItem.setFlowers(greatConut + 1);
                    tv_commentphoto_greatcout.setText(String.valueOf(greatConut + 1));
                    groupShareItem.setMyflowerid(arg1.getData().getFlowerid());
                    greatState = false;
                    // Tells other subscribers that a group flower was added (true).
                    EventBus.getDefault().post(new EventGroupCommentFlower(MyKidConfig.COMMENTPHOTOSTYPE_GROUP, true));
                }
            }
        }, GroupFlowers.class);
    }

    /**
     * 取消点赞
     */
    private void cancelFlower(long topicid, long flowerid) {
        // DELETE to /coc/topics/{topicid}/flowers/{flowerid}, using the id stored by setFlower or
        // loaded with the topic.
        String url = m_application.getApisServerURL() + "/coc/topics/" + topicid + "/flowers/" + flowerid;
        m_smartclient.delete(url, new SmartCallback<Result>() {
            @Override
            public void onFailure(int arg0, String arg1) {
                logger.error("cancelFlower failure : " + arg0 + "," + arg1);
                if (getActivity() == null) {
                    greatState = false;
                    return;
                }
                Toast.makeText(getActivity(), "取消点赞失败：" + arg1, Toast.LENGTH_SHORT).show();
                greatState = false;
                if (arg0 == 1006 || arg0 == 4) {
                    Intent intent = new Intent(getActivity(), UserLogonActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(int arg0, Result arg1) {
                // Success lowers the count by one, for example 4 becomes 3, and resets the flower
                // id to 0 so the next tap takes the add branch.
                groupShareItem.setHasmyflower(false);
                changeFlowerStyle(false);
                long greatConut = groupShareItem.getFlowers();
                groupShareItem.setFlowers(greatConut - 1);
                groupShareItem.setMyflowerid(0);
                tv_commentphoto_greatcout.setText(String.valueOf(greatConut - 1));
                greatState = false;
                EventBus.getDefault().post(new EventGroupCommentFlower(MyKidConfig.COMMENTPHOTOSTYPE_GROUP, false));
            }
        }, Result.class);
    }

    private void changeFlowerStyle(boolean flowerState) {
        // Skipped when the fragment is detached, because the drawable comes from the activity's
        // resources.
        if (this.getActivity() != null) {
            Drawable drawable;
            int res = R.mipmap.icon_flower_default;//点赞的未选中
            if(flowerState) {
                res = R.mipmap.icon_flower_selected;//点赞的选中
            }

            drawable = this.getActivity().getResources().getDrawable(res);

            // setCompoundDrawables requires explicit bounds, so the icon's minimum size is used;
            // it is placed to the left of the count.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_commentphoto_greatcout.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 更新评论数
     *
     * @param event
     */
    public void onEventMainThread(EventSendCommentCount event) {
        // Events for other comment types are ignored; the count text is replaced with the event's
        // value rather than incremented.
        if (event.getCommentPhotosType() == MyKidConfig.COMMENTPHOTOSTYPE_GROUP) {
            tv_commentphoto_commentscount.setText(String.valueOf(event.getCommentCount()));
        }
    }
}
