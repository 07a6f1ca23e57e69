package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Applies the date box's preset for today; the default entry clears the date filter.
 */
public class DateBoxListener implements ActionListener
{
    private final FilterToolBar toolBar;

    public DateBoxListener(FilterToolBar toolBar, String defaultItem)
    {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object item = ((JComboBox) e.getSource()).getSelectedItem();
        if (item == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkAccessFor(toolBar))
        {
            return;
        }
        toolBar.applyDatePreset("", null);
    }
}
