package com.brabeza.settings;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets focus leave a field only when it is empty or holds a whole number from min to max.
 */
public class RangeInputVerifier extends InputVerifier
{
    private final int min;
    private final int max;

    public RangeInputVerifier(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input)
    {
        String text = ((JTextComponent) input).getText().trim();
        if (text.isEmpty())
        {
            return true;
        }
        try
        {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
