/*
 * Gives a report's rows to a Swing table and rebuilds the column list on each mode change. In mode
 * 0 the columns are the record fields that AppSupport allows, and cells read those fields. In
 * other modes the columns are a name column plus one sorted column per period start that
 * UsageCalculator yields for any usage, and cells look up the row's sum for that period. setMode
 * ends with fireTableStructureChanged so that attached tables rebuild their columns.
 */
package com.brabeza.settings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Region;
import com.brabeza.Usage;

/**
 * The table of a report: in mode 0 the record fields that the config does not
 * hide; in the usage modes 1 to 4 the record name and its hours per day,
 * 3 days, week or month.
 */
public class ReportModel extends AbstractTableModel implements DataSource
{
    private final Report report;
    private final List<ReportColumn> columns = new ArrayList<ReportColumn>();
    // in the usage modes, the start of each period column
    private final List<String> periodKeys = new ArrayList<String>();
    private int mode = 0;

    public ReportModel(Report report)
    {
        this.report = report;
        setMode(0);
    }

    public void setMode(int mode)
    {
        this.mode = mode;
        columns.clear();
        periodKeys.clear();
        if (mode == 0)
        {
            for (int field = 0; field < Region.FIELD_NAMES.length; field++)
            {
                if (AppSupport.isIndexAllowed(field))
                {
                    // The model index is the position among the shown columns, not the field
                    // number, so a hidden field shifts later columns left; fieldOf maps back by
                    // name.
                    columns.add(new ReportColumn(columns.size(), Region.FIELD_NAMES[field]));
                }
            }
        }
        else
        {
            // UsageCalculator is set up with the current document before any values are read from
            // it.
            UsageCalculator.init(AppContext.getDocument());
            // A TreeSet of longs sorts the period starts by number and drops the duplicates
            // between usages; sorting the key strings would put "9" after "10".
            TreeSet<Long> keys = new TreeSet<Long>();
            for (Usage u : AppContext.getDocument().getUsages())
            {
                HashMap<String, TimeValue> values = UsageCalculator.getValues(u, mode - 1);
                for (String key : values.keySet())
                {
                    keys.add(Long.valueOf(key));
                }
            }
            columns.add(new ReportColumn(0, Region.FIELD_NAMES[Region.NAME]));
            for (Long key : keys)
            {
                periodKeys.add(key.toString());
                // The header shows the period start as a date, while the raw key string goes into
                // periodKeys so cells can look up the matching sum.
                columns.add(new ReportColumn(columns.size(), Resolver.formatDayMonthYear(new Date(key))));
            }
        }
        fireTableStructureChanged();
    }

    public ReportColumn getColumn(int index)
    {
        return columns.get(index);
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    @Override
    public String getColumnName(int column)
    {
        return columns.get(column).identifier.toString();
    }

    public int getRowCount()
    {
        return report.getRows().size();
    }

    public Object getValueAt(int row, int column)
    {
        Region region = report.getRows().get(row);
        if (mode == 0)
        {
            return region.getField(fieldOf(column));
        }
        if (column == 0)
        {
            return region.getName();
        }
        // Column 1 maps to periodKeys index 0, since column 0 holds the name; a period with no sum
        // for this region gives null, shown as an empty cell.
        TimeValue hours = (TimeValue) UsageCalculator.sumByRegion(region, mode - 1).get(periodKeys.get(column - 1));
        return hours == null ? null : AppContext.getInstance().getNumberFormat().format(hours.getValue());
    }

    // the record field shown in a column of mode 0
    private int fieldOf(int column)
    {
        String name = columns.get(column).identifier.toString();
        for (int field = 0; field < Region.FIELD_NAMES.length; field++)
        {
            if (Region.FIELD_NAMES[field].equals(name))
            {
                return field;
            }
        }
        // When no field name matches, the column index itself is used as the field.
        return column;
    }

    public int getMaxLevel()
    {
        int max = 0;
        for (Region r : AppContext.getDocument().getRegions())
        {
            max = Math.max(max, r.getOutlineLevel());
        }
        return max;
    }
}
