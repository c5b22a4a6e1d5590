package ptolemy.plot;

import com.tormeren.ext.ColumnException;
import com.tormeren.utils.JVTUtil;
import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import ptolemy.gui.CloseListener;
import ptolemy.gui.Query;
import ptolemy.gui.QueryExpressionCaretListener;
import ptolemy.gui.QueryExpressionListener;
import ptolemy.gui.QueryListener;

import bravirix.voplot3d.plot.InternalDataAccess;

//////////////////////////////////////////////////////////////////////////
//// PlotTransformerDialog

/**
 Provides a GUI interface to the user for creating new virtual columns. A user
 will be able to enter the column name , unit and an expression to create
 a new virtual column.
 */
public class PlotTransformerDialog extends JDialog {
	/**
	 * Constructor.
	 */
	public PlotTransformerDialog(Frame owner, InternalDataAccess ida) {
		super(owner, "Create new virtual columns", true);
		init(ida);
		addPanel(owner);
		pack();
	}

	private void addPanel(Frame owner) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(_transPanel);
		_contents = _transPanel;

		// Put focus on the query widget.
		_wideQuery.requestFocus();
		_optionPane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_CANCEL_OPTION, null, _buttons, _buttons[0]);
		_optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// Events that arrive while the dialog is hidden, or that come from another source,
				// are ignored.
				if (isVisible() && (e.getSource() == _optionPane)
						&& (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
								.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					Object value = _optionPane.getValue();
					if (value == JOptionPane.UNINITIALIZED_VALUE) {
						// ignore reset
						return;
					}
					// Reset the JOptionPane's value.
					_optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
					// Get the returned response value.
					if (value instanceof String) {
						// Only String values change _buttonPressed, so any other value is handled
						// using the last button pressed.
						_buttonPressed = (String) value;
					}
					// Check for an event from one of the buttons.
					if (_buttons[0].equals(_buttonPressed)) {
						// Apply the changes, but do not dispose if the changes
						// fail.
						if (!applyChanges()) {
							// On failure the dialog stays open with the user's input, so they can
							// correct it and press Add again.
							return;
						}
						// After a successful add the panel is rebuilt from scratch.
						// createColumnsTable makes a new Query and a new expression listener, so
						// the table shows the new column and the fields start empty.
						_transPanel.removeAll();
						createColumnsTable();
						_transPanel.invalidate();
						_transPanel.validate();

					} else if (_buttons[2].equals(_buttonPressed)) {
						// JOptionPane shows each string of the array on its own line.
						JOptionPane.showMessageDialog(null,
								availableFunctions,
								"Help for creating new virtual columns",
								JOptionPane.INFORMATION_MESSAGE);
					} else {
						setVisible(false);
						_handleClosing();
					}
				}
			}
		});
		getContentPane().add(_optionPane);
		pack();
		setResizable(false);

		// Center on the parent frame.
		if (owner != null) {
			setLocationRelativeTo(owner);
		} else {
			// No parent frame, so center on the screen.
			Toolkit tk = Toolkit.getDefaultToolkit();
			// This centers the dialog on the screen. For example, a 1920-pixel screen and a
			// 400-pixel dialog give x = 760.
			setLocation((tk.getScreenSize().width - getSize().width) / 2,
					(tk.getScreenSize().height - getSize().height) / 2);
		}
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);

				// DISPOSE_ON_CLOSE is set above, so this branch runs unless the close operation is
				// changed later.
				if (getDefaultCloseOperation() == JDialog.DISPOSE_ON_CLOSE) {
					_handleClosing();
					event.getWindow().dispose();
				}
			}
		});
		// The dialog is modal, so this call blocks until the dialog is hidden. Everything it
		// needs, including the window listener above, has to be set up before this line.
		setVisible(true);
	}

	public Component _contents;

	/**
	 * The Handle closing.
	 */
	final void _handleClosing() {
		// The flag makes closing notify at most once, whether closing comes from the Close button
		// or the window's close box.
		if (_contents instanceof CloseListener && !_doneHandleClosing) {
			_doneHandleClosing = true;
			((CloseListener) _contents).windowClosed(this, _buttonPressed);
		}
	}

	/**
	 * The Button pressed.
	 */
	protected String _buttonPressed = "";

	/**
	 * The Buttons.
	 */
	private static final String[] _buttons = { "Add",
			"Close", "Help" };

	/**
	 * The Done handle closing.
	 */
	private boolean _doneHandleClosing = false;

	/**
	 * The Option pane.
	 */
	private JOptionPane _optionPane;

	/**
	 * The Message area.
	 */
	private JTextArea _messageArea;

	/**
	 * The Internal data access.
	 */
	private InternalDataAccess _ida;

	/**
	 * The Plot data.
	 */
	private PlotData _pd = null;

	/**
	 * The Wide query.
	 */
	private Query _wideQuery;

	private JTable _table;

	private JScrollPane _scrollPane;

	private JPanel _transPanel;

	private JPanel _columnMetadata;

	private QueryExpressionListener _queryExpressionListener;

	private static final int MAX_COL_DIGITS = 3;

	/**
	 * These codes are indexes into errorMessages, so the order of that array must not change.
	 */
	private static final short ERROR_NO_COL_NAME = 1;
	private static final short ERROR_COL_EXISTS = 2;

	private static final short ERROR_NO_DATA = 6;

	private static final short ERROR_LARGE_COL_NAME = 7;

	/**
	 * An array of error messages, indexed by error code.
	 */
	private static final String[] errorMessages = {
			"", // No error
			"No Column name. Please enter a column name.", // 1
			"Column name already exists. Please enter another name.", // 2
			"No expression entered. Please enter an expression.", // 3
			"Invalid column number. Please enter a correct expression.", // 4
			"Exception while parsing expression. Please check that the expression is correct.", // 5
			"No Data loaded in VOPlot", "Column name is too large. Please enter a name less than 15 characters." // 7

	};

	/**
	 * An array of operators used throughout the transformation.
	 */
	private static final String[] operators = { "+", "-", "*", "/", "log",
			"ln", "sqrt", "pow", "dexp", "exp", "cos", "acos", "sin", "asin",
			"tan", "atan", "toradians", "todegrees" };

	/**
	 * The labels of the operator buttons.
	 */
	private static final String[] operatorsOnDialog = { "+", "-", "*", "/",
			"log", "ln", "sqrt", "pow", "dexp", "exp", "cos", "acos", "sin",
			"asin", "tan", "atan", "torad", "todeg"

	};

	/**
	 * Whether each operator button gets a tool tip.
	 */
	private static final boolean[] toolTipRequired = { false, false, false,
			false, true, true, false, false, true, true, false, false, false,
			false, false, false, true, true

	};

	/**
	 * An array of tool tips for buttons used throughout the transformation.
	 */
	private static final String[] toolTipText = { "", "", "", "",
			"Log to the base 10", "Natural Log", "", "", "10 raised to the value", "e raised to the value", "", "", "",
			"", "", "","toradians", "todegrees" };

	/**
	 * The number of operator buttons.
	 */
	private static final int OPERATOR_COUNT = 4; // +, -, *, /

	/**
	 * The number of operator function buttons.
	 */
	private static final int OPERATOR_FUNCTION_COUNT = 18;

	/**
	 * Available functions in Transformation dialog.
	 */
	private static final String availableFunctions[] = {
			" ",
			"Operators available for use in the Transformation Dialog Box    ",
			" ",
			"       ' + ',  ' - ',  ' * ',  ' / '  ",
			" ",
			"Functions available for use in the Transformation Dialog Box    ",
			" ",
			"       log(a)                          ln(a)",
			"       sqrt(a)                        pow(a,b)",
			"       dexp(a)                       exp(a)",
			"       cos(a)                         acos(a)",
			"       sin(a)                          asin(a)",
			"       tan(a)                          atan(a)",
			"       toradians(a)              todegrees(a)",
			" ",
			"For example, $1 + sin((3.14 * $2) / $2)", 
			" " };

	/**
	 * Initializes the dialog state from the data access object.
	 */
	private void init(InternalDataAccess ida) {

		_ida = ida;
		// Get the plotData from the InternalDataAccess object
		_pd = ida.getPlotData();
		_transPanel = new JPanel();
		createColumnsTable();

	}

	/**
	 * The create Columns table.
	 */
	private void createColumnsTable() {
		_wideQuery = new Query();
		_wideQuery.requestFocus();

		_wideQuery.requestFocus();

		// Expand the width some to accommodate help messages.
		_wideQuery.setTextWidth(20);

		// Add the name entry.
		// The keys "name", "expr" and "unit" are the ones applyChanges reads back with
		// getStringValue.
		_wideQuery.addLine("name", "Enter column name", "",
				"New column name");

		_queryExpressionListener = _wideQuery.addLine("expr",
				"Enter expression", "", "Expression for the new Column (e.g ($1+$2)*$3)", true);

		// Add the unit entry.
		_wideQuery.addLine("unit", "Enter unit", "", "Unit (e.g deg)");

		// Add a query listener that does nothing.
		_wideQuery.addQueryListener(new QueryListener() {
			@Override
			public void changed(String name) {
			}
		});

		_wideQuery.addQueryCaretListener(new QueryExpressionCaretListener() {
			@Override
			public void changed(String name, int caretPosition) {
				// The expression field's caret position is forwarded so that inserted text goes
				// where the user is typing.
				_queryExpressionListener.setCaretPosition(caretPosition);
			}
		});
		try {
			// The table gets the expression listener so that clicking a row can feed a column id
			// into the expression, as the tip label says.
			_table = new PlotColumnTable(_pd, _queryExpressionListener);
			_table.setPreferredScrollableViewportSize(new Dimension(200, 160));
			_scrollPane = new JScrollPane(_table);
			_scrollPane.setRequestFocusEnabled(false);
			_columnMetadata = new JPanel(new BorderLayout());
			JLabel tipText = new JLabel("Click on a row to choose a Column Id.");
			JVTUtil.usePlainFont(tipText);
			_columnMetadata.add(tipText, BorderLayout.NORTH);
			_columnMetadata.add(new JLabel(" "), BorderLayout.CENTER);
			_columnMetadata.add(_scrollPane, BorderLayout.SOUTH);
			TitledBorder columnPanelBorder = new TitledBorder(
					"Column Metadata");
			_columnMetadata.setBorder(columnPanelBorder);
			_transPanel.setLayout(new BorderLayout());
			_transPanel.add(_columnMetadata, BorderLayout.NORTH);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JPanel operatorPanel = createOperatorPanel();
		_transPanel.add(operatorPanel, BorderLayout.CENTER);
		// Adding _wideQuery to the filler moves it out of _transPanel. The filler then takes the
		// SOUTH slot, so the query ends up wrapped in the filler.
		_transPanel.add(_wideQuery, BorderLayout.SOUTH);
		JPanel fillerPanel = new JPanel();
		_transPanel.add(fillerPanel, BorderLayout.SOUTH);
		fillerPanel.add(_wideQuery);
	}

	/**
	 * The add Column.
	 */
	public static boolean addColumn(InternalDataAccess ida, String name,
			String unit, String expression) throws ColumnException {
		PlotData pd = ida.getPlotData();
		PlotColumn newPC = new PlotColumn();

		// Check if the column name entered by the user is valid or not.
		int errorCode = checkColNameValid(pd, name);
		if (errorCode > 0) {
			// External callers get a ColumnException instead of a message box. The same split is
			// repeated for every error below.
			if (ida.isExternalApplication()) {
				throw new ColumnException(errorMessages[errorCode]);
			}
			JOptionPane.showMessageDialog(null, errorMessages[errorCode],
					"Error", JOptionPane.ERROR_MESSAGE);

			return false;
		}

		// If unit string is null set an empty string.
		if (unit == null) {
			unit = "";
		}
		newPC.setUnit(unit);
		newPC.setName(name);
		newPC.setDatatype("double");
		try {
			// A null expression passes this check and fails at trim below, so it ends up in the
			// catch block with message 5.
			if (expression != null && expression.trim().length() <= 0) {
				if (ida.isExternalApplication()) {
					throw new ColumnException(errorMessages[3]);
				}
				JOptionPane.showMessageDialog(null, errorMessages[3], "Error",
						JOptionPane.ERROR_MESSAGE);

				return false;
			}
			expression = expression.trim();

			// Set the expression in the newPlotColumn.
			newPC.setExpression(expression);

			// Pass the PlotData to ColumnParser.
			ColumnExprParser cep = new ColumnExprParser(pd);
			// Error code 4 gets a message naming the bad column. Any other code is used directly
			// as an index into errorMessages.
			if (!cep.parseAndEvaluate(expression, newPC)) {
				// Print an error alert to the user saying expression is
				// wrong or bad.
				// Error code 4: invalid column number.
				if (cep.getErrorCode() == 4) {

					// Get the column number which does not exist from
					// the ColumnParser.
					String colNumStr = cep.getColumnNumber();

					if (ida.isExternalApplication()) {
						throw new ColumnException("Invalid column number : $"
								+ colNumStr + ". Please check the expression.");
					}
					JOptionPane.showMessageDialog(
							null,
							"Invalid column number : $" + colNumStr
									+ ". Please check the expression.", "Error",
							JOptionPane.ERROR_MESSAGE);
				} else {
					if (ida.isExternalApplication()) {
						throw new ColumnException(
								errorMessages[cep.getErrorCode()]);
					}
					JOptionPane.showMessageDialog(null,
							errorMessages[cep.getErrorCode()], "Error",
							JOptionPane.ERROR_MESSAGE);
				}

				return false;
			}
			// The column is flagged as user-created before it is added to the plot data.
			newPC.setUserCreated(true);

			// Add the new column to the plot data.
			pd.addPlotColumn(newPC);

			ida.setPlotData(pd, false);

			// Print a success message to the user
			if (!ida.isExternalApplication()) {
				// Success is reported only in interactive use.
				JOptionPane.showMessageDialog(null,
						"Created column '" + newPC.getName()
								+ "' successfully.", "Success",
						JOptionPane.INFORMATION_MESSAGE);
			}

			return true;
		} catch (Exception ex) {
			if (ida.isExternalApplication()) {
				throw new ColumnException(errorMessages[5]);
			}
			JOptionPane.showMessageDialog(null, errorMessages[5], "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * The apply Changes.
	 */
	private boolean applyChanges() {
		JVTUtil.showWaitCursor(this);
		boolean isSucessfulAdditon = false;
		try {
			// addColumn throws only for external applications. The exception is printed and the
			// add counts as failed.
			isSucessfulAdditon = PlotTransformerDialog.addColumn(_ida,
					_wideQuery.getStringValue("name"),
					_wideQuery.getStringValue("unit"),
					_wideQuery.getStringValue("expr"));

		} catch (ColumnException ex) {
			System.out.println(ex);
		}

		JVTUtil.showDefaultCursor(this);
		return isSucessfulAdditon;
	}

	/**
	 * Dump the column data.
	 * 
	 * @param pc
	 *            The pc.
	 */
	private void printColData(PlotColumn pc) {
		Double[] d = pc.getData();
		System.out.println(pc.getName() + " data length = " + d.length);
		for (int i = 0; i < d.length; i++) {
			System.out.println(d[i].toString());
		}
		System.out.flush();
	}

	/**
	 * Checks if the plot column to be added is valid by checking if the name
	 * already exists, is not an empty string and is not too long. Returns the
	 * error code.
	 * 
	 * @param pd
	 *            The PlotData object to be checked.
	 * @param name
	 *            The name of the column.
	 * @return The error code, or 0 if the name is valid.
	 */
	public static int checkColNameValid(PlotData pd, String name) {
		// Checks run in this order and the first failure wins. For example, a blank name with no
		// data loaded returns ERROR_NO_DATA.
		if (pd == null) {
			return ERROR_NO_DATA;
		}
		// Check if name is blank.
		if (name == null || name.trim().length() <= 0) {
			return ERROR_NO_COL_NAME;
		}
		// The limit applies to the untrimmed name and matches the 15 in message 7.
		if (name.length() > 15) {
			return ERROR_LARGE_COL_NAME;
		}

		// Check that the name does not already exist.
		for (int i = 0; i < pd.getNumOfPlotColumns(); i++) {
			// Names are compared exactly, so "RA" and "ra" count as different columns.
			if (name.equals(pd.getPlotColumn(i).getName())) {
				return ERROR_COL_EXISTS;
			}
		}
		return 0;
	}

	private JPanel createOperatorPanel() {

		JPanel operatorPanel = new JPanel();
		// 3 rows by 6 columns gives exactly the 18 operator buttons.
		operatorPanel.setLayout(new GridLayout(3, 6));
		TitledBorder operatorPanelBorder = new TitledBorder("Operator Calculator");
		operatorPanel.setBorder(operatorPanelBorder);
		
		JButton[] operatorButtons = new JButton[OPERATOR_FUNCTION_COUNT];
		// operators, operatorsOnDialog, toolTipRequired and toolTipText are parallel arrays
		// indexed by button, so each must hold OPERATOR_FUNCTION_COUNT entries in the same order.
		// A button's label can differ from the text it inserts, for example "torad" inserts
		// "toradians".
		for (int i = 0; i < OPERATOR_FUNCTION_COUNT; i++) {
			operatorButtons[i] = new JButton(operatorsOnDialog[i]);
			addOperatorListener(i, operatorButtons[i]);
			operatorPanel.add(operatorButtons[i]);
			JVTUtil.usePlainFont(operatorButtons[i]);
			if(toolTipRequired[i] == true){
				operatorButtons[i].setToolTipText(toolTipText[i]);
			}
		}
		
		return operatorPanel;
	}
	
	private void addOperatorListener(int i, JButton operator){
		operator.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						_operatorButtons_actionPerformed(e, i);
					}
		});
	}

	/**
	 * Invoked on an operator button event.
	 * 
	 * @param e
	 *            The actionevent.
	 * @param button
	 *            The button.
	 */
	private void _operatorButtons_actionPerformed(ActionEvent e, int button) {
		String operator = operators[button];
		// The first OPERATOR_COUNT entries of operators are the infix operators and are passed
		// with true. The functions are passed with false.
		if (button < OPERATOR_COUNT) {
			_queryExpressionListener.changed(operator, true);
		} else {
			_queryExpressionListener.changed(operator, false);
		}
	}

}
