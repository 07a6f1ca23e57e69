package com.brabeza.settings;

import com.brabeza.DateOrder;

/**
 * Switch map of DateOrder: ordinal to case number.
 */
class FormatMapping
{
    static final int[] indexes = new int[DateOrder.values().length];

    static
    {
        indexes[DateOrder.DMY.ordinal()] = 1;
        indexes[DateOrder.MDY.ordinal()] = 2;
    }
}
