package com.brabeza.settings;

/**
 * The rows and columns of a view, as the toolbar and the value picker read them.
 */
public interface DataSource
{
    int getRowCount();

    Object getValueAt(int row, int column);

    int getMaxLevel();
}
