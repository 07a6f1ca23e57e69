/*
 * Checks two value types: DatedValue sorts by date, counts as equal by its last constructor
 * argument alone, and prints its trimmed name, date and number, while DateRange keeps its start
 * and end calendars in UTC whatever the default zone.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * DatedValue and DateRange.
 */
class ValueObjectsTest
{
    @Test
    void datedValuesSortByDateEqualByIdAndPrint()
    {
        DatedValue late = new DatedValue(new Date(3000), "Backend", 2.5f, 1);
        DatedValue early = new DatedValue(new Date(1000), "  Frontend ", 4f, 2);
        List<DatedValue> values = new ArrayList<DatedValue>(List.of(late, early));
        // late (3000 ms) is listed first; sorting puts early (1000 ms) ahead of it.
        Collections.sort(values);
        assertEquals(List.of(early, late), values);

        // Date, name and number all differ, yet the last argument 1 matches, so the values are
        // equal.
        assertEquals(late, new DatedValue(new Date(1000), "Other", 0f, 1));
        assertFalse(late.equals(new DatedValue(new Date(3000), "Backend", 2.5f, 2)));
        assertFalse(late.equals(null));
        assertFalse(late.equals("Backend"));

        // The name "  Frontend " prints trimmed, and 4f prints as 4.0.
        assertEquals("DatedValue Frontend, " + new Date(1000) + ", 4.0", early.toString());
    }

    @Test
    void dateRangeCalendarsAreInUtc()
    {
        TimeZone old = TimeZone.getDefault();
        // A default zone other than UTC lets the check catch calendars that took the default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try
        {
            DateRange range = new DateRange();
            long before = System.currentTimeMillis();
            range.resetStart();
            range.resetEnd();
            assertEquals("UTC", range.startCal.getTimeZone().getID());
            assertEquals("UTC", range.endCal.getTimeZone().getID());
            assertTrue(range.startCal.getTimeInMillis() >= before);
            assertTrue(range.endCal.getTimeInMillis() >= range.startCal.getTimeInMillis());
        }
        finally
        {
            // Restores the default zone so later tests in the same JVM see the original one.
            TimeZone.setDefault(old);
        }
    }
}
