package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * DatedValue, DateRange and the two preview drawables.
 */
class ValueObjectsTest
{
    @Test
    void datedValuesSortByDateEqualByIdAndPrint()
    {
        DatedValue late = new DatedValue(new Date(3000), "Backend", 2.5f, 1);
        DatedValue early = new DatedValue(new Date(1000), "  Frontend ", 4f, 2);
        List<DatedValue> values = new ArrayList<DatedValue>(List.of(late, early));
        Collections.sort(values);
        assertEquals(List.of(early, late), values);

        assertEquals(late, new DatedValue(new Date(1000), "Other", 0f, 1));
        assertFalse(late.equals(new DatedValue(new Date(3000), "Backend", 2.5f, 2)));
        assertFalse(late.equals(null));
        assertFalse(late.equals("Backend"));

        assertEquals("DatedValue Frontend, " + new Date(1000) + ", 4.0", early.toString());
    }

    @Test
    void dateRangeCalendarsAreInUtc()
    {
        TimeZone old = TimeZone.getDefault();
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
            TimeZone.setDefault(old);
        }
    }

    @Test
    void labelIsCentredOnXAndRectangleIsFilled()
    {
        BufferedImage image = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 60);
        g.setColor(Color.black);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 20));
        new CenteredLabel(null, "Website relaunch", 150, 30).draw(g);
        // 2.6 + 0.5 and 1.2 + 0.5 round down: 3 by 1 pixels at (5, 50)
        new FilledRectShape(null, 5.4f, 50.9f, 2.6f, 1.2f).draw(g);
        g.dispose();

        int left = 300;
        int right = -1;
        for (int x = 0; x < 300; x++)
        {
            for (int y = 0; y <= 30; y++)
            {
                if (image.getRGB(x, y) != Color.white.getRGB())
                {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(right - left > 100, left + ".." + right);
        assertEquals(150, (left + right) / 2.0, 3, left + ".." + right);

        for (int x = 3; x < 10; x++)
        {
            for (int y = 48; y < 54; y++)
            {
                boolean inside = x >= 5 && x < 8 && y == 50;
                assertEquals(inside ? Color.black.getRGB() : Color.white.getRGB(), image.getRGB(x, y), x + "," + y);
            }
        }
    }
}
