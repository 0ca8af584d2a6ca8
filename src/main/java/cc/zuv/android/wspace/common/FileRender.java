/*
 * Builds a timestamped path for a new file in a subfolder of the public Pictures directory,
 * creating that folder first. The extension is appended as given, so it should carry its dot, as
 * in ".jpg".
 */
package cc.zuv.android.wspace.common;

import android.os.Environment;

import cc.zuv.android.fileio.FileIoUtil;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据时间戳生成文件名
 */
public class FileRender {

	private static final Logger logger = LoggerFactory.getLogger(FileRender.class);

	/**
	 * 获取下一个图像的路径地址
	 * 
	 * @param ext 后缀
	 * @return 文件路径
	 */
	public static String nextFile(String ext) {
		File datafile = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
		FileIoUtil.makeFolder(datafile.getPath()); // 创建文件夹
		long tstamp = System.currentTimeMillis();
		// Two calls in the same millisecond with the same extension return the same path.
		String filepath = datafile.getPath() + File.separator + tstamp + ext;
		logger.info("nextFile:" + filepath);
		return filepath;
	}

}
