/*
 * Binds five views of DiscoverAddressActivity3's layout to its fields by id; the refresh view is a
 * support-library SwipeRefreshLayout. Each lookup throws when the id is missing or the view has
 * another type, naming the field in the error. The one-argument constructor searches the decor
 * view, so the content view must be set before it runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.selrilia.android.easyhome.teacher.R;

public class DiscoverAddressActivity3_ViewBinding implements Unbinder {
  private DiscoverAddressActivity3 target;

  @UiThread
  public DiscoverAddressActivity3_ViewBinding(DiscoverAddressActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverAddressActivity3_ViewBinding(DiscoverAddressActivity3 target, View source) {
    this.target = target;

    target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
    target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SwipeRefreshLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
  }

  /**
   * A second unbind throws IllegalStateException, because the target is cleared before the fields
   * are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverAddressActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddressCancel = null;
    target.srAddress = null;
    target.etAddress = null;
    target.tvAddress = null;
    target.lvAddress = null;
  }
}
