/*
 * Runs a modal dialog that creates named data subsets (filters) from a user expression over
 * numbered columns such as $1. The dialog panel stacks a column table, an operator calculator, a
 * table of existing filters, and name/expression fields. The option pane's Add button calls
 * applyChanges, which calls addFilter. addFilter validates the name with checkFilterNameValid,
 * parses the expression with ColumnExprParser, stores the filter in the PlotData and hands the
 * data back through InternalDataAccess. After a successful Add the whole panel is rebuilt by
 * createFiltersTable. The Close button and the window close box both hide the dialog and run
 * _handleClosing.
 */
package ptolemy.plot;

import com.tormeren.ext.FilterException;
import com.tormeren.utils.JVTUtil;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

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
import java.util.Vector;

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

/** The main Create new data subset Dialog of 
 *  the PlotApplication/Plotapplet.
 */
@SuppressWarnings("serial")	
public class PlotFilterDialog extends JDialog {
	/**
	 * Set to _transPanel in addPanel; _handleClosing notifies it only if it implements
	 * CloseListener.
	 */
	public Component _contents;

	/** The button that is pressed.  Set to the empty string initially,
	 *  so if the window is closed, the button pressed will be
	 *  the empty string. 
	 */
	protected String _buttonPressed = "";

	/** The labels on the buttons. */
	private static final String[] _buttons = { "Add", "Close", "Help" };

	/**
	 * Both the Close button and the window close box call _handleClosing, and this flag makes sure
	 * windowClosed is delivered at most once.
	 */
	private boolean _doneHandleClosing = false;

	/** The option pane */
	private JOptionPane _optionPane;

	private JTextArea _messageArea;

	/**
	 * Source of the plot data; addFilter reads it afresh and writes the updated data back through
	 * it.
	 */
	private InternalDataAccess _ida;

	/**
	 * Captured once in init and read by createFiltersTable each time the panel is rebuilt.
	 */
	private PlotData _pd = null;

	/**
	 * Holds the "name" and "expr" fields that applyChanges reads; a new one is made on every
	 * rebuild, so the fields start empty after a successful Add.
	 */
	private Query _wideQuery;

	private JTable _colTable;

	private JTable _filterTable;

	private JScrollPane _scrollPaneCol;

	private JScrollPane _scrollPaneFilter;

	private JPanel _transPanel;

	private JPanel _columnMetadata;

	/* text field where the user can enter an expression */
	private QueryExpressionListener _queryExpressionListener; 

	/**
	 * Entries of operators below this index are inserted as operators (changed with true); the
	 * rest are inserted as functions (changed with false).
	 */
	private final static int OPERATOR_COUNT = 13; // 13 operators and the rest are functions.

	/**
	 * Length of operators, operatorsOnDialog, toolTipRequired and toolTipText, which are all
	 * indexed in parallel by button index; the 3 by 9 operator grid holds exactly this many
	 * buttons.
	 */
	private final static int OPERATOR_FUNCTION_COUNT = 27;

	/**
	 * Text inserted into the expression for each button. It matches operatorsOnDialog except at
	 * indexes 25 and 26, where the short labels "torad" and "todeg" insert the full names
	 * "toradians" and "todegrees".
	 */
	private static final String[] operators = {
			"+","-","*","/","<","<=",">",">=", "==", "!=", "&&","||","!",
			"log", "ln", "sqrt", "pow", "dexp", "exp", 
			"cos", "acos", "sin", "asin", "tan", "atan",
			"toradians","todegrees"
	};

	/**
	 * Button labels, kept short so they fit the grid.
	 */
	private static final String[] operatorsOnDialog = {
			"+","-","*","/","<","<=",">",">=", "==", "!=", "&&","||","!",
			"log", "ln", "sqrt", "pow", "dexp", "exp", 
			"cos", "acos", "sin", "asin", "tan", "atan",
			"torad","todeg"
	}; 

	/**
	 * Flags the buttons that get a tooltip: log, ln, dexp, exp, torad and todeg.
	 */
	private static final boolean[] toolTipRequired = new boolean[OPERATOR_FUNCTION_COUNT];

	static {
		toolTipRequired[13] = true;
		toolTipRequired[14] = true;
		toolTipRequired[17] = true;
		toolTipRequired[18] = true;
		toolTipRequired[25] = true;
		toolTipRequired[26] = true;
	}

