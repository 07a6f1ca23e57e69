package com.brabeza.settings;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.Region;

/**
 * Told when the records are loaded and when an account is chosen.
 */
public interface DataListener
{
    /**
     * Passes the chosen account, possibly null, together with the list it was chosen from.
     */
    void onFilterChanged(Account account, List<Account> accounts);

    void onRecordsLoaded(List<Region> records);
}
