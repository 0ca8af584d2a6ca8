/* Stand-in for BadgeView (q.rorbin.badgeview.Badge): a number badge on a view. */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeNumber(int badgeNum);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);
}
