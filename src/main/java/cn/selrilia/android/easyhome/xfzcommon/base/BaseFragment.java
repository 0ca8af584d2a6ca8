/*
 * Abstract base for fragments that inflates a layout chosen by the subclass, binds its views with
 * ButterKnife, and drives the subclass through fixed hooks from BaseFragmentVender. Creation calls
 * fragmentPrev, view-state restoration runs four setup hooks in order, and destruction releases
 * the bindings before fragmentDestroy.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements BaseFragmentVender {
    private Unbinder unbinder;

    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    protected abstract int layoutResourceId();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentCreate(savedInstanceState);
    }

    @Override
    public void fragmentCreate(Bundle savedInstanceState) {
        fragmentPrev(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(layoutResourceId(), container, false);
        // Kept so onDestroy can release these bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("xxaxx","[onViewCreated]");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("xxaxx","[onActivityCreated]");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("xxaxx","[onViewStateRestored]");
        // These hooks run after the view is inflated, bound and restored, in a fixed order: find,
        // bind, rend, post.
        fragmentFind();
        fragmentBind();
        fragmentRend();
        fragmentPost();
        Log.i("xxaxx","[onViewStateRestored - over]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        fragmentDestroy();
    }
}
