/*
 * Shows how a conversation input extension plugs in: it supplies a priority, title and icon, and
 * its menu action inflates a sample layout into the given container with a button that resets the
 * extension.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.ExtContextMenuItem;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ext.core.ConversationExt;

/**
 * 一个声音扩展的例子
 */
public class ExampleAudioInputExt extends ConversationExt {

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context){
        return "Example";
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_voice;
    }

    /**
     * Assumes containerView is a FrameLayout, since the cast fails otherwise; disableHideOnScroll
     * keeps the inflated panel from being hidden by scrolling until the button's click calls
     * extension.reset().
     */
    @ExtContextMenuItem(title = "Example")
    public void  image(View containerView, Conversation conversation) {
        //TODO 请在这里实现，该点击事件的逻辑，下面的代码是一个简单的例子
        FrameLayout frameLayout = (FrameLayout) containerView;
        View view = LayoutInflater.from(activity).inflate(R.layout.conversatioin_ext_example_layout, frameLayout, false);
        frameLayout.addView(view);
        extension.disableHideOnScroll();
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.reset();
            }

        });
    }
}
