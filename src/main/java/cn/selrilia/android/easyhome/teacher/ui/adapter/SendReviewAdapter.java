/*
 * Supplies ViewPager pages that preview a list of MediaData items, one zoomable PhotoView per
 * item. instantiateItem builds the page and starts a Glide load, then adds the page to the
 * container. Where the image comes from depends on the OS version, the media type and whether a
 * server file name exists. destroyItem removes the page again. Because getItemPosition always
 * returns POSITION_NONE, calling notifyDataSetChanged after replaceAll rebuilds every page from
 * the new list.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.MediaData;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.photoview.PhotoView;

import java.util.List;

/**
 * 发布照片/视频预览适配器
 */

public class SendReviewAdapter extends PagerAdapter {

    private Context context;
    private List<MediaData> mediaList;
    //应用程序类
    private MainerApplication m_application;

    public SendReviewAdapter(Context context,MainerApplication m_application, List<MediaData> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.m_application = m_application;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return mediaList != null && mediaList.size() > 0 ? mediaList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(container.getContext());
        imageView.setBackgroundColor(container.getResources().getColor(R.color.white));
        // The default picture stays visible until a load succeeds, and Glide shows it again on
        // failure.
        imageView.setImageResource(R.drawable.single_bigpic);
        MediaData mediaData = mediaList.get(position);
        // An item that is null or has no image path keeps the placeholder and is returned without
        // being added to the container.
        if (mediaData != null && StringUtils.isNotEmpty(mediaData.getImagePath())) {
            // The first branch applies only to non-video items on API 29 and above. Videos and
            // older OS versions go to the second branch.
            if (Build.VERSION.SDK_INT >= 29 && !"video".equals(mediaData.getMediaType())) {
                //如果存在服务器地址
                if (StringUtils.isNotEmpty(mediaData.getFileName())) {
                    // A server file name takes priority: the full image URL is built by
                    // getImageURL.
                    GlideApp.with(container.getContext())
                            .load(m_application.getImageURL(mediaData.getFileName()))
                            .placeholder(R.drawable.single_bigpic)
                            .error(R.drawable.single_bigpic)
                            .into(imageView);
                } else {
                 // With no server name, the local path is loaded through the Uri that
                 // ImageUtils.getImageContentUri returns rather than through the raw path.
                 GlideApp.with(container.getContext())
                            .load(ImageUtils.getImageContentUri(context, mediaData.getImagePath()))
                            .placeholder(R.drawable.single_bigpic)
                            .error(R.drawable.single_bigpic)
                            .into(imageView);
                }
            } else {
                //如果存在服务器地址
                if (StringUtils.isNotEmpty(mediaData.getFileName())) {
                    // For a video, the server name of its preview image (getVideoImage) is loaded
                    // instead of the video file.
                    GlideApp.with(container.getContext())
                            .load(m_application.getImageURL("video".equals(mediaData.getMediaType()) ? mediaData.getVideoImage() : mediaData.getFileName()))
                            .placeholder(R.drawable.single_bigpic)
                            .error(R.drawable.single_bigpic)
                            .into(imageView);
                } else {
                    // Loads the raw local path for videos and for any item below API 29.
                    GlideApp.with(container.getContext())
                            .load(mediaData.getImagePath())
                            .placeholder(R.drawable.single_bigpic)
                            .error(R.drawable.single_bigpic)
                            .into(imageView);
                }
            }
            // MATCH_PARENT in both directions makes each page fill the pager.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return imageView;
    }

    public MediaData getItem(int position) {
        // A position at or past the end returns null. A negative position makes List.get throw.
        return position < mediaList.size() ? mediaList.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged.
     */
    public void replaceAll(List<MediaData> list) {
        this.mediaList = list;
    }

    public List<MediaData> getMediaList() {
        return mediaList;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each data change, rather
        // than keep pages at their old positions.
        return POSITION_NONE;
    }
}
