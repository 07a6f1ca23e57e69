/*
 * Checks the report view's table. The mode box rebuilds its columns, the filter toolbar's type box
 * limits its rows, and a block dragged with the mouse is copied to the system clipboard by the
 * table's Ctrl+C action. The window and the table are found once and shared by both tests. Mouse
 * and key handling are driven by dispatching events and calling the action directly on the event
 * thread. The copy test expects COPIED to stay on the clipboard through the refused and empty
 * copies that follow.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The report view: the mode box rebuilds the table's columns; Ctrl+C copies a block dragged with the mouse.
 */
class ReportTableTest
{
    /**
     * Cells are joined by tabs and each row ends with a newline, with dates in the same
     * day/month/year form the week headers use.
     */
    private static final String COPIED = "Architecture\t03/12/26\t04/12/26\nPrototype\t07/12/26\t08/12/26\n"
            + "Design approved\t18/12/26\t18/12/26\n";
    private static MainWindow window;
    private static ReportTable table;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        window = AppContext.mainWindow;
        // The first ReportTable under the main window is taken as the report.
        table = TestSupport.find(window, ReportTable.class, t -> true);
    }

    @Test
    void modeBoxRebuildsTheColumnsOverTheFilteredRecords() throws Exception
    {
        // The mode box is recognized by its first item, the records mode text.
        JComboBox<?> modes = TestSupport.find(window, JComboBox.class,
                b -> Text.getMessage("main.mode.records").equals(b.getItemAt(0)));
        assertEquals(List.of("ID", "Name", "Start", "Finish", "% Complete", "Level", "Type", "Resource"), headers());

        // week: the name, then one column per week from the project start, 1 Dec 08:00
        TestSupport.onEdt(() -> modes.setSelectedIndex(3));
        // Week mode (index 3) keeps only Name, followed by one column per week starting 01/12/26,
        // seven days apart.
        assertEquals(List.of("Name", "01/12/26", "08/12/26", "15/12/26", "22/12/26"), headers());
        assertEquals("Requirements", table.getValueAt(1, 0));
        assertEquals("16", table.getValueAt(1, 1));
        assertEquals(1 + 2 + 2 + 15, headersIn(modes, 1).size()); // days of the usages of records 2, 4, 7
        // Mode index 4 gives Name and a single column dated at the project start.
        assertEquals(List.of("Name", "01/12/26"), headersIn(modes, 4));

        // the rows are the records that pass the filter
        JComboBox<?> types = TestSupport.find(window, FilterToolBar.class, t -> true).getTypeBox();
        // The type filter narrows the report's rows to the two milestones, and index 0 brings all
        // 12 rows back.
        TestSupport.onEdt(() -> types.setSelectedItem(Text.getMessage("filter.type.milestones")));
        assertEquals(2, table.getRowCount());
        assertEquals("Design approved", table.getValueAt(0, 0));
        TestSupport.onEdt(() -> types.setSelectedIndex(0));
        assertEquals(12, table.getRowCount());

        // Switching back to records mode gives the eight record columns again, so the copy test
        // sees Name, Start and Finish at indices 1 to 3.
        TestSupport.onEdt(() -> modes.setSelectedIndex(0));
        assertEquals(8, headers().size());
    }

    @Test
    void aBlockDraggedWithTheMouseIsCopiedAndItsReleaseClearsTheRecordsSelection() throws Exception
    {
        JTable records = window.getTable();
        TestSupport.onEdt(() -> {
            // Shows tab 1 and selects two record rows, so the test can check that releasing the
            // mouse in the report clears them.
            TestSupport.find(window, JTabbedPane.class, t -> true).setSelectedIndex(1);
            records.setRowSelectionInterval(0, 1);
        });
        // rows 3 to 5, Name to Finish; Start and Finish are dates, copied in the chosen pattern
        mouse(MouseEvent.MOUSE_PRESSED, 2, 1);
        mouse(MouseEvent.MOUSE_DRAGGED, 4, 3);
        mouse(MouseEvent.MOUSE_RELEASED, 4, 3);
        assertArrayEquals(new int[] {2, 3, 4}, table.getSelectedRows());
        assertArrayEquals(new int[] {1, 2, 3}, table.getSelectedColumns());
        assertEquals(0, records.getSelectedRowCount());
        TestSupport.onEdt(ReportTableTest::pressCtrlC);
        assertEquals(COPIED, clipboard());

        // rows 1 and 3 are not one block: logged, the clipboard keeps its text
        TestSupport.onEdt(() -> {
            table.changeSelection(1, 0, false, false);
            // The toggle flag adds row 3 to row 1 without row 2, which leaves a selection that is
            // not one contiguous block.
            table.changeSelection(3, 0, true, false);
        });
        String log = TestSupport.log(() -> TestSupport.onEdt(ReportTableTest::pressCtrlC));
        assertTrue(log.contains("WARNING: Only a contiguous block of cells can be copied"), log);
        // The refused copy leaves the clipboard holding COPIED from the first copy.
        assertEquals(COPIED, clipboard());

        // nothing selected: nothing copied
        TestSupport.onEdt(() -> table.clearSelection());
        TestSupport.onEdt(ReportTableTest::pressCtrlC);
        assertEquals(COPIED, clipboard());
    }

    private static void pressCtrlC()
    {
        // Runs the action bound to ctrl C directly with a made-up event, so no key event has to go
        // through the focus system.
        table.getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl C"))
                .actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "copy"));
    }

    // a left-button mouse event on a cell of the report
    private static void mouse(int id, int row, int column) throws Exception
    {
        TestSupport.onEdt(() -> {
            Rectangle r = table.getCellRect(row, column, false);
            // The event lands 5 pixels inside the cell's corner, as a left-button event with a
            // click count of 1 that is not a popup trigger.
            table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static String clipboard() throws Exception
    {
        // The clipboard is read as plain text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    private static List<String> headersIn(JComboBox<?> modes, int mode) throws Exception
    {
        // The mode changes on the event thread, and the headers are read after the task has
        // finished.
        TestSupport.onEdt(() -> modes.setSelectedIndex(mode));
        return headers();
    }

    private static List<String> headers()
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            // The header values are cast to String because every header in these modes is text.
            names.add((String) table.getColumnModel().getColumn(i).getHeaderValue());
        }
        return names;
    }
}
