package ptolemy.plot;

/**
 * Modal dialog for the marker styles and colours of a ProjectionPlot. It shows the panel
 * AdvancedProjectionPlotFormatter in the dialog of PlotFormatter; the projection draws its own
 * grid and ranges, so the axis fields are left out.
 */
public class ProjectionPlotFormatter extends PlotFormatter {

    /**
     * Constructs a formatter for a projection plot. It should be made after the datasets are
     * added.
     * @param plot The projection plot to format.
     */
    public ProjectionPlotFormatter(ProjectionPlot plot) {
        this(new AdvancedProjectionPlotFormatter(plot), plot);
    }

    private ProjectionPlotFormatter(AdvancedProjectionPlotFormatter advanced, ProjectionPlot plot) {
        super(plot, advanced, false);
        _advancedFormatter = advanced;
    }

    /**
     * Applies the marker and colour settings.
     */
    protected void _apply() {
        _advancedFormatter.apply();
    }

    /**
     * Puts back the marker and colour settings the plot had when the dialog was made.
     */
    protected void _cancel() {
        _advancedFormatter.cancel();
        _advancedFormatter.apply();
    }

    private AdvancedProjectionPlotFormatter _advancedFormatter;
}
