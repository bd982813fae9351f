/*
 * Runs the collision model inside an applet: init builds the model, its simulation and view, and
 * the reset, initialize and stop calls pass straight to that model.
 */
package collision;

import java.awt.Component;
import java.awt.Frame;

import org.opensourcephysics.display.OSPFrame;
import org.opensourcephysics.ejs.LauncherApplet;

public class collisionApplet extends LauncherApplet {

  static {
    OSPFrame.appletMode = true;
  }

  private Component mainComponent = null;

  public void init () {
    super.init() ;
    // Only with a parent frame is the "mainframe" window captured into mainComponent; otherwise it
    // stays null and the simulation gets a null parent component.
    if( ( getParentFrame() != null ) && ( getParentFrame()instanceof Frame) ) {
      _model = new collision("mainframe",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
      mainComponent = captureWindow(_model.getView(),"mainframe");
    } else {
      _model = new collision(null,null,getCodeBase(),this,null,true);
      _simulation = _model.getSimulation();
      _view = _model.getView();
    }
    _simulation.setParentComponent(mainComponent) ;
    _simulation.initEmersion() ;
  }

  public Component _getMainComponent() { return mainComponent; }

  /** reset method
  */
  public void _reset() {
    _model._reset();
  }

  /** initialize method
  */
  public void _initialize() {
    _model._initialize();
  }

  /** stop method for this model
   * It calls _model._onExit();
   */
  public void stop() {
    // The applet lifecycle calls stop when the applet is halted, and the model's exit handling
    // runs then.
    _model._onExit() ;
  }

}
