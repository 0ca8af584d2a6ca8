/*
 * Wires a ChannelConversationInfoFragment to its inflated layout. The constructor looks up five
 * views by id into the fragment's fields, then attaches click listeners that call clearMessage and
 * showChannelQRCode. unbind reverses this by nulling the fragment fields and detaching both
 * listeners, and it may run only once per binding.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;

public class ChannelConversationInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private ChannelConversationInfoFragment target;

    /**
     * Kept only so unbind can detach the listener, since the fragment has no field for these two
     * views.
     */
    private View clearMessagesView;
    private View channelQRCodeView;

    public ChannelConversationInfoFragment_ViewBinding(final ChannelConversationInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field or method, if the id is absent from source or the
        // view has another class, so the layout must hold all seven ids used here.
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
        target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
        target.channelNameOptionItemView = Utils.findRequiredViewAsType(source, R.id.channelNameOptionItemView, "field 'channelNameOptionItemView'", OptionItemView.class);
        target.channelDescOptionItemView = Utils.findRequiredViewAsType(source, R.id.channelDescOptionItemView, "field 'channelDescOptionItemView'", OptionItemView.class);
        view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
        clearMessagesView = view;
        // The debouncing listener drops further taps until the current one has been handled, so a
        // quick double tap calls clearMessage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.channelQRCodeOptionItemView, "method 'showChannelQRCode'");
        channelQRCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChannelQRCode();
            }
        });
    }

    @Override
    public void unbind() {
        ChannelConversationInfoFragment target = this.target;
        // Clearing target first makes a second unbind throw here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.stickTopSwitchButton = null;
        target.silentSwitchButton = null;
        target.channelNameOptionItemView = null;
        target.channelDescOptionItemView = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment through the
        // captured target.
        clearMessagesView.setOnClickListener(null);
        clearMessagesView = null;
        channelQRCodeView.setOnClickListener(null);
        channelQRCodeView = null;
    }
}
