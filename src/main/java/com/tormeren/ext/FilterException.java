package com.tormeren.ext;

/**
 * Thrown when a filter cannot be added or set as asked.
 */
public class FilterException extends Exception
{
    public FilterException(String message)
    {
        super(message);
    }
}
