/*
 * Connects the fragment's five annotated view fields to views in the inflated layout and
 * disconnects them again. The constructor first lets the base binding handle the inherited fields,
 * then looks up each view by id and type. unbind clears the same fields and then hands over to the
 * base class; after that the fragment's views are null.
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

public class FragmentPickConversationUser_ViewBinding extends BaseModuleFragment_ViewBinding {
    private FragmentPickConversationUser target;

    public FragmentPickConversationUser_ViewBinding(FragmentPickConversationUser target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or the view has another type.
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
        target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
        target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SmartRefreshLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentPickConversationUser target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddress = null;
        target.ivAddressCancel = null;
        target.lvAddress = null;
        target.srAddress = null;
        target.tvAddress = null;

        super.unbind();
    }
}
