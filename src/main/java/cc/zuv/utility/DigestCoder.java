package cc.zuv.utility;

/**
 * The message digests (UTF-8 text) and their hex form of the common utilities, under the name the
 * older screens use.
 */
public class DigestCoder extends cn.selrilia.android.easyhome.xfzcommon.util.DigestCoder {
}
