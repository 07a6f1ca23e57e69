package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.Usage;

/**
 * Hours per period of the project file's usages (the numbers follow UsageCalculator.compute by hand:
 * the span of a usage is cut into ten slots, each worked at its share of the load profile).
 */
class UsageCalculatorTest
{
    /**
     * Milliseconds in a day, 24 * 60 * 60 * 1000; it is used as the 7-day step of week periods.
     */
    private static final long DAY = 86400000L;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
    }

    // Day mode of the report; flat usages: 100% gives 8 h a day, 50% gives 4; no calendar gives none
    @Test
    void dayModeShowsTheHoursOfEachRecord() throws Exception
    {
        JTable table = TestSupport.find(AppContext.mainWindow, ReportTable.class, t -> true);
        JComboBox<?> modes = TestSupport.find(AppContext.mainWindow, JComboBox.class,
                b -> Text.getMessage("main.mode.day").equals(b.getItemAt(1)));
        // Index 1 is the day mode, which is how the combo box was found; the report switches to
        // one column per day.
        TestSupport.onEdt(() -> modes.setSelectedIndex(1));
        assertEquals("8", cell(table, 1, "01/12/26"));
        assertEquals("8", cell(table, 1, "02/12/26"));
        assertEquals("4", cell(table, 3, "07/12/26"));
        assertEquals("4", cell(table, 3, "08/12/26"));
        // The third working day of the back-loaded usage, 16 Dec, gets 134.4 min = 2.24 h (48 + 2
        // * 43.2).
        assertEquals("2.24", cell(table, 6, "16/12/26")); // Backend: 134.4 min, contoured
        assertTrue(UsageCalculator.getValues(usage(3), 0).isEmpty()); // Integration: no working calendar

        // the sums by record and by account are those of the usages
        Account alice = usage(0).getAccount();
        // The record of usage 0 holds no other hours, so its sum equals this usage's own values.
        assertEquals(sorted(UsageCalculator.getValues(usage(0), 0)),
                sorted(UsageCalculator.sumByRegion(usage(0).getRegion(), 0)));
        TreeMap<Long, Double> both = sorted(UsageCalculator.getValues(usage(0), 0));
        // putAll overwrites equal keys instead of adding them, so this expected sum holds only
        // while usages 0 and 2 share no day.
        both.putAll(sorted(UsageCalculator.getValues(usage(2), 0))); // no day in common
        assertEquals(both, sorted(UsageCalculator.sumByUnit(alice, 0)));
    }

    // Back-loaded profile 1 over 11 working days of 480 min, 14-28 Dec: ten slots of 528 min worked
    // at 0.1 .. 1.0, so 48 min on the first day and 43.2 min more on each next one; sum 2904
    @Test
    void contouredUsageFollowsItsProfile()
    {
        UsageCalculator.init(AppContext.getDocument());
        TreeMap<Long, Double> days = sorted(UsageCalculator.getValues(usage(2), 0));
        assertEquals(at(14, 0), days.firstKey());
        // The zeros are the weekends 19-20 and 26-27 Dec. The second day is 48 min at 0.1 plus 432
        // min at 0.2, giving 91.2. The last day lies wholly in slot ten at 1.0, giving 480.
        assertArrayEquals(new double[] {48, 91.2, 134.4, 177.6, 220.8, 0, 0, 264, 307.2, 350.4, 393.6, 436.8, 0, 0,
            480}, minutes(days), 1e-9);
    }

    // 3-day and week periods step from the project start (2), the status date (3) or now (9)
    @Test
    void periodsAlignOnTheDateOfTheCalendarMode() throws Exception
    {
        // project start, 1 Dec 08:00: 3-day periods of the back-loaded usage from 13 Dec 08:00
        UsageCalculator.init(AppContext.getDocument());
        TreeMap<Long, Double> threeDays = sorted(UsageCalculator.getValues(usage(2), 1));
        assertEquals(at(13, 8), threeDays.firstKey());
        // 13 Dec 08:00 is 1 Dec 08:00 plus four 3-day steps. 139.2 = 48 + 91.2 (14 and 15 Dec),
        // and 532.8 = 134.4 + 177.6 + 220.8.
        assertArrayEquals(new double[] {139.2, 532.8, 264, 1051.2, 436.8, 480}, minutes(threeDays), 1e-6);

        // status date, 10 Dec 17:00: weeks from 10 Dec 17:00
        startWithCalendarMode(3);
        TreeMap<Long, Double> weeks = sorted(UsageCalculator.getValues(usage(2), 2));
        assertEquals(at(10, 17), weeks.firstKey());
        // 451.2 covers 14-17 Dec, whose work ends by 17:00. 1536 covers 18 and 21-24 Dec, and
        // 916.8 = 436.8 + 480.
        assertArrayEquals(new double[] {451.2, 1536, 916.8}, minutes(weeks), 1e-3);

        // now: every week starts a whole number of weeks from the moment of the computation
        startWithCalendarMode(9);
        long before = System.currentTimeMillis();
        weeks = sorted(UsageCalculator.getValues(usage(2), 2));
        long after = System.currentTimeMillis();
        for (long key : weeks.keySet())
        {
            // "Now" is read somewhere between before and after, so each key is before plus whole
            // weeks plus at most that gap.
            assertTrue(Math.floorMod(key - before, 7 * DAY) <= after - before, "week from " + key);
        }
        // Shifting the periods moves minutes between weeks but never changes the 2904 total.
        assertEquals(2904, Arrays.stream(minutes(weeks)).sum(), 1e-3);

        // any other mode: logged, the weeks start on the usage's own day
        startWithCalendarMode(5);
        // Mode 5 is not handled; the week periods fall back to the usage's own first day, 14 Dec
        // 00:00.
        String log = TestSupport.log(
                () -> assertEquals(at(14, 0), sorted(UsageCalculator.getValues(usage(2), 2)).firstKey()));
        assertTrue(log.contains("ERROR: Unknown calendar mode"), log);
    }

    // a usage whose account is none of the project's counts for no account
    @Test
    void aUsageWithoutAccountIsLeftOutOfTheSumsByAccount() throws Exception
    {
        // Usage 1 gets an account the project lacks. Alice's sum stays usages 0 and 2, since usage
        // 3 has no calendar and yields no hours.
        startWith("account=\"Steel\" start", "account=\"Nobody\" start");
        TreeMap<Long, Double> alice = sorted(UsageCalculator.getValues(usage(0), 0));
        alice.putAll(sorted(UsageCalculator.getValues(usage(2), 0)));
        assertEquals(alice, sorted(UsageCalculator.sumByUnit(usage(0).getAccount(), 0)));
        // Reloads the unchanged project so later tests see the original document.
        TestSupport.onEdt(() -> AppContext.start(TestSupport.PROJECT));
    }

    private static void startWithCalendarMode(int mode) throws Exception
    {
        // The project file's own mode is 2, the project start.
        startWith("calendarMode=\"2\"", "calendarMode=\"" + mode + "\"");
    }

    // the project file with one text replaced, as the current document
    private static void startWith(String text, String replacement) throws Exception
    {
        String xml = Files.readString(Paths.get(TestSupport.PROJECT));
        Path file = Files.createTempDirectory("project").resolve("project.xml");
        Files.writeString(file, xml.replace(text, replacement));
        TestSupport.onEdt(() -> AppContext.start(file.toString()));
        UsageCalculator.init(AppContext.getDocument());
    }

    // the report cell of a row under the column with that header
    private static Object cell(JTable table, int row, String header)
    {
        return table.getValueAt(row, table.getColumnModel().getColumnIndex(header));
    }

    // usages: 0 Requirements (Alice), 1 Prototype (Steel), 2 Backend (Alice), 3 Integration (Alice)
    private static Usage usage(int index)
    {
        return AppContext.getDocument().getUsages().get(index);
    }

    // millis of a time in December 2026
    private static long at(int day, int hour)
    {
        // GregorianCalendar months count from 0, so 11 is December; the time is in the default
        // time zone.
        return new GregorianCalendar(2026, 11, day, hour, 0).getTimeInMillis();
    }

    // hours by period start
    @SuppressWarnings("rawtypes")
    private static TreeMap<Long, Double> sorted(Map values)
    {
        TreeMap<Long, Double> sorted = new TreeMap<Long, Double>();
        for (Object key : values.keySet())
        {
            // Keys are the period start in millis as text, and values are hours.
            sorted.put(Long.valueOf((String) key), ((TimeValue) values.get(key)).getValue());
        }
        return sorted;
    }

    private static double[] minutes(TreeMap<Long, Double> hours)
    {
        return hours.values().stream().mapToDouble(h -> h * 60).toArray();
    }
}
