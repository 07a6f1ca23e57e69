package com.brabeza.settings;

/**
 * Exports the current document to a file the user chooses.
 */
public class ExportAction
{
    public static void export()
    {
        AppSupport.exportToFile();
    }
}
