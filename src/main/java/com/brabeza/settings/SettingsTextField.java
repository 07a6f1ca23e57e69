package com.brabeza.settings;

import javax.swing.JTextField;

/**
 * A text field of the preferences dialog, of the dialog's field size.
 */
public class SettingsTextField extends JTextField
{
    public SettingsTextField(SettingsDialog dialog, String text)
    {
        super(text);
        setPreferredSize(SettingsDialog.getDefaultSize());
        setMaximumSize(SettingsDialog.getDefaultSize());
    }
}
