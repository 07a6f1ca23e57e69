package com.brabeza.settings;

import java.util.EventObject;

/**
 * A new filter state for a view's table.
 */
public class FilterChangeEvent extends EventObject
{
    private final FilterState state;

    public FilterChangeEvent(Object table, FilterState state)
    {
        super(table);
        this.state = state;
    }

    public FilterState getState()
    {
        return state;
    }
}
