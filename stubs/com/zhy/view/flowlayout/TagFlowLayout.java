/* Stand-in for hongyang FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout of the adapter's
 * tags; a tap selects or unselects a tag (at most maxSelectCount, -1 for no limit; with 1 a tap moves
 * the selection) and is reported to the OnTagClickListener. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    /**
     * The limit starts at -1 and changes only through setMaxSelectCount, because the constructors
     * never read the attributes; the library's TagFlowLayout takes its limit from the max_select
     * XML attribute.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        if (count >= 0 && selected.size() > count) {
            selected.clear();
        }
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        TagAdapter a = adapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < a.getCount(); i++) {
            View tag = a.getView(this, i, a.getItem(i));
            addView(tag);
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(v, position));
            if (preChecked.contains(i)) {
                selected.add(i);
                tag.setSelected(true);
                adapter.onSelected(i, tag);
            }
        }
    }

    private void onTagClick(View view, int position) {
        if (selected.contains(position)) {
            setChecked(position, view, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            setChecked(previous, getChildAt(previous), false);
            setChecked(position, view, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setChecked(position, view, true);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }

    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            selected.add(position);
            adapter.onSelected(position, view);
        } else {
            selected.remove(position);
            adapter.unSelected(position, view);
        }
    }
}
