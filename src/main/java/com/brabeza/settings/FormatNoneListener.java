package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the preview text of no preview text.
 */
public class FormatNoneListener implements ActionListener
{
    public FormatNoneListener(SettingsDialog dialog)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        SettingsDialog.getPreviewLabel().setText("");
    }
}
