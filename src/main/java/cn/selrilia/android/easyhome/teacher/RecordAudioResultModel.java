package cn.selrilia.android.easyhome.teacher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries a speech-to-text result from the activity to the web page that asked for it: the
 * request nonce, the status (1 text, 2 error, 3 no permission) and the text.
 */
public class RecordAudioResultModel extends ViewModel {

    private final MutableLiveData<RecordAudioResult> data = new MutableLiveData<>();

    public LiveData<RecordAudioResult> getData() {
        return data;
    }

    public void setData(String nonce, int status, String audioStr) {
        data.postValue(new RecordAudioResult(nonce, status, audioStr));
    }

    public static class RecordAudioResult {
        private final String nonce;
        private final int status;
        private final String audioStr;

        public RecordAudioResult(String nonce, int status, String audioStr) {
            this.nonce = nonce;
            this.status = status;
            this.audioStr = audioStr;
        }

        public String getNonce() {
            return nonce;
        }

        public int getStatus() {
            return status;
        }

        public String getAudioStr() {
            return audioStr;
        }
    }
}
