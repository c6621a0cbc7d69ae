/*
 * Holds one file to upload as a multipart form part: the name sent as its filename, the local File
 * whose bytes are streamed, the form field name and the content type.
 */
package com.branoza.timeschedulemaster.utils;

import java.io.File;

/**
 * 上传的文件：文件名、本地文件、表单字段名和内容类型。
 */
public class FormFile {
	private String fileName;
	private File file;
	private String parameterName;
	/**
	 * HttpRequester.postFile accepts either a bare type or a whole "Content-Type: ..." line here.
	 */
	private String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
