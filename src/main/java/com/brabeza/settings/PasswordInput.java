package com.brabeza.settings;

import javax.swing.JPasswordField;

/**
 * The password field of the preferences dialog, of the dialog's field size.
 */
public class PasswordInput extends JPasswordField
{
    public PasswordInput(SettingsDialog dialog, String text)
    {
        super(text);
        setPreferredSize(SettingsDialog.getDefaultSize());
        setMaximumSize(SettingsDialog.getDefaultSize());
    }
}
