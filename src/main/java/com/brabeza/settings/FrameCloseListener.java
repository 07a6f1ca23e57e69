package com.brabeza.settings;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window puts back the values it had when it opened.
 */
public class FrameCloseListener extends WindowAdapter
{
    private final PageSetupDialog dialog;

    public FrameCloseListener(PageSetupDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        PageSetupDialog.loadFromSnapshotOf(dialog);
    }
}
