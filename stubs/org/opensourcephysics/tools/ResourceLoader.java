/*
 * Stand-in for the simulation runtime's resource loader: finds a file on the class path under
 * each search path in turn.
 */
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {

	private static final List<String> _searchPaths = new ArrayList<>();

	public static void addSearchPath(String _path) {
		_searchPaths.add(_path.isEmpty() || _path.endsWith("/") ? _path : _path + "/");
	}

	public static URL getResource(String _name) {
		for (String _path : _searchPaths) {
			URL _url = ResourceLoader.class.getClassLoader().getResource(_path + _name);
			if (_url != null) {
				return _url;
			}
		}
		return null;
	}

}
