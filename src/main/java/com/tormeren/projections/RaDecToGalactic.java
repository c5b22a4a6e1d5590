/*
 * Rotates equatorial angles into galactic ones with spherical trigonometry; GalacticToRaDec reads
 * the three package constants to undo it.
 */
package com.tormeren.projections;

/**
 * Converts equatorial coordinates (J2000 RA and DEC, degrees) to galactic longitude and latitude
 * (degrees, longitude in [0, 360)).
 */
public class RaDecToGalactic {
    static final double RA_GP = Math.toRadians(192.85948);
    static final double DEC_GP = Math.toRadians(27.12825);
    static final double L_NCP = 122.93192;
    private double _l;
    private double _b;

    public RaDecToGalactic(double ra, double dec) {
        double d = Math.toRadians(dec);
        double da = Math.toRadians(ra) - RA_GP;
        _b = Math.toDegrees(Math.asin(Math.sin(d) * Math.sin(DEC_GP)
                + Math.cos(d) * Math.cos(DEC_GP) * Math.cos(da)));
        // atan2 keeps the quadrant, which asin alone could not.
        double l = L_NCP - Math.toDegrees(Math.atan2(Math.cos(d) * Math.sin(da),
                Math.sin(d) * Math.cos(DEC_GP) - Math.cos(d) * Math.sin(DEC_GP) * Math.cos(da)));
        // Brings any angle into [0, 360): -10 gives ((-10 % 360) + 360) % 360 = 350, and 370 gives
        // 10.
        _l = ((l % 360) + 360) % 360;
    }

    public double getGalacticLong() {
        return _l;
    }

    public double getGalacticLat() {
        return _b;
    }
}
