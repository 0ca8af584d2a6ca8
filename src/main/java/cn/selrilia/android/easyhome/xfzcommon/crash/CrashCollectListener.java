/*
 * Callback that receives the crash log's file path after a report is written.
 */
package cn.selrilia.android.easyhome.xfzcommon.crash;

public interface CrashCollectListener
{
	void notifyLogger(String path);
}
