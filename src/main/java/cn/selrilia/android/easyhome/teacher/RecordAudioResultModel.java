/*
 * Carries one recording result at a time from setData through LiveData to its observers. Each
 * value is an immutable RecordAudioResult built from the three arguments, and the nonce ties it
 * back to the request it answers.
 */
package cn.selrilia.android.easyhome.teacher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped result of a recording the web page asked for: the activity sets it, the web
 * fragment observes it and reports it to the page under the request's nonce.
 */
public class RecordAudioResultModel extends ViewModel {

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

    /**
     * Holds only the latest result; a newly started observer receives the current value at once.
     */
    private final MutableLiveData<RecordAudioResult> data = new MutableLiveData<>();

    public LiveData<RecordAudioResult> getData() {
        return data;
    }

    public void setData(String nonce, int status, String audioStr) {
        // postValue may be called from any thread and delivers on the main thread. If several
        // posts come before delivery, observers see only the last one.
        data.postValue(new RecordAudioResult(nonce, status, audioStr));
    }
}
