/*
 * Handles a double click on a table header by opening the value picker for the clicked column.
 * When the picker's result is 1, it selects every row whose cell text equals the chosen value. The
 * table's model must implement DataSource, and the picker is reached only through static members.
 */
package com.brabeza.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * A double click on a report column's header opens the value picker for the
 * column; the rows holding the chosen value are then selected.
 */
public class DialogController extends MouseAdapter
{
    public DialogController(ValuePickerDialog dialog)
    {
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() != 2)
        {
            return;
        }
        JTable table = ((JTableHeader) e.getSource()).getTable();
        int column = table.columnAtPoint(e.getPoint());
        if (column < 0)
        {
            return; // right of the last column
        }
        // Cells are read by model index, which may differ from the view index once columns are
        // moved; the selection still uses the view index.
        int modelColumn = table.convertColumnIndexToModel(column);
        DataSource source = (DataSource) table.getModel();
        ValuePickerDialog.open(source, modelColumn);
        if (ValuePickerDialog.result == 1)
        {
            String value = ValuePickerDialog.getSelectedValue();
            table.clearSelection();
            table.setColumnSelectionInterval(column, column);
            for (int row = 0; row < source.getRowCount(); row++)
            {
                Object cell = source.getValueAt(row, modelColumn);
                // Dates compare in Resolver's default format, other cells by String.valueOf, so a
                // null cell compares as "null".
                String text = cell instanceof java.util.Date ? Resolver.formatWithDefault((java.util.Date) cell)
                        : String.valueOf(cell);
                if (text.equals(value))
                {
                    table.addRowSelectionInterval(row, row);
                }
            }
        }
    }
}
