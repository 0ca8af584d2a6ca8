/*
 * Toggles between four lines and no line limit on each click. updateForRecyclerView redoes the
 * click handling and the line limit for a reused row by measuring the text at the width it is
 * given.
 */
package cc.zuv.android.wspace.widget.ui.extextview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and the rest on a tap, and folds again on the next tap. Rows
 * of a list are reused, so each row sets its text, width and state (0 folded, 1 unfolded) again.
 */
public class MoreTextView extends TextView {

    private static final int FOLDED_LINES = 4;

    /**
     * Set from the row's state in updateForRecyclerView and flipped by each click.
     */
    private boolean unfolded;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unfolded = !unfolded;
                setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }

    public void updateForRecyclerView(CharSequence text, int width, int state) {
        unfolded = state != 0;
        setText(text);
        // Lays the text out off-screen at the row's width to count its lines. Six lines make the
        // view clickable and folded to 4 unless the state is unfolded; a width of 0 or less counts
        // as short.
        boolean longer = width > 0 && new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false).getLineCount() > FOLDED_LINES;
        setClickable(longer);
        // Short text always gets no line limit, so a folded state never cuts it off.
        setMaxLines(unfolded || !longer ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
