/* Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): a plain red number badge at the top-right of
 * its target, hidden for 0. It has no shadow and can't be dragged away, so it reports no drag state. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.RED);
        round.setCornerRadius(1000);
        setBackground(round);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);
    }

    /** Puts the target and this badge in one frame, in the target's place in its parent; a target
     *  bound before keeps its frame, and this badge replaces the old one. */
    public Badge bindTarget(View targetView) {
        FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        ViewParent parent = targetView.getParent();
        if (parent instanceof BadgeFrame) {
            ((BadgeFrame) parent).removeViewAt(1);
            ((BadgeFrame) parent).addView(this, corner);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            group.removeView(targetView);
            BadgeFrame frame = new BadgeFrame(getContext());
            frame.addView(targetView, new FrameLayout.LayoutParams(params.width, params.height));
            frame.addView(this, corner);
            group.addView(frame, index, params);
        }
        return this;
    }

    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        // A negative number hides the badge, as 0 does, unlike the library's QBadgeView, which
        // shows a plain dot with no number for a negative value.
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        return this;
    }
}
