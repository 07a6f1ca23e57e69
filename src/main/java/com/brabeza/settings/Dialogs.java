package com.brabeza.settings;

import javax.swing.JOptionPane;

/**
 * Message boxes over the main window; each message is logged too.
 */
public class Dialogs
{
    public static void showWarning(String text)
    {
        Logger.warning(text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text, null, JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(String text)
    {
        Logger.error(text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text, null, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfo(int level, String text)
    {
        Logger.log(level, text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text, null, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void show(int level, String text)
    {
        Logger.log(level, text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text);
    }

    // in a box, since its callers reset the status line right after
    public static void showStatus(int level, String text)
    {
        Logger.log(level, text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text);
    }

    public static void log(int level, String text)
    {
        Logger.log(level, text);
    }
}
