/*
 * Stand-in for the simulation runtime's view element: a Swing component that takes the
 * properties the simulation gives it as text.
 */
package org.opensourcephysics.ejs.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.text.DecimalFormat;

import javax.swing.AbstractButton;

public class ControlElement {

	private final Component _component;
	private DecimalFormat _format;

	public ControlElement(Component _component) {
		this._component = _component;
	}

	public Component getComponent() {
		return _component;
	}

	/**
	 * Sets "title", "size" ("width,height", quoted or not), "text" or "format" (a DecimalFormat
	 * pattern, whose minus sign comes after its prefix: "v1 = -80.00 m/s")
	 */
	public ControlElement setProperty(String _property, String _value) {
		switch (_property) {
		case "title":
			((Frame) _component).setTitle(_value);
			break;
		case "size":
			String[] _size = _value.replace("\"", "").split(",");
			Dimension _dimension = new Dimension(Integer.parseInt(_size[0].trim()), Integer.parseInt(_size[1].trim()));
			if (_component instanceof Window) {
				_component.setSize(_dimension);
			} else {
				_component.setPreferredSize(_dimension);
			}
			break;
		case "text":
			((AbstractButton) _component).setText(_value);
			break;
		case "format":
			_format = new DecimalFormat(_value);
			_format.setNegativePrefix(_format.getPositivePrefix() + "-");
			break;
		}
		return this;
	}

	public String format(double _value) {
		return _format.format(_value);
	}

}
