/*
 * Appends crash reports to a single text file in the app's external crash folder, named
 * yyyy_MM_dd_HH_mm_ss.log.txt from the logger's creation time.
 */
package cn.selrilia.android.easyhome.xfzcommon.crash;

import android.content.Context;

import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogger
{
	private String file = null;

	/**
	 * Creates the folder if it is needed; the path is fixed here, so every append from this
	 * instance goes to the same file.
	 */
	public CrashLogger(Context context)
	{	
		File fildir = context.getExternalFilesDir("/crash");

		LogUtil.i("[crash--fileDir]" + fildir.getPath());
		FileIoUtils.makeFolder(fildir.getPath());
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
				Locale.CHINESE);
		Date currentTime = new Date();
		String dateString = formatter.format(currentTime);

		this.file = fildir.getPath() + "/" + dateString + ".log.txt";
	}

	public String getFilePath()
	{
		return this.file;
	}

	/**
	 * Opens the file in append mode so reports accumulate. Empty input is skipped and IOExceptions
	 * are swallowed, so a failed write never throws back into the crash path.
	 */
	public void append(String str)
	{
		if ( StringUtils.isEmpty(str) ) {
			return ;
		}
		
		FileWriter fw = null ;
		try {
			fw = new FileWriter(this.file, true) ;
			fw.write(str) ;
		} catch ( IOException e ) {
		} finally {
			if ( fw != null ) {
				try {
					fw.close() ;
				} catch ( IOException e ) {			
				}
			}
		}
	}
}
