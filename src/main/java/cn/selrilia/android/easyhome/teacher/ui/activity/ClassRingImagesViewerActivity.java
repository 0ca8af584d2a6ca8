/*
 * Shows the photos of one class-ring share item full screen in a ViewPager and lets the user add
 * or remove a flower, add or remove a favorite, comment on the photo or open dialog-style screens
 * for the photo currently shown. The share item and start index come from the launching Intent,
 * and each photo's file name becomes a URL in the pager adapter. Whenever the shown photo changes,
 * and on every resume, photoid is updated and the per-photo details are fetched into spinfo. The
 * click handlers read spinfo's flags to choose the server call, and each success callback patches
 * spinfo and the bottom-bar buttons in place.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ImageBrowserAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupFlowers;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhoto;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhotoFavorites;
import cn.selrilia.android.easyhome.teacher.persist.GroupSinglePhotoInformation;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:图片查看器（主要支持ClassRing应用场景）
 */
public class ClassRingImagesViewerActivity extends UBaseActivity implements ImageBrowserAdapter.ImageBrowserListener {
    private static final Logger logger = LoggerFactory.getLogger(ClassRingImagesViewerActivity.class);
    /**
     * Keeps a reference to the activity so the anonymous listeners and callbacks below can use it
     * for toasts, drawables and intents.
     */
    private Context context = this;
    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    private ImageBrowserAdapter adapter;
    /**
     * Starts at 0 and is read only by displaysCollectionBox.
     */
    private int viewerType = 0;
    private ViewPager vp_imageviewer;
    private TextView tv_back_transparenttitle, tv_center_transparenttitle, tv_save_transparenttitle, tv_transparentbottom_flower,
            tv_transparentbottom_comment, tv_transparentbottom_favorites, tv_transparentbottom_share;
    private RelativeLayout rl_title_viewer, rl_bottom_viewer;
    /**
     * Photos of the share item read from the Intent; the adapter's URL list is built from it in
     * the same order, so a pager index is also an index into this list.
     */
    private List<GroupImageItem> photos;
    /**
     * Id of the photo on screen. Every server call in this class builds its URL or parameters from
     * it, so it must be updated before any call is made for a new page.
     */
    private long photoid = 0;
    /**
     * Number of photos, page is the 1-based index shown in the title, and position is the start
     * index taken from the Intent.
     */
    private int count = 0;
    private int page = 0;
    private int position = 0;
    /**
     * False while the title and bottom bars are visible; onIPZClick flips it after each tap.
     */
    private boolean showstate = false;
    /**
     * Details of the current photo from the server. It is null while a fetch is pending or after a
     * failed fetch, and every button handler checks for that before acting.
     */
    private GroupSinglePhotoInformation spinfo;
    private GroupShareItem groupShareItem;

    /**
     * Set before a flower add or cancel request and cleared in both callbacks, so repeated taps
     * cannot send a second request while one is in flight.
     */
    private boolean greatState = false;

