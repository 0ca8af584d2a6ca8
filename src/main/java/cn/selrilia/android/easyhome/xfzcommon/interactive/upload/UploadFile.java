package cn.selrilia.android.easyhome.xfzcommon.interactive.upload;

import android.os.Parcel;

/**
 * description: 上传完成的文件, 由上传契约的回调传给界面
 */
public class UploadFile extends UploadDoc {

    public UploadFile() {
    }

    protected UploadFile(Parcel in) {
        super(in);
    }

    public static final Creator<UploadFile> CREATOR = new Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };
}
