package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.brabeza.Criterion;
import com.brabeza.Document;
import com.brabeza.Operator;
import com.brabeza.Region;

/**
 * The criteria the toolbar builds: their text, read back, and the records they pass.
 */
class CriterionTest
{
    // a date some days from today, at an hour
    static Date day(int days, int hour)
    {
        return Date.from(LocalDate.now().plusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    static boolean passes(List<Criterion> criteria, Date start, Date finish)
    {
        return Criterion.matches(criteria, new Region(1, "Task", 2, "Alice Smith", start, finish, 50, "task", null));
    }

    @Test
    void parseReadsBackEveryDescription() throws Exception
    {
        Date a = day(-9, 0);
        Date b = day(3, 23);
        List<LinkedList<Criterion>> all = Arrays.asList(
            Criterion.fixedRange(a, b, true), Criterion.fixedRange(a, b, false), Criterion.relativeRange(Region.FINISH, a, b),
            Criterion.fixedSpan(a, b), Criterion.relativeSpan(a, b), Criterion.between(a, b), Criterion.outside(a, b),
            Criterion.onDate(b), Criterion.forDateOption8(), Criterion.forDateOption9(), Criterion.forDateOption10(),
            Criterion.forDateOption11(), Criterion.forDateOption12(), Criterion.forDateOption24(),
            Criterion.list(new Criterion(Region.RESOURCE, Operator.NOT_EQUALS, "Alice Smith", null, true),
                new Criterion(Region.LEVEL, Operator.BETWEEN, 1, 3, false),
                new Criterion(Region.ID, Operator.IS_ANY_VALUE, null, null, true)));
        Document doc = Document.load(TestSupport.PROJECT);
        for (LinkedList<Criterion> criteria : all)
        {
            String text = doc.describe(criteria);
            assertEquals(text, doc.describe(Criterion.parse(text, false, doc)));
        }
        // a log name of the document selects that resource; another selects every record
        assertEquals("[Resource] = \"Dave\"", doc.describe(Criterion.parse("Dave", true, doc)));
        assertEquals("[ID] any", doc.describe(Criterion.parse("Zed", true, doc)));
    }

    @Test
    void matchesResolvesDaysFromToday()
    {
        // current: today is the whole day, from its start to its end; no date passes nothing
        LinkedList<Criterion> current = Criterion.forDateOption10();
        assertTrue(passes(current, day(0, 17), day(0, 18)));
        assertFalse(passes(current, day(-3, 8), day(-1, 17)));
        assertFalse(passes(current, day(-3, 8), null));
    }
}
