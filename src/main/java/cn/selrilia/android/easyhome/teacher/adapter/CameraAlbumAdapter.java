/*
 * Binds a list of CacheUpload entries to thumbnail cells, each with a check box. Position 0 is
 * always drawn as a fixed camera tile with no check box, whatever its entry holds. Every other
 * cell loads its image from the entry's local file path. Which cells are ticked lives in the
 * application's selected-image set, keyed by file path. Each bind reads that set back, and each
 * tick or untick writes to it. The caller must call notifyDataSetChanged after setList for the
 * grid to redraw.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.persist.CacheUpload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CameraAlbumAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CacheUpload> photoList;
    private MyKidApplication m_application;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public CameraAlbumAdapter(Context context, List<CacheUpload> list,
                              MyKidApplication application) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        photoList = list;
        m_application = application;

        // init imageLoader
        imageLoader = ImageLoader.getInstance();
        // The same placeholder covers loading, empty URI and failure, and memory plus disk caching
        // avoids decoding a file again while scrolling.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_hp)
                .showImageForEmptyUri(R.drawable.icon_default_hp)
                .showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position.
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<CacheUpload> list) {
        photoList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cameraalbum, parent,
                    false);
            holder.img_cameraalbum_localimg = (ImageView) convertView
                    .findViewById(R.id.img_cameraalbum_localimg);
            holder.cb_cameraalbum_check = (CheckBox) convertView
                    .findViewById(R.id.cb_cameraalbum_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Position 0 hides the check box, so a view recycled from that tile must get it back
            // before it is bound as a normal photo.
            holder.cb_cameraalbum_check.setVisibility(View.VISIBLE);
        }
        // This runs for position 0 too, so the list must hold an entry at index 0 even though the
        // camera tile never reads it.
        final CacheUpload upload = (CacheUpload) getItem(position);

        // set data
        if (position == 0) {//拍照
            imageLoader.displayImage("drawable://" + R.drawable.camera_1,
                    holder.img_cameraalbum_localimg, options);
            holder.cb_cameraalbum_check.setVisibility(View.GONE);
        } else {
            String fileURL = StringUtils.NotEmpty(upload.getFilePath()) ? "file://" + upload.getFilePath() : "drawable://" + R.drawable.photo_4;
            imageLoader.displayImage(fileURL, holder.img_cameraalbum_localimg, options);
            // a recycled view still holds the previous item's listener
            holder.cb_cameraalbum_check.setOnCheckedChangeListener(null);
            // The box is set after the listener is cleared, so restoring the state here does not
            // add to or remove from the selection.
            holder.cb_cameraalbum_check.setChecked(m_application
                    .getSelectedImages().contains(upload.getFilePath()) ? true
                    : false);

            holder.cb_cameraalbum_check
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {

                            // Selection is keyed by path alone, so two entries with the same path
                            // tick and untick together.
                            if (isChecked) {
                                m_application.addSelectedImage(upload.getFilePath());
                            } else {
                                m_application.removeSelectedImage(upload.getFilePath());
                            }
                        }
                    });
        }
        return convertView;
    }

    /**
     * Caches the two child views of an inflated cell so that rebinding skips findViewById.
     */
    public final class ViewHolder {
        public ImageView img_cameraalbum_localimg;
        public CheckBox cb_cameraalbum_check;
    }
}
