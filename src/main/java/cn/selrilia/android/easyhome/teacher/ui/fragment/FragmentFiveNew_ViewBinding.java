/*
 * Binds FragmentFiveNew's views from the fragment's root view, after
 * BaseModuleFragment_ViewBinding has bound the base fields. These are the title-bar views (left
 * and right icons and texts, title, separator, bar layout) plus the address field, its clear and
 * menu icons, a RecyclerView and a SmartRefreshLayout. unbind nulls the same fields and then hands
 * off to the base binding, reversing the order of construction.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFiveNew_ViewBinding extends BaseModuleFragment_ViewBinding {
  private FragmentFiveNew target;

  public FragmentFiveNew_ViewBinding(FragmentFiveNew target, View source) {
    // The base binding runs first, so its fields are set before this class looks up the subclass
    // views.
    super(target, source);

    this.target = target;

    // Any of these lookups throws if the layout lacks the id or the view has another type, so the
    // fragment's layout must contain all twelve.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSep = Utils.findRequiredViewAsType(source, R.id.iv_sep, "field 'ivSep'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
    target.ivAddressMenu = Utils.findRequiredViewAsType(source, R.id.iv_address_menu, "field 'ivAddressMenu'", ImageView.class);
    target.rcAddress = Utils.findRequiredViewAsType(source, R.id.rc_address, "field 'rcAddress'", RecyclerView.class);
    target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFiveNew target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.ivSep = null;
    target.titleBar = null;
    target.etAddress = null;
    target.ivAddressCancel = null;
    target.ivAddressMenu = null;
    target.rcAddress = null;
    target.srAddress = null;

    // The base fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
