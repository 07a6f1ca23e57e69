/*
 * Drives the running program's report table through its header. A simulated double click on a
 * column header opens the value picker dialog, and choosing a value with OK selects the rows
 * holding that value, along with the column. The program starts once, and both tests share its
 * table and its selection, so the second test's later checks depend on the selection it built
 * earlier. Clicks are posted with TestSupport.later so the test thread can go on to wait for the
 * dialog. An empty TestSupport.onEdt task lets queued events run before the assertions, and
 * ValuePickerDialog.result reads 1 after a choice and 2 when the picker is closed or given an
 * empty value.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A double click on a report column's header opens the value picker; the rows holding the chosen
 * value are selected.
 */
class ValuePickerTest
{
    private static JTable table;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        // The predicate accepts any table, so the first ReportTable found in the main window is
        // used.
        table = TestSupport.find(AppContext.mainWindow, ReportTable.class, t -> true);
    }

    @Test
    void chosenValueSelectsItsRows() throws Exception
    {
        JDialog picker = openPicker("Start");
        JComboBox<?> values = TestSupport.find(picker, JComboBox.class, b -> true);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < values.getItemCount(); i++)
        {
            items.add(values.getItemAt(i));
        }
        // "", the custom entry, then the ten distinct start dates once each, in the default format
        String dec1 = Resolver.formatWithDefault(new GregorianCalendar(2026, 11, 1, 8, 0).getTime());
        assertEquals(List.of("", Text.getMessage("picker.other"), dec1), items.subList(0, 3));
        // Twelve items are the empty entry, the custom entry and ten dates. A set of the same size
        // shows that no item repeats.
        assertEquals(12, items.size());
        assertEquals(12, new HashSet<Object>(items).size());

        TestSupport.onEdt(() -> values.setSelectedItem(dec1));
        pressOk(picker);
        assertEquals(1, ValuePickerDialog.result);
        assertEquals(dec1, ValuePickerDialog.getSelectedValue());
        // Only the two rows starting on that date are selected, and only the Start column.
        assertArrayEquals(new int[] {0, 1}, table.getSelectedRows()); // Design phase, Requirements
        assertArrayEquals(new int[] {table.getColumnModel().getColumnIndex("Start")}, table.getSelectedColumns());
    }

    @Test
    void customEntryEnablesTheFieldAndAnEmptyValueChoosesNothing() throws Exception
    {
        JDialog picker = openPicker("Resource");
        JComboBox<?> values = TestSupport.find(picker, JComboBox.class, b -> true);
        // A combo box can hold its own editor field, so the custom entry is the text field whose
        // parent is not the combo box.
        JTextField field = TestSupport.find(picker, JTextField.class, f -> f.getParent() != values);
        assertFalse(field.isEnabled());
        TestSupport.onEdt(() -> values.setSelectedItem(Text.getMessage("picker.other")));
        assertTrue(field.isEnabled());
        TestSupport.onEdt(() -> field.setText("Alice"));
        pressOk(picker);
        assertEquals(1, ValuePickerDialog.result);
        // These are the rows whose Resource is Alice.
        assertArrayEquals(new int[] {1, 2, 6, 11}, table.getSelectedRows());

        // closing the window, or an empty custom value: result 2, the selection stays
        JDialog shown = openPicker("Type");
        // A WINDOW_CLOSING event acts like the user closing the picker, and the empty task lets
        // the close handling finish.
        TestSupport.onEdt(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
        TestSupport.onEdt(() -> {});
        assertEquals(2, ValuePickerDialog.result);
        assertArrayEquals(new int[] {1, 2, 6, 11}, table.getSelectedRows());
        picker = openPicker("Resource");
        // The values and field found in the first picker are reused, so the test expects the same
        // components again, with the field disabled once more.
        assertFalse(field.isEnabled());
        TestSupport.onEdt(() -> values.setSelectedItem(Text.getMessage("picker.other")));
        // With the custom entry selected, OK is expected to count as an empty value and give
        // result 2.
        pressOk(picker);
        assertEquals(2, ValuePickerDialog.result);
        assertArrayEquals(new int[] {1, 2, 6, 11}, table.getSelectedRows());

        // right of the last column: no picker, the selection stays
        JTableHeader header = table.getTableHeader();
        // An x five pixels past the total column width lands on no column.
        TestSupport.later(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, header.getColumnModel().getTotalColumnWidth() + 5, 5, 2, false,
                MouseEvent.BUTTON1)));
        // There is no dialog to wait for here, so a fixed pause gives any picker time to appear
        // before the check that none is showing.
        Thread.sleep(500);
        TestSupport.onEdt(() -> { });
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
        assertArrayEquals(new int[] {1, 2, 6, 11}, table.getSelectedRows());
    }

    // a double click on the header of the column
    private static JDialog openPicker(String column) throws Exception
    {
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(table.getColumnModel().getColumnIndex(column));
        // The cell is clicked five pixels inside its corner, with a click count of 2.
        TestSupport.later(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1)));
        // Waits for the dialog whose title is the picker.title message.
        return TestSupport.window(JDialog.class, d -> Text.getMessage("picker.title").equals(d.getTitle()));
    }

    // OK, then wait until the header's click handler has selected the rows
    private static void pressOk(JDialog picker) throws Exception
    {
        // The empty task that follows lets the OK handling, row selection included, finish before
        // the checks.
        TestSupport.onEdt(() -> TestSupport.button(picker, Text.getMessage("button.ok")).doClick());
        TestSupport.onEdt(() -> {});
        // Pressing OK must have closed the picker.
        assertFalse(picker.isShowing());
    }
}
