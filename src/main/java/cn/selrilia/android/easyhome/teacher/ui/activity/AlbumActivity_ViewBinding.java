/*
 * Looks up each view of the album screen by resource id inside a root view, stores it into the
 * matching field of an AlbumActivity, and clears those fields again on unbind. A binding has two
 * phases: construction fills all seven fields, and one later unbind call empties them. The stored
 * target is what tells the two phases apart.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is what makes a second unbind fail.
     */
    private AlbumActivity target;

    public AlbumActivity_ViewBinding(AlbumActivity target) {
        // Searches the window's decor view, so the activity must have set its content view first
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
        this.target = target;

        // Lookups run in order, and each throws if its id is missing or the view is not of the
        // given class; if gv_album were absent, tbAlbum would already be set while the five fields
        // after it stay untouched.
        target.tbAlbum = Utils.findRequiredViewAsType(source, R.id.tb_album, "field 'tbAlbum'", BaseTitleBar.class);
        target.gvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gvAlbum'", GridView.class);
        target.tvAlbumPreview = Utils.findRequiredViewAsType(source, R.id.tv_album_preview, "field 'tvAlbumPreview'", TextView.class);
        target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", TextView.class);
        target.tvAlbumComplete = Utils.findRequiredViewAsType(source, R.id.tv_album_complete, "field 'tvAlbumComplete'", TextView.class);
        target.llAlbumComplete = Utils.findRequiredViewAsType(source, R.id.ll_album_complete, "field 'llAlbumComplete'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the check above instead of
        // nulling again.
        this.target = null;

        target.tbAlbum = null;
        target.gvAlbum = null;
        target.tvAlbumPreview = null;
        target.tvAlbumCount = null;
        target.tvAlbumComplete = null;
        target.llAlbumComplete = null;
        target.smartRefreshLayout = null;
    }
}
