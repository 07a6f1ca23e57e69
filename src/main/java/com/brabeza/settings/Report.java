package com.brabeza.settings;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Region;

/**
 * The records a report view shows: those that pass the filters.
 */
public class Report
{
    // obfuscator's branch flag; stays 0
    public static int flag = 0;

    private List<Region> rows = new ArrayList<Region>();

    public List<Region> getRows()
    {
        return rows;
    }

    public void setRows(List<Region> rows)
    {
        this.rows = rows;
    }
}
