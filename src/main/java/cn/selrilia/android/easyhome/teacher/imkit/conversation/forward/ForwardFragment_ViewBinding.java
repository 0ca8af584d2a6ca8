/*
 * Fills the six view fields of a ForwardFragment from an inflated root view as a ButterKnife
 * binding, and clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class ForwardFragment_ViewBinding implements Unbinder {
  private ForwardFragment target;

  /**
   * Each view is looked up by id with the field's name in the message, so a layout missing one of
   * these ids fails naming that field; the divider is fetched as a plain View because its field is
   * declared as View.
   */
  public ForwardFragment_ViewBinding(ForwardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvForwardMultipleCount = Utils.findRequiredViewAsType(source, R.id.tv_forward_multiple_count, "field 'tvForwardMultipleCount'", TextView.class);
    target.llForwardMultipleSelected = Utils.findRequiredViewAsType(source, R.id.ll_forward_multiple_selected, "field 'llForwardMultipleSelected'", LinearLayout.class);
    target.tvForwardMultipleDetermine = Utils.findRequiredViewAsType(source, R.id.tv_forward_multiple_determine, "field 'tvForwardMultipleDetermine'", TextView.class);
    target.llForwardMultiple = Utils.findRequiredViewAsType(source, R.id.ll_forward_multiple, "field 'llForwardMultiple'", LinearLayout.class);
    target.vvForwardMultiple = Utils.findRequiredView(source, R.id.vv_forward_multiple, "field 'vvForwardMultiple'");
  }

  /**
   * target is cleared before the fields are, so a second unbind call throws instead of passing
   * without effect.
   */
  @Override
  public void unbind() {
    ForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvForwardMultipleCount = null;
    target.llForwardMultipleSelected = null;
    target.tvForwardMultipleDetermine = null;
    target.llForwardMultiple = null;
    target.vvForwardMultiple = null;
  }
}
