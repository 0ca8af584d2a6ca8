// Stand-in for the IM client SDK's cn.wildfirechat.message.TypingMessageContent (content type 91): "the
// other side is typing", delivered but never stored. The kit passes 2 (picking images) and 4 (a file).
package cn.wildfirechat.message;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 91, flag = PersistFlag.Transparent)
public class TypingMessageContent extends MessageContent {
    private int typingType;

    public TypingMessageContent() {
    }

    public TypingMessageContent(int typingType) {
        this.typingType = typingType;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.content = String.valueOf(typingType);
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        typingType = payload.content == null ? 0 : Integer.parseInt(payload.content);
    }

    @Override
    public String digest(Message message) {
        return "";
    }
}
