// Stand-in for the Umeng Social SDK's RequestType.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
