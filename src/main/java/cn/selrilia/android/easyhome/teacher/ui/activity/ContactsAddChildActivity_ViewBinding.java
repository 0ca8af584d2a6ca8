/*
 * Binds the add-child screen's views, including the title bar, name field, gender, age, class,
 * registration and status rows, two list views, and the face image, into fields of the add-child
 * activity by resource id, and nulls them again in unbind. Construction must happen after the
 * activity's layout is inflated, because every lookup is required and throws if its view is
 * missing. The target reference decides whether unbind is still allowed.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAddChildActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; becomes null after unbind.
   */
  private ContactsAddChildActivity target;

  public ContactsAddChildActivity_ViewBinding(ContactsAddChildActivity target) {
    // Searches the whole window by starting from the decor view rather than a specific content
    // container.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsAddChildActivity_ViewBinding(ContactsAddChildActivity target, View source) {
    this.target = target;

    // Each call checks both that the id exists under source and that the view is an instance of
    // the named class. On failure it throws IllegalStateException carrying the quoted field
    // description.
    target.tbChildAdd = Utils.findRequiredViewAsType(source, R.id.tb_child_add, "field 'tbChildAdd'", BaseTitleBar.class);
    target.etChildName = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'etChildName'", EditText.class);
    target.tvChildGender = Utils.findRequiredViewAsType(source, R.id.tv_child_gender, "field 'tvChildGender'", TextView.class);
    target.llChildGender = Utils.findRequiredViewAsType(source, R.id.ll_child_gender, "field 'llChildGender'", LinearLayout.class);
    // The generic id R.id.view is bound untyped, so any view class in the layout with that id
    // satisfies it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvChildAge = Utils.findRequiredViewAsType(source, R.id.tv_child_age, "field 'tvChildAge'", TextView.class);
    target.llChildAge = Utils.findRequiredViewAsType(source, R.id.ll_child_age, "field 'llChildAge'", LinearLayout.class);
    target.tvChildClass = Utils.findRequiredViewAsType(source, R.id.tv_child_class, "field 'tvChildClass'", TextView.class);
    target.llChildClass = Utils.findRequiredViewAsType(source, R.id.ll_child_class, "field 'llChildClass'", LinearLayout.class);
    target.tvChildRegist = Utils.findRequiredViewAsType(source, R.id.tv_child_regist, "field 'tvChildRegist'", TextView.class);
    target.llChildRegist = Utils.findRequiredViewAsType(source, R.id.ll_child_regist, "field 'llChildRegist'", LinearLayout.class);
    target.tvChildStatus = Utils.findRequiredViewAsType(source, R.id.tv_child_status, "field 'tvChildStatus'", TextView.class);
    target.llChildStatus = Utils.findRequiredViewAsType(source, R.id.ll_child_status, "field 'llChildStatus'", LinearLayout.class);
    target.ivChildPmanage = Utils.findRequiredViewAsType(source, R.id.iv_child_pmanage, "field 'ivChildPmanage'", ImageView.class);
    // Both list fields must be FixedListView instances in the layout; an ordinary ListView at
    // these ids would fail the type check.
    target.lvChildParent = Utils.findRequiredViewAsType(source, R.id.lv_child_parent, "field 'lvChildParent'", FixedListView.class);
    target.vvChildPmanage = Utils.findRequiredView(source, R.id.vv_child_pmanage, "field 'vvChildPmanage'");
    target.ivChildAmanage = Utils.findRequiredViewAsType(source, R.id.iv_child_amanage, "field 'ivChildAmanage'", ImageView.class);
    target.llChildAttend = Utils.findRequiredViewAsType(source, R.id.ll_child_attend, "field 'llChildAttend'", LinearLayout.class);
    target.lvChildAttend = Utils.findRequiredViewAsType(source, R.id.lv_child_attend, "field 'lvChildAttend'", FixedListView.class);
    // Despite its prefix, this field is checked as a LinearLayout, so the layout must declare a
    // LinearLayout at vv_child_delete.
    target.vvChildDelete = Utils.findRequiredViewAsType(source, R.id.vv_child_delete, "field 'vvChildDelete'", LinearLayout.class);
    target.llChildDelete = Utils.findRequiredViewAsType(source, R.id.ll_child_delete, "field 'llChildDelete'", LinearLayout.class);
    target.llChildFace = Utils.findRequiredViewAsType(source, R.id.ll_child_face, "field 'llChildFace'", LinearLayout.class);
    // The avatar must be a CircleImageView from the de.hdodenhof library, matching the import
    // above.
    target.ciChildFace = Utils.findRequiredViewAsType(source, R.id.ci_child_face, "field 'ciChildFace'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAddChildActivity target = this.target;
    // Guards against a double unbind, which would otherwise be a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order, so the activity keeps
    // no stale views after unbinding.
    target.tbChildAdd = null;
    target.etChildName = null;
    target.tvChildGender = null;
    target.llChildGender = null;
    target.view = null;
    target.tvChildAge = null;
    target.llChildAge = null;
    target.tvChildClass = null;
    target.llChildClass = null;
    target.tvChildRegist = null;
    target.llChildRegist = null;
    target.tvChildStatus = null;
    target.llChildStatus = null;
    target.ivChildPmanage = null;
    target.lvChildParent = null;
    target.vvChildPmanage = null;
    target.ivChildAmanage = null;
    target.llChildAttend = null;
    target.lvChildAttend = null;
    target.vvChildDelete = null;
    target.llChildDelete = null;
    target.llChildFace = null;
    target.ciChildFace = null;
  }
}
