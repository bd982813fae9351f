package collision;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import org.opensourcephysics.ejs.Simulation;

class collisionSimulation extends Simulation {

	/**
	 * Constructor
	 * 
	 * @param _model
	 * @param _viewtitle
	 * @param _parentFrame
	 * @param _codebase
	 * @param _breakExceptions
	 */
	public collisionSimulation(collision _model, String _viewtitle, Frame _parentFrame, URL _codebase, boolean _breakExceptions) {
		// The model's _simulation and _view fields are filled here, so they are set before the
		// collision constructor reads the view back.
		super();
		setCodebase(_codebase);
		setModel(_model);
		_model._simulation = this;
		setView(_model._view = new collisionView(this, _viewtitle, _parentFrame));
		// With one step per display, 20 frames per second at dt = 0.05 advances model time by 1.0
		// per second.
		setFPS(20);
		setStepsPerDisplay(1);
		// Both branches reset the model and leave autoplay off; only the order of the two calls
		// differs.
		if (_breakExceptions) {
			setAutoplay(false);
			reset();
		} else {
			reset();
			setAutoplay(false);
		}
		addDescriptionPage("Intro Page", "collision_Intro 1.html"); 

	} // end constructor

	/**
	 * Gets the windows names for runtime initialization
	 * @return
	 */
	public ArrayList getWindowsList() {
		// Only "mainframe" is listed as a window.
		ArrayList _mylist = new ArrayList();
		_mylist.add("mainframe");
		return _mylist;
	}

	/**
	 * Implements abstract method
	 */
	protected void setViewLocale() {
		// Each translateString call falls back to its last argument when the key has no
		// translation; the default size keeps its embedded quotes.
		getView().getElement("mainframe")
				.setProperty("title", translateString("View.mainframe.title", "Elastic Collision")) //$NON-NLS-1$
				.setProperty("size", translateString("View.mainframe.size", "\"800,360\"")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("panel2"); /* panel */
		getView().getElement("panelM"); /* panel */
		getView().getElement("slider_m1") /* slider */
				.setProperty("format", translateString("View.slider_m1.format", "m1=0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("slider_m2") /* slider */
				.setProperty("format", translateString("View.slider_m2.format", "m2=0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("sliderV1") /* slider */
				.setProperty("format", translateString("View.sliderV1.format", "v1=0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("sliderV2") /* slider */
				.setProperty("format", translateString("View.sliderV2.format", "v2=0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("panel"); /* panel */
		getView().getElement("reset") /* button */
				.setProperty("text", translateString("View.reset.text", "reset")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("pause") /* button */
				.setProperty("text", translateString("View.pause.text", "pause")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("play") /* button */
				.setProperty("text", translateString("View.play.text", "play")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("checkBoxpPause") /* checkbox */
				.setProperty("text", translateString("View.checkBoxpPause.text", "paused when in contact")); //$NON-NLS-1$ //$NON-NLS-2$
		// Elements looked up with no property set carry no localized text.
		getView().getElement("drawingPanel");
		getView().getElement("particle1");
		getView().getElement("particle2");
		getView().getElement("arrow");
		getView().getElement("arrow1");
		getView().getElement("arrow2");
		getView().getElement("arrowp1");
		getView().getElement("arrowp2");
		getView().getElement("arrown1");
		getView().getElement("arrown2");
		getView().getElement("Panel");
		getView().getElement("v1") /* textpad */
				.setProperty("format", translateString("View.v1.format", "v1 = 0.00 m/s")) //$NON-NLS-1$ //$NON-NLS-2$
				.setProperty("size", translateString("View.v1.size", "125,30")); //$NON-NLS-1$ //$NON-NLS-2$
		getView().getElement("v2") /* textpad */
				.setProperty("format", translateString("View.v2.format", "v2 = 0.00 m/s")) //$NON-NLS-1$ //$NON-NLS-2$
				.setProperty("size", translateString("View.v2.size", "125,30")); //$NON-NLS-1$ //$NON-NLS-2$
	}

} // end class
