/*
 * Fills the ShareReceiveActivity's view fields from a view tree by id: the title bar, the search
 * box and its clear icon, the path label, the list, the refresh layout and the selection bar.
 * unbind() empties them again. Lookup happens once, in the constructor. unbind() may run only once
 * per binding, because a second call finds target already null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareReceiveActivity_ViewBinding implements Unbinder {
  private ShareReceiveActivity target;

  public ShareReceiveActivity_ViewBinding(ShareReceiveActivity target) {
    // Delegates with the activity's decor view as the search root, which covers every view placed
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShareReceiveActivity_ViewBinding(ShareReceiveActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and to be of the given class. If either
    // fails, ButterKnife throws and the description string names the field in the error, so a
    // renamed or retyped layout view fails here rather than later.
    target.tbShareReceive = Utils.findRequiredViewAsType(source, R.id.tb_share_receive, "field 'tbShareReceive'", BaseTitleBar.class);
    target.etChooseYun = Utils.findRequiredViewAsType(source, R.id.et_choose_yun, "field 'etChooseYun'", EditText.class);
    target.ivChooseYunCancel = Utils.findRequiredViewAsType(source, R.id.iv_choose_yun_cancel, "field 'ivChooseYunCancel'", ImageView.class);
    target.tvChooseYunPath = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_path, "field 'tvChooseYunPath'", TextView.class);
    target.lvChooseYun = Utils.findRequiredViewAsType(source, R.id.lv_choose_yun, "field 'lvChooseYun'", ListView.class);
    target.tvChooseYun = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun, "field 'tvChooseYun'", TextView.class);
    target.srChooseYun = Utils.findRequiredViewAsType(source, R.id.sr_choose_yun, "field 'srChooseYun'", SmartRefreshLayout.class);
    target.tvChooseSelected = Utils.findRequiredViewAsType(source, R.id.tv_choose_selected, "field 'tvChooseSelected'", TextView.class);
    target.llChooseSelected = Utils.findRequiredViewAsType(source, R.id.ll_choose_selected, "field 'llChooseSelected'", LinearLayout.class);
    target.tvChooseDetermine = Utils.findRequiredViewAsType(source, R.id.tv_choose_determine, "field 'tvChooseDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the check above.
    this.target = null;

    target.tbShareReceive = null;
    target.etChooseYun = null;
    target.ivChooseYunCancel = null;
    target.tvChooseYunPath = null;
    target.lvChooseYun = null;
    target.tvChooseYun = null;
    target.srChooseYun = null;
    target.tvChooseSelected = null;
    target.llChooseSelected = null;
    target.tvChooseDetermine = null;
  }
}
