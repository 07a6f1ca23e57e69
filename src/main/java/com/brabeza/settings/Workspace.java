/*
 * A single shared instance holds the current view, which stays null until code in this package
 * calls setCurrentView.
 */
package com.brabeza.settings;

/**
 * Holds the view the user works in.
 */
public class Workspace
{
    private static final Workspace instance = new Workspace();
    private Owner currentView = null;

    public static Workspace getInstance()
    {
        return instance;
    }

    public Owner getCurrentView()
    {
        return currentView;
    }

    void setCurrentView(Owner view)
    {
        currentView = view;
    }
}
