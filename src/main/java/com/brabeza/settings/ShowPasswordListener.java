package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row as its check box says.
 */
public class ShowPasswordListener implements ActionListener
{
    public ShowPasswordListener(SettingsDialog dialog)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        SettingsDialog.refreshPasswordRow();
    }
}
