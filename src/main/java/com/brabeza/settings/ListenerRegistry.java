/*
 * One shared registry keeps every added listener in one list and hands out events by type: start
 * and stop go to the application listeners, loaded records and filter changes go to the data
 * listeners. A listener that is both gets each kind of event. Listeners are called in the order
 * they were added, and duplicates are not filtered, so an object added twice is told twice.
 */
package com.brabeza.settings;

import java.util.List;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.Region;

/**
 * The application and data listeners of the program.
 */
public class ListenerRegistry
{
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final Vector<Object> listeners = new Vector<Object>();

    public static ListenerRegistry getInstance()
    {
        return instance;
    }

    // an ApplicationListener, a DataListener or both
    public void add(Object listener)
    {
        listeners.add(listener);
    }

    /**
     * Package-private, so only code in this package can fire events.
     */
    void fireStart()
    {
        for (Object l : listeners)
        {
            if (l instanceof ApplicationListener)
            {
                ((ApplicationListener) l).onStart();
            }
        }
    }

    void fireStop()
    {
        for (Object l : listeners)
        {
            if (l instanceof ApplicationListener)
            {
                ((ApplicationListener) l).onStop();
            }
        }
    }

    void fireRecordsLoaded(List<Region> records)
    {
        for (Object l : listeners)
        {
            if (l instanceof DataListener)
            {
                ((DataListener) l).onRecordsLoaded(records);
            }
        }
    }

    void fireFilterChanged(Account account, List<Account> accounts)
    {
        for (Object l : listeners)
        {
            if (l instanceof DataListener)
            {
                ((DataListener) l).onFilterChanged(account, accounts);
            }
        }
    }
}
