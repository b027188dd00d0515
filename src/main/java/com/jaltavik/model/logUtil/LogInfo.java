/*
 * Wraps one queue entry holding either an operation record or a session record; LogService fills
 * only one per entry.
 */
package com.jaltavik.model.logUtil;

public class LogInfo {
	
	private OperationInfo op;
	private SessionInfo ss;
	public OperationInfo getOp() {
		return op;
	}
	public void setOp(OperationInfo op) {
		this.op = op;
	}
	public SessionInfo getSs() {
		return ss;
	}
	public void setSs(SessionInfo ss) {
		this.ss = ss;
	}

}
