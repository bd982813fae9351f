/*
 * Builds the Swing window for the collision model and keeps it in step with the model's public
 * fields. Each control is stored by name as a ControlElement so that getElement can return it, and
 * each control that shows a value adds a refresher closure. update runs every refresher and then
 * repaints the drawing. A user action writes to the model, calls the matching model method, then
 * calls update; the _refreshing flag stops slider moves made during a refresh from writing back.
 * The drawing maps the model's region onto the panel and shows the balls, their velocity arrows
 * and, while a collision is staged, its component arrows.
 */
package collision;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.opensourcephysics.display.OSPFrame;
import org.opensourcephysics.ejs.View;
import org.opensourcephysics.ejs.control.ControlElement;

/**
 * The view: sliders for the masses and speeds, the buttons, the check box, the drawing and the
 * velocity fields. Titles, sizes, texts and formats come from collisionSimulation.setViewLocale.
 */
class collisionView implements View {

	/**
	 * Slider positions are hundredths of the model's values
	 */
	private static final double SCALE = 100.0;

	private final collision _model;
	/**
	 * Filled only by _add; a repeated name would replace the earlier entry.
	 */
	private final Map<String, ControlElement> _elements = new HashMap<>();
	/**
	 * Run in insertion order by update, each copying one model value into one control.
	 */
	private final List<Runnable> _refreshers = new ArrayList<>();
	private final JPanel _drawingPanel;
	/**
	 * True only while update runs the refreshers, so that setValue on a slider neither writes the
	 * model nor fires the slider's action.
	 */
	private boolean _refreshing = false;

