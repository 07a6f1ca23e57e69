/*
 * On each action, takes the account selected in the panel's list, gives it to the order form, and
 * tells the data listeners, passing the document's accounts as well.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.Account;

/**
 * Hands the chosen account to the order form and tells the data listeners.
 */
public class OkListener implements ActionListener
{
    private final ContentPanel panel;

    public OkListener(ContentPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        Account account = panel.getList().getSelectedValue();
        // When nothing is selected, the action does nothing.
        if (account != null)
        {
            OptionPricingPanel.setSelectedAccount(account);
            ListenerRegistry.getInstance().fireFilterChanged(account, AppContext.getDocument().getAccounts());
        }
    }
}
