/*
 * Checks that KueMain, run as an applet, sends its log to its code base. A local HTTP server
 * records the first line of every request in a queue and returns a body only for kueInit.ini,
 * whose text each test sets in ini beforehand. applet() builds the applet on the event thread with
 * a stub pointing at that server. expect() takes the next recorded line and checks its shape. Each
 * test clears the queue and sets the ini text before creating the applet, so the ini fetch is the
 * first request it sees.
 */
package kue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** KueMain as an applet, with its code base on a log server that records each raw request line. */
@SuppressWarnings("removal")
public class AppletLogTest {
	static ServerSocket server;
	static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	static volatile String ini = "";

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			// Once stopServer closes the socket, accept throws, the empty catch swallows it, and
			// this check ends the loop.
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
					String line = in.readLine();
					// Reads and drops the header lines up to the blank line, so the reply goes out
					// only after the whole request head is read.
					for (String h = line; h != null && !h.isEmpty(); h = in.readLine()) { }
					requests.add(line);
					// Only kueInit.ini gets the ini text; every log request gets an empty 200
					// reply.
					byte[] body = (line.contains("kueInit.ini") ? ini : "").getBytes(StandardCharsets.ISO_8859_1);
					OutputStream out = s.getOutputStream();
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					out.write(body);
				} catch (Exception e) { }
			}
		});
		// As a daemon, the thread cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
	}

	static KueMain applet(String writeLog) throws Exception {
		URL base = new URL("http://127.0.0.1:" + server.getLocalPort() + "/");
		// A one-element array lets the event-thread lambda hand the applet back to this thread.
		KueMain[] a = new KueMain[1];
		// Applet mode is set before init; KueMainTest's clear() sets this back to true.
		ProgData.isStandalone = false;
		KueMainTest.edt(() -> {
			a[0] = new KueMain();
			a[0].setStub(new AppletStub() {
				public boolean isActive() { return true; }
				public URL getDocumentBase() { return base; }
				public URL getCodeBase() { return base; }
				public String getParameter(String name) { return "WRITELOG".equals(name) ? writeLog : null; }
				public AppletContext getAppletContext() { return null; }
				public void appletResize(int width, int height) { }
			});
			a[0].init();
		});
		return a[0];
	}

	static void expect(String text) throws Exception {
		String line = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request for " + text, line);
		// A request line must split into exactly three parts: method, target and version. A raw
		// space in the query would add parts, so "LOAD A" must arrive form-encoded as LOAD+A.
		assertTrue(line, line.startsWith("GET /") && line.contains(text) && line.endsWith(" HTTP/1.1"));
		assertEquals(line, 3, line.split(" ").length);
	}

	@Test
	public void writeLogSendsEachActionToTheCodeBase() throws Exception {
		requests.clear();
		ini = "log = 0";
		KueMain a = applet("1");
		expect("/kueInit.ini");
		KueMainTest.edt(() -> a.runButton_mouseClicked(null));
		expect("&operation=RunButton&time=");
		// Waits for the run thread to end before the next button is pressed.
		a.blockDiag.th.join(5000);
		KueMainTest.edt(() -> a.pPanel.button0_mousePressed(null));
		expect("&operation=LOAD+A&time=");
		// The five entries are checked only for presence, not arrival order, so they are
		// concatenated and each one is searched for.
		KueMainTest.edt(() -> { for (int i = 0; i < 5; i++) a.logConnection.log("x" + i); });
		String sent = "";
		for (int i = 0; i < 5; i++) sent += requests.poll(10, TimeUnit.SECONDS);
		for (int i = 0; i < 5; i++) assertTrue(sent, sent.contains("operation=x" + i + "&"));
		KueMainTest.edt(() -> a.dPanel.resetButton_mouseClicked(null));
		expect("&operation=MemoryCleared&time=");
		a.destroy();
	}

	@Test
	public void kueInitIniTurnsLoggingOn() throws Exception {
		requests.clear();
		// With WRITELOG "0", only this ini line turns logging on.
		ini = "log = 1\n";
		KueMain a = applet("0");
		expect("/kueInit.ini");
		KueMainTest.edt(() -> a.resetButton_mouseClicked(null));
		expect("&operation=ResetButton&time=");
	}
}
