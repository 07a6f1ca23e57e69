package com.brabeza.settings;

import com.brabeza.Document;

/**
 * Takes the settings of the config file.
 */
public interface Localized
{
    void applySettings(Document configDoc);
}