	/**
	 * Read only at the indexes flagged in toolTipRequired, so the empty entries are never used.
	 */
	private static final String[] toolTipText = {
			"", "", "",
			"", "", "",
			"", "", "",
			"", "", "",
			"", "Log to the base 10", "Natural Log",
			"", "", "10 raised to the value",
			"e raised to the value", "", "",
			"", "", "",
			"", 
			"toradians", "todegrees"
	};

	/**
	 * Shown by the Help button as a message array, which JOptionPane displays one element per
	 * line.
	 */
	private static final String[] availableFunctions = {
			" ",
			"Operators available for use in the Create new data subsets Dialog Box    ", " ",
			"       ' + ' ,  ' - ',  ' * ',  ' / ' , ' < ', ' <= ', ' > ', ' >= ', ' == '(EQUAL TO),",
			"' != ' (NOT EQUAL TO), ' && ' (AND), ' || ' (OR), ' ! ' (NOT EQUAL TO)                 ",
			" ","Functions available for use in the Transformation Dialog Box    "," ", 
			"       log(a)                          ln(a)",
			"       sqrt(a)                        pow(a,b)",
			"       dexp(a)                       exp(a)",
			"       cos(a)                         acos(a)",
			"       sin(a)                          asin(a)",
			"       tan(a)                          atan(a)",
			"       toradians(a)              todegrees(a)", " ",
			"For example, $1 > 30 && ($2 < 100 || $3 >= 90) "," "			
	};

	/**
	 * Indexed by error code. Codes 1, 2, 6, 7 and 8 come from checkFilterNameValid, 3 is a blank
	 * expression, 5 is a parse exception, and other codes come from ColumnExprParser; index 0
	 * means no error.
	 */
	public static final String errorMessages[] = {
			"",
			"No filter name. Please enter a filter name.",
			"Filter name already exists. Please enter another name.",
			"No expression entered. Please enter an expression.",
			"Invalid column number. Please enter a correct expression.",
			"Exception while parsing expression. Please check that the expression is correct.",
			"Please enter another filter name.",
			"No Data loaded in VOPlot.",
			"Filter name is too large. Please enter a name less than 15 characters."
	};

	/**
	 * init must run before addPanel, because addPanel places _transPanel and ends with
	 * setVisible(true). For a modal dialog that call blocks, so the two lines after addPanel run
	 * only once the dialog is hidden.
	 */
	public PlotFilterDialog(Frame owner, InternalDataAccess ida) {
		super(owner, "Create new data subsets ", true);
		init(ida);
		addPanel(owner);
		_wideQuery.requestFocus();
		pack();

	}

	private void addPanel(Frame owner) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(_transPanel);

		_contents = _transPanel;

		// Ensure text field selected. 
		_wideQuery.requestFocus();

