/*
 * Turns servlet requests and session events into session or operation records, wraps each in a
 * LogInfo and puts it on the shared LogQueue. Session methods fill a SessionInfo for a start, an
 * end or an update. Operation methods fill an OperationInfo for an action or for a session's end
 * time. Client IPs come from proxy headers before the socket address. Each logging method enqueues
 * through setObject, so a full queue stalls the calling thread.
 */
package com.jaltavik.service;

import com.jaltavik.model.logUtil.LogInfo;
import com.jaltavik.model.logUtil.LogQueue;
import com.jaltavik.model.logUtil.OperationInfo;
import com.jaltavik.model.logUtil.SessionInfo;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

public class LogService {

	/**
	 * Handles the case where no session is bound to the request yet: getSession(false) avoids
	 * creating one, and the id is then taken from the event's session. URLs are stored uncut here.
	 */
	public static void logSessionStart(HttpServletRequest request, HttpSessionEvent event, String memo) {
		SessionInfo info = new SessionInfo();
		String sessionId = "";
		if (request.getSession(false) == null) {
			sessionId = event.getSession().getId();
		} else {
			sessionId = request.getSession().getId();
		}
		String curUrl = request.getRequestURI();
		String refUrl = request.getHeader("referer");
		String ipAddr = getRemoteIp(request);
		String Agent = request.getHeader ("User-Agent"); //获取包含用户浏览器信息的字符串
		// UserAgentUtil reduces the raw header to browser and OS strings, and the full header is
		// also kept through setUserAgent.
		String bs=UserAgentUtil.getBrowserInfo(Agent); 
		String os=UserAgentUtil.getOsInfo(Agent); 
		info.setSessionId(sessionId);
		info.setCurUrl(curUrl);
		info.setRefUrl(refUrl);
		info.setIpAddr(ipAddr);
		info.setBs(bs);
		info.setOs(os);
		info.setUserAgent(Agent);
		LogInfo log = new LogInfo();
		log.setSs(info);
		LogQueue.getLogQueue().setObject(log);
	}

	/**
	 * Records user, login time and memo, with URLs cut by getUrl. getSession() creates a session if none
	 * exists.
	 */
	public static void logSessionStart(HttpServletRequest request, String userid, String memo) {
		SessionInfo info = new SessionInfo();
		String sessionId = request.getSession().getId();
		String curUrl = request.getRequestURI();
		String refUrl = request.getHeader("referer");
		String ipAddr = getRemoteIp(request);
		String Agent = request.getHeader ("User-Agent"); //获取包含用户浏览器信息的字符串
		String bs=UserAgentUtil.getBrowserInfo(Agent); 
		String os=UserAgentUtil.getOsInfo(Agent); 
		info.setSessionId(sessionId);
		info.setCurUrl(getUrl(curUrl));
		info.setRefUrl(getUrl(refUrl));
		info.setIpAddr(ipAddr);
		info.setBs(bs);
		info.setOs(os);
		info.setMemo(memo);
		info.setUserId(userid);
		info.setLoginTime(new Date());
		info.setUserAgent(Agent);
		LogInfo log = new LogInfo();
		log.setSs(info);
		LogQueue.getLogQueue().setObject(log);
	}

	/**
	 * Builds a record that holds only the session id and the current time as its out time.
	 */
	public static void logSessionEnd(String sessionId) {
		Date outTime = new Date();
		SessionInfo info = new SessionInfo();
		info.setSessionId(sessionId);
		info.setOutTime(outTime);
		LogInfo log = new LogInfo();
		log.setSs(info);
		LogQueue.getLogQueue().setObject(log);
	}

	/**
	 * Unlike the start methods, this takes both times from the caller and records no URLs, IP or
	 * agent. getSession() creates a session if none exists.
	 */
	public static void logSessionUpdate(HttpServletRequest request, String userid, String screen, Date loginTime,
			Date outTime) {
		SessionInfo info = new SessionInfo();
		String sessionId = request.getSession().getId();
		info.setScreen(screen);
		info.setUserId(userid);
		info.setSessionId(sessionId);
		info.setLoginTime(loginTime);
		info.setOutTime(outTime);
		LogInfo log = new LogInfo();
		log.setSs(info);
		LogQueue.getLogQueue().setObject(log);
	}

	/**
	 * Any exception while building or queuing the record is printed and swallowed, so a logging
	 * failure never reaches the caller. actionCount goes to setCount, and param1 to param10 map in
	 * order to C1 to C10.
	 */
	public static void logOperation(HttpServletRequest request, String userid, String appid, String column,
			String excSec, String dbCode, String actionCount, Object memo, String param1, String param2, String param3,
			String param4, String param5, String param6, String param7, String param8, String param9, String param10) {
		try {
			OperationInfo operationInfo = new OperationInfo();			
			HttpSession session = request.getSession();
			String ipAddr = getRemoteIp(request);
			String sessionId = session.getId();
			String curUrl = request.getRequestURI();
			// getHeader matches header names case-insensitively, so this reads the same header as
			// "referer" in the session methods.
			String refUrl = request.getHeader("REFERER");		
			Date updateTime = new Date();
			operationInfo.setUserId(userid);			
			operationInfo.setCurUrl(getUrl(curUrl));
			operationInfo.setRefUrl(getUrl(refUrl));
			operationInfo.setIpAddr(ipAddr);
			operationInfo.setUpdateTime(updateTime);
			operationInfo.setSessionId(sessionId);
			operationInfo.setColumn(column);
			operationInfo.setDbCode(dbCode);
			operationInfo.setExcSec(excSec);
			operationInfo.setCount(actionCount);
			operationInfo.setC1(param1);
			operationInfo.setC2(param2);
			operationInfo.setC3(param3);
			operationInfo.setC4(param4);
			operationInfo.setC5(param5);
			operationInfo.setC6(param6);
			operationInfo.setC7(param7);
			operationInfo.setC8(param8);
			operationInfo.setC9(param9);
			operationInfo.setC10(param10);
			operationInfo.setAppId(appid);
			LogInfo log = new LogInfo();
			log.setOp(operationInfo);

			LogQueue.getLogQueue().setObject(log);
		} catch (Exception e) {
		
			e.printStackTrace();
		}

	}

	/**
	 * Keeps only the text before the first '&': for example, "/a.htm?m=x&r=y" becomes
	 * "/a.htm?m=x". Null or empty input gives "".
	 */
	private static String getUrl(String url) {
		if (url == null || url.equals("")) {
			return "";
		}
		return url.split("&")[0];
	}

	/**
	 * Records a session's end on the operation side, holding only the session id and the current
	 * time as its end time.
	 */
	public static void logOperation(HttpSession session) {
		OperationInfo operationInfo = new OperationInfo();
		operationInfo.setSessionId(session.getId());
		operationInfo.setEndTime(new Date());
		LogInfo log = new LogInfo();
		log.setOp(operationInfo);
		LogQueue.getLogQueue().setObject(log);
	}

	/**
	 * Tries x-forwarded-for, then Proxy-Client-IP, then WL-Proxy-Client-IP, skipping any that are
	 * missing, empty or "unknown", and falls back to the socket address.
	 */
	private static String getRemoteIp(HttpServletRequest request) {
		String ip = request.getHeader("x-forwarded-for");
		// A forwarded-for value listing several comma-separated addresses passes this check and is
		// returned whole.
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip.equals("0:0:0:0:0:0:0:1") ? "127.0.0.1" : ip;
	}
}
