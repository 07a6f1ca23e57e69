package com.brabeza.settings;

/**
 * The toolbar's filter boxes, in the order of their selection values.
 */
public enum FilterField
{
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
