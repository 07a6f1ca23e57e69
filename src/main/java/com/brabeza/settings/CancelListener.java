/*
 * Drops the chosen account: it clears the content panel's list selection, then sets
 * OptionPricingPanel's selected account to null.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the chosen account.
 */
public class CancelListener implements ActionListener
{
    private final ContentPanel panel;

    public CancelListener(ContentPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.getList().clearSelection();
        OptionPricingPanel.setSelectedAccount(null);
    }
}
