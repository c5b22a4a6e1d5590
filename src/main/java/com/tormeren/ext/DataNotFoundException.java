package com.tormeren.ext;

/**
 * Thrown when the data asked for cannot be found.
 */
public class DataNotFoundException extends Exception
{
    public DataNotFoundException(String message)
    {
        super(message);
    }
}
