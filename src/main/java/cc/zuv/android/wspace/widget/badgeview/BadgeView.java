/*
 * Draws a count in a rounded red label over a target view. The constructor swaps the target out of
 * its parent for a FrameLayout that holds the target and then the badge, so the badge sits on top.
 * applyPosition turns the position number and the margins into frame gravity and margins. The
 * badge stays hidden until show or toggle.
 */
package cc.zuv.android.wspace.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over a corner of another view. The target is put into a frame together with
 * the badge, in its place in the layout. Positions: 1 top left, 2 top right, 3 bottom left,
 * 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {

    /**
     * Any value other than 1, 3, 4 and 5 is treated as 2, top right.
     */
    private int position = 2;
    private int marginH;
    private int marginV;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 5 dp in pixels; for example, 10 px at density 2, which also gives a 20 px corner radius.
        int pad = (int) (5 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        background.setCornerRadius(pad * 2);
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(GONE);
        // The target must already be inside a ViewGroup; the frame takes the target's index and
        // layout params, so the layout around it is unchanged.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(context);
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(frame, index, params);
        // The target fills the frame and is added before the badge, so the badge is drawn over it.
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // This applies now because the badge has just received FrameLayout params from the frame.
        applyPosition();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        // Recolours the shared drawable and keeps its rounded shape.
        background.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows a hidden badge with animIn, or hides a shown one with animOut; a null animation means
     * at once.
     */
    public void toggle(Animation animIn, Animation animOut) {
        boolean showing = getVisibility() == VISIBLE;
        // The state before the switch picks the animation, so a shown badge gets animOut.
        Animation anim = showing ? animOut : animIn;
        setVisibility(showing ? GONE : VISIBLE);
        if (anim != null) {
            startAnimation(anim);
        }
    }

    /**
     * Adds n to the number shown (an empty or non-numeric text counts as 0).
     */
    public int increment(int n) {
        int count;
        try {
            // For example, the text "7" with n of 3 shows 10, while an empty text, a word or a
            // number too large for an int gives n.
            count = Integer.parseInt(getText().toString()) + n;
        } catch (NumberFormatException e) {
            count = n;
        }
        setText(String.valueOf(count));
        return count;
    }

    private void applyPosition() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        switch (position) {
            case 1:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // One pair of values serves all four sides: marginH for left and right, marginV for top
        // and bottom.
        params.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(params);
    }
}
