/*
 * Connects each annotated field of the activity to its layout view by id. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a given root.
 * Every lookup is required and typed, so a missing id or wrong view class fails during binding.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatChooseYunPanActivity_ViewBinding implements Unbinder {
  private ChatChooseYunPanActivity target;

  public ChatChooseYunPanActivity_ViewBinding(ChatChooseYunPanActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ChatChooseYunPanActivity_ViewBinding(ChatChooseYunPanActivity target, View source) {
    this.target = target;

    target.tbChooseYun = Utils.findRequiredViewAsType(source, R.id.tb_choose_yun, "field 'tbChooseYun'", BaseTitleBar.class);
    target.etChooseYun = Utils.findRequiredViewAsType(source, R.id.et_choose_yun, "field 'etChooseYun'", EditText.class);
    target.ivChooseYunCancel = Utils.findRequiredViewAsType(source, R.id.iv_choose_yun_cancel, "field 'ivChooseYunCancel'", ImageView.class);
    target.lvChooseYun = Utils.findRequiredViewAsType(source, R.id.lv_choose_yun, "field 'lvChooseYun'", ListView.class);
    target.tvChooseYun = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun, "field 'tvChooseYun'", TextView.class);
    target.srChooseYun = Utils.findRequiredViewAsType(source, R.id.sr_choose_yun, "field 'srChooseYun'", SmartRefreshLayout.class);
    target.tvChooseYunPath = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_path, "field 'tvChooseYunPath'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatChooseYunPanActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets callbacks that arrive later detect the missing views, as the
    // srChooseYun checks in the activity do.
    target.tbChooseYun = null;
    target.etChooseYun = null;
    target.ivChooseYunCancel = null;
    target.lvChooseYun = null;
    target.tvChooseYun = null;
    target.srChooseYun = null;
    target.tvChooseYunPath = null;
  }
}
