package com.brabeza.settings;

import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets focus leave a field only when it is empty or holds a number of the context's number format.
 */
public class NumberInputVerifier extends InputVerifier
{
    @Override
    public boolean verify(JComponent input)
    {
        String text = ((JTextComponent) input).getText().trim();
        ParsePosition pos = new ParsePosition(0);
        AppContext.getInstance().getNumberFormat().parse(text, pos);
        return text.isEmpty() || pos.getIndex() == text.length();
    }
}
