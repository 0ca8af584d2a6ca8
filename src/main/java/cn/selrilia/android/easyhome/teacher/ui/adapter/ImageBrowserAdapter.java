/*
 * Pages through a list of image paths in a ViewPager, creating one zoomable PhotoView per page on
 * demand. Each page shows a placeholder and loads the path through Glide, first converting it to a
 * content Uri on Android Q and newer. Photo taps and long presses are passed to an optional
 * ImageBrowserListener. The adapter marks every page as changed when it is notified, so a new list
 * from setImageList rebuilds all pages.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.photoview.PhotoView;

import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {

  private List<String> imagelist;
  private boolean isLocal;
  private Context context;

  /**
   * Optional callback target; when it is null, taps and long presses are ignored.
   */
  private ImageBrowserListener ibListener;

  public ImageBrowserAdapter(Context context, List<String> imagelist, boolean isLocal) {
    this.imagelist = imagelist;
    this.isLocal = isLocal;
    this.context = context;
  }

  @Override
  public int getCount() {
    return imagelist != null && imagelist.size() > 0 ? imagelist.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    // Pages are keyed by their own view, since instantiateItem returns the PhotoView it built.
    return arg0 == arg1;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    PhotoView photoView = new PhotoView(container.getContext());

    photoView.setBackgroundColor(container.getResources().getColor(R.color.white));
    // The placeholder shows until Glide loads the image, and stays if the load fails.
    photoView.setImageResource(R.drawable.single_bigpic);

    String imagePath = imagelist.get(position);

    if(StringUtils.isNotEmpty(imagePath)) {
      // Below Android Q the path is handed to Glide as is; from Q on it is first mapped to a
      // content Uri through ImageUtils.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        GlideApp.with(container.getContext())
                .load(imagePath)
                .placeholder(R.drawable.single_bigpic)
                .error(R.drawable.single_bigpic)
                .into(photoView);

      } else {

        GlideApp.with(container.getContext())
                .load(ImageUtils.getImageContentUri(context, imagePath))
                .placeholder(R.drawable.single_bigpic)
                .error(R.drawable.single_bigpic)
                .into(photoView);
      }
      // The view is added to the pager only for a non-empty path; with an empty path the
      // unattached PhotoView is still returned as the page key.
      container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    photoView.setOnPhotoTapListener((view, x, y) -> onIpzClick());

    photoView.setOnLongClickListener(v -> {
      onIlClick();
      // Returning false leaves the long press unconsumed after the listener is told.
      return false;
    });

    return photoView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the view that instantiateItem returned for this page.
    container.removeView((View) object);
  }

  public void setImageBrowserListener(ImageBrowserListener ibListener) {
    this.ibListener = ibListener;
  }

  private void onIpzClick() {
    if(ibListener != null) {
      ibListener.onIPZClick();
    }
  }

  private void onIlClick() {
    if(ibListener != null) {
      ibListener.onILClick();
    }
  }

  /**
   * Replaces the list reference only; the caller must call notifyDataSetChanged to rebuild the
   * pages.
   */
  public void setImageList(List<String> imagelist) {
    this.imagelist = imagelist;
  }

  public List<String> getImageList() {
    return imagelist;
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the ViewPager drop and recreate every page on each notifyDataSetChanged,
    // so content from the old list does not linger.
    return POSITION_NONE;
  }

  /**
   * onIPZClick is called for a tap on the photo and onILClick for a long press.
   */
  public interface ImageBrowserListener {
    void onIPZClick();

    void onILClick();
  }

}
