package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the range start or end in the range field as the unit box says.
 */
public class RangeUnitListener implements ItemListener
{
    public RangeUnitListener(SettingsDialog dialog)
    {
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
            SettingsDialog.getRangeField().setText(Integer.toString(
                    first ? SettingsDialog.getRangeStart() : SettingsDialog.getRangeEnd()));
        }
    }
}
