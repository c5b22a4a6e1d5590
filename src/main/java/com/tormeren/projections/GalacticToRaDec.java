package com.tormeren.projections;

/**
 * Converts galactic longitude and latitude (degrees) to equatorial J2000 RA (in [0, 360)) and DEC
 * (degrees); the inverse of RaDecToGalactic.
 */
public class GalacticToRaDec {
    private double _ra;
    private double _dec;

    public GalacticToRaDec(double l, double b) {
        double br = Math.toRadians(b);
        double dl = Math.toRadians(RaDecToGalactic.L_NCP - l);
        double sd = RaDecToGalactic.DEC_GP;
        _dec = Math.toDegrees(Math.asin(Math.sin(br) * Math.sin(sd)
                + Math.cos(br) * Math.cos(sd) * Math.cos(dl)));
        double ra = Math.toDegrees(RaDecToGalactic.RA_GP + Math.atan2(Math.cos(br) * Math.sin(dl),
                Math.sin(br) * Math.cos(sd) - Math.cos(br) * Math.sin(sd) * Math.cos(dl)));
        _ra = ((ra % 360) + 360) % 360;
    }

    public double getRA() {
        return _ra;
    }

    public double getDec() {
        return _dec;
    }
}
