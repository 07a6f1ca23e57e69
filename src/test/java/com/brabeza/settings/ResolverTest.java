/*
 * Checks that Resolver.formatAll renders one fixed instant in twenty formats, in day-month-year
 * and in month-day-year order, and that a separator written to the preferences changes only the
 * numeric formats. The preferences start empty in a fresh home.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The twenty date formats in each order, with the stored separator.
 */
class ResolverTest
{
    // Saturday 14 March 2026, 15:07 (in May 'dd MMMMM' and 'dd MMM' would coincide)
    private static final Date DAY = new GregorianCalendar(2026, 2, 14, 15, 7).getTime();

    @Test
    void formatAllGivesTheTwentyFormatsInEachOrderWithTheStoredSeparator() throws Exception
    {
        // A fresh home means no stored separator yet, so the first two comparisons expect "/".
        TestSupport.useTempHome();
        // Sets the default locale to US so the expected month and weekday names ("March", "Sat")
        // come out in English.
        Locale.setDefault(Locale.US);
        List<String> dmy = Arrays.asList("14/03/26 15:07", "14/03/26", "14 March 2026 15:07", "14 March 2026",
                "14 Mar 15:07", "14 Mar 26", "14 March", "14 Mar", "Sat 14/03/26 15:07", "Sat 14/03/26",
                "Sat 14 Mar 26", "Sat 15:07", "14/03", "14", "15:07", "Sat 14 Mar", "Sat 14/03", "Sat 14",
                "14/03/2026", "2026/03/14");
        List<String> mdy = Arrays.asList("03/14/26 15:07", "03/14/26", "March 14 2026 15:07", "March 14 2026",
                "Mar 14 15:07", "Mar 14 26", "March 14", "Mar 14", "Sat 03/14/26 15:07", "Sat 03/14/26",
                "Sat Mar 14 26", "Sat 15:07", "03/14", "14", "15:07", "Sat Mar 14", "Sat 03/14", "Sat 14",
                "03/14/2026", "2026/03/14");
        // All twenty strings must differ, so that a format giving the same text as another cannot
        // pass by matching the wrong slot.
        assertEquals(20, new HashSet<String>(dmy).size());
        assertEquals(20, new HashSet<String>(mdy).size());
        assertEquals(dmy, Resolver.formatAll(DAY, "DMY"));
        assertEquals(mdy, Resolver.formatAll(DAY, "MDY"));

        // a new separator: every numeric format takes it, the others stay as they were
        PrefStore.write("date.separator", "-");
        // After "-" is stored, the expected lists differ only where a '/' stood. For example,
        // "2026/03/14" becomes "2026-03-14", while "14 March 2026" has no slash and stays as it
        // is.
        assertEquals(replaceSeparator(dmy), Resolver.formatAll(DAY, "DMY"));
        assertEquals(replaceSeparator(mdy), Resolver.formatAll(DAY, "MDY"));
    }

    private static List<String> replaceSeparator(List<String> formats)
    {
        List<String> result = new ArrayList<String>();
        for (String s : formats)
        {
            // Only the slash changes: "14/03/26 15:07" becomes "14-03-26 15:07", and the colon of
            // the time is untouched.
            result.add(s.replace('/', '-'));
        }
        return result;
    }
}
