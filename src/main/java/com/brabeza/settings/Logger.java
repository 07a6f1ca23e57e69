package com.brabeza.settings;

/**
 * Writes the program's log to the standard error stream; levels 10 info,
 * 20 warning, 30 error.
 */
public class Logger
{
    public static void log(String text)
    {
        log(10, text);
    }

    public static void log(int level, String text)
    {
        String name = level >= 30 ? "ERROR" : (level >= 20 ? "WARNING" : "INFO");
        System.err.println(name + ": " + text);
    }

    public static void info(String text)
    {
        log(10, text);
    }

    public static void warning(String text)
    {
        log(20, text);
    }

    public static void error(String text)
    {
        log(30, text);
    }

    // logs the message of a key
    public static void message(int level, String key)
    {
        log(level, Text.getMessage(key));
    }

    // shows the text on the status line and logs it
    public static void status(String text)
    {
        StatusBar.setStatus(text);
        log(10, text);
    }
}
