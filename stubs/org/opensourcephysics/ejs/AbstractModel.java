/*
 * Stand-in for the simulation runtime's model: the model's own calls are handed on to its
 * simulation.
 */
package org.opensourcephysics.ejs;

import org.colos.ejs.external.ExternalApp;

public abstract class AbstractModel {

	public String[] __theArguments = null;
	public LauncherApplet __theApplet = null;
	public ExternalApp _external = new ExternalApp();

	public abstract View getView();

	public abstract Simulation getSimulation();

	public abstract void reset();

	public abstract void initialize();

	public abstract void step();

	public abstract void update();

	public void _play() {
		getSimulation().play();
	}

	public void _pause() {
		getSimulation().pause();
	}

	public void _initialize() {
		getSimulation().initialize();
	}

	public void _reset() {
		getSimulation().reset();
	}

	public void _onExit() {
		getSimulation().onExit();
	}

}