    /**
     * Sets the content layout and builds the HTTP client from the application object, which later
     * supplies the server and file URLs.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_classringimagesviewer);
        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
    }

    @Override
    public void find() {
        vp_imageviewer = (ViewPager) findViewById(R.id.vp_imageviewer);
        tv_back_transparenttitle = (TextView) findViewById(R.id.tv_back_transparenttitle);
        tv_center_transparenttitle = (TextView) findViewById(R.id.tv_center_transparenttitle);
        tv_save_transparenttitle = (TextView) findViewById(R.id.tv_save_transparenttitle);
        tv_transparentbottom_flower = (TextView) findViewById(R.id.tv_transparentbottom_flower);
        tv_transparentbottom_comment = (TextView) findViewById(R.id.tv_transparentbottom_comment);
        tv_transparentbottom_favorites = (TextView) findViewById(R.id.tv_transparentbottom_favorites);
        tv_transparentbottom_share = (TextView) findViewById(R.id.tv_transparentbottom_share);
        // The share button starts hidden but still gets the click listener in bind.
        tv_transparentbottom_share.setVisibility(View.GONE);
        rl_title_viewer = (RelativeLayout) findViewById(R.id.rl_title_viewer);
        rl_bottom_viewer = (RelativeLayout) findViewById(R.id.rl_bottom_viewer);

    }

    @Override
    public void bind() {
        tv_back_transparenttitle.setOnClickListener(listener);
        tv_save_transparenttitle.setOnClickListener(listener);
        tv_transparentbottom_flower.setOnClickListener(listener);
        tv_transparentbottom_comment.setOnClickListener(listener);
        tv_transparentbottom_share.setOnClickListener(listener);
        tv_transparentbottom_favorites.setOnClickListener(listener);
        // Each page change refetches the photo details and updates the "page/count" title.
        vp_imageviewer.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void rend() {
        // showUI must run first, because getIntentDatas fills the adapter that showUI creates and
        // sets on the pager.
        showUI();
        getIntentDatas();
    }



    @Override
    public void destroy() {

    }

    @Override
    public void post() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the details for whatever photoid is current, so counts and flags changed in
        // the comment screen or elsewhere show up on return.
        UIProgressUtil.showProgress(context, false);
        getSinglePhotoInformation();
    }

    /**
     * 界面点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The title button labelled for download opens the favorites dialog through
                // displaysCollectionBox, or shows a toast if no details have loaded.
                case R.id.tv_back_transparenttitle:   //后退
                    finish();
                    break;
                case R.id.tv_save_transparenttitle://下载
                    if (spinfo == null) {
                        Toast.makeText(context, "获取图片信息失败", Toast.LENGTH_SHORT).show();
                    } else {
                        displaysCollectionBox();
                    }
                    break;
                case R.id.tv_transparentbottom_flower:  // 荣花、点赞
                    // When a flower is already recorded, cancel only if its id is known, since
                    // that id is part of the DELETE URL.
                    if (spinfo != null && spinfo.isHasmyflower()) {
                        if (spinfo.getMyflowerid() != 0 && !greatState) {
                            greatState = true;
                            cancelFlower();//取消点赞
                        }
                    } else if (spinfo != null && !spinfo.isHasmyflower() && spinfo.getMyflowerid() == 0 && !greatState) {
                        greatState = true;
                        addFlower();//点赞
                    }
                    break;
                case R.id.tv_transparentbottom_comment:  //评论
                    startActivityToClassRingCommentActivity();
                    break;
                case R.id.tv_transparentbottom_share: //分享
                    displaysShareBox();
                    break;
                case R.id.tv_transparentbottom_favorites://收藏
                    // The favorite flag picks the request to send; there is no in-flight guard
                    // here, unlike the flower button.
                    if (spinfo != null && spinfo.isHasmyfavor()) {
                        cancelCollection(); //取消收藏
                    } else if (spinfo != null && !spinfo.isHasmyfavor()) {
                        implementCollection();  //收藏
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 图片滑动事件
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Switching the photo first clears the old details inside getSinglePhotoInformation
            // and then fetches the new ones.
            photoid = photos.get(pageIndex).getPhotoid();
            UIProgressUtil.showProgress(context, false);
            getSinglePhotoInformation();
            // Converts the 0-based index to a 1-based label, e.g. pageIndex 2 with count 5 gives
            // page 3 and the title "3/5"; only index 0 with count 0 shows "0/0".
            page = (pageIndex == 0 && count == 0) ? 0 : pageIndex + 1;
            tv_center_transparenttitle.setText(page + "/" + count);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /******************************************************************************************
     * 函   数：private void getIntentDatas()
     *
     * 功   能：读取传入的图片数据并显示
     * 参   数：无
     * 返回值： 无
     ******************************************************************************************/
    private void getIntentDatas() {
        Intent intent = getIntent();
        // The caller must put a GroupShareItem under "groupShareItem". If it is missing,
        // getSerializableExtra returns null and the getPhotos call throws; position must also be a
        // valid index into the photo list.
        groupShareItem = (GroupShareItem) intent.getSerializableExtra("groupShareItem");
        position = intent.getIntExtra("position", 0);
        photos = groupShareItem.getPhotos();
        ArrayList<String> images = new ArrayList<>();
        photoid = photos.get(position).getPhotoid();
        for (GroupImageItem gii : photos) {
            // Each stored file name is turned into a full URL by the application, one entry per
            // photo and in the same order.
            images.add(m_application.getFileURL(gii.getFilename()));
        }
        adapter.setImageList(images);
        adapter.notifyDataSetChanged();
        // ViewPager does not call onPageSelected when the item is already selected, as with
        // position 0, so the title is computed here directly instead of relying on the listener.
        vp_imageviewer.setCurrentItem(position);
        count = images != null ? images.size() : 0;
        // Same 1-based page rule as in onPageSelected; images is never null here, so count equals
        // the number of photos.
        page = (position == 0 && count == 0) ? 0 : position + 1;
        tv_center_transparenttitle.setText(page + "/" + count);
    }

