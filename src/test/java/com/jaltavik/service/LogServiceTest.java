/*
 * Drives each LogService entry point with Spring mock requests and sessions, then takes the
 * LogInfo it queued and checks the SessionInfo or OperationInfo inside. The drain in setUp and the
 * size check in take() together make sure each call queues exactly one entry, and that nothing
 * from an earlier test is read.
 */
package com.jaltavik.service;

import static org.junit.Assert.*;

import com.jaltavik.model.logUtil.LogInfo;
import com.jaltavik.model.logUtil.LogQueue;
import com.jaltavik.model.logUtil.OperationInfo;
import com.jaltavik.model.logUtil.SessionInfo;

import java.util.Date;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class LogServiceTest {

	static final String CHROME = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

	MockHttpServletRequest request;

	@Before
	public void setUp() {
		while (!Boolean.FALSE.equals(LogQueue.getLogQueue().getObject())) {
		}
		request = new MockHttpServletRequest("GET", "/search.htm");
		request.addHeader("referer", "/from.htm?m=x&r=1");
		request.addHeader("User-Agent", CHROME);
	}

	/**
	 * Fails if the call queued zero entries or more than one before returning the entry.
	 */
	private static LogInfo take() {
		assertEquals(Integer.valueOf(1), LogQueue.getLogQueue().getQueueSize());
		return (LogInfo) LogQueue.getLogQueue().getObject();
	}

	@Test
	public void sessionStartFromListener() {
		// The event's session id is used only when the request has no session; the second call,
		// with session "req" on the request, shows that the request's session wins.
		HttpSessionEvent event = new HttpSessionEvent(new MockHttpSession(null, "ev"));
		LogService.logSessionStart(request, event, "memo");
		SessionInfo ss = take().getSs();
		assertEquals("ev", ss.getSessionId());
		// The listener variant keeps the whole referer, query included, while the login variant
		// below keeps only its first parameter.
		assertEquals("/from.htm?m=x&r=1", ss.getRefUrl());
		// MockHttpServletRequest's default remote address, since no proxy header is set.
		assertEquals("127.0.0.1", ss.getIpAddr());
		assertEquals("Chrome 120", ss.getBs());
		assertEquals("Windows 10", ss.getOs());
		assertEquals(CHROME, ss.getUserAgent());

		request.setSession(new MockHttpSession(null, "req"));
		LogService.logSessionStart(request, event, "memo");
		assertEquals("req", take().getSs().getSessionId());
	}

	@Test
	public void sessionStartAtLogin() {
		request.setSession(new MockHttpSession(null, "s1"));
		// Swapping the header shows that browser and OS are parsed per request: Firefox 121 on
		// Linux.
		request.removeHeader("User-Agent");
		request.addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0");
		LogService.logSessionStart(request, "u1", "login");
		SessionInfo ss = take().getSs();
		assertEquals("s1", ss.getSessionId());
		assertEquals("u1", ss.getUserId());
		assertEquals("/from.htm?m=x", ss.getRefUrl());
		assertEquals("login", ss.getMemo());
		assertNotNull(ss.getLoginTime());
		assertEquals("Firefox 121", ss.getBs());
		assertEquals("Linux", ss.getOs());
	}

	@Test
	public void sessionEnd() {
		// Only the id and a logout time are set; user and login time stay null.
		LogService.logSessionEnd("s1");
		SessionInfo ss = take().getSs();
		assertEquals("s1", ss.getSessionId());
		assertNotNull(ss.getOutTime());
		assertNull(ss.getUserId());
		assertNull(ss.getLoginTime());
	}

	@Test
	public void sessionUpdate() {
		request.setSession(new MockHttpSession(null, "s1"));
		// The dates are stored as given, not replaced by the current time.
		Date in = new Date(1000), out = new Date(2000);
		LogService.logSessionUpdate(request, "u1", "1920x1080", in, out);
		SessionInfo ss = take().getSs();
		assertEquals("s1", ss.getSessionId());
		assertEquals("u1", ss.getUserId());
		assertEquals("1920x1080", ss.getScreen());
		assertEquals(in, ss.getLoginTime());
		assertEquals(out, ss.getOutTime());
	}

	@Test
	public void operation() {
		request.setSession(new MockHttpSession(null, "s1"));
		LogService.logOperation(request, "u1", "app", "col", "1.5", "db", "3", null, "p1", "p2", "p3", "p4", "p5",
				"p6", "p7", "p8", "p9", "p10");
		OperationInfo op = take().getOp();
		assertEquals("s1", op.getSessionId());
		assertEquals("u1", op.getUserId());
		assertEquals("app", op.getAppId());
		assertEquals("col", op.getColumn());
		assertEquals("db", op.getDbCode());
		assertEquals("1.5", op.getExcSec());
		assertEquals("3", op.getCount());
		assertEquals("/search.htm", op.getCurUrl());
		assertEquals("/from.htm?m=x", op.getRefUrl());
		assertEquals("127.0.0.1", op.getIpAddr());
		assertNotNull(op.getUpdateTime());
		assertEquals("p1 p2 p3 p4 p5 p6 p7 p8 p9 p10", String.join(" ", op.getC1(), op.getC2(), op.getC3(),
				op.getC4(), op.getC5(), op.getC6(), op.getC7(), op.getC8(), op.getC9(), op.getC10()));
	}

	@Test
	public void operationEnd() {
		// The end-of-operation call needs only a session: it sets endTime and leaves updateTime
		// null.
		LogService.logOperation(new MockHttpSession(null, "s1"));
		OperationInfo op = take().getOp();
		assertEquals("s1", op.getSessionId());
		assertNotNull(op.getEndTime());
		assertNull(op.getUpdateTime());
	}

	/**
	 * Logs with the given header name/value pairs over an IPv6 loopback remote address, then
	 * returns the stored IP.
	 */
	private String ipOf(String... headers) {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setRemoteAddr("0:0:0:0:0:0:0:1");
		for (int i = 0; i < headers.length; i += 2) {
			req.addHeader(headers[i], headers[i + 1]);
		}
		LogService.logSessionStart(req, "u1", null);
		return take().getSs().getIpAddr();
	}

	@Test
	public void clientAddress() {
		// Header order is x-forwarded-for, then Proxy-Client-IP, then WL-Proxy-Client-IP, and an
		// empty value or "unknown" in any letter case is skipped. With no usable header, the IPv6
		// loopback remote address comes back as 127.0.0.1.
		assertEquals("192.0.2.1", ipOf("x-forwarded-for", "192.0.2.1", "Proxy-Client-IP", "192.0.2.2"));
		assertEquals("192.0.2.2", ipOf("x-forwarded-for", "unknown", "Proxy-Client-IP", "192.0.2.2"));
		assertEquals("192.0.2.3", ipOf("Proxy-Client-IP", "", "WL-Proxy-Client-IP", "192.0.2.3"));
		assertEquals("127.0.0.1", ipOf("WL-Proxy-Client-IP", "UNKNOWN"));
	}

	@Test
	public void noUserAgent() {
		// A request without User-Agent still logs: browser and OS become "Unknown" and the raw
		// agent stays null.
		LogService.logSessionStart(new MockHttpServletRequest(), "u1", null);
		SessionInfo ss = take().getSs();
		assertEquals("Unknown", ss.getBs());
		assertEquals("Unknown", ss.getOs());
		assertNull(ss.getUserAgent());
	}
}
