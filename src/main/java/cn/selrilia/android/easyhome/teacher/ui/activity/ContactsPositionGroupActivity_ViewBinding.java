/*
 * ButterKnife binding for the position-group screen. It copies the four views it looks up, title
 * bar, list, refresh layout and empty-state text, into the activity's fields, and it clears them
 * again on unbind. The single-argument constructor searches the window's decor view. unbind may
 * run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsPositionGroupActivity_ViewBinding implements Unbinder {
  private ContactsPositionGroupActivity target;

  public ContactsPositionGroupActivity_ViewBinding(ContactsPositionGroupActivity target) {
    // Uses the activity's whole window as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsPositionGroupActivity_ViewBinding(ContactsPositionGroupActivity target, View source) {
    this.target = target;

    // Each lookup fails fast, naming the field, if the id is missing or the view has another type.
    target.tbContactPost = Utils.findRequiredViewAsType(source, R.id.tb_contact_post, "field 'tbContactPost'", BaseTitleBar.class);
    target.lvContactPost = Utils.findRequiredViewAsType(source, R.id.lv_contact_post, "field 'lvContactPost'", ListView.class);
    target.srContactPost = Utils.findRequiredViewAsType(source, R.id.sr_contact_post, "field 'srContactPost'", SmartRefreshLayout.class);
    target.tvContactPost = Utils.findRequiredViewAsType(source, R.id.tv_contact_post, "field 'tvContactPost'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsPositionGroupActivity target = this.target;
    // A second unbind throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbContactPost = null;
    target.lvContactPost = null;
    target.srContactPost = null;
    target.tvContactPost = null;
  }
}
