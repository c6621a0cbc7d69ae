// Stand-in for iFlytek MSC's SpeechConstant (the parameter names the app sets).
package com.iflytek.cloud;

public class SpeechConstant {
	public static final String DOMAIN = "domain";
	public static final String LANGUAGE = "language";
	public static final String AUDIO_SOURCE = "audio_source";
}
