package com.tormeren.projections;

/**
 * A map of the sphere onto the plane. Angles are in degrees, galactic longitude and latitude; the
 * sphere is first turned so that the center coordinates come to the origin of the plane, then
 * projected. x and y are on the unit sphere's scale (radians).
 */
public abstract class Projection {
    private double _centerLongitude;
    private double _centerLatitude;
    private double _longitude;
    private double _latitude;
    /**
     * The projected point; project and inverse store into it.
     */
    protected double _x;
    protected double _y;
    /**
     * The turned longitude and latitude, in radians; project reads them and inverse sets them.
     */
    protected double _lambda;
    protected double _phi;

    //****************************************
    public Projection(double centerLongitude, double centerLatitude) {
        setCenterCordinates(centerLongitude, centerLatitude);
    }

    //****************************************
    // Projects the turned point (_lambda, _phi) into (_x, _y).
    protected abstract void project();

    //****************************************
    // Sets (_lambda, _phi) from (_x, _y); false when (_x, _y) lies outside the projected outline.
    protected abstract boolean inverse();

    //****************************************
    public void setCenterCordinates(double longitude, double latitude) {
        _centerLongitude = longitude;
        _centerLatitude = latitude;
    }

    public double getCenterLongitude() {
        return _centerLongitude;
    }

    public double getCenterLatitude() {
        return _centerLatitude;
    }

    //****************************************
    // Turns (longitude, latitude) so that the center comes to (0, 0), then projects it.
    public void setLongitude_Latitude(double longitude, double latitude) {
        _longitude = longitude;
        _latitude = latitude;
        double phi = Math.toRadians(latitude);
        double phi0 = Math.toRadians(_centerLatitude);
        double dLambda = Math.toRadians(longitude - _centerLongitude);
        _phi = Math.asin(Math.max(-1, Math.min(1, Math.sin(phi) * Math.cos(phi0)
                - Math.cos(phi) * Math.sin(phi0) * Math.cos(dLambda))));
        _lambda = Math.atan2(Math.cos(phi) * Math.sin(dLambda), Math.cos(phi)
                * Math.cos(phi0) * Math.cos(dLambda) + Math.sin(phi) * Math.sin(phi0));
        project();
    }

    //****************************************
    public void setRA_DEC(double ra, double dec) {
        RaDecToGalactic galactic = new RaDecToGalactic(ra, dec);
        setLongitude_Latitude(galactic.getGalacticLong(), galactic.getGalacticLat());
    }

    //****************************************
    // Finds the longitude and latitude projected to (x, y); false when (x, y) is off the sphere.
    public boolean setX_Y(double x, double y) {
        _x = x;
        _y = y;
        if (!inverse()) {
            _longitude = Double.NaN;
            _latitude = Double.NaN;
            return false;
        }
        double phi0 = Math.toRadians(_centerLatitude);
        double cx = Math.cos(_phi) * Math.cos(_lambda);
        _latitude = Math.toDegrees(Math.asin(Math.max(-1, Math.min(1,
                cx * Math.sin(phi0) + Math.sin(_phi) * Math.cos(phi0)))));
        double lon = _centerLongitude + Math.toDegrees(Math.atan2(Math.cos(_phi)
                * Math.sin(_lambda), cx * Math.cos(phi0) - Math.sin(_phi) * Math.sin(phi0)));
        _longitude = ((lon % 360) + 360) % 360;
        return true;
    }

    //****************************************
    public double getX() {
        return _x;
    }

    public double getY() {
        return _y;
    }

    // in [0, 360)
    public double getLongitude() {
        return _longitude;
    }

    public double getLatitude() {
        return _latitude;
    }
}
