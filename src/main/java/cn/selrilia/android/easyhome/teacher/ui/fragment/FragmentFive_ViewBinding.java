/*
 * Binds FragmentFive's address field, its clear and menu icons, a ListView, a SmartRefreshLayout
 * and an address TextView from the root view, on top of the base fragment binding. unbind nulls
 * them again before the base binding clears its own fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFive_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentFive target;

  public FragmentFive_ViewBinding(FragmentFive target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is absent or the view type differs, and it names the
    // field in the error.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
    target.ivAddressMenu = Utils.findRequiredViewAsType(source, R.id.iv_address_menu, "field 'ivAddressMenu'", ImageView.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SmartRefreshLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFive target = this.target;
    // A repeated unbind throws, because the first unbind has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.ivAddressCancel = null;
    target.ivAddressMenu = null;
    target.lvAddress = null;
    target.srAddress = null;
    target.tvAddress = null;

    super.unbind();
  }
}
