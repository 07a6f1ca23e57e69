/*
 * Keeps a filter's name and its box values, taking a copy of any list passed in, and joins both
 * into one line for display.
 */
package com.brabeza.settings;

import java.util.ArrayList;

/**
 * A named filter: the selection value of each toolbar box.
 */
public class FilterState
{
    private String name;
    private ArrayList<String> values;

    public FilterState(String name, ArrayList<String> values)
    {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ArrayList<String> getValues()
    {
        return values;
    }

    public void setValues(ArrayList<String> values)
    {
        this.values = new ArrayList<String>(values);
    }

    public boolean isEmpty()
    {
        return values.isEmpty();
    }

    public String getDescription()
    {
        // With name "Open" and values A and B this gives "Open: A; B"; an empty name leaves just
        // "A; B", and the name must not be null.
        return (name.isEmpty() ? "" : name + ": ") + String.join("; ", values);
    }
}