    /**
     * 布局图片浏览器
     */
    public void showUI() {
        ArrayList<String> images = new ArrayList<>();
        // Created with an empty list because the photo URLs are only known after getIntentDatas
        // reads the Intent.
        adapter = new ImageBrowserAdapter(images, false);
        //设置监听
        adapter.setImageBrowserListener(this);
        vp_imageviewer.setAdapter(adapter);
    }

    /******************************************************************************************
     * 函    数：private void getSinglePhotoInformation()
     *
     * 功    能：获取照片信息
     * 参    数：无
     * 返 回 值： 无
     ******************************************************************************************/
    private void getSinglePhotoInformation() {
        String url = m_application.getApisServerURL() + "/coc/photos/" + photoid;
        // The old info is cleared before the request, so the buttons do not act on the previous
        // photo's flags while this one loads.
        spinfo = null;
        // Captures the id this request is for, so a late response can be told apart from a
        // response for the photo now on screen.
        final long requestedPhotoid = photoid;
        m_smartclient.get(url, new SmartCallback<GroupSinglePhoto>() {
            @Override
            public void onSuccess(int code, GroupSinglePhoto response) {
                // A response is applied only if the user has not paged away in the meantime;
                // otherwise it is dropped and spinfo stays null until the newer request returns.
                if (response.getData() != null && requestedPhotoid == photoid) {
                    spinfo = response.getData();
                    changeFlowerButtonStyle(spinfo.isHasmyflower());
                    tv_transparentbottom_flower.setText(String.valueOf(spinfo.getFlowerscnt()));
                    tv_transparentbottom_comment.setText(String.valueOf(spinfo.getCommentscnt()));
                    changeFavoritesButtonStyle(spinfo.isHasmyfavor());
                }
                // The progress indicator is cancelled whether or not the response was applied.
                UIProgressUtil.cancelProgress();
            }

            @Override
            public void onFailure(int code, String message) {
                logger.error("getSinglePhotoInformation failure : " + code + "," + message);
                UIProgressUtil.cancelProgress();
                Toast.makeText(context, "获取照片信息失败", Toast.LENGTH_SHORT).show();
                // For these two failure codes the base class's tokenInvalid handling runs after
                // the toast; the same check follows every request in this class.
                if (code == 1006 || code == 4) {
                    tokenInvalid();
                }
            }
        }, GroupSinglePhoto.class);
    }


    /**
     * 函    数：private void changeFlowerButtonStyle(boolean flowerState)
     * <p/>
     * 功    能：改变点赞按钮样式
     * 参    数：flowerState 是否已点赞
     * 返 回 值： 无
     */
    private void changeFlowerButtonStyle(boolean flowerState) {

        int flowerResource = R.mipmap.icon_flower_default;
        if (flowerState) {
            flowerResource = R.mipmap.icon_flower_selected;
        }

        Drawable flower = context.getResources().getDrawable(flowerResource);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
        // intrinsic minimum size is applied first; the favorites button below does the same.
        flower.setBounds(0, 0, flower.getMinimumWidth(), flower.getMinimumHeight());
        tv_transparentbottom_flower.setCompoundDrawables(flower, null, null, null);
    }

