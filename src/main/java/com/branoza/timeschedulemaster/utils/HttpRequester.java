/*
 * Sends form requests over HttpURLConnection and returns the whole response body, decoded as
 * UTF-8. sendGet appends the joined params to the URL's query, and sendPost writes them as a
 * url-encoded body. postFile builds a multipart body by hand, with text fields first and the file
 * part last. All three read the response through read, which buffers the input stream with copy.
 * An error status surfaces as the IOException thrown by getInputStream, which reaches the caller.
 */
package com.branoza.timeschedulemaster.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpURLConnection 上的 GET / POST / 文件上传。
 * 参数按 key=value 原样用 & 连接，不再编码（调用方已对部分值做了 URLEncoder.encode）。
 */
public class HttpRequester {
	private static final String CHARSET = "UTF-8";

	public HttpRespons sendGet(String urlString, HashMap<String, String> params) throws IOException {
		String query = join(params);
		if (query.length() > 0) {
			// Uses '&' when the URL already has a query: "a?x=1" with params {y=2} becomes
			// "a?x=1&y=2". Null or empty params leave the URL unchanged.
			urlString += (urlString.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("GET");
		return new HttpRespons(read(conn));
	}

	public HttpRespons sendPost(String urlString, HashMap<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
		// The body must be fully written and closed before read asks for the response.
		OutputStream out = conn.getOutputStream();
		out.write(join(params).getBytes(CHARSET));
		out.close();
		return new HttpRespons(read(conn));
	}

	/** 返回要 POST 的地址；在 UI 线程上调用，所以不访问网络。 */
	public String postUrl(String urlString) throws IOException {
		return urlString;
	}

	/**
	 * multipart/form-data 上传：先是 params 的文本字段，再是文件。
	 * 返回 "Content-Type: ...\r\n\r\n" + 正文，调用方按 "charset=utf-8" 切出 JSON。
	 */
	public static String postFile(String urlString, HashMap<String, String> params, FormFile file) throws IOException {
		// The timestamp makes the boundary differ between calls. It must not occur inside any
		// field value or inside the file's bytes.
		String boundary = "----FormBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("--").append(boundary).append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
				sb.append(entry.getValue()).append("\r\n");
			}
		}
		// 调用方传的是整行 "Content-Type: xxx"，只取值
		String type = file.getContentType();
		// Case-insensitive check of the 13-character prefix: "Content-Type: image/png" becomes
		// "image/png", while a bare "image/png" passes through unchanged. The content type must
		// not be null.
		if (type.regionMatches(true, 0, "Content-Type:", 0, 13)) {
			type = type.substring(13).trim();
		}
		sb.append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(file.getParameterName())
				.append("\"; filename=\"").append(file.getFileName()).append("\"\r\n");
		sb.append("Content-Type: ").append(type).append("\r\n\r\n");

		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes(CHARSET));
		InputStream in = new FileInputStream(file.getFile());
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		// The CRLF ends the file part, then "--boundary--" closes the whole body.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
		out.close();
		String body = read(conn);
		// A response without a Content-Type header gives the prefix "Content-Type: null".
		return "Content-Type: " + conn.getContentType() + "\r\n\r\n" + body;
	}

	/**
	 * Follows HashMap iteration order, which is unspecified. Null params give "", and a null key
	 * or value is written as "null".
	 */
	private static String join(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			copy(in, bos);
		} finally {
			in.close();
		}
		// Decodes as UTF-8 whatever charset the server declares.
		return bos.toString(CHARSET);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int len;
		// read returns -1 only at end of stream. Each chunk is at most 4096 bytes.
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
