package com.brabeza.settings;

/**
 * What the value input dialog asks for.
 */
public enum InputMode
{
    DATE,
    NUMBER
}
