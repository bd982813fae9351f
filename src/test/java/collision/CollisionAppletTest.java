/*
 * Starts the applet through the AppletViewer host and checks that its controls show inside the
 * host frame, with no separate "Elastic Collision" window. It then checks that play carries the
 * head-on collision through to v1 = -80, and that _initialize, a slider move and _reset each
 * refresh the field. A second applet, given a stub but added to no container, must open its own
 * window and close it on stop. The Swing helpers come from CollisionTest.
 */
package collision;

import static collision.CollisionTest.edt;
import static collision.CollisionTest.frame;
import static collision.CollisionTest.read;
import static collision.CollisionTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

/**
 * The applet in its host, and on its own; Surefire runs it in a JVM of its own, as loading the
 * applet class sets OSPFrame.appletMode
 */
class CollisionAppletTest {

	@Test
	void theAppletRunsTheSimulationInItsHostFrameOrInItsOwnWindow() throws Exception {
		// AppletViewer is in the default package, which a named package cannot import, so it is
		// reached by reflection.
		Class.forName("AppletViewer").getMethod("main", String[].class).invoke(null, (Object) new String[] { "collision.collisionApplet" });
		// The host frame is titled with the applet's class name.
		collisionApplet _applet = read(() -> find(frame("collision.collisionApplet"), collisionApplet.class, _any -> true));
		JTextField _v1 = read(() -> {
			assertTrue(_applet._getMainComponent().isShowing());
			assertEquals(null, frame("Elastic Collision"));
			find(_applet, AbstractButton.class, _button -> "play".equals(_button.getText())).doClick();
			return find(_applet, JTextField.class, _field -> _field.getText().startsWith("v1"));
		});
		// The collision happens while the simulation runs, so the field is polled until it shows
		// the swapped speed.
		waitFor(() -> _v1.getText().equals("v1 = -80.00 m/s"));
		edt(() -> {
			_applet._initialize();
			assertEquals("v1 = 80.00 m/s", _v1.getText());
			JSlider _slider = find(_applet, JSlider.class, _any -> ((TitledBorder) _any.getBorder()).getTitle().startsWith("v1"));
			// 15000 is 150.00 at the view's scale of 100.
			_slider.setValue(15000);
			assertEquals("v1 = 150.00 m/s", _v1.getText());
			_applet._reset();
			assertEquals("v1 = 80.00 m/s", _v1.getText());
			// 8000 is the reset speed of 80.
			assertEquals(8000, _slider.getValue());
			_applet.stop();
		});
		collisionApplet _alone = new collisionApplet();
		_alone.setStub((AppletStub) Class.forName("AppletViewer").getDeclaredConstructor().newInstance());
		edt(() -> {
			_alone.init();
			Frame _window = frame("Elastic Collision");
			assertEquals(null, _alone._getMainComponent());
			_alone.stop();
			assertFalse(_window.isDisplayable());
		});
	}

	/**
	 * Depth first, root before children; returns the first match or null.
	 */
	private static <T extends Component> T find(Component _root, Class<T> _type, Predicate<T> _test) {
		if (_type.isInstance(_root) && _test.test(_type.cast(_root))) {
			return _type.cast(_root);
		}
		for (Component _child : _root instanceof Container ? ((Container) _root).getComponents() : new Component[0]) {
			T _found = find(_child, _type, _test);
			if (_found != null) {
				return _found;
			}
		}
		return null;
	}

}
