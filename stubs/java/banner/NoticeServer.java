// Stand-in for the game's notice server, banner.php (stubs/): it is not rebuilt here. A local HTTP
// server on 127.0.0.1 that answers banner.php with the notice it was given, in the form that
// Natives.CheckNoticeVersion reads: the count of the version's digits, the version, the HTML.
// The game's address stays as it is: start() points the JVM's http.proxyHost/http.proxyPort here.
package banner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NoticeServer {
	private static HttpServer sServer;

	/** Serves this notice from now on, in place of any notice served before. */
	public static synchronized void start(String html, int version) throws IOException {
		if (sServer != null) sServer.stop(0);
		String digits = Integer.toString(version);
		final byte[] body = (digits.length() + digits + html).getBytes(StandardCharsets.UTF_8);

		sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		sServer.createContext("/banner.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		sServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(sServer.getAddress().getPort()));
	}
}
