/*
 * Generic base activity for the location screens, parameterised by a view type V and a presenter
 * type T. onCreate makes the presenter through createPresenter and attaches this activity to it as
 * V. It then inflates the subclass layout and binds the toolbar views. onDestroy detaches the
 * presenter again; when createPresenter returns null, both steps are skipped.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.ButterKnife;

/**
 * Base of the location screens: a toolbar with back button, title and subtitle over the content,
 * and a presenter attached to the screen while it exists.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    AppBarLayout mAppBar;
    FrameLayout mToolbar;
    ImageView mToolbarNavigation;
    View mToolbarDivision;
    LinearLayout mLlToolbarTitle;
    TextView mToolbarTitle;
    TextView mToolbarSubTitle;

    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so a subclass has to implement V itself.
            mPresenter.attachView((V) this);
        }
        setContentView(provideContentViewId());
        // Binding needs the inflated layout, so it follows setContentView, and the back-button
        // listener needs the bound view.
        ButterKnife.bind(this);
        mToolbarNavigation.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();

    /** The screen's layout, which includes the toolbar. */
    protected abstract int provideContentViewId();
}
