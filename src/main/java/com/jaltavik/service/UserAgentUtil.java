package com.jaltavik.service;

import eu.bitwalker.useragentutils.UserAgent;
import eu.bitwalker.useragentutils.Version;

/**
 * Reads browser and OS names from a User-Agent header. A null or unknown agent gives "Unknown".
 */
public class UserAgentUtil {

	/**
	 * "Chrome 120" from "Chrome/120.0.0.0": the group name and the parsed major version, since the
	 * browser's own name cuts new versions short. The group name alone where there is no version.
	 */
	public static String getBrowserInfo(String agent) {
		UserAgent userAgent = UserAgent.parseUserAgentString(agent);
		String name = userAgent.getBrowser().getGroup().getName();
		Version version = userAgent.getBrowserVersion();
		return version == null ? name : name + " " + version.getMajorVersion();
	}

	public static String getOsInfo(String agent) {
		return UserAgent.parseUserAgentString(agent).getOperatingSystem().getName();
	}
}
