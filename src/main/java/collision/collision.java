package collision;

import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.colos.ejs.external.ExternalApp;
import org.opensourcephysics.ejs.AbstractModel;
import org.opensourcephysics.ejs.LauncherApplet;
import org.opensourcephysics.ejs.Simulation;
import org.opensourcephysics.ejs.View;
import org.opensourcephysics.tools.ResourceLoader;

public class collision extends AbstractModel {

	public collisionSimulation _simulation = null;
	public collisionView _view = null;
	public collision _model = this;

	/**
	 * Constructor to run simulation from jar file
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		new collision(args);
	}

	public collision() {
		this(null, null, null, null, null, false);
	}

	public collision(String[] args) {
		this(null, null, null, null, args, true);
	}

	/**
	 * Constructor for both actual model, and its simulation
	 * 
	 * @param _viewtitle
	 * @param _parentFrame
	 * @param _codebase
	 * @param _applet
	 * @param _arguments  for main
	 * @param _breakExceptions
	 */
	public collision(String _viewtitle, Frame _parentFrame, URL _codebase, LauncherApplet _applet, String[] _arguments, boolean _breakExceptions) {
		super();

		__theArguments = _arguments;
		__theApplet = _applet;
		NumberFormat _format = NumberFormat.getInstance();
		if (_format instanceof DecimalFormat) {
			DecimalFormatSymbols _symbols = ((DecimalFormat) _format).getDecimalFormatSymbols();
			_symbols.setDecimalSeparator('.');
			((DecimalFormat) _format).setDecimalFormatSymbols(_symbols);
		}

		_simulation = new collisionSimulation(this, _viewtitle, _parentFrame, _codebase, _breakExceptions);
		_view = (collisionView) _simulation.getView();

		_simulation.processArguments(_arguments);

	} // end constructor

	/**
	 * Gets the view for the actual model
	 * @return
	 */
	public View getView() {
		return _view;
	}

	/**
	 * Gets the owner simulation for the actual model
	 * @return
	 */
	public Simulation getSimulation() {
		return _simulation;
	}

	/**
	 * Reinitializes external apps
	 */
	public void _resetSolvers() {
		_external.resetIC(); 			/* to reset all external without special translation */
	}

	/**
	 * Returns the initialization command for the external application (always empty)
	 * @param _appName
	 */
	public String _externalInitCommand(String _appName) {
		return "";
	}

	/**
	 * Sets the values of the variables in the external apps (none in this model)
	 * @param _before
	 * @param _app
	 */
	synchronized public void _externalSetValues(boolean _before, ExternalApp _app) {
	}

	/**
	 * Gets the values of the variables in the external apps (none in this model)
	 * @param _before
	 * @param _app
	 */
	synchronized public void _externalGetValues(boolean _before, ExternalApp _app) {
	}

/**
 * Initial values; reset repeats them and must be kept in step with them.
 */
public    double xmin  =  -450.0;
public    double xmax  =  450.0;
public    double ymin  =  -100;
public    double ymax  =  100;
public    double t  =  0.0 ;
public    double dt  =  0.05 ;
public    double size  =  50 ;
public    double size1  =  size;
public    double size2  =  size;
public    double max;
public    double min;
public    double x1;
public    double y1;
public    double vx1;
public    double vy1;
public    double x2;
public    double y2;
public    double vx2;
public    double vy2;
public    double m1  =  1.9998999999999998;
public    double m2  =  1.9998999999999998;
public    double v1  =  80 ;
public    double v2  =  80 ;
public    double vcst  =  0.5;
public    double ddt;
public    double cs;
public    double sc;
public    double vp1;
public    double vp2;
public    double vn1;
public    double vn2;
public    double vp3;
public    double vp4;
public    double r12;
public    double mcm  =  m1+m2;
public    double momentum;
public    double Vrel;
public    double eta  =  1.0 ;
/**
 * With size 50 for both balls, contact distance is 50 until updateM rescales it.
 */
public    double dmin  =  (size1+size2)/2;
public    boolean collisionPause  =  false;
public    int collisionStage  =  0;
public    boolean collisionView  =  false;
public    double dx;
public    double dy;
public    double px1;
public    double px2;
public    double py1;
public    double py2;
public    double nx1;
public    double nx2;
public    double ny1;
public    double ny2;

