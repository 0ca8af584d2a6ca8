/*
 * Generic wrapper deserialized from every response. T is the type of the inner object and is
 * shared by data and payload, so whichever key a service uses gets filled and the other stays
 * null. Missing keys keep their defaults: 0 for result and errcode, null for the rest. A
 * direct-upload answer that carries only status and error therefore still shows result 0.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.base;

/**
 * description: 服务器返回的统一数据结构
 * <p>
 * {"result":0,"errcode":0,"message":"","description":"","data":{...}}. result 0 is success.
 * Some services put their object under "payload" instead of "data"; a direct upload to object
 * storage answers with "status" ("success"/"error") and "error".
 */
public class BaseResp<T> {

    private int result;
    private int errcode;
    private String message;
    private String description;
    private T data;
    private T payload;
    private String status;
    private String error;

    public int getResult() {
        return result;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }

    public T getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
