/*
 * Demo servlet on embedded Jetty: each GET records one operation through LogService, then writes
 * every queued LogInfo back as a line of user, IP, URL, first free parameter and session id.
 */
package com.jaltavik;

import com.jaltavik.model.logUtil.LogQueue;
import com.jaltavik.model.logUtil.LogInfo;
import com.jaltavik.model.logUtil.OperationInfo;
import com.jaltavik.service.LogService;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Example web app on port 8080: each GET is logged, then the queue is drained into the answer.
 */
public class Example extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The user and q request parameters go into userId and C1; the other fixed values only
		// fill the remaining slots.
		LogService.logOperation(request, request.getParameter("user"), "example", "search", "0", "demo", "1", null,
				request.getParameter("q"), null, null, null, null, null, null, null, null, null);
		Object obj;
		// The queue returns Boolean.FALSE when empty, so this loop empties the whole shared queue,
		// including entries left by other requests.
		while ((obj = LogQueue.getLogQueue().getObject()) != Boolean.FALSE) {
			OperationInfo op = ((LogInfo) obj).getOp();
			response.getWriter().println(op.getUserId() + " " + op.getIpAddr() + " " + op.getCurUrl() + " "
					+ op.getC1() + " " + op.getSessionId());
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(8080);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new Example()), "/*");
		server.setHandler(context);
		server.start();
		server.join();
	}
}
