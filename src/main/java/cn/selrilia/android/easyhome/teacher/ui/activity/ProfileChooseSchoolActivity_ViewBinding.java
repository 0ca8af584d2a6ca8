/*
 * Finds the title bar, list and button that ProfileChooseSchoolActivity marks with @BindView and
 * assigns them to its fields, then clears them on unbind. The one-argument constructor searches
 * the activity's window decor view. findRequiredViewAsType throws if an id is absent or the view's
 * type does not match.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileChooseSchoolActivity_ViewBinding implements Unbinder {
    private ProfileChooseSchoolActivity target;

    public ProfileChooseSchoolActivity_ViewBinding(ProfileChooseSchoolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileChooseSchoolActivity_ViewBinding(ProfileChooseSchoolActivity target, View source) {
        this.target = target;

        target.tbChooseSchool = Utils.findRequiredViewAsType(source, R.id.tb_choose_school, "field 'tbChooseSchool'", BaseTitleBar.class);
        target.lvChooseSchool = Utils.findRequiredViewAsType(source, R.id.lv_choose_school, "field 'lvChooseSchool'", ListView.class);
        target.btChooseSchool = Utils.findRequiredViewAsType(source, R.id.bt_choose_school, "field 'btChooseSchool'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileChooseSchoolActivity target = this.target;
        // unbind works once; a second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.tbChooseSchool = null;
        target.lvChooseSchool = null;
        target.btChooseSchool = null;
    }
}
