package com.tormeren.ext;

/**
 * Thrown when a file cannot be read as a VOTable.
 */
public class VOTableParseException extends Exception
{
    public VOTableParseException(String message)
    {
        super(message);
    }
}
