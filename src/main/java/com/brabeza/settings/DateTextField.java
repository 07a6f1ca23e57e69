package com.brabeza.settings;

import javax.swing.JTextField;

/**
 * A date field of the order form.
 */
public class DateTextField extends JTextField
{
    public DateTextField(OptionPricingPanel form, String text)
    {
        super(text, 10);
        setMaximumSize(getPreferredSize());
    }
}
