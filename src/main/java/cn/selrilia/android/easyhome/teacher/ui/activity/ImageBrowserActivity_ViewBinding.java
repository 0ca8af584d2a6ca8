/*
 * Connects ImageBrowserActivity's three @BindView fields to views in its layout and clears them
 * again later. Each view is looked up by id and cast to its field's type, and a missing view makes
 * the lookup fail. unbind sets the fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.viewpager.HackyViewPager;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
    private ImageBrowserActivity target;

    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target) {
        // This constructor searches the window's decor view, which holds the activity's whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View view) {
        this.target = target;

        target.vpImageBrowser = Utils.findRequiredViewAsType(view, R.id.vp_image_browser, "field 'vpImageBrowser'", HackyViewPager.class);
        target.tvImageBrowserNum = Utils.findRequiredViewAsType(view, R.id.tv_image_browser_num, "field 'tvImageBrowserNum'", TextView.class);
        target.tvImageBrowserSave = Utils.findRequiredViewAsType(view, R.id.tv_image_browser_save, "field 'tvImageBrowserSave'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImageBrowser = null;
        target.tvImageBrowserNum = null;
        target.tvImageBrowserSave = null;
    }
}
