/*
 * Stand-in for the search web app that LogQueue.send() calls, which is outside this project. It
 * answers /acmrumichsearch/test.htm on port 8060 with the query it was sent (m and r).
 * Start: java stubs/SearchStub.java
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class SearchStub {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8060), 0);
		server.createContext("/acmrumichsearch/test.htm", exchange -> {
			byte[] body = ("search " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
