package com.brabeza.settings;

import javax.swing.JOptionPane;

/**
 * Tells the user the outcome of the licence check.
 */
public class LicenseDialog
{
    /**
     * Shows what the code means (1 no licence file, 2 not valid for this version,
     * 3 evaluation, 4 royalty mode, 7 personal licence); false for a refusal.
     */
    public static boolean display(int code)
    {
        boolean refused = code == 1 || code == 2;
        String text = Text.getMessage("license.result." + code);
        Logger.log(refused ? 30 : 10, text);
        JOptionPane.showMessageDialog(AppContext.mainWindow, text, Text.getMessage("license.title"),
                refused ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        return !refused;
    }
}
