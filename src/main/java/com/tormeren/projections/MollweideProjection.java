/*
 * Projects the turned angles by solving for theta with Newton's method, and inverts in closed form
 * from theta = asin(y / sqrt 2).
 */
package com.tormeren.projections;

/**
 * Mollweide (equal-area) projection: x = (2 sqrt 2 / pi) * longitude * cos(theta),
 * y = sqrt 2 * sin(theta), where 2 theta + sin 2 theta = pi sin(latitude).
 */
public class MollweideProjection extends Projection {
    private static final double _SQRT2 = Math.sqrt(2);

    public MollweideProjection(double centerLongitude, double centerLatitude) {
        super(centerLongitude, centerLatitude);
    }

    protected void project() {
        double theta = _phi;
        // At the poles the divisor 2 + 2 cos 2theta is zero at the root, so theta keeps phi.
        if (Math.abs(_phi) < Math.PI / 2) {
            for (int i = 0; i < 50; i++) {
                double step = (2 * theta + Math.sin(2 * theta) - Math.PI * Math.sin(_phi))
                        / (2 + 2 * Math.cos(2 * theta));
                theta -= step;
                if (Math.abs(step) < 1e-12) break;
            }
        }
        _x = 2 * _SQRT2 / Math.PI * _lambda * Math.cos(theta);
        _y = _SQRT2 * Math.sin(theta);
    }

    protected boolean inverse() {
        // Outside the ellipse with semi-axes 2 sqrt 2 and sqrt 2.
        if (_x * _x / 8 + _y * _y / 2 > 1) return false;
        double theta = Math.asin(_y / _SQRT2);
        _phi = Math.asin(Math.max(-1, Math.min(1, (2 * theta + Math.sin(2 * theta)) / Math.PI)));
        // Where cos theta is 0 every longitude gives the same point, so 0 is used.
        _lambda = (Math.cos(theta) == 0) ? 0 : Math.PI * _x / (2 * _SQRT2 * Math.cos(theta));
        return true;
    }
}
