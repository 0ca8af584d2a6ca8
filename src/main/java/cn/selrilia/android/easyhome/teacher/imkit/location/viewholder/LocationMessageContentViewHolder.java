/*
 * Chat list row for a location message. onBind writes the message content's digest into the title
 * view, and onClick reuses that shown title as a map search query.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder.NormalMessageContentViewHolder;

/**
 * A shared place: its title over a map picture; a tap looks the place up in a map app.
 */
public class LocationMessageContentViewHolder extends NormalMessageContentViewHolder {
    TextView locationTitleTextView;
    ImageView locationImageView;

    public LocationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        locationTitleTextView.setText(message.message.content.digest(message.message));
    }

    void onClick(View view) {
        // The title is URI-encoded into the q parameter of a geo:0,0 URI, so a title such as "Main
        // St 5" becomes q=Main%20St%205.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(locationTitleTextView.getText().toString())));
        // Without an app that handles the intent, the tap does nothing.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
