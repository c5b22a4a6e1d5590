package ptolemy.plot;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

/**
 * Parses and evaluates, row by row, the expressions of the new-column and
 * data-subset dialogs. $n is plot column n (1 = the first), then numbers,
 * brackets, the operators + - * / < <= > >= == != && || ! (C precedence)
 * and the functions log (base 10), ln, sqrt, pow(a,b), dexp (10 to the
 * value), exp, cos, acos, sin, asin, tan, atan (radians), toradians and
 * todegrees. A missing value in a row gives a missing result: null in a
 * column, false in a filter.
 * Error codes (index of the dialogs' messages): 0 valid, 3 no expression,
 * 4 no such column (see getColumnNumber), 5 any other error.
 */
public class ColumnExprParser {

	/** A parsed expression, evaluated for one row: Double, Boolean or null. */
	private interface Node {
		Object eval(int row);
	}

	private static final String FUNCTIONS = " log ln sqrt pow dexp exp cos acos sin asin tan atan toradians todegrees ";

	private PlotData _pd;
	private int _errorCode = 0;
	private String _columnNumber;
	private String _expr;
	private int _pos;

	public ColumnExprParser(PlotData pd) {
		_pd = pd;
	}

	public int getErrorCode() {
		return _errorCode;
	}

	/**
	 * Returns the digits of the $n that named no column (error code 4).
	 */
	public String getColumnNumber() {
		return _columnNumber;
	}

	/**
	 * Evaluates a condition for every row into the filter's row flags.
	 * @return false on error, see getErrorCode
	 */
	public boolean parseAndEvaluate(String expr, PlotFilter filter) {
		Object[] values = evaluate(expr);
		if(values == null)
			return false;
		boolean[] data = new boolean[values.length];
		for(int i=0;i<values.length;i++) {
			if(values[i] != null && !(values[i] instanceof Boolean)) {
				_errorCode = 5;
				return false;
			}
			data[i] = Boolean.TRUE.equals(values[i]);
		}
		filter.setData(data);
		return true;
	}

	/**
	 * Evaluates a numeric expression for every row into the column's values.
	 * @return false on error, see getErrorCode
	 */
	public boolean parseAndEvaluate(String expr, PlotColumn column) {
		Object[] values = evaluate(expr);
		if(values == null)
			return false;
		for(int i=0;i<values.length;i++) {
			if(values[i] != null && !(values[i] instanceof Double)) {
				_errorCode = 5;
				return false;
			}
		}
		for(int i=0;i<values.length;i++)
			column.addData((Double)values[i]);
		return true;
	}

	/**
	 * Parses the expression and evaluates it for every row; null on error.
	 */
	private Object[] evaluate(String expr) {
		_errorCode = 0;
		if(expr == null || expr.trim().length() == 0) {
			_errorCode = 3;
			return null;
		}
		_expr = expr;
		_pos = 0;
		try {
			Node node = parseOr();
			if(peek() != 0)
				throw new IllegalArgumentException("Unexpected text at " + _pos);
			Object[] values = new Object[_pd.getNumOfRows()];
			for(int row=0;row<values.length;row++)
				values[row] = node.eval(row);
			return values;
		} catch(RuntimeException ex) {
			// an operand of the wrong type fails with a ClassCastException here
			if(_errorCode != 4)
				_errorCode = 5;
			return null;
		}
	}

	private Node parseOr() {
		Node node = parseAnd();
		while(accept("||"))
			node = binary("||",node,parseAnd());
		return node;
	}

	private Node parseAnd() {
		Node node = parseEquality();
		while(accept("&&"))
			node = binary("&&",node,parseEquality());
		return node;
	}

	private Node parseEquality() {
		Node node = parseRelation();
		while(true) {
			if(accept("=="))
				node = binary("==",node,parseRelation());
			else if(accept("!="))
				node = binary("!=",node,parseRelation());
			else
				return node;
		}
	}

	private Node parseRelation() {
		Node node = parseSum();
		while(true) {
			if(accept("<="))
				node = binary("<=",node,parseSum());
			else if(accept(">="))
				node = binary(">=",node,parseSum());
			else if(accept("<"))
				node = binary("<",node,parseSum());
			else if(accept(">"))
				node = binary(">",node,parseSum());
			else
				return node;
		}
	}

	private Node parseSum() {
		Node node = parseProduct();
		while(true) {
			if(accept("+"))
				node = binary("+",node,parseProduct());
			else if(accept("-"))
				node = binary("-",node,parseProduct());
			else
				return node;
		}
	}

