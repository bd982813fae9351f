/*
 * Drives the program's window as a user would. Each test builds a fresh model through the argument
 * constructor and ends with _onExit. Every model read and every component touch goes through edt
 * or read so that it runs on the Swing thread. waitFor polls a condition there every 20 ms for up
 * to 10 s while the simulation runs, and assertStill checks that t does not move over 300 ms.
 * Controls are found by element name through the view's getElement. frame, waitFor, edt and read
 * are shared with the applet test.
 */
package collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Works the program's window as a user does, on the Swing thread
 */
class CollisionTest {

	private collision _model;

	@BeforeEach
	void start() throws Exception {
		// Built on the Swing thread like every other model access here.
		_model = read(() -> new collision(new String[0]));
	}

	@AfterEach
	void exit() throws Exception {
		edt(_model::_onExit);
	}

	@Test
	void opensPausedWithTheStartingValues() throws Exception {
		edt(() -> {
			JFrame _frame = (JFrame) component("mainframe");
			assertTrue(_frame.isShowing());
			assertEquals("Elastic Collision", _frame.getTitle());
			assertEquals(new Dimension(800, 360), _frame.getSize());
			assertEquals(JFrame.EXIT_ON_CLOSE, _frame.getDefaultCloseOperation());
			assertEquals("m1=2.0", title("slider_m1"));
			assertEquals("v2=80.0", title("sliderV2"));
			assertEquals("paused when in contact", ((AbstractButton) component("checkBoxpPause")).getText());
			assertEquals("v1 = 80.00 m/s", text("v1"));
			assertEquals("v2 = -80.00 m/s", text("v2"));
			assertEquals(-225, _model.x1);
			assertEquals(225, _model.x2);
		});
		assertStill();
	}

	@Test
	void playCollidesPauseStopsAndResetPutsBack() throws Exception {
		click("play");
		waitFor(() -> _model.vx1 < 0);
		edt(() -> {
			// The gap of 450 closes to the contact distance of 50 at 160 per unit time, giving 400
			// / 160 = 2.5. The tolerance allows about one step of 0.05.
			assertEquals(2.5, _model.t, 0.06);
			assertEquals("v1 = -80.00 m/s", text("v1"));
			assertEquals("v2 = 80.00 m/s", text("v2"));
		});
		click("pause");
		assertStill();
		click("reset");
		edt(() -> {
			assertEquals(-225, _model.x1);
			assertEquals(225, _model.x2);
			assertEquals(80, _model.vx1);
			assertEquals(-80, _model.vx2);
		});
	}

	@Test
	void massSlidersSetTheExchangeKeepingMomentumAndEnergy() throws Exception {
		edt(() -> {
			// Position 100 is m1 = 1.0, so size1 = sqrt(1) * 50 = 50; m2 = 3.0 gives 50 * sqrt(3),
			// about 86.6.
			slider("slider_m1").setValue(100);
			slider("slider_m2").setValue(300);
			assertEquals("m2=3.0", title("slider_m2"));
			assertEquals(50, _model.size1, 1e-9);
			assertEquals(50 * Math.sqrt(3), _model.size2, 1e-9);
		});
		double _momentum = read(() -> _model.m1 * _model.vx1 + _model.m2 * _model.vx2);
		// Twice the kinetic energy; the missing half cancels in the comparison.
		double _energy = read(() -> _model.m1 * _model.vx1 * _model.vx1 + _model.m2 * _model.vx2 * _model.vx2);
		click("play");
		waitFor(() -> _model.vx1 < 0);
		edt(() -> {
			// momentum = 80 - 240 = -160 and Vrel = -160, so vp1 = (-160 + 3 * -160) / 4 = -160
			// and vp2 = (-160 + 160) / 4 = 0.
			assertEquals(-160, _model.vx1, 1e-9);
			assertEquals(0, _model.vx2, 1e-9);
			assertEquals(_momentum, _model.m1 * _model.vx1 + _model.m2 * _model.vx2, 1e-9);
			assertEquals(_energy, _model.m1 * _model.vx1 * _model.vx1 + _model.m2 * _model.vx2 * _model.vx2, 1e-9);
		});
	}

	@Test
	void speedSlidersRestartFromTheStartingPlaces() throws Exception {
		click("play");
		waitFor(() -> _model.t > 0.5);
		edt(() -> {
			// A speed slider goes through _initialize, so the balls return to ±225 even though
			// play had moved them.
			slider("sliderV1").setValue(15000);
			assertEquals("v1=150.0", title("sliderV1"));
			assertEquals(-225, _model.x1);
			assertEquals(225, _model.x2);
			assertEquals(150, _model.vx1);
			assertEquals("v1 = 150.00 m/s", text("v1"));
		});
	}

