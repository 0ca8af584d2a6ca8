/*
 * Wires a ForwardActivity to its layout. The constructor finds the search field, title bar and
 * frame container in the source view and stores them on the activity. It also attaches a text
 * watcher that passes the edited text to the activity's search after each change. unbind may run
 * once, after binding: it clears those fields and detaches the watcher, so the view stops reaching
 * the activity.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ForwardActivity_ViewBinding implements Unbinder {
    private ForwardActivity target;

    private View editTextView;
    private TextWatcher editTextWatcher;

    public ForwardActivity_ViewBinding(ForwardActivity target) {
        // With no explicit root, the lookups search the window's decor view, so the required views
        // must already be in it.
        this(target, target.getWindow().getDecorView());
    }

    public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.searchEditText, "field 'editText' and method 'search'");
        target.editText = Utils.castView(view, R.id.searchEditText, "field 'editText'", EditText.class);
        // The view is kept so unbind can remove the same watcher from the same view.
        editTextView = view;
        editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only this callback forwards; the other two do nothing.
                target.search(editable);
            }
        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.tbForward = Utils.findRequiredViewAsType(source, R.id.tb_forward, "field 'tbForward'", BaseTitleBar.class);
        target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerFrameLayout, "field 'containerFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ForwardActivity target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.tbForward = null;
        target.containerFrameLayout = null;

        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;
    }
}
