/*
 * Maps the turned angles to the sinusoidal plane and inverts it exactly.
 */
package com.tormeren.projections;

/**
 * Sinusoidal projection: x = longitude * cos(latitude), y = latitude.
 */
public class SinusoidalProjection extends Projection {

    public SinusoidalProjection(double centerLongitude, double centerLatitude) {
        super(centerLongitude, centerLatitude);
    }

    protected void project() {
        _x = _lambda * Math.cos(_phi);
        _y = _phi;
    }

    protected boolean inverse() {
        if (Math.abs(_y) > Math.PI / 2) return false;
        _phi = _y;
        _lambda = (Math.cos(_phi) == 0) ? 0 : _x / Math.cos(_phi);
        // Rejects points right or left of the outline: at phi = 0, x = 4 gives lambda 4 > pi.
        return Math.abs(_lambda) <= Math.PI;
    }
}
