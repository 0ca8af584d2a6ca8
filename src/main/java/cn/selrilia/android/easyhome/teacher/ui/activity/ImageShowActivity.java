/*
 * Displays one image, named by the "imagePath" intent extra, in a zoomable PhotoView under a title
 * bar whose back icon closes the screen. rend sets up the title bar and chooses how Glide loads
 * the image. Nothing is loaded when the path is empty.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.github.chrisbanes.photoview.PhotoView;

public class ImageShowActivity extends BaseModuleActivity {

    @BindView(R.id.tb_image_show) BaseTitleBar tbImageShow;
    @BindView(R.id.iv_image_show) PhotoView ivImageShow;

    /**
     * Used only for the title bar's left click; it finishes without setting a result.
     */
    private View.OnClickListener onClickListener = view -> finish();

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_image_show;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();

        tbImageShow.setLeftTitle(R.mipmap.icon_title_back ,false, true);
        tbImageShow.setCenterTitle(R.string.image_show);
        tbImageShow.setLeftOnclick(onClickListener);

        String imagePath = getIntent().getStringExtra("imagePath");
        if(StringUtils.isNotEmpty(imagePath)){
            // Above Android 10 (API 29), a local path is turned into a content Uri through
            // ImageUtils before loading, while addresses starting with http are loaded as strings.
            // Older versions pass every path straight to Glide.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if(imagePath.startsWith("http") || imagePath.startsWith("https")){
                    // The same default icon serves as the placeholder while loading and as the
                    // image shown if loading fails.
                    GlideApp.with(this)
                            .load(imagePath)
                            .placeholder(R.mipmap.icon_default_hp)
                            .error(R.mipmap.icon_default_hp)
                            .into(ivImageShow);
                }else{
                    Uri uri = ImageUtils.getImageContentUri(this, imagePath);
                    GlideApp.with(this)
                            .load(uri)
                            .placeholder(R.mipmap.icon_default_hp)
                            .error(R.mipmap.icon_default_hp)
                            .into(ivImageShow);
                }
            }else{
                GlideApp.with(this)
                        .load(imagePath)
                        .placeholder(R.mipmap.icon_default_hp)
                        .error(R.mipmap.icon_default_hp)
                        .into(ivImageShow);
            }
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
