package ptolemy.plot;

import static org.junit.Assert.assertEquals;

import com.tormeren.projections.SinusoidalProjection;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/** The projection plot painted offscreen. */
public class ProjectionPlotTest {

    /** A plot placed away from its parent's corner still paints its own top and left strips. */
    @Test
    public void paintsItsWholeAreaAtAnOffset() {
        ProjectionPlot plot = new ProjectionPlot(new Vector(), new SinusoidalProjection(0, 0), null);
        plot.setBounds(60, 40, 400, 300);
        BufferedImage image = plot.getImageBuffer();
        assertEquals(Color.white.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.white.getRGB(), image.getRGB(395, 295));
    }
}
