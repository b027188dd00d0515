/*
 * Mutable holder for one session log entry, carried in a LogInfo through LogQueue. The
 * session-start calls fill the request data, browser, OS and raw User-Agent, and set loginTime at
 * login. logSessionEnd fills only sessionId and outTime. logSessionUpdate copies the caller's
 * user, screen and both dates as given.
 */
package com.jaltavik.model.logUtil;

import java.util.Date;

/**
 * Session record. Each LogService call fills only the fields it knows; the rest stay null.
 */
public class SessionInfo {
	
	private String sessionId;
	private String userId;
	private String curUrl;
	/**
	 * Holds the full referer when logged from a session listener event, but only up to its first
	 * query parameter when logged at login.
	 */
	private String refUrl;
	private String ipAddr;
	/**
	 * Browser group and major version from UserAgentUtil, e.g. "Chrome 120", or "Unknown" when the
	 * header is missing.
	 */
	private String bs;
	private String os;
	/**
	 * Raw User-Agent header; null when the request has none.
	 */
	private String userAgent;
	private String memo;
	private String screen;
	private Date loginTime;
	private Date outTime;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCurUrl() {
		return curUrl;
	}
	public void setCurUrl(String curUrl) {
		this.curUrl = curUrl;
	}
	public String getRefUrl() {
		return refUrl;
	}
	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}
	public String getIpAddr() {
		return ipAddr;
	}
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	public String getBs() {
		return bs;
	}
	public void setBs(String bs) {
		this.bs = bs;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getUserAgent() {
		return userAgent;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getScreen() {
		return screen;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	public Date getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
	public Date getOutTime() {
		return outTime;
	}
	public void setOutTime(Date outTime) {
		this.outTime = outTime;
	}

}
