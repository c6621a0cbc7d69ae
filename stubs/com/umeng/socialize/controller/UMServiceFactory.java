// Stand-in for the Umeng Social SDK's UMServiceFactory: one UMSocialService per descriptor and request type.
package com.umeng.socialize.controller;

import java.util.HashMap;

public class UMServiceFactory {
	private static final HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		String key = descriptor + "/" + type;
		UMSocialService service = services.get(key);
		if (service == null) {
			service = new UMSocialService();
			services.put(key, service);
		}
		return service;
	}
}
