/*
 * Keeps the status text in a static field and shows it on the most recently built bar, if any;
 * text set earlier is still returned.
 */
package com.brabeza.settings;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The status line at the bottom of the main window.
 */
public class StatusBar extends JLabel
{
    private static String status = "";
    private static StatusBar instance = null;

    public StatusBar()
    {
        super(" ");
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        instance = this;
    }

    public static void setStatus(String text)
    {
        status = text;
        if (instance != null)
        {
            // An empty status is shown as one space so the label keeps its text height.
            instance.setText(text.isEmpty() ? " " : text);
        }
    }

    public static String getCurrentStatus()
    {
        return status;
    }
}
