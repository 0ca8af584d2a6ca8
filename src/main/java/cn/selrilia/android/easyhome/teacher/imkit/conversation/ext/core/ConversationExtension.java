/*
 * Builds the chat's extension panel from a fixed set of entries and runs their actions. bind()
 * keeps the entries whose filter does not reject the conversation, sorts them by priority, tells
 * each its position, and gives the pager an adapter that builds one grid page per eight entries. A
 * tap finds the entry's annotated action methods and calls one reflectively with the container
 * layout and the conversation. Activity results come back through onActivityResult(), which routes
 * them by request code to the entry at that position. Actions that add views call
 * disableHideOnScroll(), and reset() undoes both.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.FileExt;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.ImageExt;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.ShootExt;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.VoipExt;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.YunPanExt;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * The chat's "+" panel: the entries that apply to the conversation, eight to a page. Tapping an
 * entry runs its action, or lets the user pick one when it has several. An action may fill the
 * panel with a view of its own until reset().
 */
public class ConversationExtension {
    /**
     * Cells per page, laid out by buildPage() as two rows of four.
     */
    private static final int PER_PAGE = 8;

    private final Fragment fragment;
    private final FrameLayout containerLayout;
    private final ViewPager extViewPager;
    private final MessageViewModel messageViewModel;
    /**
     * Entries for the current conversation in display order. An entry's index here is the one
     * passed to its onBind() and recovered by onActivityResult() from a request code. Each bind()
     * replaces the list rather than clearing it.
     */
    private List<ConversationExt> exts = new ArrayList<>();
    /**
     * Reported by canHideOnScroll(). It stays true until an action calls disableHideOnScroll(),
     * and reset() sets it back to true.
     */
    private boolean hideOnScroll = true;

    public ConversationExtension(Fragment fragment, FrameLayout containerLayout, ViewPager extViewPager, MessageViewModel messageViewModel) {
        this.fragment = fragment;
        this.containerLayout = containerLayout;
        this.extViewPager = extViewPager;
        this.messageViewModel = messageViewModel;
    }

    /**
     * Until this runs the pager has no adapter from this class. Each call rebuilds the entry list
     * and sets a new adapter, so pages built for an earlier conversation are dropped.
     */
    public void bind(Conversation conversation) {
        exts = new ArrayList<>();
        for (ConversationExt ext : Arrays.asList(new ImageExt(), new ShootExt(), new FileExt(), new YunPanExt(), new VoipExt())) {
            // filter() returning true means the entry does not apply to this conversation and is
            // left out.
            if (!ext.filter(conversation)) {
                exts.add(ext);
            }
        }
        // Lower priority values come first. Collections.sort is stable, so entries with equal
        // priority keep the order of the list above.
        Collections.sort(exts, (a, b) -> a.priority() - b.priority());
        for (int i = 0; i < exts.size(); i++) {
            // The index given here is the entry's place in the sorted list, the same index
            // onActivityResult() recovers from a request code.
            exts.get(i).onBind(fragment, messageViewModel, conversation, this, i);
        }
        extViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 9 entries give (9 + 7) / 8 = 2 pages, 8 entries give 1, and
                // none give 0.
                return (exts.size() + PER_PAGE - 1) / PER_PAGE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem() returns each page as its own key, so an identity comparison
                // suffices.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and removed in destroyItem(), so the pager may build
                // the same position again later.
                View page = buildPage(position, conversation);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Always lays out all eight cells and leaves the ones past the last entry empty, so every page
     * keeps the same grid. For example, with 10 entries page 1 fills indices 8 and 9 and leaves
     * six blank cells.
     */
    private View buildPage(int page, Conversation conversation) {
        LinearLayout pageLayout = new LinearLayout(fragment.getContext());
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // 56 dp converted to pixels, e.g. 112 px at density 2.0, used as the icon's width and
        // height.
        int size = (int) (56 * fragment.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PER_PAGE; i++) {
            // Cells 0 and 4 each start a new row, and the rows share the page height equally
            // through weight 1.
            if (i % 4 == 0) {
                row = new LinearLayout(fragment.getContext());
                pageLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            LinearLayout cell = new LinearLayout(fragment.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            int index = page * PER_PAGE + i;
            // Blank cells still take their place in the row but get no icon, title or click
            // listener.
            if (index >= exts.size()) {
                continue;
            }
            ConversationExt ext = exts.get(index);
            ImageView icon = new ImageView(fragment.getContext());
            icon.setImageResource(ext.iconResId());
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(fragment.getContext());
            title.setText(ext.title(fragment.getContext()));
            cell.addView(title);
            // The listener captures this entry and the conversation that was bound when the page
            // was built.
            cell.setOnClickListener(v -> onExtClick(ext, conversation));
        }
        return pageLayout;
    }

    /**
     * Actions are the entry class's own methods that carry ExtContextMenuItem;
     * getDeclaredMethods() does not return inherited ones. A single action runs at once, several
     * open a dialog titled from the annotations, and with none the tap does nothing.
     */
    private void onExtClick(ConversationExt ext, Conversation conversation) {
        List<Method> actions = new ArrayList<>();
        for (Method method : ext.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                actions.add(method);
            }
        }
        if (actions.size() == 1) {
            invoke(ext, actions.get(0), conversation);
        } else if (actions.size() > 1) {
            // titles[i] belongs to actions.get(i), so the dialog's which index selects the
            // matching method.
            String[] titles = new String[actions.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = actions.get(i).getAnnotation(ExtContextMenuItem.class).title();
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setItems(titles, (dialog, which) -> invoke(ext, actions.get(which), conversation))
                    .show();
        }
    }

    private void invoke(ConversationExt ext, Method method, Conversation conversation) {
        try {
            // The action gets the panel's container and the conversation, so every annotated
            // method must accept exactly these two arguments and be accessible from this class. A
            // failure thrown inside the action arrives wrapped and is rethrown unchecked.
            method.invoke(ext, containerLayout, conversation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Passes a result on to the entry that started the screen; false when none did. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes carry the entry's index plus one above bit 7 and the entry's own code in
        // the low seven bits. For example, 257 gives 257 >> 7 = 2, so index 1, and that entry
        // receives 257 & 0x7F = 1. Codes below 128 give index -1 and are not claimed.
        int index = (requestCode >> 7) - 1;
        if (index < 0 || index >= exts.size()) {
            return false;
        }
        exts.get(index).onActivityResult(requestCode & 0x7F, resultCode, data);
        return true;
    }

    /** Keeps the panel open while the messages scroll (an action's own view is showing). */
    public void disableHideOnScroll() {
        hideOnScroll = false;
    }

    public boolean canHideOnScroll() {
        return hideOnScroll;
    }

    /** Removes views actions added and shows the entries again. */
    public void reset() {
        hideOnScroll = true;
        // Walks from the end so that removing a child does not shift the ones still to visit; only
        // the pager is kept.
        for (int i = containerLayout.getChildCount() - 1; i >= 0; i--) {
            if (containerLayout.getChildAt(i) != extViewPager) {
                containerLayout.removeViewAt(i);
            }
        }
    }
}
