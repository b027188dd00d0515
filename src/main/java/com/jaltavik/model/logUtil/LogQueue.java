/*
 * Holds one process-wide, bounded FIFO of log entries, capped at 2000, shared through the lazily
 * created instance from getLogQueue. Request threads add entries with setObject and a consumer
 * drains them with getObject. getObject never blocks, and it stamps lasttime on each successful
 * take, so lasttime shows when an entry was last removed.
 */
package com.jaltavik.model.logUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogQueue {
	private int maxSize = 2000;
	private Date lasttime;

	public Date getLasttime() {
		return this.lasttime;
	}

	private LogQueue() {
	}

	/**
	 * volatile makes the double-checked locking in getLogQueue hand other threads a fully
	 * constructed instance.
	 */
	private static volatile LogQueue instance = null;

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static LogQueue getLogQueue() {
		if (instance == null) {
			synchronized (LogQueue.class) {
				if (instance == null) {
					instance = new LogQueue();
				}
			}
		}
		return instance;
	}

	/**
	 * Declared after maxSize on purpose: field initializers run in textual order, and a capacity
	 * of 0 would make this constructor throw.
	 */
	private BlockingQueue<Object> list = new LinkedBlockingQueue<>(maxSize);

	public Integer getQueueSize() {
		return this.list.size();
	}

	public Object getObject() {
		Object obj=list.poll();
		if (obj != null) {
				lasttime = new Date();
			return obj;
		}
		// An empty queue yields Boolean.FALSE rather than null, so a consumer must check the
		// result is not a Boolean before treating it as an entry.
		return false;
	}

	/**
	 * Returns once the entry is queued, or drops it if the thread is interrupted. While full it
	 * retries every 10 ms, so the calling request thread stalls until space frees up.
	 */
	public void setObject(Object obj) {
		boolean flag = true;
		while (flag) {
			if (list.offer(obj)) {			
				flag = false;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {

					e.printStackTrace();
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
	
	/**
	 * Sends a GET to a fixed local URL and prints the UTF-8 response body to stdout; the queue is
	 * not touched.
	 */
	public void send() throws IOException{
		String getURL="http://localhost:8060/acmrumichsearch/test.htm?m=test1&r=bbb";
		URL getUrl = new URL(getURL);
		HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
		connection.connect();
		
		StringBuilder sb = new StringBuilder();
		try {
		BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		String line;
		while ((line = br.readLine()) != null) {
		sb.append(line);
		}
		br.close();
		} finally {
		connection.disconnect();
		}
		
		System.out.println(sb.toString());
	}
	
}
