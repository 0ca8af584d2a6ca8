/*
 * Turns an uncaught exception into a written crash report, then ends the app and can schedule a
 * relaunch. uncaughtException shows a toast on a helper thread and calls handleException. That
 * method gathers package, device and screen details, the date and the stack trace, appends them to
 * the CrashLogger file and passes the file's path to the listener. For a non-null throwable the
 * activities are then popped and the process killed, after an alarm to start restartActivity is
 * set when restart is enabled. A null throwable goes to the previous default handler, or ends the
 * process if there is none.
 */
package cn.selrilia.android.easyhome.xfzcommon.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.manage.DevMan;
import cn.selrilia.android.easyhome.xfzcommon.manage.PkgMan;
import cn.selrilia.android.easyhome.xfzcommon.manage.WifiMan;
import cn.selrilia.android.easyhome.xfzcommon.manage.WinMan;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Created by instance() on its first call; every later call returns this same object.
	 */
	private static CrashHandler instance;
	
	/**
	 * The default handler in place when initial ran; used only when handleException returns false,
	 * which happens only for a null throwable.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	private Context mContext;
	private CrashLogger mLogger;
	/**
	 * handleException calls this without a null check, so initial must be given a non-null
	 * listener.
	 */
	private CrashCollectListener mListener;

	private boolean issRestartApp;
	/**
	 * The activity the restart alarm launches; read only when issRestartApp is true.
	 */
	private Class restartActivity;

	private CrashHandler() {
		
	}
	
	public static CrashHandler instance() {
		if ( instance == null ) {
			instance = new CrashHandler();
		}
		
		return instance;
	}
	
	/**
	 * Must run before a crash reaches uncaughtException, because that method uses the context,
	 * logger and listener set here. The CrashLogger created here fixes the log file name to this
	 * call's time, so every report in this process goes to that one file.
	 */
	public void initial(Context context, CrashCollectListener listener,
					   boolean isRestartApp, Class restartActivity) {
		this.mContext = context;
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.mLogger = new CrashLogger(context);
		this.mListener = listener;
		this.issRestartApp = isRestartApp;
		this.restartActivity = restartActivity;
	}
	
	public void uncaughtException(Thread thread, Throwable ex) {

		// Toast needs a thread that has a Looper. This helper thread prepares one and then blocks
		// in loop() so the toast can show, while the crashing thread goes on to record the report.
		new Thread(){
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext,"休息、休息一下.",Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		if ( handleException(ex) ) {
			if (issRestartApp) {
				//重启APP
				Intent intent = new Intent(mContext.getApplicationContext(),
						restartActivity);
				AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
				// FLAG_IMMUTABLE is only added from API 23 on, hence the version check;
				// FLAG_CANCEL_CURRENT replaces any matching pending intent from an earlier
				// restart.
				PendingIntent restartIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0,
						intent, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
								? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
								: PendingIntent.FLAG_CANCEL_CURRENT);
				// setExactAndAllowWhileIdle is used from API 23, setExact from API 19 and plain
				// set before that. Each one targets the current wall-clock time plus 1000 ms, so a
				// time of 1,000,000 becomes 1,001,000.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					mgr.setExactAndAllowWhileIdle(AlarmManager.RTC,
							System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
				} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
				} else {
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
				}
			}

			// The alarm is held by the system, not by this process, so it still fires after the
			// kill below.
			ActivityManager.getInstance().popAllActivity();
			Process.killProcess(Process.myPid()) ;
		} else if ( mDefaultHandler != null ) {
			mDefaultHandler.uncaughtException(thread, ex) ;
		} else {
			Process.killProcess(Process.myPid()) ;
			System.exit(1) ;
		}
	}
	
	/**
	 * Returns false only for a null throwable. Otherwise it prints the trace to stderr, appends a
	 * report of separator, package, device, screen, date and trace, notifies the listener and
	 * returns true.
	 */
	private boolean handleException(Throwable ex) {
		if ( ex == null ) {
			return false;
		}
		
		String eInfo = getErrorInfo(ex) ;
		System.err.println(eInfo) ;
		
		StringBuffer strBuffer = new StringBuffer() ;
		strBuffer.append(newline)
			.append(this.getPkgInfo()).append(newline)
			.append(this.getDevInfo()).append(newline)
			.append(this.getScreenInfo()).append(newline)
			.append((new Date())).append(newline)
			.append(eInfo) ;
		
		mLogger.append(strBuffer.toString()) ;		
		mListener.notifyLogger(mLogger.getFilePath()) ;
		return true;
	}
	
	/**
	 * Five DevMan values, each followed by CRLF.
	 */
	private String getDevInfo() {
		StringBuffer strBuffer = new StringBuffer() ;
		DevMan devMan = new DevMan(mContext) ;
		strBuffer.append(devMan.getAndroidID()).append(newbrk)	
			.append(devMan.getVendorInfo()).append(newbrk)
			.append(devMan.getDeviceInfo()).append(newbrk)
			.append(devMan.getVersionInfo()).append(newbrk)
			.append(devMan.getDeviceDebugInfo()).append(newbrk) ;
		
		return strBuffer.toString() ;
	}
	
	private String getScreenInfo() {
		WinMan scrMan = new WinMan(mContext) ;
		return scrMan.getScreenDebugInfo() ;
	}
	
	/**
	 * Wraps the WifiMan MAC address value in parentheses.
	 */
	private String getWifiInfo() {
		StringBuffer strBuffer = new StringBuffer() ;
		WifiMan wifiMan = new WifiMan(mContext) ;
		
		strBuffer.append("(").append(wifiMan.getMacAddress()).append(")") ;
		return strBuffer.toString() ;
	}
	
	/**
	 * Formats as name-versionName build versionCode with a trailing space, e.g. a.b-1.2 build 12 .
	 */
	private String getPkgInfo() {		
		PkgMan pkgman = new PkgMan(mContext) ;		
		StringBuffer strbuff = new StringBuffer() ;
	
		String pkgname = mContext.getPackageName() ;
		strbuff.append(pkgname).append("-")
			 .append(pkgman.getVerName(pkgname)).append(" build ")
			 .append(pkgman.getVerCode(pkgname)).append(" ");
		
		return strbuff.toString() ;
	}
	
	/**
	 * printStackTrace also writes the cause chain; closing the PrintWriter flushes it, so the
	 * StringWriter then holds the full text.
	 */
	private String getErrorInfo(Throwable ex) {
		Writer writer = new StringWriter() ;
		PrintWriter pw = new PrintWriter(writer) ;
		ex.printStackTrace(pw) ;
		
		pw.close() ;
		return writer.toString() ;
	}
	
	private static final String newbrk = "\r\n" ;
	/**
	 * A dashed rule wrapped in CRLFs that opens the report and separates its sections.
	 */
	private static final String newline = "\r\n-----------------------\r\n" ;
}
