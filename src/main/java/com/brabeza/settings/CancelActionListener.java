package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts back the values the dialog had when it opened.
 */
public class CancelActionListener implements ActionListener
{
    private final PageSetupDialog dialog;

    public CancelActionListener(PageSetupDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        PageSetupDialog.loadFromSnapshotOf(dialog);
    }
}
