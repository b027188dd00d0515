package com.jaltavik.model.logUtil;

import static org.junit.Assert.*;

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
}
