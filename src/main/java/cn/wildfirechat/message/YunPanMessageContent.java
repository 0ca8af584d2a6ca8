/*
 * Carries a file-reference chat message made of six strings (name, content text, URL, path, key
 * and module type), tagged as content type 1005 with the persist-and-count flag. It extends
 * MessageContent directly and builds its payload from scratch, so nothing from a media parent is
 * involved. encode packs all six strings into JSON in content and uses the file name as searchable
 * text, and decode reverses this. The Parcel methods carry the same six strings in a fixed order
 * after the parent's data.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import org.json.JSONException;
import org.json.JSONObject;

@ContentTag(type = 1005, flag = PersistFlag.Persist_And_Count)
public class YunPanMessageContent extends MessageContent {
    private String filename;
    private String filecontent;
    private String fileurl;
    private String filepath;
    private String filekey;
    private String moduletype;

    public YunPanMessageContent(){}
    public YunPanMessageContent(String filename,String filecontent,String fileurl,String filepath,String filekey,String moduletype){
        super();
        this.filename = filename;
        this.filecontent = filecontent;
        this.fileurl = fileurl;
        this.filepath = filepath;
        this.filekey = filekey;
        this.moduletype = moduletype;
    }

    @Override
    public MessagePayload encode() {
        // A new payload rather than super.encode(), so no field set by the parent's encode is
        // carried into it.
        MessagePayload payload = new MessagePayload();
        // Makes the message findable in search by its file name.
        payload.searchableContent = filename;
        try {
            JSONObject objWrapper = new JSONObject();
            objWrapper.put("filename", filename);
            objWrapper.put("filecontent", filecontent);
            objWrapper.put("fileurl", fileurl);
            objWrapper.put("filepath", filepath);
            objWrapper.put("filekey", filekey);
            objWrapper.put("moduletype", moduletype);
            // If a put throws, content stays unset and only searchableContent is sent.
            payload.content = objWrapper.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        // Fallback: when content is null, the name comes from searchableContent, which encode set
        // to the same file name.
        filename = payload.searchableContent;
        try {
            if (payload.content != null) {
                JSONObject objWrapper = new JSONObject(payload.content);
                // Overwrites the fallback. optString returns "" for a missing key, so JSON without
                // "filename" yields an empty name instead of the searchable text.
                filename = objWrapper.optString("filename");
                filecontent = objWrapper.optString("filecontent");
                fileurl = objWrapper.optString("fileurl");
                filepath = objWrapper.optString("filepath");
                filekey = objWrapper.optString("filekey");
                moduletype = objWrapper.optString("moduletype");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order must match writeToParcel: filename, filecontent, fileurl, filepath, filekey, then
     * moduletype, all after the parent's data.
     */
    protected YunPanMessageContent(Parcel in) {
        super(in);
        filename = in.readString();
        filecontent = in.readString();
        fileurl = in.readString();
        filepath = in.readString();
        filekey = in.readString();
        moduletype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(filename);
        dest.writeString(filecontent);
        dest.writeString(fileurl);
        dest.writeString(filepath);
        dest.writeString(filekey);
        dest.writeString(moduletype);
    }

    /**
     * Parcelable factory that rebuilds the object through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<YunPanMessageContent> CREATOR = new Parcelable.Creator<YunPanMessageContent>() {
        @Override
        public YunPanMessageContent createFromParcel(Parcel in) {
            return new YunPanMessageContent(in);
        }

        @Override
        public YunPanMessageContent[] newArray(int size) {
            return new YunPanMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        // The summary is a fixed label plus the name; if filename is null, string concatenation
        // appends the text "null".
        return "[我的文档] " + filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilecontent() {
        return filecontent;
    }

    public void setFilecontent(String filecontent) {
        this.filecontent = filecontent;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getModuletype() {
        return moduletype;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }
}
