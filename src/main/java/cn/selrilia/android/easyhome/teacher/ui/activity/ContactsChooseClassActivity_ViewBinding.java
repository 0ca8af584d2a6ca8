/*
 * Looks up the title bar and the tag flow layout of the class chooser by id and stores them in
 * ContactsChooseClassActivity's fields, searching the window decor view unless a root is given.
 * Butter Knife throws if either id is missing or has another view class. unbind nulls both fields
 * and works only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ContactsChooseClassActivity_ViewBinding implements Unbinder {
    private ContactsChooseClassActivity target;

    public ContactsChooseClassActivity_ViewBinding(ContactsChooseClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsChooseClassActivity_ViewBinding(ContactsChooseClassActivity target, View source) {
        this.target = target;

        target.tbChooseClass = Utils.findRequiredViewAsType(source, R.id.tb_choose_class, "field 'tbChooseClass'", BaseTitleBar.class);
        target.tfChooseClass = Utils.findRequiredViewAsType(source, R.id.tf_choose_class, "field 'tfChooseClass'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        ContactsChooseClassActivity target = this.target;
        // The first call clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbChooseClass = null;
        target.tfChooseClass = null;
    }
}
