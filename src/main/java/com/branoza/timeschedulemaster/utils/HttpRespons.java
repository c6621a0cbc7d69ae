/*
 * Immutable holder of a response body; only code in the same package can construct one.
 */
package com.branoza.timeschedulemaster.utils;

/**
 * HttpRequester 的响应：正文文本。
 */
public class HttpRespons {
	private String content;

	HttpRespons(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
