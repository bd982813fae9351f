/*
 * Stand-in for the simulation runtime's simulation: runs the model on a Swing timer, so that all
 * the model's calls stay on the Swing thread, shows the view's windows and its description pages.
 */
package org.opensourcephysics.ejs;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.opensourcephysics.display.OSPFrame;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {

	private static String _pathToLibrary = null;
	private URL _codebase = null;
	private AbstractModel _model = null;
	private View _view = null;
	private int _stepsPerDisplay = 1;
	private boolean _autoplay = false;
	private Component _parentComponent = null;
	private JPopupMenu _pagesMenu = null;
	private final Timer _timer = new Timer(50, _event -> {
		for (int i = 0; i < _stepsPerDisplay; i++) {
			_model.step();
			_model.update();
		}
		_view.update();
	});

	public static void setPathToLibrary(String _path) {
		_pathToLibrary = _path;
	}

	public void setCodebase(URL _codebase) {
		this._codebase = _codebase;
	}

	public void setModel(AbstractModel _model) {
		this._model = _model;
	}

	public AbstractModel getModel() {
		return _model;
	}

	/**
	 * Keeps the view, gives it its texts and, out of an applet, shows its windows
	 */
	public void setView(View _view) {
		this._view = _view;
		setViewLocale();
		if (!OSPFrame.appletMode) {
			_showWindows();
		}
	}

	public View getView() {
		return _view;
	}

	public void setFPS(int _fps) {
		_timer.setDelay(1000 / _fps);
	}

	public void setStepsPerDisplay(int _steps) {
		_stepsPerDisplay = _steps;
	}

	public void setAutoplay(boolean _play) {
		_autoplay = _play;
	}

	public void setParentComponent(Component _component) {
		_parentComponent = _component;
	}

	public void reset() {
		pause();
		_model.reset();
		initialize();
		if (_autoplay) {
			play();
		}
	}

	public void initialize() {
		_model.initialize();
		_model.update();
		_view.update();
	}

	public void play() {
		_timer.start();
	}

	public void pause() {
		_timer.stop();
	}

	public void onExit() {
		pause();
		for (Component _window : _windows()) {
			((Window) _window).dispose();
		}
	}

	/**
	 * No arguments are taken
	 */
	public void processArguments(String[] _arguments) {
	}

	/**
	 * No translations ship, so the text is given as it is
	 */
	public String translateString(String _key, String _text) {
		return _text;
	}

	/**
	 * Windows that no applet captured come out as windows of their own
	 */
	public void initEmersion() {
		if (_parentComponent == null) {
			_showWindows();
		}
	}

	/**
	 * Lists the page in the menu that a right click in the simulation's window opens
	 */
	public void addDescriptionPage(String _title, String _file) {
		if (_pagesMenu == null) {
			_pagesMenu = new JPopupMenu();
			Toolkit.getDefaultToolkit().addAWTEventListener(_event -> {
				MouseEvent _mouse = (MouseEvent) _event;
				if (_mouse.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton(_mouse) && _isInside(_mouse.getComponent())) {
					_pagesMenu.show(_mouse.getComponent(), _mouse.getX(), _mouse.getY());
				}
			}, AWTEvent.MOUSE_EVENT_MASK);
		}
		JMenuItem _item = _pagesMenu.add(_title);
		_item.addActionListener(_event -> {
			JFrame _page = new JFrame(_title);
			JEditorPane _text = new JEditorPane();
			_text.setEditable(false);
			try {
				_text.setPage(ResourceLoader.getResource(_file));
			} catch (IOException _exception) {
				_text.setText(_exception.toString());
			}
			_page.add(new JScrollPane(_text));
			_page.setSize(500, 400);
			_page.setLocationRelativeTo(_parentComponent);
			_page.setVisible(true);
		});
	}

	protected abstract void setViewLocale();

	public abstract ArrayList getWindowsList();

	private List<Component> _windows() {
		List<Component> _windows = new ArrayList<>();
		for (Object _name : getWindowsList()) {
			_windows.add(_view.getElement((String) _name).getComponent());
		}
		return _windows;
	}

	private void _showWindows() {
		for (Component _window : _windows()) {
			_window.setVisible(true);
		}
	}

	private boolean _isInside(Component _component) {
		if (_parentComponent != null && SwingUtilities.isDescendingFrom(_component, _parentComponent)) {
			return true;
		}
		for (Component _window : _windows()) {
			if (SwingUtilities.isDescendingFrom(_component, _window)) {
				return true;
			}
		}
		return false;
	}

}
