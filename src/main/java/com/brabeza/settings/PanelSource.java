package com.brabeza.settings;

import javax.swing.JComponent;

/**
 * A panel that builds its own view.
 */
public interface PanelSource
{
    void build();

    JComponent getView();

    void refresh();
}