	/**
	 * Constructor
	 * 
	 * @param _simulation
	 * @param _replaceName        the window an applet captures, which it takes itself
	 * @param _replaceOwnerFrame
	 */
	public collisionView(collisionSimulation _simulation, String _replaceName, Frame _replaceOwnerFrame) {
		// The lambdas below read and write this model's fields directly, so the simulation must
		// already hold its model when the view is built.
		_model = (collision) _simulation.getModel();
		OSPFrame _mainframe = _add("mainframe", new OSPFrame());
		JPanel _panelM = new JPanel(new GridLayout(1, 4));
		// Mass range 0.1 to 4 becomes slider positions 10 to 400; the starting m1 of 1.9999 shows
		// as round(199.99) = 200.
		_panelM.add(_slider("slider_m1", 0.1, 4, () -> _model.m1, _value -> _model.m1 = _value, _model::_method_for_slider_m1_dragaction));
		_panelM.add(_slider("slider_m2", 0.1, 4, () -> _model.m2, _value -> _model.m2 = _value, _model::_method_for_slider_m2_dragaction));
		// Speed range 0 to 200 becomes positions 0 to 20000, so 15000 means 150.
		_panelM.add(_slider("sliderV1", 0, 200, () -> _model.v1, _value -> _model.v1 = _value, _model::_method_for_sliderV1_dragaction));
		_panelM.add(_slider("sliderV2", 0, 200, () -> _model.v2, _value -> _model.v2 = _value, _model::_method_for_sliderV2_dragaction));
		JPanel _panel = new JPanel();
		_panel.add(_button("reset", _model::_method_for_reset_action));
		_panel.add(_button("pause", _model::_method_for_pause_action));
		_panel.add(_button("play", _model::_method_for_play_action));
		JCheckBox _checkBoxpPause = _add("checkBoxpPause", new JCheckBox());
		// collisionPause is written before the model action runs, because collisionPlay reads it
		// to decide whether a staged collision is dropped.
		_checkBoxpPause.addActionListener(_event -> {
			_model.collisionPause = _checkBoxpPause.isSelected();
			_model._method_for_checkBoxpPause_action();
			update();
		});
		// Lets a reset, which clears collisionPause, untick the box.
		_refreshers.add(() -> _checkBoxpPause.setSelected(_model.collisionPause));
		_panel.add(_checkBoxpPause);
		JPanel _panel2 = new JPanel(new BorderLayout());
		_panel2.add(_panelM, BorderLayout.CENTER);
		_panel2.add(_panel, BorderLayout.SOUTH);
		_drawingPanel = new JPanel() {
			protected void paintComponent(Graphics _g) {
				super.paintComponent(_g);
				_draw((Graphics2D) _g);
			}
		};
		// Only a left press acts here, running the model action and then refreshing the view.
		_drawingPanel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent _event) {
				if (SwingUtilities.isLeftMouseButton(_event)) {
					_model._method_for_drawingPanel_action();
					update();
				}
			}
		});
		JPanel _Panel = new JPanel();
		// Both fields show only the x components vx1 and vx2, formatted by their own elements.
		_Panel.add(_field("v1", () -> _model.vx1));
		_Panel.add(_field("v2", () -> _model.vx2));
		_mainframe.add(_panel2, BorderLayout.NORTH);
		_mainframe.add(_drawingPanel, BorderLayout.CENTER);
		_mainframe.add(_Panel, BorderLayout.SOUTH);
	}

	public ControlElement getElement(String _name) {
		return _elements.get(_name);
	}

	/**
	 * Shows the model's values; a refresh fires no slider's action
	 */
	public void update() {
		_refreshing = true;
		for (Runnable _refresher : _refreshers) {
			_refresher.run();
		}
		_refreshing = false;
		_drawingPanel.repaint();
	}

	/**
	 * Every control goes through here, so each one can be found by its name.
	 */
	private <T extends Component> T _add(String _name, T _component) {
		_elements.put(_name, new ControlElement(_component));
		return _component;
	}

	/**
	 * Each button runs its model action and then refreshes the whole view.
	 */
	private JButton _button(String _name, Runnable _action) {
		JButton _button = _add(_name, new JButton());
		_button.addActionListener(_event -> {
			_action.run();
			update();
		});
		return _button;
	}

	/**
	 * A slider bound to a model variable, titled with its value in the element's format
	 */
	private JSlider _slider(String _name, double _min, double _max, DoubleSupplier _get, DoubleConsumer _set, Runnable _action) {
		// Bounds are rounded to int positions; JSlider starts at the middle of its range until the
		// first refresh sets the model's value.
		JSlider _slider = _add(_name, new JSlider((int) Math.round(_min * SCALE), (int) Math.round(_max * SCALE)));
		// A title from the start, so that the layout leaves room for it
		TitledBorder _title = BorderFactory.createTitledBorder(" ");
		_slider.setBorder(_title);
		// A user move sets the model to position / SCALE, so 15000 gives 150.0, then runs the
		// action and refreshes.
		_slider.addChangeListener(_event -> {
			if (!_refreshing) {
				_set.accept(_slider.getValue() / SCALE);
				_action.run();
				update();
			}
		});
		// Read back after _add has stored it, so the refresher can format with this element.
		ControlElement _element = _elements.get(_name);
		_refreshers.add(() -> {
			// setValue here fires the change listener, which the _refreshing flag turns away.
			_slider.setValue((int) Math.round(_get.getAsDouble() * SCALE));
			_title.setTitle(_element.format(_get.getAsDouble()));
			_slider.repaint();
		});
		return _slider;
	}

	private JTextField _field(String _name, DoubleSupplier _get) {
		JTextField _field = _add(_name, new JTextField());
		_field.setEditable(false);
		ControlElement _element = _elements.get(_name);
		_refreshers.add(() -> _field.setText(_element.format(_get.getAsDouble())));
		return _field;
	}

	/**
	 * Draws xmin..xmax by ymin..ymax, y up, at one scale for both axes
	 */
	private void _draw(Graphics2D _g) {
		// The smaller of the two ratios is taken so that the whole region fits. On a 600 by 300
		// panel, 600/900 = 0.67 beats 300/200 = 1.5.
		double _scale = Math.min(_drawingPanel.getWidth() / (_model.xmax - _model.xmin), _drawingPanel.getHeight() / (_model.ymax - _model.ymin));
		_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Order matters: move the origin to the panel centre, flip y, then shift the region's
		// centre onto it. With the defaults that centre is (0, 0).
		_g.translate(_drawingPanel.getWidth() / 2.0, _drawingPanel.getHeight() / 2.0);
		_g.scale(_scale, -_scale);
		_g.translate(-(_model.xmin + _model.xmax) / 2, -(_model.ymin + _model.ymax) / 2);
		// Divided by the scale so the lines stay 1.5 pixels wide whatever the zoom.
		_g.setStroke(new BasicStroke((float) (1.5 / _scale)));
		_g.setColor(Color.RED);
		// The ellipse box starts half a diameter left of and below the centre.
		_g.fill(new Ellipse2D.Double(_model.x1 - _model.size1 / 2, _model.y1 - _model.size1 / 2, _model.size1, _model.size1));
		_g.setColor(Color.BLUE);
		_g.fill(new Ellipse2D.Double(_model.x2 - _model.size2 / 2, _model.y2 - _model.size2 / 2, _model.size2, _model.size2));
		_g.setColor(Color.BLACK);
		_arrow(_g, _model.x1, _model.y1, _model.vx1, _model.vy1);
		_arrow(_g, _model.x2, _model.y2, _model.vx2, _model.vy2);
		// Set only while stage 0 has paused a collision, so these arrows use the values stored at
		// that pause.
		if (_model.collisionView) {
			// The line of centres, and the parts of each velocity along it and across it
			_g.setColor(Color.GRAY);
			// dx, dy run from ball 1's centre to ball 2's, so this arrow ends at ball 2.
			_arrow(_g, _model.x1, _model.y1, _model.dx, _model.dy);
			_g.setColor(Color.GREEN.darker());
			_arrow(_g, _model.x1, _model.y1, _model.px1, _model.py1);
			_arrow(_g, _model.x2, _model.y2, _model.px2, _model.py2);
			_g.setColor(Color.ORANGE);
			_arrow(_g, _model.x1, _model.y1, _model.nx1, _model.ny1);
			_arrow(_g, _model.x2, _model.y2, _model.nx2, _model.ny2);
		}
	}

	private void _arrow(Graphics2D _g, double _x, double _y, double _dx, double _dy) {
		// A zero vector draws nothing, which also keeps the divisions below away from zero.
		double _length = Math.hypot(_dx, _dy);
		if (_length > 0) {
			// The head is min(10, half the length) long in model units. For a vector (80, 0), u is
			// (10, 0).
			double _ux = _dx / _length * Math.min(10, _length / 2);
			double _uy = _dy / _length * Math.min(10, _length / 2);
			Path2D _path = new Path2D.Double();
			_path.moveTo(_x, _y);
			_path.lineTo(_x + _dx, _y + _dy);
			// Back by u and sideways by half of u: for (80, 0) the two strokes end at tip.x - 10
			// with tip.y - 5 and tip.y + 5.
			_path.lineTo(_x + _dx - _ux + _uy / 2, _y + _dy - _uy - _ux / 2);
			_path.moveTo(_x + _dx, _y + _dy);
			_path.lineTo(_x + _dx - _ux - _uy / 2, _y + _dy - _uy + _ux / 2);
			_g.draw(_path);
		}
	}

}
