/*
 * Sets the boxes of the main window's filter toolbar and checks two results: the criterion text
 * each box stores in the selection values, indexed by FilterField ordinal, and the ids of the
 * records the report then shows. All tests share one started program and one toolbar. Each test
 * starts from resetSelections, so the boxes begin on their default entries. Date presets are
 * checked against a fixed calendar through applyDatePreset, and through the box itself against the
 * real today, where the criteria are given in days relative to today.
 */
package com.brabeza.settings;

import static com.brabeza.settings.FilterToolBar.*;
import static com.brabeza.settings.TestSupport.onEdt;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Document;
import com.brabeza.Region;

/**
 * The filter toolbar of the main window: its boxes turn into criteria and narrow the report.
 */
class FilterToolBarTest
{
    static MainWindow window;
    static FilterToolBar bar;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        window = AppContext.mainWindow;
        bar = TestSupport.find(window, FilterToolBar.class, t -> true);
    }

    @BeforeEach
    void reset() throws Exception
    {
        // Runs on the event thread before each test, so no filter carries over from the previous
        // one.
        onEdt(() -> bar.resetSelections());
    }

    // the ids of the records the report shows
    static List<Integer> shown()
    {
        return ((Report) window.getReport()).getRows().stream().map(Region::getId).collect(Collectors.toList());
    }

    static String value(FilterField field)
    {
        // The selection values form a list in FilterField order, one criterion text per box.
        return bar.getSelectionValues().get(field.ordinal());
    }

    static List<Object> items(JComboBox<?> box)
    {
        // distinct keeps the first of each repeated entry and leaves the box order unchanged.
        return IntStream.range(0, box.getItemCount()).mapToObj(box::getItemAt).distinct().collect(Collectors.toList());
    }

    @Test
    void choosingAStatusFiltersTheReportAndTheDefaultShowsAll() throws Exception
    {
        // log captures what is logged while the selection runs and returns it as text.
        String log = TestSupport.log(() -> onEdt(() -> bar.getStatusBox().setSelectedItem(statusCompleted)));
        assertEquals("[% Complete] = 100", value(FilterField.STATUS));
        assertEquals(asList(2, 3), shown());
        // the FilterChangeEvent's state went to the status line and the log
        assertTrue(log.contains("INFO: [% Complete] = 100; "), log);

        // Index 0 is the default entry, which shows all 12 records.
        onEdt(() -> bar.getStatusBox().setSelectedIndex(0));
        assertEquals(12, shown().size());
    }

    @Test
    void typeLevelAndResourceBoxes() throws Exception
    {
        onEdt(() -> bar.getTypeBox().setSelectedItem(typeMilestones));
        assertEquals("[Type] = \"milestone\"", value(FilterField.TYPE));
        assertEquals(asList(5, 11), shown());
        onEdt(() -> bar.getTypeBox().setSelectedIndex(0));

        // the defaults, then 1 to the highest outline level of the data source
        JComboBox<?> levels = bar.getLevelBox();
        // The level box holds its two default entries, then one numbered entry for each level from
        // 1 up to the data's highest level, here 2.
        assertEquals(asList(levelDefault, levelTop, "1", "2"), items(levels));
        onEdt(() -> levels.setSelectedItem(levelTop));
        // The top entry shows only records 1, 6 and 12.
        assertEquals(asList(1, 6, 12), shown());
        onEdt(() -> levels.setSelectedItem("2"));
        assertEquals("[Level] between 1 and 2", value(FilterField.LEVEL));
        // Levels 1 to 2 cover every record here, so all 12 show.
        assertEquals(12, shown().size());
        // setMaxLevel rebuilds the numbered entries; raising the maximum to 3 adds a '3' entry.
        onEdt(() -> bar.setMaxLevel(3));
        assertEquals(asList(levelDefault, levelTop, "1", "2", "3"), items(levels));

        // resource names sorted, then the prefixed log names (items() drops the repeats that
        // populateResources adds, one for each record of a resource)
        JComboBox<?> resources = bar.getResourceBox();
        String logPrefix = Text.getMessage("filter.logPrefix") + " ";
        assertEquals(asList(resourceDefault, "Alice", "Bob", "Dave", "Steel", logPrefix + "Dave", logPrefix + "Erin"), items(resources));
        onEdt(() -> resources.setSelectedItem("Bob"));
        assertEquals(asList(8, 10), shown());
        onEdt(() -> resources.setSelectedItem(logPrefix + "Dave"));
        // The criterion uses the plain name; the log prefix is not part of it.
        assertEquals("[Resource] = \"Dave\"", value(FilterField.RESOURCE));
        assertEquals(asList(9), shown());
    }

    // applies a preset on a fixed date and returns the date box's value
    static String preset(String option, int year, int month, int day) throws Exception
    {
        // Months are passed counting from 1 and shifted to the calendar's 0-based months. The time
        // past noon checks that each range is cut to whole days.
        onEdt(() -> bar.applyDatePreset(option, new GregorianCalendar(year, month - 1, day, 12, 30)));
        return value(FilterField.DATE);
    }

    @Test
    void datePresets() throws Exception
    {
        // Sunday 13 Dec 2026: the project's weeks start on Monday
        String[][] ranges = {
            {dateStartingToday, dateFinishingToday, dateInProgressToday, "2026-12-13 00:00:00", "2026-12-13 23:59:59"},
            {dateStartingThisWeek, dateFinishingThisWeek, dateInProgressThisWeek, "2026-12-07 00:00:00", "2026-12-13 23:59:59"},
            {dateStartingThisMonth, dateFinishingThisMonth, dateInProgressThisMonth, "2026-12-01 00:00:00", "2026-12-31 23:59:59"},
            {dateStartingThisQuarter, dateFinishingThisQuarter, dateInProgressThisQuarter, "2026-10-01 00:00:00", "2026-12-31 23:59:59"},
            {dateStartingThisYear, dateFinishingThisYear, dateInProgressThisYear, "2026-01-01 00:00:00", "2026-12-31 23:59:59"}};
        // Each row holds the starting, finishing and in-progress presets of one period, then that
        // period's first and last second. Starting and finishing test a single date field against
        // the range; in progress means the record started by the end and finished after the start.
        // The week row runs Monday to Sunday, so the Sunday used here is the last day of its week.
        // The third argument of assertEquals names the failing preset.
        for (String[] r : ranges)
        {
            assertEquals("[Start] between " + r[3] + " and " + r[4], preset(r[0], 2026, 12, 13), r[0]);
            assertEquals("[Finish] between " + r[3] + " and " + r[4], preset(r[1], 2026, 12, 13), r[1]);
            assertEquals("[Start] <= " + r[4] + " and [Finish] >= " + r[3], preset(r[2], 2026, 12, 13), r[2]);
        }
        // the view shows the records in range
        preset(dateInProgressThisWeek, 2026, 12, 13);
        // In-progress this week leaves records 1 and 4.
        assertEquals(asList(1, 4), shown());

        // the presets without a date: criteria in days from today
        String[][] relative = {{datePast, "[Finish] < 0"}, {dateFuture, "[Start] > 0"},
            {dateCurrent, "[Start] <= 0 and [Finish] >= 0"}, {dateLateStart, "[Start] < 0 and [% Complete] = 0"},
            {dateLateFinish, "[Finish] < 0 and [% Complete] < 100"}, {dateFromTodayOn, "[Start] >= 0"}};
        // These presets ignore the calendar; each compares a date field with 0, meaning today, as
        // a count of days.
        for (String[] r : relative)
        {
            assertEquals(r[1], preset(r[0], 2026, 12, 13), r[0]);
        }

        // the box applies its entry for today, in days from today
        onEdt(() -> bar.getDateBox().setSelectedItem(dateFinishingThisWeek));
        // The box uses the real today, so the week bounds are computed here. monday is the number
        // of days from today back to this week's Monday, from 0 to -6, and the week ends six days
        // after it. On a Wednesday monday is -2, so the text reads between -2 and 4.
        LocalDate today = LocalDate.now();
        long monday = ChronoUnit.DAYS.between(today, today.with(DayOfWeek.MONDAY));
        assertEquals("[Finish] between " + monday + " and " + (monday + 6), value(FilterField.DATE));
        onEdt(() -> bar.getDateBox().setSelectedItem(dateInProgressToday));
        assertEquals("[Start] <= 0 and [Finish] >= 0", value(FilterField.DATE));
    }

    @Test
    void restrictedConfigShowsItsMessageAndAppliesNothing() throws Exception
    {
        Path config = Files.createTempFile("config", ".xml");
        // A config whose root sets restricted to true.
        Files.write(config, "<project restricted=\"true\"/>".getBytes());
        // Applying the loaded config makes the program restricted. The test ends by applying null,
        // and the tests that run after this one rely on that to lift the restriction.
        new AppSupport().applySettings(Document.load(config.toString()));
        List<String> before = new ArrayList<String>(bar.getSelectionValues());
        // The selection shows a message, so it goes through later.
        TestSupport.later(() -> bar.getStatusBox().setSelectedItem(statusCompleted));
        assertEquals("This function is not available in the restricted version.", TestSupport.dismissMessage());
        onEdt(() -> { });
        // The selection values and the report are unchanged: the restricted program applied
        // nothing.
        assertEquals(before, bar.getSelectionValues());
        assertEquals(12, shown().size());
        new AppSupport().applySettings(null);
    }

    @Test
    void filterStateAndResets() throws Exception
    {
        // a state puts its values into the boxes and the selection values
        ArrayList<String> values = new ArrayList<String>(asList(statusIncomplete, typeTasks, dateDefault, levelTop, "Alice"));
        onEdt(() -> bar.setFilterState(new FilterState("mine", values)));
        assertEquals(values, bar.getSelectionValues());
        assertEquals(typeTasks, bar.getTypeBox().getSelectedItem());
        assertEquals("Alice", bar.getResourceBox().getSelectedItem());

        // a state that holds the marker message resets to the defaults
        values.set(0, Text.getMessage("filter.invalid"));
        onEdt(() -> bar.setFilterState(new FilterState("bad", values)));
        assertEquals(asList(statusDefault, typeDefault, dateDefault, levelDefault, resourceDefault), bar.getSelectionValues());
        assertEquals("", bar.getFilterState().getName());
        // The sum is 0 when both the level and resource boxes are on their first entry.
        assertEquals(0, bar.getLevelBox().getSelectedIndex() + bar.getResourceBox().getSelectedIndex());

        // an empty state, and resetSelections, put the boxes on their default entries
        onEdt(() -> bar.getTypeBox().setSelectedIndex(2));
        // A state with no values at all resets the boxes, just as resetSelections does below.
        onEdt(() -> bar.setFilterState(new FilterState("", new ArrayList<String>())));
        assertEquals(0, bar.getTypeBox().getSelectedIndex());
        onEdt(() -> bar.getTypeBox().setSelectedIndex(2));
        onEdt(() -> bar.resetSelections());
        assertEquals(0, bar.getTypeBox().getSelectedIndex());
        assertEquals(12, shown().size());

        // resetCriteria: every value is the description of the criteria list
        onEdt(() -> bar.resetCriteria());
        // resetCriteria puts the same description into each of the five values.
        assertEquals(asList("[ID] any", "[ID] any", "[ID] any", "[ID] any", "[ID] any"), bar.getSelectionValues());
    }
}