	private Node parseProduct() {
		Node node = parseUnary();
		while(true) {
			if(accept("*"))
				node = binary("*",node,parseUnary());
			else if(accept("/"))
				node = binary("/",node,parseUnary());
			else
				return node;
		}
	}

	private Node parseUnary() {
		if(accept("!"))
			return binary("!",parseUnary(),constant(0.0));
		if(accept("-"))
			return binary("-",constant(0.0),parseUnary());
		if(accept("+"))
			return binary("+",constant(0.0),parseUnary());
		return parsePrimary();
	}

	private Node parsePrimary() {
		char c = peek();
		if(accept("(")) {
			Node node = parseOr();
			expect(")");
			return node;
		}
		int start = _pos;
		if(accept("$")) {
			while(_pos < _expr.length() && Character.isDigit(_expr.charAt(_pos)))
				_pos++;
			String digits = _expr.substring(start+1,_pos);
			final PlotColumn pc = _pd.getPlotColumn(Integer.parseInt(digits)-1);
			if(pc == null) {
				_errorCode = 4;
				_columnNumber = digits;
				throw new IllegalArgumentException("Invalid column number : $" + digits);
			}
			return row -> pc.getData(row);
		}
		if(Character.isDigit(c) || c == '.') {
			while(_pos < _expr.length() && (Character.isDigit(_expr.charAt(_pos)) || _expr.charAt(_pos) == '.'))
				_pos++;
			// an exponent: 1e5, 2.5E-3
			if(_pos < _expr.length() && Character.toLowerCase(_expr.charAt(_pos)) == 'e') {
				_pos++;
				if(_pos < _expr.length() && (_expr.charAt(_pos) == '+' || _expr.charAt(_pos) == '-'))
					_pos++;
				while(_pos < _expr.length() && Character.isDigit(_expr.charAt(_pos)))
					_pos++;
			}
			return constant(Double.parseDouble(_expr.substring(start,_pos)));
		}
		while(_pos < _expr.length() && Character.isLetter(_expr.charAt(_pos)))
			_pos++;
		String function = _expr.substring(start,_pos);
		if(function.length() == 0 || FUNCTIONS.indexOf(" " + function + " ") < 0)
			throw new IllegalArgumentException("Unknown function : " + function);
		expect("(");
		Node argument = parseOr();
		Node second = constant(0.0);
		if(function.equals("pow")) {
			expect(",");
			second = parseOr();
		}
		expect(")");
		return binary(function,argument,second);
	}

	private static Node constant(double value) {
		final Double d = Double.valueOf(value);
		return row -> d;
	}

	private static Node binary(final String op, final Node left, final Node right) {
		return row -> apply(op,left.eval(row),right.eval(row));
	}

	/**
	 * Applies an operator or function; the second operand of a one-operand
	 * function or of ! is unused. Missing operands give a missing result.
	 */
	private static Object apply(String op, Object a, Object b) {
		if(a == null || b == null)
			return null;
		switch(op) {
			case "&&": return (Boolean)a && (Boolean)b;
			case "||": return (Boolean)a || (Boolean)b;
			case "!": return !(Boolean)a;
		}
		double x = (Double)a;
		double y = (Double)b;
		switch(op) {
			case "+": return x + y;
			case "-": return x - y;
			case "*": return x * y;
			case "/": return x / y;
			case "<": return x < y;
			case "<=": return x <= y;
			case ">": return x > y;
			case ">=": return x >= y;
			case "==": return x == y;
			case "!=": return x != y;
			case "log": return Math.log10(x);
			case "ln": return Math.log(x);
			case "sqrt": return Math.sqrt(x);
			case "pow": return Math.pow(x,y);
			case "dexp": return Math.pow(10,x);
			case "exp": return Math.exp(x);
			case "cos": return Math.cos(x);
			case "acos": return Math.acos(x);
			case "sin": return Math.sin(x);
			case "asin": return Math.asin(x);
			case "tan": return Math.tan(x);
			case "atan": return Math.atan(x);
			case "toradians": return Math.toRadians(x);
			default: return Math.toDegrees(x);
		}
	}

	/**
	 * Returns the next character after blanks, 0 at the end.
	 */
	private char peek() {
		while(_pos < _expr.length() && Character.isWhitespace(_expr.charAt(_pos)))
			_pos++;
		return _pos < _expr.length() ? _expr.charAt(_pos) : 0;
	}

	/**
	 * Moves past the token if it comes next.
	 */
	private boolean accept(String token) {
		peek();
		if(!_expr.startsWith(token,_pos))
			return false;
		_pos += token.length();
		return true;
	}

	private void expect(String token) {
		if(!accept(token))
			throw new IllegalArgumentException("'" + token + "' expected at " + _pos);
	}
}
