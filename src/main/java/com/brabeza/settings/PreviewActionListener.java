package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and shows the print preview.
 */
public class PreviewActionListener implements ActionListener
{
    private final PageSetupDialog dialog;

    public PreviewActionListener(PageSetupDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        PageSetupDialog.applyAndPreviewOf(dialog);
    }
}
