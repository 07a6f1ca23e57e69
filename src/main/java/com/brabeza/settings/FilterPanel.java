package com.brabeza.settings;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The panel that holds the filter toolbar at the top of the main window.
 */
public class FilterPanel extends JPanel
{
    public FilterPanel(FilterToolBar toolBar)
    {
        super(new BorderLayout());
        add(toolBar, BorderLayout.CENTER);
    }
}
