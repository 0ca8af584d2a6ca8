/*
 * Binds six views of ContactsSearchActivity's layout to its fields by id, and clears them again in
 * unbind. findRequiredViewAsType throws when an id is absent or the view has another type, and the
 * quoted string names the field in that error. The one-argument constructor searches the window's
 * decor view, so the activity must have set its content view before it runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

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
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsSearchActivity_ViewBinding implements Unbinder {
  private ContactsSearchActivity target;

  @UiThread
  public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target, View source) {
    this.target = target;

    target.tbContact = Utils.findRequiredViewAsType(source, R.id.tb_contact, "field 'tbContact'", BaseTitleBar.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
    target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SmartRefreshLayout.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  /**
   * unbind works once: the target reference is dropped first, so a second call throws
   * IllegalStateException. Nulling the fields stops the activity from keeping the views reachable
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbContact = null;
    target.etAddress = null;
    target.ivAddressCancel = null;
    target.srAddress = null;
    target.lvAddress = null;
    target.tvAddress = null;
  }
}
