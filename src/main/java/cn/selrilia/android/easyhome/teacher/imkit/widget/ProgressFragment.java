/*
 * Subclasses name a layout in contentLayout. onCreateView inflates it hidden under a centred
 * ProgressBar and hands it to afterViews, and showContent later swaps the two.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that shows a progress wheel until its content has loaded and showContent() is called.
 */
public abstract class ProgressFragment extends Fragment {
    private View progressView;
    private View contentView;

    protected abstract int contentLayout();

    protected void afterViews(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated against root with attachToRoot false so it gets FrameLayout parameters, then
        // added by hand while still GONE.
        contentView = inflater.inflate(contentLayout(), root, false);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);
        progressView = new ProgressBar(inflater.getContext());
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs while the content is still hidden, so views can be set up before showContent
        // reveals them.
        afterViews(contentView);
        return root;
    }

    protected void showContent() {
        // Does nothing before onCreateView has run, because both views are still null then.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
