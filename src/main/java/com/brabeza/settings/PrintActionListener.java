/*
 * Passes each action to the static PageSetupDialog.applyAndExportOf with the dialog given at
 * construction, so each listener serves one dialog.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and exports the document.
 */
public class PrintActionListener implements ActionListener
{
    private final PageSetupDialog dialog;

    public PrintActionListener(PageSetupDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        PageSetupDialog.applyAndExportOf(dialog);
    }
}
