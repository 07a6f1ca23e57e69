package com.brabeza.settings;

/**
 * Switch map of InputMode: ordinal to case number.
 */
class InputModeSwitch
{
    static final int[] cases = new int[InputMode.values().length];

    static
    {
        cases[InputMode.DATE.ordinal()] = 1;
        cases[InputMode.NUMBER.ordinal()] = 2;
    }
}
