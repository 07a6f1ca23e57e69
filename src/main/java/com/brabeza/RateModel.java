/*
 * Counts the working minutes between two epoch-millisecond instants on a fixed weekly calendar.
 * getWorkTime starts at midnight of the day holding from and walks one day at a time until that
 * midnight reaches to. It skips Saturdays and Sundays, and on other days adds how far each working
 * period overlaps the from–to span. at works out each period's bounds on a copy of the current
 * day.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A working calendar: Monday to Friday, 08:00-12:00 and 13:00-17:00.
 */
public class RateModel
{
    public static final RateModel STANDARD = new RateModel();

    // working periods of a day, in minutes from midnight
    private static final int[][] PERIODS = {{8 * 60, 12 * 60}, {13 * 60, 17 * 60}};

    /**
     * Working time in minutes between two instants.
     */
    public double getWorkTime(long from, long to)
    {
        double minutes = 0;
        GregorianCalendar day = new GregorianCalendar();
        day.setTimeInMillis(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (day.getTimeInMillis() < to)
        {
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            if (weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY)
            {
                for (int[] period : PERIODS)
                {
                    long start = at(day, period[0]);
                    long end = at(day, period[1]);
                    // Worked example: Monday 10:30 to 14:00 gives 12:00−10:30 = 90 from the
                    // morning and 14:00−13:00 = 60 from the afternoon, 150 in all; when to is not
                    // after from, no overlap is positive and the result is 0.
                    long overlap = Math.min(end, to) - Math.max(start, from);
                    if (overlap > 0)
                    {
                        minutes += overlap / 60000.0;
                    }
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return minutes;
    }

    private static long at(GregorianCalendar day, int minuteOfDay)
    {
        // Works on a clone so the day that getWorkTime is walking keeps its own time fields.
        GregorianCalendar c = (GregorianCalendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        c.set(Calendar.MINUTE, minuteOfDay % 60);
        return c.getTimeInMillis();
    }
}
