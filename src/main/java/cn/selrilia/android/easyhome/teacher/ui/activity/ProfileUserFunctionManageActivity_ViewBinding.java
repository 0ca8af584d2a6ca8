/*
 * Butterknife binding that finds the title bar and list view by id under a root view and assigns
 * them to the function-list activity; unbind clears both fields once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ProfileUserFunctionManageActivity_ViewBinding implements Unbinder {
  private ProfileUserFunctionManageActivity target;

  public ProfileUserFunctionManageActivity_ViewBinding(
      ProfileUserFunctionManageActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileUserFunctionManageActivity_ViewBinding(
      ProfileUserFunctionManageActivity target, View source) {
    this.target = target;

    target.tbFunctionManage = Utils.findRequiredViewAsType(source, R.id.tb_function_manage, "field 'tbFunctionManage'", BaseTitleBar.class);
    target.lvFunctionManage = Utils.findRequiredViewAsType(source, R.id.lv_function_manage, "field 'lvFunctionManage'", ListView.class);
  }

  @Override
  public void unbind() {
    ProfileUserFunctionManageActivity target = this.target;
    // Calling unbind twice throws rather than clearing an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbFunctionManage = null;
    target.lvFunctionManage = null;
  }
}
