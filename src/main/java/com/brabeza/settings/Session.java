package com.brabeza.settings;

/**
 * Whether the program is in the middle of a user action or an export.
 */
public class Session
{
    private static boolean busy = false;

    public static boolean isBusy()
    {
        return busy;
    }

    static void setBusy(boolean value)
    {
        busy = value;
    }
}
