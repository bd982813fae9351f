/*
 * Stand-in for the simulation runtime's link to an external application. No external
 * application runs here, so there is nothing to reset.
 */
package org.colos.ejs.external;

public class ExternalApp {

	public void resetIC() {
	}

}
