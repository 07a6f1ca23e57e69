package com.brabeza;

import com.brabeza.settings.AppContext;

/**
 * An amount in a time unit, as entered on the order form.
 */
public class Quote
{
    private final double amount;
    private final Instrument unit;
    private final AppContext context;

    public Quote(double amount, Instrument unit, AppContext context)
    {
        this.amount = amount;
        this.unit = unit;
        this.context = context;
    }

    public double getAmount()
    {
        return amount;
    }

    // the amount in words of the context's number format and the unit
    @Override
    public String toString()
    {
        return context.getNumberFormat().format(amount) + " " + unit;
    }
}
