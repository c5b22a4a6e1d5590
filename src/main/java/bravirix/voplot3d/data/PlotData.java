package bravirix.voplot3d.data;

/**
 * The plot data of the 3D prototype: the table model's PlotData.
 */
public class PlotData extends com.tormeren.votable.PlotData {
}
