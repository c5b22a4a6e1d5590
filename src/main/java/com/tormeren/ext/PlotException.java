package com.tormeren.ext;

/**
 * Thrown when a plot cannot be made as asked.
 */
public class PlotException extends Exception
{
    public PlotException(String message)
    {
        super(message);
    }
}
