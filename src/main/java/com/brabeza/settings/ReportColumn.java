package com.brabeza.settings;

/**
 * A column of a report model: its index in the model and its header.
 */
public class ReportColumn
{
    final int modelIndex;
    final Object identifier;

    ReportColumn(int modelIndex, Object identifier)
    {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
    }
}
