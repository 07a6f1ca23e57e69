package com.brabeza.settings;

/**
 * Told when a preference is written.
 */
public interface ChangeListener
{
    void preferenceChanged(String key, String value, String oldValue);
}
