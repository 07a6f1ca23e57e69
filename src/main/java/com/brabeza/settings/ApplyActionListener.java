/*
 * Wires a button to PageSetupDialog.applyChangesOf, passing it the dialog captured at
 * construction; the event itself is ignored.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and closes the dialog.
 */
public class ApplyActionListener implements ActionListener
{
    private final PageSetupDialog dialog;

    public ApplyActionListener(PageSetupDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        PageSetupDialog.applyChangesOf(dialog);
    }
}
