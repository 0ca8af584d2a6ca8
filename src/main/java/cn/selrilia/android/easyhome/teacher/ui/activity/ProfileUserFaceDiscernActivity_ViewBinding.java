/*
 * Butterknife binding for the face-capture activity. The constructor looks up each of the seven
 * annotated view ids under a root view and assigns it, type-checked, to the matching field on the
 * activity. unbind nulls those fields and releases the target, and works only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileUserFaceDiscernActivity_ViewBinding implements Unbinder {
  private ProfileUserFaceDiscernActivity target;

  public ProfileUserFaceDiscernActivity_ViewBinding(ProfileUserFaceDiscernActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileUserFaceDiscernActivity_ViewBinding(ProfileUserFaceDiscernActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.tbDiscern = Utils.findRequiredViewAsType(source, R.id.tb_discern, "field 'tbDiscern'", BaseTitleBar.class);
    target.tvDiscernName = Utils.findRequiredViewAsType(source, R.id.tv_discern_name, "field 'tvDiscernName'", TextView.class);
    target.btDiscernCollection = Utils.findRequiredViewAsType(source, R.id.bt_discern_collection, "field 'btDiscernCollection'", TextView.class);
    target.ciDiscernFace = Utils.findRequiredViewAsType(source, R.id.ci_discern_face, "field 'ciDiscernFace'", CircleImageView.class);
    target.tvDiscernHint = Utils.findRequiredViewAsType(source, R.id.tv_discern_hint, "field 'tvDiscernHint'", TextView.class);
    target.ivDiscernLian = Utils.findRequiredViewAsType(source, R.id.iv_discern_lian, "field 'ivDiscernLian'", CircleImageView.class);
    target.tvDiscernSuccess = Utils.findRequiredViewAsType(source, R.id.tv_discern_success, "field 'tvDiscernSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileUserFaceDiscernActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding onto views after unbinding.
    target.tbDiscern = null;
    target.tvDiscernName = null;
    target.btDiscernCollection = null;
    target.ciDiscernFace = null;
    target.tvDiscernHint = null;
    target.ivDiscernLian = null;
    target.tvDiscernSuccess = null;
  }
}
