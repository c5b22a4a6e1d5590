/*
 * Adds range elements out of offset order and with a repeated offset, and checks the order of
 * getElement and the value of getCount.
 */
package com.tormeren.data.largevotable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A range block keeps one value for each row offset, in offset order.
 */
public class NonVolatileRangeDataTest
{
    private static RangeElement element(long offset, double value)
    {
        RangeElement element = new RangeElement();
        element.setOffset(offset);
        element.setValue(Double.valueOf(value));
        return element;
    }

    @Test
    public void elementsByIndexComeInOffsetOrder() throws Exception
    {
        NonVolatileRangeData data = new NonVolatileRangeData();
        // Added as 7 then 3, so index 0 must hold offset 3 together with its own value, 1.5.
        data.addElement(element(7, 2.5));
        data.addElement(element(3, 1.5));
        RangeElement first = (RangeElement)data.getElement(0);
        assertEquals(3, first.getOffset());
        assertEquals(1.5, (Double)first.getValue(), 0);
        assertEquals(7, ((RangeElement)data.getElement(1)).getOffset());
    }

    @Test
    public void anOffsetAddedAgainIsCountedOnce() throws Exception
    {
        NonVolatileRangeData data = new NonVolatileRangeData();
        data.addElement(element(4, 1.0));
        // Which of the two values is kept is not checked, only that the count stays at 1.
        data.addElement(element(4, 2.0));
        assertEquals(1, data.getCount());
    }
}
