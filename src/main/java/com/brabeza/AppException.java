package com.brabeza;

/**
 * Raised when a project file can't be read or written.
 */
public class AppException extends Exception
{
    public AppException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
