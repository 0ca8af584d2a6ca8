/*
 * Connects SearchResultActivity's six view fields to views found by id under a root view, and sets
 * them back to null on unbind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // With no root given, the window's decor view is searched, so the content must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name is used in that error message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
        target.ll_groups = Utils.findRequiredViewAsType(source, R.id.ll_groups, "field 'll_groups'", ViewGroup.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // target is cleared below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding its views after unbind.
        target.etSearch = null;
        target.ivSearchClear = null;
        target.tvCancle = null;
        target.svData = null;
        target.ll_groups = null;
        target.ll_tip = null;
    }
}
