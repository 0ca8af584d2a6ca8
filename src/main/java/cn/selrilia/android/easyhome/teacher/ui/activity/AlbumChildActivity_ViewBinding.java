/*
 * Fills the thirteen view fields of an AlbumChildActivity from a root view by resource id, and
 * sets them back to null on unbind. A binding's whole life is construction followed by a single
 * unbind. The target field is shared between the two and marks whether the views are still bound.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumChildActivity_ViewBinding implements Unbinder {
    /**
     * Held only while bound; unbind reads it, then sets it to null.
     */
    private AlbumChildActivity target;

    public AlbumChildActivity_ViewBinding(AlbumChildActivity target) {
        // Uses the decor view of the activity's window as the search root, so this must be called
        // after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumChildActivity_ViewBinding(AlbumChildActivity target, View source) {
        this.target = target;

        // The only lookup in this class made without a class argument, so the field receives a
        // plain View and no type check is made; a missing id still throws.
        target.vvStatusBackground = Utils.findRequiredView(source, R.id.vv_status_background, "field 'vvStatusBackground'");
        // Each typed lookup both finds and casts; a failure on, for example, the fifth id leaves
        // the first four fields assigned and the rest as they were.
        target.tbAlbumChild = Utils.findRequiredViewAsType(source, R.id.tb_album_child, "field 'tbAlbumChild'", BaseTitleBar.class);
        target.avAlbumChild = Utils.findRequiredViewAsType(source, R.id.av_album_child, "field 'avAlbumChild'", AvatarView.class);
        target.tvAlbumChildName = Utils.findRequiredViewAsType(source, R.id.tv_album_child_name, "field 'tvAlbumChildName'", TextView.class);
        target.tvAlbumChildPhoto = Utils.findRequiredViewAsType(source, R.id.tv_album_child_photo, "field 'tvAlbumChildPhoto'", TextView.class);
        target.tvAlbumChildVideo = Utils.findRequiredViewAsType(source, R.id.tv_album_child_video, "field 'tvAlbumChildVideo'", TextView.class);
        target.llAlbumChildHeader = Utils.findRequiredViewAsType(source, R.id.ll_album_child_header, "field 'llAlbumChildHeader'", LinearLayout.class);
        target.lvAlbumChild = Utils.findRequiredViewAsType(source, R.id.lv_album_child, "field 'lvAlbumChild'", ListView.class);
        target.llAlbumChildNull = Utils.findRequiredViewAsType(source, R.id.ll_album_child_null, "field 'llAlbumChildNull'", LinearLayout.class);
        target.srAlbumChild = Utils.findRequiredViewAsType(source, R.id.sr_album_child, "field 'srAlbumChild'", SmartRefreshLayout.class);
        target.tvAlbumChildScan = Utils.findRequiredViewAsType(source, R.id.tv_album_child_scan, "field 'tvAlbumChildScan'", TextView.class);
        target.ivZoneAlbumMask = Utils.findRequiredViewAsType(source, R.id.iv_zone_album_mask, "field 'ivZoneAlbumMask'", ImageView.class);
        target.ivZoneAlbumRefresh = Utils.findRequiredViewAsType(source, R.id.iv_zone_album_refresh, "field 'ivZoneAlbumRefresh'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumChildActivity target = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled here, so after unbind the activity no
        // longer holds a reference to any of these views.
        target.vvStatusBackground = null;
        target.tbAlbumChild = null;
        target.avAlbumChild = null;
        target.tvAlbumChildName = null;
        target.tvAlbumChildPhoto = null;
        target.tvAlbumChildVideo = null;
        target.llAlbumChildHeader = null;
        target.lvAlbumChild = null;
        target.llAlbumChildNull = null;
        target.srAlbumChild = null;
        target.tvAlbumChildScan = null;
        target.ivZoneAlbumMask = null;
        target.ivZoneAlbumRefresh = null;
    }
}
