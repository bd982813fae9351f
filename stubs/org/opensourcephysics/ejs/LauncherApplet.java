/*
 * Stand-in for the simulation runtime's applet: it finds the frame around it and takes a
 * window's content into itself.
 */
package org.opensourcephysics.ejs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class LauncherApplet extends JApplet {

	protected AbstractModel _model = null;
	protected Simulation _simulation = null;
	protected View _view = null;

	/**
	 * The nearest Frame around the applet, or null
	 */
	public Frame getParentFrame() {
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
	}

	/**
	 * Moves the content of the named window into the applet
	 */
	public Component captureWindow(View _view, String _name) {
		Container _content = ((RootPaneContainer) _view.getElement(_name).getComponent()).getContentPane();
		setContentPane(_content);
		return _content;
	}

}
