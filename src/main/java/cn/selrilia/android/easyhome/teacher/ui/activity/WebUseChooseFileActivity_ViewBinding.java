/*
 * Finds five views (title bar, list, count text, complete text and confirm layout) from a root
 * view and assigns them to WebUseChooseFileActivity's fields; unbind sets all of them back to
 * null. The one-argument constructor uses the activity window's decor view as the root. Each
 * lookup is required, so a missing view or one of the wrong type fails with an exception that
 * names the field.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class WebUseChooseFileActivity_ViewBinding implements Unbinder {
    private WebUseChooseFileActivity target;

    public WebUseChooseFileActivity_ViewBinding(WebUseChooseFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All five fields are assigned in this order during construction; a failed lookup stops before
     * the remaining fields are set.
     */
    public WebUseChooseFileActivity_ViewBinding(WebUseChooseFileActivity target, View source) {
        this.target = target;

        target.tbAlbumSystem = Utils.findRequiredViewAsType(source, R.id.tb_album_system, "field 'tbAlbumSystem'", BaseTitleBar.class);
        target.lvAlbumSystem = Utils.findRequiredViewAsType(source, R.id.lv_album_system, "field 'lvAlbumSystem'", ListView.class);
        target.tvAlbumSystemCount = Utils.findRequiredViewAsType(source, R.id.tv_album_system_count, "field 'tvAlbumSystemCount'", TextView.class);
        target.tvAlbumSystemComplete = Utils.findRequiredViewAsType(source, R.id.tv_album_system_complete, "field 'tvAlbumSystemComplete'", TextView.class);
        target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebUseChooseFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields again.
        this.target = null;

        target.tbAlbumSystem = null;
        target.lvAlbumSystem = null;
        target.tvAlbumSystemCount = null;
        target.tvAlbumSystemComplete = null;
        target.rlConfirm = null;
    }
}
