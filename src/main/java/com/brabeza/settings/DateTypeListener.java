package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds the list of date formats in the chosen order.
 */
public class DateTypeListener implements ActionListener
{
    public DateTypeListener(SettingsDialog dialog)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        SettingsDialog.refreshDates();
    }
}
