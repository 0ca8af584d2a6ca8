/*
 * Attaches the five form views of a DiscoverStuInfoEditActivity to its fields and clears them on
 * unbind. The constructor resolves each view from the source by id and expected type. For this to
 * work, the activity's fields must be reachable from this package and the layout must contain all
 * five ids.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class DiscoverStuInfoEditActivity_ViewBinding<T extends DiscoverStuInfoEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverStuInfoEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws at once, naming the field given in the quoted
    // text.
    target.etEstuName = Utils.findRequiredViewAsType(source, R.id.et_estu_name, "field 'etEstuName'", EditText.class);
    target.tvEstuGender = Utils.findRequiredViewAsType(source, R.id.tv_estu_gender, "field 'tvEstuGender'", TextView.class);
    target.etEstuPhone = Utils.findRequiredViewAsType(source, R.id.et_estu_phone, "field 'etEstuPhone'", EditText.class);
    target.etEstuPname = Utils.findRequiredViewAsType(source, R.id.et_estu_pname, "field 'etEstuPname'", EditText.class);
    target.tvEstuRelation = Utils.findRequiredViewAsType(source, R.id.tv_estu_relation, "field 'tvEstuRelation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; after the first call target is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEstuName = null;
    target.tvEstuGender = null;
    target.etEstuPhone = null;
    target.etEstuPname = null;
    target.tvEstuRelation = null;

    // Dropping the reference lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