		// Passing _buttons as the options makes getValue return the clicked label as a String,
		// with Add as the default.
		_optionPane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, _buttons, _buttons[0]);

		_optionPane.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// The isVisible check ignores value changes that arrive after the dialog is
				// hidden.
				if (isVisible()
						&& (e.getSource() == _optionPane)
						&& (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
								.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					Object value = _optionPane.getValue();

					if (value == JOptionPane.UNINITIALIZED_VALUE) {
						//ignore reset
						return;
					}

					//Reset the JOptionPane's value.
					//If you don't do this, then if the user
					//presses the same button next time, no
					//property change event will be fired.
					_optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

					// A value that is not a String, as Escape gives, is no button and closes.
					_buttonPressed = value instanceof String ? (String) value : "";

					// Only a successful add rebuilds the panel, so the new filter appears in the
					// filter table and the fields are cleared.
					if (_buttons[0].equals(_buttonPressed)) {
						if (applyChanges()) {
							// remove and refresh the filter table.
							_transPanel.removeAll();
							createFiltersTable();
							_transPanel.invalidate();
							_transPanel.validate();
						} else {
							// Keeps the dialog open with the entered name and expression, so the
							// user can correct them.
							return;
						}
					} else if (_buttons[2].equals(_buttonPressed)) {
						JOptionPane.showMessageDialog(null, availableFunctions,
								"Help for creating data subsets",
								JOptionPane.INFORMATION_MESSAGE);
						// Help leaves the dialog open.
						return;
					} else { // close
						// Reached for Close and for "", which is set when the value is not a
						// String.
						setVisible(false);
						_handleClosing();
					}
				}
			}
		});

		getContentPane().add(_optionPane);

		pack();

		setResizable(false);

		// Centering example: with a 1920 pixel wide screen and a 600 pixel wide dialog, x = (1920
		// - 600) / 2 = 660.
		if (owner != null) {
			setLocationRelativeTo(owner);
		} else {
			Toolkit tk = Toolkit.getDefaultToolkit();
			setLocation((tk.getScreenSize().width - this.getSize().width) / 2,
					(tk.getScreenSize().height - this.getSize().height) / 2);
		}

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			// Hides the dialog before handing over to DISPOSE_ON_CLOSE, and notifies _contents the
			// same way the Close button does.
			public void windowClosing(WindowEvent we) {
				/* Button event when the user clicks the Close button at the top
				 * right hand corner of the dialog */
				/* instead of dispose method, we are using setvisible method*/
				setVisible(false);
				_handleClosing();
			}
		});
		setVisible(true);
	}

	final void _handleClosing() {
		if (_contents instanceof CloseListener) {
			if (!_doneHandleClosing) {
				_doneHandleClosing = true;
				((CloseListener) _contents).windowClosed(this, _buttonPressed);
			}
		}
	}

	/**
	 * Must run before createFiltersTable, which reads _pd and fills _transPanel.
	 */
	private void init(InternalDataAccess ida) {
		_ida = ida;
		_pd = ida.getPlotData();
		_transPanel = new JPanel();
		createFiltersTable();
	}

	/**
	 * Fills _transPanel and replaces _wideQuery, _queryExpressionListener and both tables. Callers
	 * that rebuild must clear _transPanel first. Any exception is only printed, which can leave
	 * the panel partly built.
	 */
	private void createFiltersTable() {
		try {
			// create listener and set it as Queries listener
			_wideQuery = new Query();
			_wideQuery.setTextWidth(20);
			_wideQuery.addLine("name", "Enter data subset name", "");
			// The returned listener is what the column table and the operator buttons use to
			// insert text into the expression field.
			_queryExpressionListener = _wideQuery.addLine("expr","Enter expression","","Expression for the new Filter (e.g $1 > 10)",true);
			_wideQuery.addQueryListener(new QueryListener() {
				public void changed(String name) {
				}
			});
			_wideQuery.addQueryCaretListener(new QueryExpressionCaretListener() {
                public void changed(String name, int caretPosition) {
                	// Forwards the expression field's caret position to _queryExpressionListener.
                	_queryExpressionListener.setCaretPosition(caretPosition);
                }
			});
			_wideQuery.requestFocus();
			_colTable = new PlotColumnTable(_pd, _queryExpressionListener);
			// Keep track of column table. When the user chooses a column,
			//lets add it to the expressions field.
			_colTable.setPreferredScrollableViewportSize(new Dimension(200, 160));
			_scrollPaneCol = new JScrollPane(_colTable);
			_scrollPaneCol.setRequestFocusEnabled(false);

			_columnMetadata = new JPanel(new BorderLayout());
			JLabel tipText = new JLabel("Click on a row to choose a Column Id.");
			JVTUtil.usePlainFont(tipText);
			_columnMetadata.add(tipText, BorderLayout.NORTH);
			_columnMetadata.add(new JLabel(" "), BorderLayout.CENTER);
			_columnMetadata.add(_scrollPaneCol, BorderLayout.SOUTH);
			TitledBorder columnPanelBorder = new TitledBorder("Column Metadata");
			_columnMetadata.setBorder(columnPanelBorder);

			Vector<String> filterNames = new Vector<String>();
			// Row 0 is the default "None" row with an empty condition, and each stored filter
			// follows it; for example, 2 filters give 3 rows.
			String[] filters = new String[_pd.getNumOfFilters() + 1];
			filterNames.add("Data Subset Name");
			filterNames.add("Condition");
			filters[0] = "None";
			Vector<Vector<String>> allFilters = new Vector<Vector<String>>();
			Vector<String> defaultFilter = new Vector<String>();
			defaultFilter.add("None");
			defaultFilter.add("");
			allFilters.add(defaultFilter);
			for (int i = 0; i < _pd.getNumOfFilters(); i++) {
				Vector<String> row = new Vector<String>();

				PlotFilter filter = _pd.getPlotFilter(i);
				row.add(filter.getName());
				filters[i + 1] = filter.getName();

				row.add(filter.getExpression());
				allFilters.add(row);
			}

			_filterTable = new JTable(allFilters, filterNames);
			_filterTable.setPreferredScrollableViewportSize(new Dimension(150, 100));
			_scrollPaneFilter = new JScrollPane(_filterTable);
			_scrollPaneFilter.setRequestFocusEnabled(false);
			_scrollPaneFilter.setBorder(new TitledBorder("Filter(s)"));
			
			JPanel operatorPanel = createOperatorPanel();
			JPanel topPanel = new JPanel();
			topPanel.setLayout(new BorderLayout());
			topPanel.add(_columnMetadata, BorderLayout.NORTH);
			topPanel.add(operatorPanel, BorderLayout.SOUTH);

			_transPanel.setLayout(new BorderLayout());
			_transPanel.add(topPanel, BorderLayout.NORTH);
            JPanel fillerPanel = new JPanel();
            fillerPanel.add(_wideQuery);
 
			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new BorderLayout());
			bottomPanel.add(_scrollPaneFilter, BorderLayout.NORTH);
			bottomPanel.add(fillerPanel, BorderLayout.SOUTH);
			_transPanel.add(bottomPanel, BorderLayout.SOUTH);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** This static method adds a new (custom) filter.
	 * @return true if the filter was added successfully and false if not.
	 * @exception FilterException which is thrown for special cases.
	 */
	public static boolean addFilter(InternalDataAccess ida, String filterName,
			String expression) throws FilterException {

		// In external-application mode, errors are thrown as FilterException. Otherwise they are
		// shown in an error dialog and the method returns false.
		PlotFilter newFilter = new PlotFilter();
		// Any positive code indexes errorMessages directly.
		int errorCode = checkFilterNameValid(ida, filterName); // get user choosen filter name
		if (errorCode > 0) {
			if (ida.isExternalApplication()) {
				throw new FilterException(errorMessages[errorCode]);
			} else {
				JOptionPane.showMessageDialog(null, errorMessages[errorCode],
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// set the filter name
		newFilter.setName(filterName);

		try {

			// get the expression and set it into the filter object
			if (expression == null || expression.trim().length() <= 0) {
				if (ida.isExternalApplication()) {
					throw new FilterException(errorMessages[3]);
				} else {
					JOptionPane.showMessageDialog(null, errorMessages[3], "Error",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			expression = expression.trim();
			newFilter.setExpression(expression);
			// now we want to call the columnExprParser
			PlotData pd = ida.getPlotData();
			ColumnExprParser cep = new ColumnExprParser(pd);

			// and just check for erros while parsing the expression
			if (!cep.parseAndEvaluate(expression, newFilter)) {
				// Error code 4 names the offending column; for example, an expression using $7
				// when column 7 is invalid reports "Invalid column number : $7".
				if (cep.getErrorCode() == 4) {
					String colNumStr = cep.getColumnNumber();

					if (ida.isExternalApplication()) {
						throw new FilterException("Invalid column number : $"
								+ colNumStr + ". "
								+ "Please check the expression.");
					} else {

						JOptionPane.showMessageDialog(
								null,
								"Invalid column number : $" + colNumStr + ". "
										+ "Please check the expression.",
										"Error", JOptionPane.ERROR_MESSAGE);

					}
				} else {

					if (ida.isExternalApplication()) {
						throw new FilterException(
								errorMessages[cep.getErrorCode()]);
					} else {
						JOptionPane.showMessageDialog(null,
								errorMessages[cep.getErrorCode()], "Error",
								JOptionPane.ERROR_MESSAGE);

					}
				}

				return false;
			} else {
				// The filter is stored only after parseAndEvaluate succeeds. setPlotData then
				// receives the same PlotData with the new filter appended.
				newFilter.setUserCreated(true); // mark that it was created by user!
				pd.addPlotFilter(newFilter);
				ida.setPlotData(pd,true);
				if (!ida.isExternalApplication()) {
					JOptionPane.showMessageDialog(null, "Created data subset '"
							+ newFilter.getName() + "' successfully.", "Success",
							JOptionPane.INFORMATION_MESSAGE);
				}

				return true;
			}
		} catch (FilterException fe) {
			// Rethrown as is, so the FilterExceptions thrown inside the try are not turned into
			// the generic message 5 by the next catch.
			throw fe;
		} catch (Exception ex) {
			// Any other exception during parsing or storing is reported as message 5.
			if (ida.isExternalApplication()) {
				throw new FilterException(errorMessages[5]);
			} else {
				JOptionPane.showMessageDialog(null, errorMessages[5], "Error",
						JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Returns true only when addFilter succeeded. A FilterException, which addFilter throws only
	 * in external-application mode, is printed and counts as failure. The wait cursor is shown for
	 * the duration.
	 */
	private boolean applyChanges() {
		JVTUtil.showWaitCursor(this);
		boolean isSuccessfulAddition = false;
		try {
			isSuccessfulAddition = addFilter(_ida,_wideQuery.getStringValue("name"),
					_wideQuery.getStringValue("expr"));
		} catch (FilterException ex) {
			System.out.println(ex);
		}
		JVTUtil.showDefaultCursor(this);
		return isSuccessfulAddition;

	}

	/**
	 * Check if the given filter name is valid or not. Returns error code 0
	 * if filter name is valid. Otherwise the appropriate error code is
	 * returned.
	 * @return 0 if the filter name entered by the user is valid else
	 *         returns a non-zero error code to be displayed.
	 */
	public static int checkFilterNameValid (InternalDataAccess ida,
			String name) {
		// Checks run in this order: no data (7), blank name (1), length over 15 (8), duplicate
		// name ignoring case (2), and the reserved name "None" in any case (6). The first failing
		// check decides the code.
		if (ida.getPlotData() == null) {
			return 7;
		}
		// error is if the name entered by the user is invalid or
		// "None" which is default transformation
		if (name == null || name.trim().length() <= 0) {
			return 1;
		}
		// Measured on the untrimmed name, so surrounding spaces count; 15 characters pass and 16
		// fail.
		if (name.length() > 15) {
			return 8;
		}
		PlotData pd = ida.getPlotData();
		for (int i = 0; i < pd.getNumOfFilters(); i++) {
			if (name.equalsIgnoreCase(pd.getPlotFilter(i).getName())) {
				return 2;
			}
		}
		if ("None".equalsIgnoreCase(name)) {
			return 6;
		}
		return 0;
	}
	
	private JPanel createOperatorPanel() {
		JPanel operatorPanel = new JPanel();
		// 3 rows of 9 cells fit the 27 buttons exactly; they fill row by row in index order.
		operatorPanel.setLayout(new GridLayout(3,9));

		TitledBorder operatorPanelBorder = new TitledBorder("Operator Calculator");
		operatorPanel.setBorder(operatorPanelBorder);

		final JButton[] operatorButtons = new JButton[OPERATOR_FUNCTION_COUNT];

		for (int i=0;i<OPERATOR_FUNCTION_COUNT;i++) {
			operatorButtons[i] = new JButton(operatorsOnDialog[i]);
			addOperatorListener(i, operatorButtons[i]);
			operatorPanel.add(operatorButtons[i]);
			JVTUtil.usePlainFont(operatorButtons[i]);
			if (toolTipRequired[i]) {
				operatorButtons[i].setToolTipText(toolTipText[i]);
			}	

		}
		return operatorPanel;
	}

	/**
	 * i is final so each anonymous listener keeps the index of its own button.
	 */
	private void addOperatorListener(final int i, JButton operatorsButton) {
		operatorsButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				_operatorButtons_actionPerformed(e,i);
			}
		});
	}


	/**
	 * Example: button 3 inserts "/" with true; button 25, labelled "torad", inserts "toradians"
	 * with false.
	 */
	private void _operatorButtons_actionPerformed(ActionEvent e, int button) {
		String operator = operators[button];
		if (button < OPERATOR_COUNT) {
			_queryExpressionListener.changed(operator, true);
		} else {
			_queryExpressionListener.changed(operator, false);
		}
	}
}
