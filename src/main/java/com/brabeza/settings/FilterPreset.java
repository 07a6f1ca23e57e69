package com.brabeza.settings;

/**
 * A filter chosen as a whole in the toolbar; none is chosen while the boxes are set one by one.
 */
public class FilterPreset
{
}
