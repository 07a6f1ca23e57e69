package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the preview text of the extra format.
 */
public class FormatExtraListener implements ActionListener
{
    public FormatExtraListener(SettingsDialog dialog)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        // Runs on each action and replaces the shared preview label's text.
        SettingsDialog.getPreviewLabel().setText(SettingsDialog.getCustomPreview());
    }
}
