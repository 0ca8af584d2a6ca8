// Stand-in for the IM client SDK's cn.wildfirechat.message.FileMessageContent (content type 5): name and
// size are taken from the local file.
package cn.wildfirechat.message;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.io.File;

@ContentTag(type = 5, flag = PersistFlag.Persist_And_Count)
public class FileMessageContent extends MediaMessageContent {
    private String name;
    private int size;

    public FileMessageContent() {
        mediaType = MessageContentMediaType.FILE;
    }

    public FileMessageContent(String filePath) {
        this();
        File file = new File(filePath);
        localPath = filePath;
        name = file.getName();
        size = (int) file.length();
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.searchableContent = name;
        payload.content = String.valueOf(size);
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        name = payload.searchableContent;
        size = payload.content == null ? 0 : Integer.parseInt(payload.content);
    }

    @Override
    public String digest(Message message) {
        return "[文件] " + name;
    }
}
