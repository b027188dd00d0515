/*
 * Checks the shared LogQueue singleton: first-in order, the empty marker, the 2000-entry bound
 * that blocks producers, and send() printing the search service's answer. Each test starts by
 * draining the queue, because the instance and its contents persist between tests.
 */
package com.jaltavik.model.logUtil;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class LogQueueTest {

	LogQueue queue = LogQueue.getLogQueue();

	@Before
	public void drain() {
		while (!Boolean.FALSE.equals(queue.getObject())) {
		}
	}

	@Test
	public void consumerTakesInOrder() {
		Date before = queue.getLasttime();
		// An empty read returns Boolean.FALSE and leaves lasttime unchanged; a successful read
		// replaces it, as the later assertNotSame shows.
		assertEquals(Boolean.FALSE, queue.getObject());
		assertSame(before, queue.getLasttime());
		queue.setObject("a");
		queue.setObject("b");
		assertEquals(Integer.valueOf(2), queue.getQueueSize());
		assertEquals("a", queue.getObject());
		assertNotSame(before, queue.getLasttime());
		assertEquals("b", queue.getObject());
		assertEquals(Integer.valueOf(0), queue.getQueueSize());
	}

	@Test
	public void fullQueueWaitsForConsumer() throws Exception {
		for (int i = 0; i < 2000; i++) {
			queue.setObject(i);
		}
		// With 2000 entries already queued, this producer blocks until one entry is taken; the
		// size is 2000 again after it finishes (2000 - 1 + 1).
		Thread producer = new Thread(() -> queue.setObject("last"));
		producer.start();
		producer.join(200);
		assertTrue(producer.isAlive());
		assertEquals(Integer.valueOf(2000), queue.getQueueSize());
		assertEquals(0, queue.getObject());
		producer.join(2000);
		assertFalse(producer.isAlive());
		assertEquals(Integer.valueOf(2000), queue.getQueueSize());
	}

	@Test
	public void sendPrintsAnswer() throws Exception {
		// Local server standing in for the search web app: send() must reach localhost:8060 with
		// query m=test1&r=bbb and print the answer body to System.out.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8060), 0);
		server.createContext("/acmrumichsearch/test.htm", exchange -> {
			byte[] body = ("got " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			queue.send();
		} finally {
			System.setOut(out);
			server.stop(0);
		}
		assertEquals("got m=test1&r=bbb", printed.toString("UTF-8").trim());
	}
}
