/*
 * Maps the turned angles (_lambda, _phi) to the Aitoff plane and back; inverse runs Newton steps
 * from the target point read as angles, taking forward differences of project as the Jacobian,
 * until both errors are under 1e-10 or 50 rounds pass.
 */
package com.tormeren.projections;

/**
 * Aitoff projection, with an outline of the ellipse x^2/pi^2 + y^2/(pi/2)^2 = 1. It has no closed
 * inverse; inverse() finds the point by Newton's method.
 */
public class AitoffProjection extends Projection {

    public AitoffProjection(double centerLongitude, double centerLatitude) {
        super(centerLongitude, centerLatitude);
    }

    protected void project() {
        double alpha = Math.acos(Math.cos(_phi) * Math.cos(_lambda / 2));
        // alpha is 0 only when both angles are 0, where sin(alpha)/alpha tends to 1; using 1 there
        // avoids 0/0.
        double sinc = (alpha == 0) ? 1 : Math.sin(alpha) / alpha;
        _x = 2 * Math.cos(_phi) * Math.sin(_lambda / 2) / sinc;
        _y = Math.sin(_phi) / sinc;
    }

    protected boolean inverse() {
        double x = _x, y = _y;
        if (x * x / (Math.PI * Math.PI) + y * y / (Math.PI * Math.PI / 4) > 1) return false;
        double lambda = x, phi = y, h = 1e-7;
        for (int i = 0; i < 50; i++) {
            // project overwrites _x and _y; x and y keep the target.
            _lambda = lambda; _phi = phi; project();
            double fx = _x - x, fy = _y - y;
            if (Math.abs(fx) < 1e-10 && Math.abs(fy) < 1e-10) break;
            _lambda = lambda + h; project();
            double a = (_x - x - fx) / h, c = (_y - y - fy) / h;
            _lambda = lambda; _phi = phi + h; project();
            double b = (_x - x - fx) / h, d = (_y - y - fy) / h;
            double det = a * d - b * c;
            if (det == 0) break;
            lambda = Math.max(-Math.PI, Math.min(Math.PI, lambda - (d * fx - b * fy) / det));
            phi = Math.max(-Math.PI / 2, Math.min(Math.PI / 2, phi - (a * fy - c * fx) / det));
        }
        // Restores the target point that the trial projections overwrote.
        _lambda = lambda;
        _phi = phi;
        _x = x;
        _y = y;
        return true;
    }
}
