package com.brabeza.settings;

import javax.swing.JTable;

/**
 * A view that holds a report table.
 */
public interface Owner
{
    Object getReport();

    JTable getTable();
}
