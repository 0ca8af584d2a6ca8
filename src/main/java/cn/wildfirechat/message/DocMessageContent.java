/*
 * Carries a document-file chat message with an original name, stored name, size and module id,
 * tagged as content type 1001 with the persist-and-count flag. encode turns the four fields into a
 * JSON string in the payload's content and sets a prefixed searchable text, and decode reads that
 * JSON back, so the key names in both must match. The Parcel constructor and writeToParcel move
 * the same four fields in the same order after the parent's data, so the object can pass between
 * Android components.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import org.json.JSONException;
import org.json.JSONObject;

@ContentTag(type = 1001, flag = PersistFlag.Persist_And_Count)
public class DocMessageContent extends MediaMessageContent {
    /**
     * Put in front of origname in searchableContent, so a file named "a.pdf" becomes searchable as
     * this prefix followed by "a.pdf".
     */
    private static final String FILE_NAME_PREFIX = "[文件] ";
    private String origname;
    private String filename;
    private int filesize;
    private int moduleid;

    /**
     * Leaves the four fields null or 0 until decode or the setters fill them.
     */
    public DocMessageContent(){}
    public DocMessageContent(String origname, String filename, int filesize, int moduleid){
        this.origname = origname;
        this.filename = filename;
        this.filesize = filesize;
        this.moduleid = moduleid;

        // A newly built message starts with an empty local path and its media type fixed to DOC.
        localPath = "";
        mediaType = MessageContentMediaType.DOC;
    }

    public String getOrigname() {
        return origname;
    }

    public void setOrigname(String origname) {
        this.origname = origname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getModuleid() {
        return moduleid;
    }

    public void setModuleid(int moduleid) {
        this.moduleid = moduleid;
    }

    @Override
    public MessagePayload encode() {
        // Starts from the parent's payload and then overwrites only the searchable text, media
        // type and content, so other fields the parent set are kept.
        MessagePayload payload = super.encode();
        payload.searchableContent = FILE_NAME_PREFIX + origname;
        payload.mediaType = MessageContentMediaType.DOC;
        try {
            JSONObject objResult = new JSONObject();
            objResult.put("origname", origname);
            objResult.put("filename", filename);
            objResult.put("filesize", filesize);
            objResult.put("moduleid", moduleid);
            // content is set only if every put succeeds; on JSONException the payload is returned
            // without this JSON.
            payload.content = objResult.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        // 这里强制统一为 MessageContentMediaType.DOC
        payload.mediaType = MessageContentMediaType.DOC;

        try {
            // A null content leaves the fields as they were. optString and optInt give "" and 0
            // for missing keys, so a payload without "moduleid" decodes to moduleid 0.
            if (payload.content != null) {
                JSONObject objWrapper = new JSONObject(payload.content);
                origname = objWrapper.optString("origname");
                filename = objWrapper.optString("filename");
                filesize = objWrapper.optInt("filesize");
                moduleid = objWrapper.optInt("moduleid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both methods.
     */
    protected DocMessageContent(Parcel in) {
        super(in);
        this.origname = in.readString();
        this.filename = in.readString();
        this.filesize = in.readInt();
        this.moduleid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(origname);
        dest.writeString(filename);
        dest.writeInt(filesize);
        dest.writeInt(moduleid);
    }

    /**
     * Lets Android rebuild the object from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DocMessageContent> CREATOR = new Parcelable.Creator<DocMessageContent>() {
        @Override
        public DocMessageContent createFromParcel(Parcel in) {
            return new DocMessageContent(in);
        }

        @Override
        public DocMessageContent[] newArray(int size) {
            return new DocMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        // The summary is a fixed label and, unlike searchableContent, does not include the file
        // name.
        return "[文档]";
    }
}