	@Test
	void pausedWhenInContactStagesTheCollision() throws Exception {
		// Ticking the box sets the pause and, at stage 0, starts play.
		click("checkBoxpPause");
		waitFor(() -> _model.collisionStage == 1);
		double _t = read(() -> {
			assertTrue(_model.collisionView);
			// Stage 1 leaves the balls backed up to contact, so they are exactly dmin (50 at the
			// defaults) apart and still approaching.
			assertEquals(_model.dmin, _model.x2 - _model.x1, 1e-9);
			assertEquals(80, _model.vx1);
			return _model.t;
		});
		edt(() -> {
			// A left click advances to stage 2: the exchange is applied and the simulation pauses
			// again.
			leftClick(drawing());
			assertEquals(2, _model.collisionStage);
			assertEquals(-80, _model.vx1);
			assertEquals("v1 = -80.00 m/s", text("v1"));
		});
		assertStill();
		// From stage 2, play clears the staged state and resumes.
		click("play");
		edt(() -> assertFalse(_model.collisionView));
		waitFor(() -> _model.t > _t + 0.2);
	}

	@Test
	void turningThePauseOffDropsAStagedCollision() throws Exception {
		click("checkBoxpPause");
		waitFor(() -> _model.collisionStage == 1);
		// Unticking drops the staged collision and plays on.
		click("checkBoxpPause");
		edt(() -> {
			assertEquals(0, _model.collisionStage);
			assertFalse(_model.collisionView);
		});
		waitFor(() -> _model.vx1 < 0);
		// With the pause off, later collisions run without being staged.
		edt(() -> assertEquals(0, _model.collisionStage));
	}

	@Test
	void onlyAnOverlapOfOneStepIsBackedUpToContact() throws Exception {
		edt(() -> {
			// r12 = 42 < 50 with closing speed 160 gives ddt = 8 / 160 = 0.05. That is not above
			// dt, so each ball backs up by 4.
			_model.x1 = -21;
			_model.x2 = 21;
			_model.update();
			assertEquals(-25, _model.x1, 1e-9);
			assertEquals(25, _model.x2, 1e-9);
			_model._initialize();
			// r12 = 20 gives ddt = 30 / 160 = 0.1875 > 0.05, so ddt is set to 0: the balls stay
			// put but still exchange velocities.
			_model.x1 = -10;
			_model.x2 = 10;
			_model.update();
			assertEquals(-10, _model.x1);
			assertEquals(10, _model.x2);
			assertEquals(-80, _model.vx1);
		});
	}

	@Test
	void aRightClickOnTheDrawingOpensTheIntroPage() throws Exception {
		edt(() -> {
			// A right press marked as a popup trigger; the first item of the menu it opens shows
			// the "Intro Page" window.
			drawing().dispatchEvent(new MouseEvent(drawing(), MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3));
			JPopupMenu _menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) _menu.getComponent(0)).doClick();
		});
		assertStill();
		JEditorPane _page = read(() -> (JEditorPane) ((JScrollPane) ((JFrame) frame("Intro Page")).getContentPane().getComponent(0)).getViewport().getView());
		waitFor(() -> _page.getText().contains("paused when in contact"));
	}

	private Component component(String _name) {
		return _model._view.getElement(_name).getComponent();
	}

	private JSlider slider(String _name) {
		return (JSlider) component(_name);
	}

	private String title(String _name) {
		return ((TitledBorder) slider(_name).getBorder()).getTitle();
	}

	private String text(String _name) {
		return ((JTextField) component(_name)).getText();
	}

	private Component drawing() {
		JFrame _frame = (JFrame) component("mainframe");
		// The drawing panel is the centre component of the main frame's content pane.
		return ((BorderLayout) _frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	private void click(String _name) throws Exception {
		edt(((AbstractButton) component(_name))::doClick);
	}

	private static void leftClick(Component _component) {
		_component.dispatchEvent(new MouseEvent(_component, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Model time stays still while the simulation is paused
	 */
	private void assertStill() throws Exception {
		double _t = read(() -> _model.t);
		// Long enough for several steps to show if the simulation were still running.
		Thread.sleep(300);
		assertEquals(_t, read(() -> _model.t));
	}

	/**
	 * The showing frame with that title, or null
	 */
	static Frame frame(String _title) {
		// Only frames that are showing count, so a closed window gives null.
		for (Frame _frame : Frame.getFrames()) {
			if (_frame.isShowing() && _frame.getTitle().equals(_title)) {
				return _frame;
			}
		}
		return null;
	}

	static void waitFor(Callable<Boolean> _condition) throws Exception {
		for (long _end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < _end; Thread.sleep(20)) {
			if (read(_condition)) {
				return;
			}
		}
		fail("timed out");
	}

	static void edt(Runnable _action) throws Exception {
		SwingUtilities.invokeAndWait(_action);
	}

	static <T> T read(Callable<T> _value) throws Exception {
		FutureTask<T> _task = new FutureTask<>(_value);
		// FutureTask.get waits for the task and rethrows a failure inside it, such as an assertion
		// error, wrapped in an ExecutionException.
		SwingUtilities.invokeLater(_task);
		return _task.get();
	}

}
