package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 上传后服务器返回的文件信息（file/doupload 的 data）。
 */
public class Fileinfo {
	private String img;
	private String text;
	private String link;
	private int width;
	private int height;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