    /**
     * 函    数：private void changeFavoritesButtonStyle(boolean favoritesState)
     * <p/>
     * 功    能：改变收藏按钮的样式
     * 参    数：favoritesState 是否已收藏
     * 返 回 值： 无
     */
    private void changeFavoritesButtonStyle(boolean favoritesState) {
        int favoritesResource = R.drawable.icon_collection_white;
        if (favoritesState) {
            favoritesResource = R.drawable.icon_collection_yellow;
        }
        Drawable collectionDrawable = context.getResources().getDrawable(favoritesResource);
        collectionDrawable.setBounds(0, 0, collectionDrawable.getMinimumWidth(), collectionDrawable.getMinimumHeight());
        tv_transparentbottom_favorites.setCompoundDrawables(collectionDrawable, null, null, null);
    }


    /**
     * 函    数：private void addFlower()
     * <p/>
     * 功    能：实现点赞操作
     * 参    数：无
     * 返 回 值： 无
     */
    private void addFlower() {

        // POSTs with no body to the current photo's flowers collection; the server returns the new
        // flower's id.
        String url = m_application.getApisServerURL() + "/coc/photos/" + photoid + "/flowers";

        m_smartclient.post(url, new SmartCallback<GroupFlowers>() {
            @Override
            public void onSuccess(int code, GroupFlowers response) {
                // The returned flower id is stored so a later cancel can address it in the DELETE
                // URL.
                if (response.getData() != null && spinfo != null) {
                    spinfo.setHasmyflower(true);
                    spinfo.setMyflowerid(response.getData().getFlowerid());
                    // The count is raised locally instead of refetching, e.g. 4 flowers becomes 5
                    // on both the label and spinfo.
                    long floweCount = spinfo.getFlowerscnt();
                    tv_transparentbottom_flower.setText(String.valueOf(floweCount + 1));
                    spinfo.setFlowerscnt(floweCount + 1);
                    changeFlowerButtonStyle(true);
                }
                // Cleared on success even when the response had no data, so the button becomes
                // usable again.
                greatState = false;

            }

            @Override
            public void onFailure(int code, String message) {
                logger.error("addFlower failure : " + code + "," + message);
                Toast.makeText(context, "点赞失败：" + message, Toast.LENGTH_SHORT).show();
                greatState = false;
                if (code == 1006 || code == 4) {
                    tokenInvalid();
                }
            }
        }, GroupFlowers.class);
    }

