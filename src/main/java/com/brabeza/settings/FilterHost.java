package com.brabeza.settings;

/**
 * Shows the records that pass the toolbar's filters.
 */
public interface FilterHost
{
    /**
     * Called with the toolbar whose box selections pick the records to show.
     */
    void refresh(boolean full, FilterToolBar toolBar);
}
