/*
 * Inflates a fixed layout and holds no state or logic.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * Placeholder tab of the day plan while no book and chapter are chosen.
 */
public class FragmentCurriNoContent extends UBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_curri_no_content, container, false);
    }
}
