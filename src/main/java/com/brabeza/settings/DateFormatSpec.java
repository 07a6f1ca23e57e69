package com.brabeza.settings;

import com.brabeza.DateOrder;

/**
 * A date format's day-first and month-first patterns.
 */
public class DateFormatSpec
{
    private final String pattern;
    private final String monthFirstPattern;
    private final int key;

    public DateFormatSpec(String pattern, String monthFirstPattern, int key)
    {
        this.pattern = pattern;
        this.monthFirstPattern = monthFirstPattern;
        this.key = key;
    }

    // the pattern for an order code: month first for MDY, day first otherwise
    public String resolve(String order)
    {
        return Resolver.parseDateOrder(order) == DateOrder.MDY ? monthFirstPattern : pattern;
    }

    public int getKey()
    {
        return key;
    }
}
