// Stand-in for iFlytek MSC's SpeechRecognizer: no recognition engine; keeps the listener so the recognizer's side can deliver results.
package com.iflytek.cloud;

import java.util.HashMap;

import android.content.Context;

public class SpeechRecognizer {
	private static SpeechRecognizer last;
	private final HashMap<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener;

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		last = new SpeechRecognizer();
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
		return last;
	}

	/** 最近创建的识别对象（识别端由此交付结果） */
	public static SpeechRecognizer getRecognizer() {
		return last;
	}

	public RecognizerListener getListener() {
		return listener;
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	/**
	 * Unlike iFlytek's SDK, no recording or recognition starts here: the listener is only stored,
	 * and SUCCESS is always returned.
	 */
	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		return ErrorCode.SUCCESS;
	}

	/** 没有识别引擎，音频不被识别 */
	public void writeAudio(byte[] buffer, int offset, int length) {
	}

	public void stopListening() {
		if (listener != null) {
			listener.onEndOfSpeech();
		}
	}

	public void cancel() {
		listener = null;
	}

	public void destroy() {
		cancel();
		if (last == this) {
			last = null;
		}
	}
}
