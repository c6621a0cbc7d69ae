// Stand-in for iFlytek MSC's ErrorCode (only the code the app compares).
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
}
