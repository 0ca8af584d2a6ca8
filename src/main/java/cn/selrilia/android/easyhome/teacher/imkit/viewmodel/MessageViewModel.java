/*
 * Drives the chat screen's message list through three LiveData streams: new, changed and removed
 * messages. Sending only hands a Message to ChatManager with no callback. The screen then sees it
 * through the send listener methods: onSendPrepare adds it, and onSendSuccess or onSendFail
 * updates it. Received messages arrive through onReceiveMessage. Both listeners are registered in
 * the constructor and removed in onCleared. Media downloads run on their own thread, report
 * progress on the update stream and finish on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.imkit.viewmodel;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.imkit.third.utils.UIUtils;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.core.PersistFlag;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;

/**
 * Sends messages and downloads their media. New messages (sent or received), changed ones (sent,
 * failed, recalled, download progress) and removed ones are published for the chat screen.
 */
public class MessageViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener {
    /**
     * Each value is one message to add to the list; received messages and just-prepared outgoing
     * messages land here.
     */
    private final MutableLiveData<UiMessage> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<UiMessage> messageUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<UiMessage> messageRemovedLiveData = new MutableLiveData<>();

    public MessageViewModel() {
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
    }

    public MutableLiveData<UiMessage> messageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<UiMessage> messageUpdateLiveData() {
        return messageUpdateLiveData;
    }

    public MutableLiveData<UiMessage> messageRemovedLiveData() {
        return messageRemovedLiveData;
    }

    public void sendMessage(Conversation conversation, MessageContent content) {
        Message message = new Message();
        message.conversation = conversation;
        message.content = content;
        // With a null callback there is no direct result; the outcome is seen only through the
        // send listener methods below.
        ChatManager.Instance().sendMessage(message, null);
    }

    public void sendTextMsg(Conversation conversation, TextMessageContent content) {
        sendMessage(conversation, content);
    }

    public void sendImgMsg(Conversation conversation, File thumbImgFile, File imageFile) {
        ImageMessageContent content = new ImageMessageContent(imageFile.getAbsolutePath());
        // Without a thumbnail file the image is sent with no thumbnail set.
        if (thumbImgFile != null) {
            content.setThumbnail(BitmapFactory.decodeFile(thumbImgFile.getAbsolutePath()));
        }
        sendMessage(conversation, content);
    }

    public void sendVideoMsg(Conversation conversation, File file) {
        sendMessage(conversation, new VideoMessageContent(file.getAbsolutePath()));
    }

    public void sendFileMsg(Conversation conversation, File file) {
        sendMessage(conversation, new FileMessageContent(file.getAbsolutePath()));
    }

    /** Sends a failed message's content again, in place of the failed one. */
    public void resendMessage(UiMessage uiMessage) {
        // The failed message is deleted and its removal is published first. The same content then
        // goes out as a brand-new Message, which appears through onSendPrepare.
        ChatManager.Instance().deleteMessage(uiMessage.message);
        messageRemovedLiveData.setValue(uiMessage);
        sendMessage(uiMessage.message.conversation, uiMessage.message.content);
    }

    public void deleteMessage(UiMessage uiMessage) {
        ChatManager.Instance().deleteMessage(uiMessage.message);
        messageRemovedLiveData.setValue(uiMessage);
    }

