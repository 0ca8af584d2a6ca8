/*
 * Folds text to five lines with an ellipsis at the end; its own click listener flips expanded and
 * swaps the line limit.
 */
package cn.selrilia.android.easyhome.xfzwidget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows long text folded to a few lines ending in "…"; a tap unfolds or folds it.
 */
public class MoreTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 5;
    private boolean expanded;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLDED_LINES);
        // This listener is set in the constructor, so a later setOnClickListener call replaces it
        // and ends the fold toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        });
    }
}
