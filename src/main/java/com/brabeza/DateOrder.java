package com.brabeza;

/**
 * Order of day, month and year in a numeric date.
 */
public enum DateOrder
{
    DMY,
    MDY,
    YMD
}
