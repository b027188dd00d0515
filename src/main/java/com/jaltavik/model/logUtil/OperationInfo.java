/*
 * Mutable holder for one operation log entry, carried in a LogInfo through LogQueue.
 * LogService.logOperation(request, ...) fills the session, user, request and timing fields plus
 * C1..C10, and stamps updateTime. logOperation(session) fills only sessionId and endTime and
 * leaves updateTime null, so a reader can tell the two kinds of entry apart by which date is set.
 * Every field starts null, and no setter checks its argument.
 */
package com.jaltavik.model.logUtil;

import java.util.Date;

/**
 * Operation record. C1..C10 hold the caller's free parameters in order.
 */
public class OperationInfo {
	
	/**
	 * Taken from the request's HTTP session, or from the session passed to logOperation(session).
	 */
	private String sessionId;
	private String userId;
	private String appId;
	private String curUrl;
	/**
	 * Referer header cut to its first query parameter: "/from.htm?m=x&r=1" is stored as
	 * "/from.htm?m=x".
	 */
	private String refUrl;
	/**
	 * Client address, chosen from proxy headers before the remote address;
	 * LogServiceTest.clientAddress shows the order.
	 */
	private String ipAddr;
	private String column;
	private String dbCode;
	/**
	 * Kept as text exactly as the caller passed it, e.g. "1.5"; count likewise holds a string such
	 * as "3".
	 */
	private String excSec;
	private String count;
	private String c1;
	private String c2;
	private String c3;
	private String c4;
	private String c5;
	private String c6;
	private String c7;
	private String c8;
	private String c9;
	private String c10;
	/**
	 * Set when the operation is logged; the end-of-operation call sets endTime instead and leaves
	 * this null.
	 */
	private Date updateTime;
	private Date endTime;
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
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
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
	public String getColumn() {
		return column;
	}
	public void setColumn(String column) {
		this.column = column;
	}
	public String getDbCode() {
		return dbCode;
	}
	public void setDbCode(String dbCode) {
		this.dbCode = dbCode;
	}
	public String getExcSec() {
		return excSec;
	}
	public void setExcSec(String excSec) {
		this.excSec = excSec;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getC1() {
		return c1;
	}
	public void setC1(String c1) {
		this.c1 = c1;
	}
	public String getC2() {
		return c2;
	}
	public void setC2(String c2) {
		this.c2 = c2;
	}
	public String getC3() {
		return c3;
	}
	public void setC3(String c3) {
		this.c3 = c3;
	}
	public String getC4() {
		return c4;
	}
	public void setC4(String c4) {
		this.c4 = c4;
	}
	public String getC5() {
		return c5;
	}
	public void setC5(String c5) {
		this.c5 = c5;
	}
	public String getC6() {
		return c6;
	}
	public void setC6(String c6) {
		this.c6 = c6;
	}
	public String getC7() {
		return c7;
	}
	public void setC7(String c7) {
		this.c7 = c7;
	}
	public String getC8() {
		return c8;
	}
	public void setC8(String c8) {
		this.c8 = c8;
	}
	public String getC9() {
		return c9;
	}
	public void setC9(String c9) {
		this.c9 = c9;
	}
	public String getC10() {
		return c10;
	}
	public void setC10(String c10) {
		this.c10 = c10;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
