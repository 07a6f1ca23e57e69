package com.brabeza.settings;

/**
 * Told when the program starts and stops.
 */
public interface ApplicationListener
{
    void onStart();

    void onStop();
}