	public void _initialization1() {

		// Ball 1 starts at -225 moving right at v1, ball 2 at 225 moving left at v2, so the gap is
		// 450.
		x1 = xmin/2;
		y1 = 0;
		vx1 = v1;
		vy1 = 0;
		x2 = xmax/2;
		y2 = 0;
		vx2 = -v2;
		vy2 = 0;
		collisionStage = 0;
		collisionView = false;
	} // end of _initialization1() method

	public void _evolution1() {

		// Only positions advance here; overlap is checked afterwards in update.
		t = t+ dt;
		x1 = x1 + vx1*dt;
		y1 = y1 + vy1*dt;
		x2 = x2 + vx2*dt;
		y2 = y2 + vy2*dt;
	} // end of _evolution1() method

	public void _constraints1() {
		r12 = Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2));
		if (r12 < dmin){
			 collision();
		}
	} // end of _constraints1() method

	public void updateV() {
		v1 = Math.sqrt(vx1*vx1+vy1*vy1);
		v2 = Math.sqrt(vx2*vx2+vy2*vy2);
	} // end of updateV() method

	/**
	 * Diameter grows with the square root of mass: m1 near 2 gives size1 about 70.7, so two such
	 * balls touch at dmin about 70.7.
	 */
	public void updateM() {
		size1 = Math.sqrt(m1)*size;
		size2 = Math.sqrt(m2)*size;
		dmin = (size1+size2)/2;
		mcm = m1+m2;
	} // end of updateM() method

	/**
	 * Staged handler. Stage 0 backs the balls up to contact and splits velocities, stage 1 applies
	 * the exchange, stage 2 resumes play. With collisionPause set, each call advances one stage.
	 */
	public void collision() {
		if (collisionStage < 1){
			// cs and sc are the cosine and sine of the line from ball 1 to ball 2, so r12 must be
			// nonzero.
			cs = (x2 - x1)/r12;
			sc = (y2 - y1)/r12;
			vp1 = vx1*cs+vy1*sc;		//paralel to cs
			vp2 = vx2*cs+vy2*sc;
			// Balls already moving apart are left to separate.
			if (vp1 <= vp2){
				return;
			}
			// Overlap over closing speed gives the time since contact. Head-on defaults: r12 first
			// drops below 50 at 42 with closing speed 160, so ddt = 8/160 = 0.05 and the balls
			// return to 50 apart.
			ddt = (dmin-r12)/(vp1-vp2);
			// A backup longer than one step is dropped, leaving the balls where they are.
			if (ddt > dt){
				ddt = 0;
			}
			// move back				   // computing actual r12
			x1 = x1 - vx1*ddt;
			y1 = y1 - vy1*ddt;
			x2 = x2 - vx2*ddt;
			y2 = y2 - vy2*ddt;			
			r12 = Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2));
			
			// Directions are recomputed from the contact positions.
			cs = (x2 - x1)/r12;
			sc = (y2 - y1)/r12;
			vp1 = vx1*cs+vy1*sc;		//paralel to cs
			vp2 = vx2*cs+vy2*sc;
			// These signs must match the recombination below: vx = vp*cs + vn*sc and vy = vp*sc -
			// vn*cs.
			vn1 = vx1*sc-vy1*cs;		//normal to cs
			vn2 = vx2*sc-vy2*cs;
			// Pause before the exchange. Stores the components as x/y vectors plus the centre
			// offset, marks stage 1 and returns, so the next call resumes at the exchange.
			if (collisionPause){
				px1 = vp1*cs;
				py1 = vp1*sc;
				px2 = vp2*cs;
				py2 = vp2*sc;
				nx1 = vn1*sc;
				ny1 = -vn1*cs;
				nx2 = vn2*sc;
				ny2 = -vn2*cs;
				dx = x2 - x1;
				dy = y2 - y1;
				_pause();
				collisionView = true;
				collisionStage = 1;
				return;
			}
		} 
		// Without pause, stage 0 falls through to here in the same call.
		if (collisionStage < 2){
			momentum = m1*vp1+m2*vp2;
			Vrel = vp2-vp1;
			// Only the parallel components change, and eta scales the rebound. Equal masses with
			// eta 1 swap speeds: 80 and -80 become -80 and 80. eta 0 gives both momentum/mcm.
			vp1 = (momentum+eta*m2*Vrel)/mcm;		//paralel to cs
			vp2 = (momentum-eta*m1*Vrel)/mcm;
			
			px1 = vp1*cs;
			py1 = vp1*sc;
			px2 = vp2*cs;
			py2 = vp2*sc;
			// Normal components pass through unchanged.
			vx1 = vp1*cs+vn1*sc;
			vx2 = vp2*cs+vn2*sc;
			vy1 = vp1*sc-vn1*cs;
			vy2 = vp2*sc-vn2*cs;
			
			// Second pause, after the exchange.
			if (collisionPause) {
				_pause();
				collisionStage = 2;
			}
		}
		else {
				// Reached only at stage 2, and clears the staged state before resuming.
				collisionStage = 0;
				collisionView = false;
				_play();
		}
	} // end of collision() method

	public void collisionPlay() {
		// With pause off, any staged collision is discarded so play resumes normally.
		if (!collisionPause){
			collisionStage = 0;
			collisionView = false;
		}
		// A staged collision advances one stage instead of playing.
		if (collisionStage > 0){
			collision();
		}
		else {
			_play();
		}
	} // end of collisionPlay() method

	/**
	 * Mass sliders only rescale sizes, contact distance and total mass, while positions and
	 * velocities carry on.
	 */
	public void _method_for_slider_m1_dragaction() { 
		updateM();
	} /** end of _method_for_slider_m1_dragaction() method */

	public void _method_for_slider_m2_dragaction() { 
		updateM();
	} /** end of _method_for_slider_m2_dragaction() method */

	/**
	 * Velocity sliders restart through _initialize so the new speeds apply from the starting
	 * positions.
	 */
	public void _method_for_sliderV1_dragaction() { 
		_initialize();
	} /** end of _method_for_sliderV1_dragaction() method */

	public void _method_for_sliderV2_dragaction() { 
		_initialize();
	} /** end of _method_for_sliderV2_dragaction() method */

	public void _method_for_reset_action() { 
		_initialize();
	} /** end of _method_for_reset_action() method */

	public void _method_for_pause_action() { 
		_pause();
	} /** end of _method_for_pause_action() method */

	public void _method_for_play_action() { 
		collisionPlay();
	} /** end of _method_for_play_action() method */

	/**
	 * The checkbox, the play button and a panel click all go through collisionPlay.
	 */
	public void _method_for_checkBoxpPause_action() { 
		collisionPlay();
	} /** end of _method_for_checkBoxpPause_action() method */

	public void _method_for_drawingPanel_action() { 
		collisionPlay();
	} /** end of _method_for_drawingPanel_action() method */


	/**
	 * Method to reset the model in its initial (default) state
	 */
	synchronized public void reset() {

		xmin  =  -450.0;
		xmax  =  450.0;
		ymin  =  -100;
		ymax  =  100;
		t  =  0;
		dt  =  0.05;
		size  =  50.0;
		// Sizes return to size without the mass scaling that updateM applies.
		size1  =  size;
		size2  =  size;
		m1  =  1.9998999999999998;
		m2  =  1.9998999999999998;
		v1  =  80.0;
		v2  =  80.0;
		vcst  =  0.5;
		mcm  =  m1+m2;
		eta  =  1.0;
		dmin  =  (size1+size2)/2;
		collisionPause  =  false;
		collisionStage  =  0;
		collisionView  =  false;
	} // end of reset() method

	/**
	 * Method to initialize the model
	 */
	synchronized public void initialize() {

		_initialization1();
		/** Reinitializes diff eqs and solvers */
		_resetSolvers();
	} // end of initialize() method

	/**
	 * Method to advance the model one step
	 */
	synchronized public void step() {

		_evolution1();
	} // end of step() method

	/**
	 * Method to update the display
	 */
	synchronized public void update() {

		_constraints1();
	} // end of update() method

	/**
	 * Method to free the model's memory (optional)
	 */
	public void _freeMemory() {
		System.gc() ;
	} // end of _freeMemory() method

	public static String _getEjsModel() {
		return "collision.xml";  //$NON-NLS-1$
	} // end of _getEjsModel() method

	public static ArrayList _getEjsResources() {
		return new ArrayList();
	} // end of _getEjsResources() method

	static {
		ResourceLoader.addSearchPath("collision/files"); //$NON-NLS-1$
		ResourceLoader.addSearchPath("collision/files/"); //$NON-NLS-1$
		ResourceLoader.addSearchPath(""); //$NON-NLS-1$
		Simulation.setPathToLibrary("../../");	
	}

} // end of class collision
