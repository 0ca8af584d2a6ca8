/*
 * Base for one entry of a chat's extension panel. onBind must run before any action, giving the
 * entry its fragment, activity, message view model, conversation, owning extension and place in
 * the panel. Screens it starts go through startActivityForResult, which folds the place into the
 * request code so results can be sent back to the right entry.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * An entry of the chat's "+" panel (pictures, camera, files, documents, calls). Its actions are the
 * methods annotated with ExtContextMenuItem; results of the screens it starts come back to its own
 * onActivityResult.
 */
public abstract class ConversationExt {
    protected FragmentActivity activity;
    protected Fragment fragment;
    protected Conversation conversation;
    protected MessageViewModel messageViewModel;
    protected ConversationExtension extension;
    /**
     * Place of this entry in the panel, used only to encode request codes.
     */
    private int index;

    final void onBind(Fragment fragment, MessageViewModel messageViewModel, Conversation conversation, ConversationExtension extension, int index) {
        this.fragment = fragment;
        // The activity is taken at bind time, so it is null if the fragment is not attached then.
        this.activity = fragment.getActivity();
        this.messageViewModel = messageViewModel;
        this.conversation = conversation;
        this.extension = extension;
        this.index = index;
    }

    /** Entries with a lower priority come first. */
    public abstract int priority();

    public abstract int iconResId();

    public abstract String title(Context context);

    /** Returns true to leave this entry out of the panel of conversation. */
    public boolean filter(Conversation conversation) {
        return false;
    }

    /** requestCode must be below 128; the panel tells its entries' results apart by the rest. */
    protected final void startActivityForResult(Intent intent, int requestCode) {
        // Bits from 7 upward hold index + 1 and the low 7 bits hold requestCode. For example,
        // index 2 and code 5 give (3 << 7) + 5 = 389. Starting at index + 1 keeps every encoded
        // code at 128 or above.
        fragment.startActivityForResult(intent, ((index + 1) << 7) + requestCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