    public void recallMessage(UiMessage uiMessage) {
        ChatManager.Instance().recallMessage(uiMessage.message, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // The same wrapper is republished so the screen redraws it.
                messageUpdateLiveData.setValue(uiMessage);
            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("撤回失败: " + errorCode);
            }
        });
    }

    /**
     * Where the message's media is or will be kept: its local file if that exists, else a file named
     * after it under the app's download folder; null for other messages.
     */
    public File mediaMessageContentFile(UiMessage uiMessage) {
        // Only media messages have a file; text and other messages give null.
        if (!(uiMessage.message.content instanceof MediaMessageContent)) {
            return null;
        }
        MediaMessageContent content = (MediaMessageContent) uiMessage.message.content;
        // An existing local copy, whether sent from here or downloaded earlier, wins over any
        // download path.
        if (!TextUtils.isEmpty(content.localPath) && new File(content.localPath).exists()) {
            return new File(content.localPath);
        }
        String name;
        if (content instanceof FileMessageContent) {
            // The messageUid prefix keeps same-named files of different messages apart, e.g.
            // "<messageUid>_report.pdf". Other media use the last segment of the remote URL.
            name = uiMessage.message.messageUid + "_" + ((FileMessageContent) content).getName();
        } else if (!TextUtils.isEmpty(content.remoteUrl)) {
            name = uiMessage.message.messageUid + "_" + Uri.parse(content.remoteUrl).getLastPathSegment();
        } else {
            return null;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = UIUtils.getContext().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(UIUtils.getContext().getFilesDir(), "download");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Fetches the message's remote media into target, publishing the progress, then its new local path. */
    public void downloadMedia(UiMessage uiMessage, File target) {
        // Callers must pass a media message; any other content fails this cast.
        MediaMessageContent content = (MediaMessageContent) uiMessage.message.content;
        if (TextUtils.isEmpty(content.remoteUrl)) {
            UIUtils.showToast("文件地址无效");
            return;
        }
        // These first updates use setValue, so this method must be called on the main thread.
        uiMessage.isDownloading = true;
        uiMessage.progress = 0;
        messageUpdateLiveData.setValue(uiMessage);
        new Thread(() -> {
            // Data goes to a .tmp file that is renamed only after a full read. target, which
            // mediaMessageContentFile checks for existence, therefore never appears half written.
            File tmp = new File(target.getPath() + ".tmp");
            boolean ok = false;
            try {
                URLConnection connection = new URL(content.remoteUrl).openConnection();
                // The content length is -1 when the server gives none, and then no progress is
                // published until the end.
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Computed in long so the multiplication does not overflow: 8192 of
                            // 16384 bytes gives 50.
                            uiMessage.progress = (int) (done * 100 / total);
                            // postValue is used because this runs on the worker thread. LiveData
                            // keeps only the latest posted value, so quick successive chunks may
                            // be merged.
                            messageUpdateLiveData.postValue(uiMessage);
                        }
                    }
                }
                ok = tmp.renameTo(target);
            } catch (Exception e) {
                // A failed transfer leaves no temporary file behind.
                tmp.delete();
            }
            // Copied because ok is reassigned and the lambda needs an effectively final value.
            boolean success = ok;
            // The final state and localPath are set on the main thread, where setValue is allowed.
            UIUtils.postTaskSafely(() -> {
                uiMessage.isDownloading = false;
                if (success) {
                    content.localPath = target.getAbsolutePath();
                    uiMessage.progress = 100;
                } else {
                    UIUtils.showToast("下载失败");
                }
                messageUpdateLiveData.setValue(uiMessage);
            });
        }).start();
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        for (Message message : messages) {
            // Transparent messages are skipped, so they never reach the list; hasMore is not used.
            if (message.content.getPersistFlag() != PersistFlag.Transparent) {
                messageLiveData.setValue(new UiMessage(message));
            }
        }
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
        if (message.content.getPersistFlag() != PersistFlag.Transparent) {
            messageLiveData.setValue(new UiMessage(message));
        }
    }

    @Override
    public void onSendSuccess(Message message) {
        if (message.content.getPersistFlag() != PersistFlag.Transparent) {
            // A new UiMessage wrapping the updated message is published, not the instance the
            // screen already holds.
            messageUpdateLiveData.setValue(new UiMessage(message));
        }
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        if (message.content.getPersistFlag() != PersistFlag.Transparent) {
            messageUpdateLiveData.setValue(new UiMessage(message));
        }
    }
}
