package com.brabeza.settings;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The button row of a content panel, titled with the panel's first label.
 */
public class ButtonBar extends JPanel
{
    public ButtonBar(ContentPanel panel)
    {
        setBorder(BorderFactory.createTitledBorder(ContentPanel.labels[0]));
    }
}
