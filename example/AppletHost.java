// Stand-in for the applet host (a browser): gives KueMain its code base and the WRITELOG
// parameter, shows it in a window, calls init() and start(), and stop() and destroy() on close.
// Run: java -cp target/classes example/AppletHost.java CODEBASE WRITELOG
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;

import kue.KueMain;

@SuppressWarnings("removal")
public class AppletHost {
	public static void main(String[] args) throws Exception {
		// The first argument is the code base and also serves as the document base.
		URL codeBase = new URL(args[0]);
		// Without a second argument WRITELOG is "0".
		String writeLog = args.length > 1 ? args[1] : "0";
		KueMain applet = new KueMain();
		// The stub must be set before init(), which reads its parameter through it.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			// The parameter name is matched ignoring case; every other name yields null.
			public String getParameter(String name) { return "WRITELOG".equalsIgnoreCase(name) ? writeLog : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		JFrame frame = new JFrame();
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		applet.init();
		applet.start();
		frame.setSize(682, 500);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Swing calls this listener before EXIT_ON_CLOSE ends the program, so stop() and destroy()
		// still run.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.setVisible(true);
	}
}
