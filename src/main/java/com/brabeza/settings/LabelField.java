package com.brabeza.settings;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a fixed size and font.
 */
public class LabelField extends JLabel
{
    public LabelField(String text, Dimension size, Font font)
    {
        super(text);
        setFont(font);
        setPreferredSize(size);
    }
}
