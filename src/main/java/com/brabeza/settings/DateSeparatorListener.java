package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Stores a newly chosen date separator and rebuilds the list of date formats with it.
 */
public class DateSeparatorListener implements ItemListener
{
    // the preference key of the separator, as Resolver reads it
    private static final String SEPARATOR_KEY = "date.separator";

    private String separator;

    public DateSeparatorListener(SettingsDialog dialog, String separator)
    {
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e)
    {
        String chosen = (String) SettingsDialog.getSeparatorBox().getSelectedItem();
        if (e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator))
        {
            separator = chosen;
            PrefStore.write(SEPARATOR_KEY, chosen);
            SettingsDialog.refreshDates();
        }
    }
}
