package com.brabeza.settings;

import java.util.Date;

/**
 * The status date of the current project.
 */
public class StatusDate
{
    public static Date get()
    {
        return AppContext.getDocument().getStatusDate();
    }
}
