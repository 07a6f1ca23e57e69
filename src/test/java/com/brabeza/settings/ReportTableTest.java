package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report view: the mode box rebuilds the table's columns; Ctrl+C copies a block of cells.
 */
class ReportTableTest
{
    private static MainWindow window;
    private static ReportTable table;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        window = AppContext.mainWindow;
        table = (ReportTable) window.getTable();
    }

    @Test
    void modeBoxRebuildsTheColumnsOverTheFilteredRecords() throws Exception
    {
        JComboBox<?> modes = TestSupport.find(window, JComboBox.class,
                b -> Text.getMessage("main.mode.records").equals(b.getItemAt(0)));
        assertEquals(List.of("ID", "Name", "Start", "Finish", "% Complete", "Level", "Type", "Resource"), headers());

        // week: the name, then one column per week from the project start, 1 Dec 08:00
        TestSupport.onEdt(() -> modes.setSelectedIndex(3));
        assertEquals(List.of("Name", "01/12/26", "08/12/26", "15/12/26", "22/12/26"), headers());
        assertEquals("Requirements", table.getValueAt(1, 0));
        assertEquals(16.0, table.getValueAt(1, 1));
        assertEquals(1 + 2 + 2 + 15, headersIn(modes, 1).size()); // days of the usages of records 2, 4, 7
        assertEquals(List.of("Name", "01/12/26"), headersIn(modes, 4));

        // the rows are the records that pass the filter
        JComboBox<?> types = TestSupport.find(window, FilterToolBar.class, t -> true).getTypeBox();
        TestSupport.onEdt(() -> types.setSelectedItem(Text.getMessage("filter.type.milestones")));
        assertEquals(2, table.getRowCount());
        assertEquals("Design approved", table.getValueAt(0, 0));
        TestSupport.onEdt(() -> types.setSelectedIndex(0));
        assertEquals(12, table.getRowCount());

        TestSupport.onEdt(() -> modes.setSelectedIndex(0));
        assertEquals(8, headers().size());
    }

    @Test
    void ctrlCCopiesABlockAndMouseReleaseClearsTheSelection() throws Exception
    {
        // records 2 and 3: ID, Name and Start (a date, left empty)
        select(1, 0, 2, 2);
        TestSupport.onEdt(ReportTableTest::pressCtrlC);
        assertEquals("2\tRequirements\t\n3\tArchitecture\t\n", clipboard());

        // rows 1 and 3 are not one block: logged, the clipboard keeps its text
        select(1, 0, 1, 0);
        TestSupport.onEdt(() -> table.changeSelection(3, 0, true, false));
        String log = TestSupport.log(() -> TestSupport.onEdt(ReportTableTest::pressCtrlC));
        assertTrue(log.contains("WARNING: Only a contiguous block of cells can be copied"), log);
        assertEquals("2\tRequirements\t\n3\tArchitecture\t\n", clipboard());

        TestSupport.onEdt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertEquals(0, table.getSelectedRowCount());
    }

    private static void pressCtrlC()
    {
        table.getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl C"))
                .actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "copy"));
    }

    private static void select(int row1, int col1, int row2, int col2) throws Exception
    {
        TestSupport.onEdt(() -> {
            table.changeSelection(row1, col1, false, false);
            table.changeSelection(row2, col2, false, true);
        });
    }

    private static String clipboard() throws Exception
    {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    private static List<String> headersIn(JComboBox<?> modes, int mode) throws Exception
    {
        TestSupport.onEdt(() -> modes.setSelectedIndex(mode));
        return headers();
    }

    private static List<String> headers()
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            names.add((String) table.getColumnModel().getColumn(i).getHeaderValue());
        }
        return names;
    }
}
