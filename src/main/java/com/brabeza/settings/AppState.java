package com.brabeza.settings;

/**
 * Whether the main window is closing.
 */
public class AppState
{
    private static boolean closing = false;

    public static boolean isClosing()
    {
        return closing;
    }

    static void setClosing(boolean value)
    {
        closing = value;
    }
}
