/*
 * Butter Knife view binding for ContactsAddTeacherActivity: the constructor looks up sixteen views
 * by resource id under a root view and stores each one in the activity's matching field, and
 * unbind() clears those fields again. A binding is meant to be made once, after the layout is set,
 * and unbound once. Binding before the views exist throws IllegalStateException, and so does
 * unbinding twice.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAddTeacherActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind(); null afterwards marks the binding as cleared.
     */
    private ContactsAddTeacherActivity target;

    public ContactsAddTeacherActivity_ViewBinding(ContactsAddTeacherActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ContactsAddTeacherActivity_ViewBinding(ContactsAddTeacherActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType throws IllegalStateException naming the quoted field when
        // the id is absent or the view has another type, so a layout change that drops or retypes
        // a view fails here rather than later with a NullPointerException.
        target.tbTeacherAdd = Utils.findRequiredViewAsType(source, R.id.tb_teacher_add, "field 'tbTeacherAdd'", BaseTitleBar.class);
        target.etTeacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'etTeacherName'", EditText.class);
        target.tvTeacherGender = Utils.findRequiredViewAsType(source, R.id.tv_teacher_gender, "field 'tvTeacherGender'", TextView.class);
        target.llTeacherGender = Utils.findRequiredViewAsType(source, R.id.ll_teacher_gender, "field 'llTeacherGender'", LinearLayout.class);
        target.tvTeacherPost = Utils.findRequiredViewAsType(source, R.id.tv_teacher_post, "field 'tvTeacherPost'", TextView.class);
        target.llTeacherPost = Utils.findRequiredViewAsType(source, R.id.ll_teacher_post, "field 'llTeacherPost'", LinearLayout.class);
        target.tvTeacherClass = Utils.findRequiredViewAsType(source, R.id.tv_teacher_class, "field 'tvTeacherClass'", TextView.class);
        target.llTeacherClass = Utils.findRequiredViewAsType(source, R.id.ll_teacher_class, "field 'llTeacherClass'", LinearLayout.class);
        target.etTeacherMobile = Utils.findRequiredViewAsType(source, R.id.et_teacher_mobile, "field 'etTeacherMobile'", EditText.class);
        target.tvTeacherBind = Utils.findRequiredViewAsType(source, R.id.tv_teacher_bind, "field 'tvTeacherBind'", TextView.class);
        target.tvTeacherWeixin = Utils.findRequiredViewAsType(source, R.id.tv_teacher_weixin, "field 'tvTeacherWeixin'", TextView.class);
        target.llTeacherWeixin = Utils.findRequiredViewAsType(source, R.id.ll_teacher_weixin, "field 'llTeacherWeixin'", LinearLayout.class);
        // Looked up without a type check because the field is a plain View; only its presence is
        // required.
        target.llTeacherLine = Utils.findRequiredView(source, R.id.ll_teacher_line, "field 'llTeacherLine'");
        target.llTeacherDelete = Utils.findRequiredViewAsType(source, R.id.ll_teacher_delete, "field 'llTeacherDelete'", LinearLayout.class);
        target.ciDTeacherFace = Utils.findRequiredViewAsType(source, R.id.ci_d_teacher_face, "field 'ciDTeacherFace'", CircleImageView.class);
        target.llDTeacherFace = Utils.findRequiredViewAsType(source, R.id.ll_d_teacher_face, "field 'llDTeacherFace'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactsAddTeacherActivity target = this.target;
        // A second unbind() ends here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the activity once
        // unbinding starts.
        this.target = null;

        // Nulling the view fields drops the activity's references to the view tree; any code that
        // reads these fields after unbind() sees null.
        target.tbTeacherAdd = null;
        target.etTeacherName = null;
        target.tvTeacherGender = null;
        target.llTeacherGender = null;
        target.tvTeacherPost = null;
        target.llTeacherPost = null;
        target.tvTeacherClass = null;
        target.llTeacherClass = null;
        target.etTeacherMobile = null;
        target.tvTeacherBind = null;
        target.tvTeacherWeixin = null;
        target.llTeacherWeixin = null;
        target.llTeacherLine = null;
        target.llTeacherDelete = null;
        target.ciDTeacherFace = null;
        target.llDTeacherFace = null;
    }
}