    /**
     * 函    数：private void cancelFlower()
     * <p/>
     * 功    能：实现点赞取消操作
     * 参    数：无
     * 返 回 值： 无
     */
    private void cancelFlower() {
        // The id saved by addFlower or by the detail fetch identifies the flower resource to
        // delete.
        long commentId = spinfo.getMyflowerid();
        String url = m_application.getApisServerURL() + "/coc/photos/" + photoid + "/flowers/" + commentId;
        m_smartclient.delete(url, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int code, Result response) {
                // spinfo can be null here if the user paged away while the request was pending;
                // then only greatState is reset.
                if (spinfo != null) {
                    spinfo.setHasmyflower(false);
                    changeFlowerButtonStyle(false);
                    long floweCount = spinfo.getFlowerscnt();
                    tv_transparentbottom_flower.setText(String.valueOf(floweCount - 1));
                    spinfo.setFlowerscnt(floweCount - 1);
                    // Resetting the id to 0 is what lets the flower branch in the click listener
                    // send a new add later.
                    spinfo.setMyflowerid(0);
                }
                // Reset in both callbacks so the flower button is never left locked after a
                // finished request.
                greatState = false;

            }

            @Override
            public void onFailure(int code, String message) {
                logger.error("cancelFlower failure : " + code + "," + message);
                Toast.makeText(context, "取消点赞失败：" + message, Toast.LENGTH_SHORT).show();
                greatState = false;
                if (code == 1006 || code == 4) {
                    tokenInvalid();
                }
            }
        }, Result.class);
    }


    /**
     * 函    数：private void startActivityToClassRingCommentActivity()
     * <p/>
     * 功    能：启动评论界面
     * 参    数：无
     * 返 回 值： 无
     */
    private void startActivityToClassRingCommentActivity() {
        if (spinfo != null) {
            Intent intent = new Intent();
            intent.putExtra("photoid", spinfo.getPhotoid());
            // The comment screen is told that it is commenting on a single photo, identified by
            // the id from the fetched details.
            intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_SINGLE);
            intent.setClass(context, ClassRingCommentActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 函    数：private void displaysShareBox()
     * <p/>
     * 功    能：显示分享界面
     * 参    数：无
     * 返 回 值： 无
     */
    private void displaysShareBox() {
        // The share dialog is started without any photo data.
        startActivity(new Intent(context, ClassRingShareDialogstyleActivity.class));
    }


    /**
     * 函    数：private void implementCollection()
     * <p/>
     * 功    能：实现收藏操作
     * 参    数：无
     * 返 回 值： 无
     */
    private void implementCollection() {
        String url = m_application.getApisServerURL() + "/coc/favorphotos/";
        SmartParams params = new SmartParams();
        // The favorite is created by POSTing the photo id as a parameter, and the returned favor
        // id is kept in spinfo.
        params.put("photoid", photoid);
        m_smartclient.post(url, params, new SmartCallback<GroupSinglePhotoFavorites>() {
            @Override
            public void onSuccess(int code, GroupSinglePhotoFavorites response) {
                if (response.getData() != null && spinfo != null) {
                    spinfo.setHasmyfavor(true);
                    spinfo.setMyfavorid(response.getData().getFavorid());
                    changeFavoritesButtonStyle(true);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                logger.error("implementCollection failure : " + code + "," + message);
                Toast.makeText(context, "收藏失败：" + message, Toast.LENGTH_SHORT).show();
                if (code == 1006 || code == 4) {
                    tokenInvalid();
                }
            }
        }, GroupSinglePhotoFavorites.class);
    }

    /**
     * 函    数：private void cancelCollection()
     * <p/>
     * 功    能：实现取消收藏操作
     * 参    数：无
     * 返 回 值： 无
     */
    private void cancelCollection() {
        // Removal addresses the favorite by the photo id in the path, not by the favor id stored
        // in spinfo.
        String url = m_application.getApisServerURL() + "/coc/favorphotos/" + photoid;
        m_smartclient.delete(url, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int code, Result response) {
                if (spinfo != null) {
                    spinfo.setHasmyfavor(false);
                    changeFavoritesButtonStyle(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                logger.error("cancelCollection failure : " + code + "," + message);
                Toast.makeText(context, "取消收藏失败：" + message, Toast.LENGTH_SHORT).show();
                if (code == 1006 || code == 4) {
                    tokenInvalid();
                }
            }
        }, Result.class);
    }

    /**
     * 函    数：private void displaysCollectionBox()
     * <p/>
     * 功    能：显示收藏界面
     * 参    数：无
     * 返 回 值： 无
     */
    private void displaysCollectionBox() {
        // Nothing opens when viewerType is 1638 (it starts at 0 in this class) or no photo info is held.
        if (viewerType != MyKidConfig.IMAGESVIEWER_SINGLE && spinfo != null) {
            Intent intent = new Intent();
            intent.putExtra("img", spinfo.getFilename());
            intent.setClass(context, ClassRingFavoritesDialogstyleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 函    数：public void onIPZClick()
     * <p/>
     * 功    能：图片查看器点击事件
     * 参    数：无
     * 返 回 值： 无
     */
    @Override
    public void onIPZClick() {
        // Shows the bars if showstate is true and hides them if it is false, then flips it;
        // showstate starts false, so the first tap hides both bars and the next tap shows them
        // again.
        rl_title_viewer.setVisibility((showstate ? View.VISIBLE : View.GONE));
        rl_bottom_viewer.setVisibility((showstate ? View.VISIBLE : View.GONE));
        showstate = !showstate;
    }

    /**
     * 函    数：public void onILClick()
     *
     * 功    能：图片查看器长按事件
     * 参    数：无
     * 返 回 值： 无
     */
    @Override
    public void onILClick() {
        // A long press opens the same favorites dialog as the title button, but does nothing when
        // no details are loaded instead of showing a toast.
        displaysCollectionBox();
    }
}
