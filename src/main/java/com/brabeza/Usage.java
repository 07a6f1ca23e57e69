/*
 * Ties one account to one record for a time span, with a share percent, an amount of work and a
 * profile index. Document builds it when loading usage elements and reads each part back when
 * exporting.
 */
package com.brabeza;

import java.util.Date;

import com.brabeza.settings.TimeValue;

/**
 * An account's work on a record.
 */
public class Usage
{
    /**
     * Null when the file named a record id that was not loaded, since load resolves it through a
     * map lookup.
     */
    private final Region region;
    /**
     * Null likewise when the account name in the file matched no account element.
     */
    private final Account account;
    private final Date start;
    private final Date end;
    private final double percent;
    private final TimeValue duration;
    private final int typeIndex;

    public Usage(Region region, Account account, Date start, Date end, double percent, TimeValue duration,
            int typeIndex)
    {
        this.region = region;
        this.account = account;
        this.start = start;
        this.end = end;
        this.percent = percent;
        this.duration = duration;
        this.typeIndex = typeIndex;
    }

    public Region getRegion()
    {
        return region;
    }

    public Account getAccount()
    {
        return account;
    }

    public Date getStart()
    {
        return start;
    }

    public Date getEnd()
    {
        return end;
    }

    public double getPercent()
    {
        return percent;
    }

    // the work, in minutes
    public TimeValue getDuration()
    {
        return duration;
    }

    // index of the load profile
    public int getTypeIndex()
    {
        return typeIndex;
    }
}
