package bravirix.voplot3d.plot;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

/**
 * The 3D view of the plot: a Canvas3D in a universe whose scene holds a
 * rotating group (mouse rotate and zoom, Euler angles) around the plot
 * coordinate system, which runs from 0 to 1 on each axis and is centred on
 * the origin. The arrow and W/A/S/D/Q/E keys move the view.
 */
public class Graph3D extends JPanel {
	// Fields
	private SimpleUniverse _universe;

	private TransformGroup _rotateGroup;

	private TransformGroup _transformRoot;

	// Constructor
	public Graph3D() {
		super(new BorderLayout());
		BoundingSphere bounds = new BoundingSphere(new Point3d(), 100);
		BranchGroup scene = new BranchGroup();

		Background background = new Background(new Color3f(1, 1, 1));
		background.setApplicationBounds(bounds);
		scene.addChild(background);
		AmbientLight ambient = new AmbientLight(new Color3f(0.5f, 0.5f, 0.5f));
		ambient.setInfluencingBounds(bounds);
		scene.addChild(ambient);
		DirectionalLight light = new DirectionalLight(new Color3f(1, 1, 1),
				new Vector3f(-1, -1, -1));
		light.setInfluencingBounds(bounds);
		scene.addChild(light);

		_rotateGroup = new TransformGroup();
		_rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		_rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		// Seen from the front, a little from the right and from above.
		Transform3D view = new Transform3D();
		Transform3D turn = new Transform3D();
		view.rotX(Math.PI / 9);
		turn.rotY(-Math.PI / 6);
		view.mul(turn);
		_rotateGroup.setTransform(view);
		scene.addChild(_rotateGroup);

		Transform3D centre = new Transform3D();
		centre.setTranslation(new Vector3d(-0.5, -0.5, -0.5));
		_transformRoot = new TransformGroup(centre);
		_transformRoot.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		_transformRoot.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		_transformRoot.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		_rotateGroup.addChild(_transformRoot);

		MouseRotate rotate = new MouseRotate(_rotateGroup);
		rotate.setSchedulingBounds(bounds);
		scene.addChild(rotate);
		MouseZoom zoom = new MouseZoom(_rotateGroup);
		zoom.setSchedulingBounds(bounds);
		scene.addChild(zoom);

		// Without a screen there is no canvas; the scene is still built.
		if (!GraphicsEnvironment.isHeadless()) {
			Canvas3D canvas = new Canvas3D(SimpleUniverse
					.getPreferredConfiguration());
			add(canvas, BorderLayout.CENTER);
			_universe = new SimpleUniverse(canvas);
			_universe.getViewingPlatform().setNominalViewingTransform();
			VOPlotKeyNavigatorBehavior navigator = new VOPlotKeyNavigatorBehavior();
			navigator._tGroup = _universe.getViewingPlatform()
					.getViewPlatformTransform();
			navigator.setSchedulingBounds(bounds);
			scene.addChild(navigator);
			_universe.addBranchGraph(scene);
		}
	}

	// Methods
	/**
	 * @return the group that receives the grid and the points, in plot
	 *         coordinates
	 */
	public TransformGroup getTransformRoot() {
		return _transformRoot;
	}

	/**
	 * Sets the line of sight from z-x-z Euler angles in radians.
	 */
	public void setEulerAngles(double alpha, double beta, double gamma) {
		Transform3D rotation = new Transform3D();
		Transform3D t3d = new Transform3D();
		rotation.rotZ(alpha);
		t3d.rotX(beta);
		rotation.mul(t3d);
		t3d.rotZ(gamma);
		rotation.mul(t3d);
		_rotateGroup.setTransform(rotation);
	}

	/**
	 * Releases the universe.
	 */
	public void cleanup() {
		if (_universe != null) {
			_universe.cleanup();
		}
	}
}
