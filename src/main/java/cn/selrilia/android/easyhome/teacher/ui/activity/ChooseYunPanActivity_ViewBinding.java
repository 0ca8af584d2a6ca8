/*
 * Attaches ChooseYunPanActivity's ten @BindView fields to the views in its layout and later clears
 * them. Each lookup must find a view with that id and of the stated type, or
 * findRequiredViewAsType throws and uses the quoted field name in its message. unbind drops the
 * activity reference and sets every bound field to null.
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

public class ChooseYunPanActivity_ViewBinding implements Unbinder {
  private ChooseYunPanActivity target;

  public ChooseYunPanActivity_ViewBinding(ChooseYunPanActivity target) {
    // Searches the window's decor view, so the layout must already be set for the lookups to find
    // anything.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYunPanActivity_ViewBinding(ChooseYunPanActivity target, View source) {
    // Kept only so that unbind knows whose fields to clear.
    this.target = target;

    target.tbChooseYun = Utils.findRequiredViewAsType(source, R.id.tb_choose_yun, "field 'tbChooseYun'", BaseTitleBar.class);
    target.etChooseYun = Utils.findRequiredViewAsType(source, R.id.et_choose_yun, "field 'etChooseYun'", EditText.class);
    target.ivChooseYunCancel = Utils.findRequiredViewAsType(source, R.id.iv_choose_yun_cancel, "field 'ivChooseYunCancel'", ImageView.class);
    target.lvChooseYun = Utils.findRequiredViewAsType(source, R.id.lv_choose_yun, "field 'lvChooseYun'", ListView.class);
    target.tvChooseYun = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun, "field 'tvChooseYun'", TextView.class);
    target.srChooseYun = Utils.findRequiredViewAsType(source, R.id.sr_choose_yun, "field 'srChooseYun'", SmartRefreshLayout.class);
    target.tvChooseYunPath = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_path, "field 'tvChooseYunPath'", TextView.class);
    target.tvSelectedYunCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_yun_count, "field 'tvSelectedYunCount'", TextView.class);
    target.llSelectedYun = Utils.findRequiredViewAsType(source, R.id.ll_selected_yun, "field 'llSelectedYun'", LinearLayout.class);
    target.tvChooseYunDetermine = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_determine, "field 'tvChooseYunDetermine'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseYunPanActivity target = this.target;
    // A second unbind fails here because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity must not touch these views after unbinding.
    target.tbChooseYun = null;
    target.etChooseYun = null;
    target.ivChooseYunCancel = null;
    target.lvChooseYun = null;
    target.tvChooseYun = null;
    target.srChooseYun = null;
    target.tvChooseYunPath = null;
    target.tvSelectedYunCount = null;
    target.llSelectedYun = null;
    target.tvChooseYunDetermine = null;
  }
}
