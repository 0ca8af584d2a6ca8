/*
 * Looks up each view of the child details screen by its resource id and stores it in the matching
 * field of a ContactsChildDetailsActivity, then clears those same fields on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. If an id is missing, or a typed lookup finds a view of another
 * class, Butter Knife throws, and the quoted field name appears in that error. unbind works once:
 * it clears its own target reference first, so a second call throws.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsChildDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind, and is null afterwards; the null is how a repeated
     * unbind is detected.
     */
    private ContactsChildDetailsActivity target;

    public ContactsChildDetailsActivity_ViewBinding(ContactsChildDetailsActivity target) {
        // The decor view is the window's top view, so the search covers the whole content the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public ContactsChildDetailsActivity_ViewBinding(ContactsChildDetailsActivity target, View source) {
        this.target = target;

        // Each typed lookup checks the found view against the given class, so the layout must
        // declare this widget class or a subclass at this id.
        target.tbDChildDetails = Utils.findRequiredViewAsType(source, R.id.tb_d_child_details, "field 'tbDChildDetails'", BaseTitleBar.class);
        target.avDChildAvatar = Utils.findRequiredViewAsType(source, R.id.av_d_child_avatar, "field 'avDChildAvatar'", AvatarView.class);
        target.tvDChildName = Utils.findRequiredViewAsType(source, R.id.tv_d_child_name, "field 'tvDChildName'", TextView.class);
        target.tvDChildGender = Utils.findRequiredViewAsType(source, R.id.tv_d_child_gender, "field 'tvDChildGender'", TextView.class);
        target.tvDChildAge = Utils.findRequiredViewAsType(source, R.id.tv_d_child_age, "field 'tvDChildAge'", TextView.class);
        target.llDChildAge = Utils.findRequiredViewAsType(source, R.id.ll_d_child_age, "field 'llDChildAge'", LinearLayout.class);
        target.tvDChildClass = Utils.findRequiredViewAsType(source, R.id.tv_d_child_class, "field 'tvDChildClass'", TextView.class);
        target.llDChildClass = Utils.findRequiredViewAsType(source, R.id.ll_d_child_class, "field 'llDChildClass'", LinearLayout.class);
        target.lvDChildParent = Utils.findRequiredViewAsType(source, R.id.lv_d_child_parent, "field 'lvDChildParent'", FixedListView.class);
        target.llDChildParent = Utils.findRequiredViewAsType(source, R.id.ll_d_child_parent, "field 'llDChildParent'", LinearLayout.class);
        target.llDChildSend = Utils.findRequiredViewAsType(source, R.id.ll_d_child_send, "field 'llDChildSend'", LinearLayout.class);
        target.llDChildFace = Utils.findRequiredViewAsType(source, R.id.ll_d_child_face, "field 'llDChildFace'", LinearLayout.class);
        target.ciDChildFace = Utils.findRequiredViewAsType(source, R.id.ci_d_child_face, "field 'ciDChildFace'", CircleImageView.class);
        // Fetched as a plain View with no type check, so any widget class at that id is accepted.
        target.vvDChildFace = Utils.findRequiredView(source, R.id.vv_d_child_face, "field 'vvDChildFace'");
    }

    @Override
    public void unbind() {
        ContactsChildDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so any later call fails at the check
        // above.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added there must be added
        // here too, or the activity keeps that view reference.
        target.tbDChildDetails = null;
        target.avDChildAvatar = null;
        target.tvDChildName = null;
        target.tvDChildGender = null;
        target.tvDChildAge = null;
        target.llDChildAge = null;
        target.tvDChildClass = null;
        target.llDChildClass = null;
        target.lvDChildParent = null;
        target.llDChildParent = null;
        target.llDChildSend = null;
        target.llDChildFace = null;
        target.ciDChildFace = null;
        target.vvDChildFace = null;
    }
}
