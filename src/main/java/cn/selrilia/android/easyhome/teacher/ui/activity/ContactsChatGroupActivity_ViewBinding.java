/*
 * Binds the title bar, list view, refresh layout and text view of a ContactsChatGroupActivity to
 * views found by id, and nulls those fields on unbind. The one-argument constructor looks inside
 * the activity window's decor view, and the other looks inside the given root view.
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

public class ContactsChatGroupActivity_ViewBinding implements Unbinder {
  private ContactsChatGroupActivity target;

  public ContactsChatGroupActivity_ViewBinding(ContactsChatGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsChatGroupActivity_ViewBinding(ContactsChatGroupActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws, and the message
    // names the field.
    target.tbContactChatGroup = Utils.findRequiredViewAsType(source, R.id.tb_contact_chat_group, "field 'tbContactChatGroup'", BaseTitleBar.class);
    target.lvContactChatGroup = Utils.findRequiredViewAsType(source, R.id.lv_contact_chat_group, "field 'lvContactChatGroup'", ListView.class);
    target.srContactChatGroup = Utils.findRequiredViewAsType(source, R.id.sr_contact_chat_group, "field 'srContactChatGroup'", SmartRefreshLayout.class);
    target.tvContactChatGroup = Utils.findRequiredViewAsType(source, R.id.tv_contact_chat_group, "field 'tvContactChatGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsChatGroupActivity target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbContactChatGroup = null;
    target.lvContactChatGroup = null;
    target.srContactChatGroup = null;
    target.tvContactChatGroup = null;
  }
}
