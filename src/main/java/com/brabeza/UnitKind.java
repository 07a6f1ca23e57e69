package com.brabeza;

/**
 * Kind of an account: how its usages are counted.
 */
public enum UnitKind
{
    WORK,
    MATERIAL,
    COST
}
