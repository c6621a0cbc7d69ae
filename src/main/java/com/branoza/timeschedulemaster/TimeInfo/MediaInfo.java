package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 媒体文件信息。
 */
public class MediaInfo {
	private int id;
	private String filename;
	private String file;

	public int getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public String getFile() {
		return file;
	}
}
