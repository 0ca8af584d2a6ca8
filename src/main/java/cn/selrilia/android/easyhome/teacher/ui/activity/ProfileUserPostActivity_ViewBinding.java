/*
 * Binds ProfileUserPostActivity's title bar, list view and SmartRefreshLayout to views found by
 * id, and sets those three fields to null in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a layout that lacks one of these ids or uses another view type
 * fails at construction.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfileUserPostActivity_ViewBinding implements Unbinder {
    private ProfileUserPostActivity target;

    public ProfileUserPostActivity_ViewBinding(ProfileUserPostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileUserPostActivity_ViewBinding(ProfileUserPostActivity target, View source) {
        this.target = target;

        target.tbUserAlbum = Utils.findRequiredViewAsType(source, R.id.tb_user_album, "field 'tbUserAlbum'", BaseTitleBar.class);
        target.lvUserAlbum = Utils.findRequiredViewAsType(source, R.id.lv_user_album, "field 'lvUserAlbum'", ListView.class);
        target.srUserAlbum = Utils.findRequiredViewAsType(source, R.id.sr_user_album, "field 'srUserAlbum'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Taking the reference and setting the field to null first makes a second unbind throw
        // instead of clearing the fields twice.
        ProfileUserPostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbUserAlbum = null;
        target.lvUserAlbum = null;
        target.srUserAlbum = null;
    }
}
