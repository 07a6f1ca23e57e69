/*
 * Holds an account's name and unit kind and hands them out by numeric property id; toString
 * returns the name, which Document writes as the account's key.
 */
package com.brabeza;

/**
 * A resource of the project.
 */
public class Account
{
    public static final int NAME = 1;
    public static final int UNIT_KIND = 180;

    private final String name;
    private final UnitKind kind;

    public Account(String name, UnitKind kind)
    {
        this.name = name;
        this.kind = kind;
    }

    public Object getProperty(int id)
    {
        switch (id)
        {
            case NAME:
                return name;
            case UNIT_KIND:
                return kind;
            default:
                // Any id other than NAME or UNIT_KIND yields null.
                return null;
        }
    }

    @Override
    public String toString()
    {
        return name;
    }
}
