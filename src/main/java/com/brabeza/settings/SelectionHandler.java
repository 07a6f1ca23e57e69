/*
 * Renders report cells, formatting Date values through Resolver and passing other values on
 * unchanged, with the column header as the tooltip.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of a report table: dates in the chosen format.
 */
public class SelectionHandler extends DefaultTableCellRenderer
{
    private final ReportModel model;

    public SelectionHandler(ReportModel model)
    {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column)
    {
        Object shown = value instanceof Date ? Resolver.formatDefault((Date) value) : value;
        // The view column is converted to a model index first, since moved columns would otherwise
        // show the wrong header.
        setToolTipText(model.getColumnName(table.convertColumnIndexToModel(column)));
        return super.getTableCellRendererComponent(table, shown, selected, focus, row, column);
    }
}
