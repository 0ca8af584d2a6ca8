package cc.zuv.android.wspace.hardware.camera;

import android.media.MediaRecorder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuvAudioRecord {

	// 日志对象
	private static final Logger logger = LoggerFactory.getLogger(ZuvAudioRecord.class);
	private MediaRecorder recorder = null; // 录音对象
	private boolean isrunning = false; // 工作状态
	// EMA filter constant
	public static final double EMA_FILTER = 0.6;

	private double ema = 0.0;

	public ZuvAudioRecord() {
		recorder = new MediaRecorder(); // 录音设备
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风输入源
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置音频输出格式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频输出编码
	}

	/**
	 * @return false when the recorder could not be prepared (e.g. the path cannot be written);
	 *         start must not follow then
	 */
	public boolean prepare(String audioname) {
		if (this.isrunning) {
			recorder.stop(); // 停止录音
			recorder.reset(); // 设为初始状态
			recorder.release(); // 释放资源
			recorder = null;
			this.isrunning = false;
		}
		if (recorder == null) {
			recorder = new MediaRecorder(); // 录音设备
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风输入源
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置音频输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频输出编码
		}
		recorder.setOutputFile(audioname); // 设置输出文件路径
		try {
			recorder.prepare();
			return true;
		} catch (java.lang.IllegalStateException e) { // 状态错误
			logger.error("状态错误", e);
		} catch (IOException e) { // IO错误
			logger.error("IO错误", e);
		}
		return false;
	}

	public void start() {
		if (!this.isrunning) {
			recorder.start();
			// Smoothing restarts from zero at the start of each recording.
			ema = 0;
			this.isrunning = true;
		}
	}

	public void stop() {
		if (this.isrunning) {
			recorder.stop(); // 停止录音
			recorder.release();
			recorder = null;
			this.isrunning = false;
		}
	}

	public boolean isRunning() {
		return isrunning;
	}

	/**
	 * 当前声音强度
	 * 
	 * @return 最大振幅除以2700
	 */
	public double getAmplitude() {
		// getMaxAmplitude reports the peak since the previous call, so the polling interval shapes
		// each reading.
		if (recorder != null) {
			return (recorder.getMaxAmplitude() / 2700.0);
		} else
			return 0;
	}

	public double getAmplitudeEMA() {
		double amp = this.getAmplitude(); // 当前声音强度
		// Exponential smoothing that gives the newest reading weight 0.6: starting from 0, two
		// readings of 1.0 give 0.6 and then 0.84.
		ema = EMA_FILTER * amp + (1.0d - EMA_FILTER) * ema;
		return ema;
	}

}
