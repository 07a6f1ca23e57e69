package com.brabeza.settings;

import com.brabeza.UnitKind;

/**
 * Switch map of UnitKind: ordinal to case number.
 */
class UnitKindSwitch
{
    static final int[] cases = new int[UnitKind.values().length];

    static
    {
        cases[UnitKind.MATERIAL.ordinal()] = 1;
        cases[UnitKind.WORK.ordinal()] = 2;
    }
}
