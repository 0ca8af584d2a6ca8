/*
 * Binds the activity's seven annotated view fields to views looked up by id in a root view, and
 * clears them again on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMoreResultActivity_ViewBinding implements Unbinder {
  private SearchMoreResultActivity target;

  /**
   * Without an explicit root, the window's decor view is searched.
   */
  public SearchMoreResultActivity_ViewBinding(SearchMoreResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, naming the field in
   * the message.
   */
  public SearchMoreResultActivity_ViewBinding(SearchMoreResultActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.srMore = Utils.findRequiredViewAsType(source, R.id.sr_more, "field 'srMore'", SmartRefreshLayout.class);
    target.lvMore = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lvMore'", ListView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SearchMoreResultActivity target = this.target;
    // A second unbind call is rejected because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first leaves the activity's views no longer held by this binding.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCancle = null;
    target.srMore = null;
    target.lvMore = null;
    target.ll_tip = null;
  }
}
