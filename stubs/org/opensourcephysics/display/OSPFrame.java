/*
 * Stand-in for the simulation runtime's frame: closing it ends the program, or in an applet
 * only disposes the window.
 */
package org.opensourcephysics.display;

import javax.swing.JFrame;

public class OSPFrame extends JFrame {

	public static boolean appletMode = false;

	public OSPFrame() {
		setDefaultCloseOperation(appletMode ? DISPOSE_ON_CLOSE : EXIT_ON_CLOSE);
	}

}
