/*
 * An immutable amount in a unit; convertTo scales through minutes, so 2 units of 60 minutes become
 * 2 × 60 / 30 = 4 units of 30 minutes.
 */
package com.brabeza.settings;

import com.brabeza.Instrument;

/**
 * An amount of time in a unit.
 */
public class TimeValue
{
    private final double value;
    private final Instrument unit;

    public TimeValue(double value, Instrument unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public double getValue()
    {
        return value;
    }

    public TimeValue convertTo(Instrument target)
    {
        return new TimeValue(value * unit.getMinutes() / target.getMinutes(), target);
    }
}
