/*
 * Looks up the activity's title bar and list view by id in a view tree and assigns them to its
 * fields. unbind later nulls the fields, in the form that ButterKnife's Unbinder expects.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ChatMultipleChoiceReViewActivity_ViewBinding implements Unbinder {
    private ChatMultipleChoiceReViewActivity target;

    public ChatMultipleChoiceReViewActivity_ViewBinding(ChatMultipleChoiceReViewActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public ChatMultipleChoiceReViewActivity_ViewBinding(ChatMultipleChoiceReViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type.
        target.tbChoiceReview = Utils.findRequiredViewAsType(source, R.id.tb_choice_review, "field 'tbChoiceReview'", BaseTitleBar.class);
        target.lvChoiceReview = Utils.findRequiredViewAsType(source, R.id.lv_choice_review, "field 'lvChoiceReview'", ListView.class);
    }

    @Override
    public void unbind() {
        ChatMultipleChoiceReViewActivity target = this.target;
        // A second unbind call throws. The first drops the activity reference and the view fields
        // so they no longer hold the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbChoiceReview = null;
        target.lvChoiceReview = null;
    }
}
