/*
 * Drives the date box of the filter toolbar through the presets that open a dialog. For each it
 * checks the date criterion text and the ids of the rows the report shows. The window, toolbar and
 * box are found once and shared by all tests, so each test starts with the box wherever the last
 * one left it; closeFromTitleBar sets 'Past' itself before it checks anything. Selections and
 * clicks that may open a dialog or message go through later, so this thread is not held, and an
 * empty onEdt task then waits until the queued events have run. One test changes the JVM's default
 * time zone and restores it in finally.
 */
package com.brabeza.settings;

import static com.brabeza.settings.TestSupport.button;
import static com.brabeza.settings.TestSupport.find;
import static com.brabeza.settings.TestSupport.later;
import static com.brabeza.settings.TestSupport.onEdt;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brabeza.Criterion;
import com.brabeza.Region;

/**
 * The date box's 'Date range...', 'Outside date range...' and 'On date...' entries and their dialogs.
 */
class DateDialogsTest
{
    /**
     * These three fields are set once in start and shared by every test in the class.
     */
    static MainWindow window;
    static FilterToolBar bar;
    static JComboBox<?> dates;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        window = AppContext.mainWindow;
        bar = find(window, FilterToolBar.class, t -> true);
        dates = bar.getDateBox();
    }

    static List<Integer> shown()
    {
        return ((Report) window.getReport()).getRows().stream().map(Region::getId).collect(Collectors.toList());
    }

    static String dateValue()
    {
        return bar.getSelectionValues().get(FilterField.DATE.ordinal());
    }

    /**
     * Returns the text field at that position in the order find visits fields. The predicate
     * counts each field it is asked about and matches the index-th one, counting from 0.
     */
    static JTextField field(JDialog dialog, int index)
    {
        int[] seen = {0};
        return find(dialog, JTextField.class, f -> seen[0]++ == index);
    }

    // types the two dates into the open range dialog and presses OK
    static DateRangeDialog enterRange(String start, String end) throws Exception
    {
        // The dialog must already be opening from an earlier later call; this only waits for it
        // and finds it.
        DateRangeDialog dialog = TestSupport.window(DateRangeDialog.class, d -> true);
        onEdt(() -> {
            field(dialog, 0).setText(start);
            field(dialog, 1).setText(end);
        });
        // OK goes through later because a failed check shows a warning from inside the click. The
        // empty onEdt after it waits until the click and anything it queued have run.
        later(() -> button(dialog, Text.getMessage("button.ok")).doClick());
        onEdt(() -> { });
        return dialog;
    }

    @Test
    void dateRangeFiltersBetweenTheTwoDates() throws Exception
    {
        later(() -> dates.setSelectedItem(FilterToolBar.dateRange));
        DateRangeDialog dialog = enterRange("05/01/27", "10/01/27");
        assertFalse(dialog.isShowing());
        // The fields are read day first with a two-digit year, as the description shows. The range
        // covers whole days, from midnight of the start to the last second of the end. A record is
        // kept when it starts by the end and finishes after the start, so records that only
        // overlap the range count too.
        assertEquals("[Start] <= 2027-01-10 23:59:59 and [Finish] >= 2027-01-05 00:00:00", dateValue());
        assertEquals(asList(6, 8, 9), shown());
    }

    @Test
    void invalidDateAndReversedRangeWarnAndCancelGoesBack() throws Exception
    {
        // 'Past' opens no dialog, so it is set directly on the event thread. Its criterion text is
        // saved so it can be compared after Cancel.
        onEdt(() -> dates.setSelectedItem(FilterToolBar.datePast));
        String past = dateValue();
        later(() -> dates.setSelectedItem(FilterToolBar.dateRange));

        // a date that does not parse: a warning, both fields cleared, the dialog stays
        DateRangeDialog dialog = enterRange("01/12/26", "3x/12/26");
        // dismissMessage returns the text of the open message and closes it. After an invalid date
        // the test expects both fields to be emptied.
        assertEquals(Text.getMessage("daterange.invalidDate"), TestSupport.dismissMessage());
        onEdt(() -> { });
        assertTrue(dialog.isShowing());
        assertEquals("", field(dialog, 0).getText() + field(dialog, 1).getText());

        // an end before the start
        enterRange("10/12/26", "01/12/26");
        // The same dialog is still open, so enterRange finds it again and types into it.
        assertEquals(Text.getMessage("daterange.invalidRange"), TestSupport.dismissMessage());
        onEdt(() -> { });
        assertTrue(dialog.isShowing());

        // Cancel: the box is back on its previous entry and its filter
        onEdt(() -> button(dialog, Text.getMessage("button.cancel")).doClick());
        onEdt(() -> { });
        assertEquals(FilterToolBar.datePast, dates.getSelectedItem());
        assertEquals(past, dateValue());
    }

    @Test
    void outsideRangeFiltersOutsideTheDates() throws Exception
    {
        // Called with no calendar, the preset opens its dialog just as choosing the box entry
        // does.
        later(() -> bar.applyDatePreset(FilterToolBar.dateOutsideRange, null));
        enterRange("05/12/26", "20/12/26");
        // The outside filter is the complement of a range: records that finished before the start
        // day or started after the end day.
        assertEquals("[Finish] < 2026-12-05 00:00:00 or [Start] > 2026-12-20 23:59:59", dateValue());
        assertEquals(asList(2, 3, 8, 9, 10, 11, 12), shown());
        // This preset was confirmed above. It is opened once more to check that closing it from
        // the title bar keeps the earlier entry.
        closeFromTitleBar(() -> bar.applyDatePreset(FilterToolBar.dateOutsideRange, null), DateRangeDialog.class);
    }

    @Test
    void onDateFiltersToThatDay() throws Exception
    {
        later(() -> dates.setSelectedItem(FilterToolBar.dateOnDate));
        JDialog dialog = TestSupport.window(ValueInputDialog.class, d -> true);
        assertEquals(Text.getMessage("input.date.title"), dialog.getTitle());
        // The dialog has a single field; the text is set and OK clicked in one event-thread task.
        onEdt(() -> {
            field(dialog, 0).setText("08/12/26");
            button(dialog, Text.getMessage("button.ok")).doClick();
        });
        onEdt(() -> { });
        // A single day is filtered as a range from its midnight to its last second.
        assertEquals("[Start] <= 2026-12-08 23:59:59 and [Finish] >= 2026-12-08 00:00:00", dateValue());
        assertEquals(asList(1, 4), shown());
        closeFromTitleBar(() -> dates.setSelectedItem(FilterToolBar.dateOnDate), ValueInputDialog.class);
    }

    // a day on which the clocks change starts at its midnight all the same
    @Test
    void onDateOfAClockChangeStartsAtMidnight()
    {
        // The default zone is global to the JVM, so it is restored in finally even when the
        // assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try
        {
            // GregorianCalendar months count from 0, so month 2 is March. A noon time checks that
            // the range still starts at that day's midnight.
            Date noon = new GregorianCalendar(2026, 2, 29, 12, 0).getTime();
            assertEquals("[Start] <= 2026-03-29 23:59:59 and [Finish] >= 2026-03-29 00:00:00",
                    AppContext.getDocument().describe(Criterion.onDate(noon)));
        }
        finally
        {
            TimeZone.setDefault(zone);
        }
    }

    // after 'Past', a preset's dialog, confirmed before, is opened again and closed from its title
    // bar: the box and its filter stay on 'Past'
    static void closeFromTitleBar(Runnable preset, Class<? extends JDialog> type) throws Exception
    {
        // 'Past' opens no dialog, which makes it a known starting entry.
        onEdt(() -> dates.setSelectedItem(FilterToolBar.datePast));
        String past = dateValue();
        later(preset);
        JDialog dialog = TestSupport.window(type, d -> true);
        // WINDOW_CLOSING is dispatched as the title bar's close button would send it. The empty
        // onEdt waits until the dialog's close handling has run.
        onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        onEdt(() -> { });
        assertEquals(FilterToolBar.datePast, dates.getSelectedItem());
        assertEquals(past, dateValue());
    }
}
