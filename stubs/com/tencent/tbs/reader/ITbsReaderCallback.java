/* Stand-in for the Tencent TBS file reader (com.tencent.tbs.reader.ITbsReaderCallback). */
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
