/*
 * Finds the three views that ProfileChooseClassActivity marks with @BindView and assigns them to
 * its fields, then clears those fields on unbind. The one-argument constructor searches the
 * activity's window decor view. findRequiredViewAsType throws when an id is absent or the view has
 * the wrong type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileChooseClassActivity_ViewBinding implements Unbinder {
    private ProfileChooseClassActivity target;

    public ProfileChooseClassActivity_ViewBinding(ProfileChooseClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileChooseClassActivity_ViewBinding(ProfileChooseClassActivity target, View source) {
        this.target = target;

        target.tbClasses = Utils.findRequiredViewAsType(source, R.id.tb_classes, "field 'tbClasses'", BaseTitleBar.class);
        target.lvClasses = Utils.findRequiredViewAsType(source, R.id.lv_classes, "field 'lvClasses'", ExpandableListView.class);
        target.btClasses = Utils.findRequiredViewAsType(source, R.id.bt_classes, "field 'btClasses'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileChooseClassActivity target = this.target;
        // unbind works once; a second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tbClasses = null;
        target.lvClasses = null;
        target.btClasses = null;
    }
}
