/*
 * Connects ClassZoneAlbumActivity's annotated view fields to views found by id, and clears them
 * again. Each lookup checks the view's type, and unbind can run only once per binding object.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ClassZoneAlbumActivity_ViewBinding implements Unbinder {
    private ClassZoneAlbumActivity target;

    /**
     * Uses the activity window's decor view as the search root, so every id is looked up across
     * the whole inflated window.
     */
    public ClassZoneAlbumActivity_ViewBinding(ClassZoneAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassZoneAlbumActivity_ViewBinding(ClassZoneAlbumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout that drops one of these ids fails at bind time rather
        // than later.
        target.tbZoneAlbum = Utils.findRequiredViewAsType(source, R.id.tb_zone_album, "field 'tbZoneAlbum'", BaseTitleBar.class);
        target.tvZoneAlbumClass = Utils.findRequiredViewAsType(source, R.id.tv_zone_album_class, "field 'tvZoneAlbumClass'", TextView.class);
        target.llZoneAlbumClass = Utils.findRequiredViewAsType(source, R.id.ll_zone_album_class, "field 'llZoneAlbumClass'", LinearLayout.class);
        target.gvZoneAlbum = Utils.findRequiredViewAsType(source, R.id.gv_zone_album, "field 'gvZoneAlbum'", GridView.class);
        target.tvClassZonePhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_photos_count, "field 'tvClassZonePhotosCount'", TextView.class);
        target.tvClassZoneVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_videos_count, "field 'tvClassZoneVideosCount'", TextView.class);
        target.llZoneAlbumTip = Utils.findRequiredViewAsType(source, R.id.ll_zone_album_tip, "field 'llZoneAlbumTip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassZoneAlbumActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, which code on the activity side has to
        // allow for.
        target.tbZoneAlbum = null;
        target.tvZoneAlbumClass = null;
        target.llZoneAlbumClass = null;
        target.gvZoneAlbum = null;
        target.tvClassZonePhotosCount = null;
        target.tvClassZoneVideosCount = null;
        target.llZoneAlbumTip = null;
    }
}
