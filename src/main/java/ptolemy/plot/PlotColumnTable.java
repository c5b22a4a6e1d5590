package ptolemy.plot;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ptolemy.gui.QueryExpressionListener;

/**
 * The read-only table of the plot columns in the new-column and data-subset
 * dialogs: column id ($n), name, unit and UCD. Clicking a row puts its
 * column id into the expression field.
 */
@SuppressWarnings("serial")
public class PlotColumnTable extends JTable {

	private static final String[] COLUMN_NAMES = { "Column Id", "Name", "Unit", "UCD" };

	public PlotColumnTable(PlotData pd, final QueryExpressionListener listener) {
		super(new DefaultTableModel(COLUMN_NAMES,0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		for(int i=0;i<pd.getNumOfPlotColumns();i++) {
			PlotColumn pc = pd.getPlotColumn(i);
			((DefaultTableModel)getModel()).addRow(new Object[] { "$" + (i+1), pc.getName(), pc.getUnit(), pc.getUCD() });
		}
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if(row >= 0)
					listener.changed("$" + (row+1),false);
			}
		});
	}
}
