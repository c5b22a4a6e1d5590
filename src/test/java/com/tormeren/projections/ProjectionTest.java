/*
 * Checks the coordinate conversions with points whose answers are known, the three projections
 * against closed forms at their outlines, round trips through setX_Y, and the ProjectionDialog
 * combo boxes. Angles go in as degrees, and projected x and y come out in units such as pi and the
 * square root of 2.
 */
package com.tormeren.projections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormeren.applets.PlotApplication;

import org.junit.Test;

/**
 * The sky geometry under the projection plots: equatorial to galactic coordinates, the three
 * projections, their re-centring and their inverse.
 */
public class ProjectionTest {

    @Test
    public void galacticCoordinatesOfKnownPoints() {
        RaDecToGalactic centre = new RaDecToGalactic(266.40499, -28.93617);
        // A longitude at 0 may come back just under 360, so the smaller distance to either end is
        // compared.
        assertEquals(0, Math.min(centre.getGalacticLong(), 360 - centre.getGalacticLong()), 1e-4);
        assertEquals(0, centre.getGalacticLat(), 1e-4);
        assertEquals(90, new RaDecToGalactic(192.85948, 27.12825).getGalacticLat(), 1e-6);
        RaDecToGalactic pole = new RaDecToGalactic(0, 90);
        assertEquals(122.93192, pole.getGalacticLong(), 1e-5);
        assertEquals(27.12825, pole.getGalacticLat(), 1e-5);
        // Eight right ascensions from 5 to 355, with declinations from -39 to 31, must go to
        // galactic coordinates and back within 1e-6 degrees.
        for (double ra = 5; ra < 360; ra += 50) {
            RaDecToGalactic g = new RaDecToGalactic(ra, ra / 5 - 40);
            GalacticToRaDec back = new GalacticToRaDec(g.getGalacticLong(), g.getGalacticLat());
            assertEquals(ra, back.getRA(), 1e-6);
            assertEquals(ra / 5 - 40, back.getDec(), 1e-6);
        }
    }

    @Test
    public void projectionsMapTheOutlineOfTheSphere() {
        Projection s = new SinusoidalProjection(0, 0), a = new AitoffProjection(0, 0),
                m = new MollweideProjection(0, 0);
        s.setLongitude_Latitude(90, 60);
        assertEquals(Math.PI / 4, s.getX(), 1e-12); // pi/2 * cos 60
        assertEquals(Math.PI / 3, s.getY(), 1e-12);
        a.setLongitude_Latitude(180, 0);
        // Aitoff puts the edge of the equator at x = pi and the pole at y = pi/2.
        assertEquals(Math.PI, a.getX(), 1e-9);
        a.setLongitude_Latitude(0, 90);
        assertEquals(Math.PI / 2, a.getY(), 1e-9);
        m.setLongitude_Latitude(180, 0);
        // Mollweide's outline reaches x = 2 sqrt 2 on the equator at longitude 180, and y = -sqrt
        // 2 at the south pole.
        assertEquals(2 * Math.sqrt(2), m.getX(), 1e-9);
        m.setLongitude_Latitude(0, -90);
        assertEquals(-Math.sqrt(2), m.getY(), 1e-9);
        m.setLongitude_Latitude(90, 45); // equal area: 2t + sin 2t = pi sin 45
        double t = Math.asin(m.getY() / Math.sqrt(2));
        assertEquals(Math.PI * Math.sin(Math.PI / 4), 2 * t + Math.sin(2 * t), 1e-9);
        // a longitude of -90 is 270
        s.setLongitude_Latitude(-90, 0);
        assertEquals(-Math.PI / 2, s.getX(), 1e-12);
    }

    @Test
    public void centreComesToTheOriginAndTheInverseFindsThePointAgain() {
        Projection[] all = { new SinusoidalProjection(0, 90), new AitoffProjection(30, -20),
                new MollweideProjection(0, -90) };
        for (Projection p : all) {
            // Each projection's own centre must map to the origin. The grid then covers five
            // longitudes from 10 to 290 and seven latitudes from -75 to 75, and setX_Y must accept
            // each image and give back its point, with the longitude in the same 0 to 360 range.
            p.setLongitude_Latitude(p.getCenterLongitude(), p.getCenterLatitude());
            assertEquals(0, p.getX(), 1e-9);
            assertEquals(0, p.getY(), 1e-9);
            for (double lon = 10; lon < 360; lon += 70)
                for (double lat = -75; lat <= 75; lat += 25) {
                    p.setLongitude_Latitude(lon, lat);
                    assertTrue(p.setX_Y(p.getX(), p.getY()));
                    assertEquals(p + " lat", lat, p.getLatitude(), 1e-6);
                    assertEquals(p + " lon", lon, p.getLongitude(), 1e-6);
                }
        }
    }

    @Test
    public void pointsOffTheProjectedSphereAreRejected() {
        // y = 1.6 is past pi/2, beyond the pole.
        assertFalse(new SinusoidalProjection(0, 0).setX_Y(0, 1.6));
        assertFalse(new SinusoidalProjection(0, 0).setX_Y(3.0, 1.0)); // past the outline at y = 1
        // For Aitoff, 3.0^2 / pi^2 + 1 / (pi/2)^2 is about 0.91 + 0.41, which is over 1, so the
        // point lies outside.
        assertFalse(new AitoffProjection(0, 0).setX_Y(3.0, 1.0));
        // Mollweide's outline is x^2/8 + y^2/2 = 1: the point (2.8, 0.5) gives 0.98 + 0.125,
        // outside, while 2.8 on the axis gives 0.98, inside.
        assertFalse(new MollweideProjection(0, 0).setX_Y(2.8, 0.5));
        assertTrue(new MollweideProjection(0, 0).setX_Y(2.8, 0));
    }

    @Test
    public void dialogCombosApplyTheChosenProjectionAndCentre() {
        ProjectionDialog d = new ProjectionDialog(new PlotApplication().voApplet);
        // Projection index 1 selects Aitoff and index 2 selects Mollweide; centre index 1 sets the
        // centre latitude to 90 and index 2 to -90, and a change of projection keeps the chosen
        // centre.
        d._projectionComboBox.setSelectedIndex(1);
        assertTrue(d._projection instanceof AitoffProjection);
        d._centerComboBox.setSelectedIndex(1);
        assertEquals(90, d._projection.getCenterLatitude(), 0);
        d._projectionComboBox.setSelectedIndex(2);
        assertTrue(d._projection instanceof MollweideProjection);
        assertEquals(90, d._projection.getCenterLatitude(), 0);
        d._centerComboBox.setSelectedIndex(2);
        assertEquals(-90, d._projection.getCenterLatitude(), 0);
    }
}
