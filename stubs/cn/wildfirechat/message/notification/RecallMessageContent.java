// Stand-in for the IM client SDK's cn.wildfirechat.message.notification.RecallMessageContent (content type
// 80): what a recalled message becomes, naming who recalled it and, for re-editing, the original text.
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@ContentTag(type = 80, flag = PersistFlag.Persist)
public class RecallMessageContent extends MessageContent {
    public String operatorId;
    public int originalContentType;
    public String originalSearchableContent;

    public RecallMessageContent() {
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.content = originalContentType + ":" + operatorId;
        payload.searchableContent = originalSearchableContent;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        int colon = payload.content.indexOf(':');
        originalContentType = Integer.parseInt(payload.content.substring(0, colon));
        operatorId = payload.content.substring(colon + 1);
        originalSearchableContent = payload.searchableContent;
    }

    @Override
    public String digest(Message message) {
        if (operatorId != null && operatorId.equals(ChatManager.Instance().getUserId())) {
            return "你撤回了一条消息";
        }
        ChatManager manager = ChatManager.Instance();
        UserInfo user = manager.getUserInfo(operatorId, false);
        String name = message.conversation.type == Conversation.ConversationType.Group
                ? manager.getGroupMemberDisplayName(message.conversation.target, operatorId)
                : user == null ? operatorId : manager.getUserDisplayName(user);
        return "\"" + name + "\"撤回了一条消息";
    }
}
