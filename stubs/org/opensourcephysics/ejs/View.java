/*
 * Stand-in for the simulation runtime's view: its elements by name, and a refresh from the model.
 */
package org.opensourcephysics.ejs;

import org.opensourcephysics.ejs.control.ControlElement;

public interface View {

	ControlElement getElement(String _name);

	void update();

}
