/*
 * Stand-in for an applet host: puts the applet named on the command line in a frame, with the
 * working folder as its code base, starts it, and stops and destroys it when the frame closes.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub {

	private final URL _codebase;

	public AppletViewer() throws Exception {
		_codebase = new File("").getAbsoluteFile().toURI().toURL();
	}

	public static void main(String[] args) throws Exception {
		Applet _applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		_applet.setStub(new AppletViewer());
		JFrame _frame = new JFrame(args[0]);
		_frame.add(_applet);
		_frame.setSize(800, 360);
		_frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent _event) {
				_applet.stop();
				_applet.destroy();
				System.exit(0);
			}
		});
		_applet.init();
		_applet.start();
		_frame.setVisible(true);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return _codebase;
	}

	public URL getCodeBase() {
		return _codebase;
	}

	public String getParameter(String _name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int _width, int _height) {
	}

}
