package com.brabeza;

/**
 * Time units, in the order of the order form's unit box.
 */
public enum Instrument
{
    MINUTES(1),
    HOURS(60),
    DAYS(480),
    WEEKS(2400),
    MONTHS(9600);

    // length of the unit in working minutes
    private final double minutes;

    Instrument(double minutes)
    {
        this.minutes = minutes;
    }

    public double getMinutes()
    {
        return minutes;
    }

    public static Instrument getInstance(int index)
    {
        return values()[index];
    }

    @Override
    public String toString()
    {
        return name().toLowerCase();
    }
}
