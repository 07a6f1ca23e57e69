/*
 * Right-aligns its text and caps its maximum size at the preferred size that the column count
 * gives.
 */
package com.brabeza.settings;

import javax.swing.JTextField;

/**
 * A right-aligned text field for numbers.
 */
public class NumberField extends JTextField
{
    public NumberField(String text, int columns)
    {
        super(text, columns);
        setHorizontalAlignment(RIGHT);
        setMaximumSize(getPreferredSize());
    }
}
