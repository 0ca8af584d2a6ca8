package cn.selrilia.android.easyhome.xfzcommon.common;

/**
 * Marker for screens that handle server error codes; the codes themselves are in BaseConfig.
 */
public interface IERRCode {
}
