/*
 * Wires SearchActivity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so the content view must already be set. Each lookup
 * is required: findRequiredViewAsType throws, naming the field, when the id is absent or the view
 * has another type.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.zhy.view.flowlayout.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.vScope = Utils.findRequiredViewAsType(source, R.id.v_scope, "field 'vScope'", ViewGroup.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
    target.grScope = Utils.findRequiredViewAsType(source, R.id.gr_scope, "field 'grScope'", FixedGridView.class);
    target.ivDelHis = Utils.findRequiredViewAsType(source, R.id.iv_del_his, "field 'ivDelHis'", ImageView.class);
    target.fl_search_history = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'fl_search_history'", FlowLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", ViewGroup.class);
  }

  /**
   * Works only once. The target reference is cleared first and a second call throws
   * IllegalStateException; afterwards every bound field on the activity is null, so code that
   * reads them after unbinding gets null.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vScope = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCancle = null;
    target.tvScope = null;
    target.grScope = null;
    target.ivDelHis = null;
    target.fl_search_history = null;
    target.ll_tip = null;
  }
}
