package com.brabeza.settings;

import java.util.Date;

/**
 * The start date of the current project.
 */
public class ProjectStartDate
{
    public static Date get()
    {
        return AppContext.getDocument().getStartDate();
    }
}
