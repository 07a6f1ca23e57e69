/*
 * Handles clicks on a button by comparing its current text with the start label: a match passes
 * true to OptionPricingPanel.setToggleState and shows the running status, otherwise passes false
 * and clears the status.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * The order form's Start/Stop button: switches its label and the status line.
 */
public class ToggleAction extends AbstractAction
{
    private final String startLabel;

    public ToggleAction(OptionPricingPanel form, String startLabel)
    {
        super(startLabel);
        this.startLabel = startLabel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // A click while the label reads the start label means starting; any other text means
        // stopping.
        boolean starting = ((AbstractButton) e.getSource()).getText().equals(startLabel);
        OptionPricingPanel.setToggleState(starting);
        StatusBar.setStatus(starting ? Text.getMessage("order.status.running") : "");
    }
}
