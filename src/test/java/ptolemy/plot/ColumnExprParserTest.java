/*
 * Runs ColumnExprParser over a fixed five-row, three-column PlotData, where $n names column n
 * counting from 1. A PlotFilter target takes a boolean expression and a PlotColumn target a
 * numeric one. Failures return false and set getErrorCode: 3 for a blank expression, 4 for a
 * column number out of range, and 5 for syntax errors, unknown functions or a result of the wrong
 * kind.
 */
package ptolemy.plot;

import static org.junit.Assert.*;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

import org.junit.Test;

public class ColumnExprParserTest {

	/** $1, $2, $3 over five rows; $1 is missing in the last row. */
	static PlotData data() {
		// Each inner array is a column, not a row: values[0] is $1.
		Double[][] values = { { 40.0, 20.0, 50.0, 35.0, null }, { 50.0, 150.0, 200.0, 200.0, 1.0 },
				{ 2.0, 95.0, 95.0, 10.0, 1.0 } };
		PlotData pd = new PlotData();
		for(Double[] column : values) {
			PlotColumn pc = new PlotColumn();
			for(Double d : column)
				pc.addData(d);
			pd.addPlotColumn(pc);
		}
		return pd;
	}

	@Test
	public void filterMaskFromHelpExample() {
		PlotFilter pf = new PlotFilter();
		ColumnExprParser cep = new ColumnExprParser(data());
		// The rows come out as follows. Row 0: 40>30 and 50<100 gives true. Row 1: 20>30 is false.
		// Row 2: 200<100 fails but 95>=90 holds, so true. Row 3: neither alternative holds. Row 4:
		// $1 is missing, which gives false in a filter.
		assertTrue(cep.parseAndEvaluate("$1 > 30 && ($2 < 100 || $3 >= 90)",pf));
		assertEquals(0,cep.getErrorCode());
		assertArrayEquals(new boolean[] { true, false, true, false, false },pf.getData());
	}

	@Test
	public void newColumnsFromHelpExamples() {
		PlotColumn pc = new PlotColumn();
		// ($2 / $2) is 1, so row 0 is 40 + sin(3.14). The missing $1 in row 4 gives null rather
		// than a number.
		assertTrue(new ColumnExprParser(data()).parseAndEvaluate("$1 + sin((3.14 * $2) / $2)",pc));
		assertEquals(40 + Math.sin(3.14),pc.getData(0),1e-12);
		assertNull(pc.getData(4));

		pc = new PlotColumn();
		assertTrue(new ColumnExprParser(data()).parseAndEvaluate("($1+$2)*$3",pc));
		assertEquals(180.0,pc.getData(0),0);
		// (40+50)*2 = 180 and (20+150)*95 = 16150.
		assertEquals(16150.0,pc.getData(1),0);

		// precedence, unary minus and the functions
		pc = new PlotColumn();
		assertTrue(new ColumnExprParser(data()).parseAndEvaluate("-log(100) + 2 * 3 - pow(2,3) / dexp(1) + todegrees(toradians(ln(exp(1))))",pc));
		// Term by term: log(100) is base 10, giving 2; pow(2,3)/dexp(1) is 8/10 = 0.8; the degree
		// and radian conversions undo each other around ln(exp(1)) = 1.
		assertEquals(-2 + 6 - 0.8 + 1,pc.getData(0),1e-12);
	}

	@Test
	public void errorCodes() {
		ColumnExprParser cep = new ColumnExprParser(data());
		assertFalse(cep.parseAndEvaluate("$1 > 2 && $99 < 3",new PlotFilter()));
		assertEquals(4,cep.getErrorCode());
		// The offending column number is kept as text. $0 is also rejected because columns count
		// from 1.
		assertEquals("99",cep.getColumnNumber());
		assertFalse(cep.parseAndEvaluate("$0 + 1",new PlotColumn()));
		assertEquals(4,cep.getErrorCode());

		assertFalse(cep.parseAndEvaluate("  ",new PlotFilter()));
		assertEquals(3,cep.getErrorCode());

		// syntax, unknown function, and a result of the wrong kind
		for(String broken : new String[] { "($1 > 2", "$1 >", "$1 = 2", "foo($1) > 1", "$1 + 1", "$1 > 2 + ($2 < 3)" }) {
			assertFalse(broken,cep.parseAndEvaluate(broken,new PlotFilter()));
			assertEquals(broken,5,cep.getErrorCode());
		}
		// A comparison cannot fill a numeric column.
		assertFalse(cep.parseAndEvaluate("$1 > 2",new PlotColumn()));
		assertEquals(5,cep.getErrorCode());
	}
}
