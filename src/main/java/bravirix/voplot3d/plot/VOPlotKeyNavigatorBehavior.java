/*
 * Moves a transform group in response to released arrow, WASD, Q and E keys. initialize arms a
 * wake-up on key release; processStimulus finds the key event, moves the stored x, y or z position
 * by one step clamped to that axis's limits, calls translate, and re-arms the wake-up for the next
 * key. translate applies only the difference from the last applied position, so _tGroup must be
 * assigned before the first handled key.
 */
package bravirix.voplot3d.plot;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Vector3d;

/**
 * Responsible for transalting the view branch in up, down, forward and backward
 * directions according to user interaction through keys
 * 
 */
public class VOPlotKeyNavigatorBehavior extends Behavior {
	/**
	 * Limits on the accumulated position per axis, and the ranges differ by axis; pressing Q at z
	 * = -2 keeps z at -2, so translate then moves by zero.
	 */
	private static final float Z_MAX = 2f;
	private static final float Z_MIN = -2f;
	private static final float X_MIN = -2f;
	private static final float X_MAX = 1.7f;
	private static final float Y_MIN = -1.6f;
	private static final float Y_MAX = 1.7f;
	/**
	 * Distance moved per key press, set to 0.01 in initialize; it stays 0 until then.
	 */
	private float _translateStep;
	/**
	 * Accumulated target position, starting at the origin; only the arrow, WASD, Q and E keys
	 * change it.
	 */
	private float _xpos = 0f;
	private float _ypos = 0f;
	private float _zpos = 0f;
	// The position the transform has been moved to so far.
	private Vector3d _applied = new Vector3d();
	// Wake-up condition the behavior waits on between key strokes.
	private WakeupOnAWTEvent _wakeUpEvent;
	// Transform group moved by the key strokes.
	TransformGroup _tGroup;

	/**
	 * Only key releases wake the behavior, so each press and release moves one step.
	 */
	public void initialize() {
		_wakeUpEvent = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);
		wakeupOn(_wakeUpEvent);
		_translateStep = 0.01f;
	}

	private String round(double number) {
		String numStr = String.valueOf(number);
		System.out.println("string is" + numStr + ": length is: " + numStr.length());
		String afterRounding = "10";
		if (numStr.indexOf(".") != -1) {
			int rightOfMajorPoint = numStr.length() - numStr.indexOf(".") - 1;
			if (rightOfMajorPoint > 2)
				afterRounding = numStr.substring(0, numStr.indexOf(".") + 2 + 1);
			else if (rightOfMajorPoint < 2)
				afterRounding = numStr + "0";
			else
				afterRounding = numStr;
		}
		System.out.println("after rounding: " + afterRounding);
		return afterRounding;
	}

	public void processStimulus(Enumeration criteria) {
		AWTEvent event = null;
		while (criteria.hasMoreElements()) {
			WakeupCriterion crit = (WakeupCriterion) criteria.nextElement();
			if (crit instanceof WakeupOnAWTEvent) {
				WakeupOnAWTEvent awtEvent = (WakeupOnAWTEvent) crit;
				AWTEvent[] awtEvents = awtEvent.getAWTEvent();
				// Only the first event of each criterion is checked; if several criteria hold a
				// key release, the last one found is handled.
				switch (awtEvents[0].getID()) {
					case KeyEvent.KEY_RELEASED :
						event = awtEvents[0];
						break;
					default :
						break;
				}
			}
		}
		if (event == null) {
			return;
		}

		switch (event.getID()) {
			case KeyEvent.KEY_RELEASED :
					KeyEvent keyEvent = (KeyEvent) event;
					switch (keyEvent.getKeyCode()) {
						case KeyEvent.VK_UP :
						case KeyEvent.VK_W :
							// Up lowers y and down raises it: from 0, one press of W gives -0.01,
							// and after 160 presses y rests at Y_MIN.
							this._ypos -= _translateStep;
							this._ypos = this._ypos < Y_MIN
								? Y_MIN
								: this._ypos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						case KeyEvent.VK_DOWN :
						case KeyEvent.VK_S :
							this._ypos += _translateStep;
							this._ypos = this._ypos > Y_MAX
								? Y_MAX
								: this._ypos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						case KeyEvent.VK_RIGHT :
						case KeyEvent.VK_D :
							this._xpos -= _translateStep;
							this._xpos = this._xpos < X_MIN
								? X_MIN
								: this._xpos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						case KeyEvent.VK_LEFT :
						case KeyEvent.VK_A :
							this._xpos += _translateStep;
							this._xpos = this._xpos > X_MAX
								? X_MAX
								: this._xpos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						case KeyEvent.VK_Q :
							this._zpos -= _translateStep;
							this._zpos = this._zpos < Z_MIN
								? Z_MIN
								: this._zpos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						case KeyEvent.VK_E :
							this._zpos += _translateStep;
							this._zpos = this._zpos > Z_MAX
								? Z_MAX
								: this._zpos;
							this.translate(_xpos, _ypos, _zpos);
							break;

						default :
							break;
					}
					break;
			default :
				break;
		}
		// A Java 3D behavior fires once per wakeupOn call, so the wake-up is armed again to
		// receive the next key.
		_wakeUpEvent = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);
		wakeupOn(_wakeUpEvent);
	}

	private void translate(float x, float y, float z) {
		Transform3D t3d = new Transform3D();
		Transform3D topt3d = new Transform3D();
		// Only the move from the position already applied: x, y and z are the position.
		Vector3d position = new Vector3d(x, y, z);
		// The move is the new position minus the one already applied: from (0, 0.01, 0) to (0,
		// 0.02, 0) it is (0, 0.01, 0).
		Vector3d move = new Vector3d(position);
		move.sub(_applied);
		_applied = position;
		topt3d.setTranslation(move);
		_tGroup.getTransform(t3d);
		// The translation is multiplied on the left of the current transform, so the step comes
		// after any transform the group already holds.
		topt3d.mul(t3d);
		_tGroup.setTransform(topt3d);
	}
}
