package com.tormeren.ext;

/**
 * Thrown when a column cannot be added or transformed as asked.
 */
public class ColumnException extends Exception
{
    public ColumnException(String message)
    {
        super(message);
    }
}
