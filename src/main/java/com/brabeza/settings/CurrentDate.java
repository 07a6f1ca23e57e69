/*
 * Each call returns a new Date holding the system clock's current time.
 */
package com.brabeza.settings;

import java.util.Date;

/**
 * Today, now.
 */
public class CurrentDate
{
    public static Date get()
    {
        return new Date();
    }
}
