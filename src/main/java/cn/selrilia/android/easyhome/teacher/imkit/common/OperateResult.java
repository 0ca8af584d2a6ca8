/*
 * Success is derived once from the code: 0 means success and any other value a failure. For
 * example, OperateResult(null, 0) succeeds, while OperateResult(5) fails with a null result.
 */
package cn.selrilia.android.easyhome.teacher.imkit.common;

/**
 * The outcome of an IM operation: the result on success, or the error code of the failure.
 */
public class OperateResult<T> {
    private T result;
    private int errorCode;
    private boolean success;

    public OperateResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
        this.success = errorCode == 0;
    }

    public OperateResult(int errorCode) {
        this(null, errorCode);
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
