/*
 * Holds a start and an end Calendar in one fixed time zone, whose ID is unmasked from an embedded
 * string when the class loads. Each reset method replaces its calendar with a new one set to the
 * current moment.
 */
package com.brabeza.settings;

import java.util.Calendar;
import java.util.TimeZone;

public class DateRange {
    Calendar startCal;
    Calendar endCal;
    TimeZone  timeZone = TimeZone.getTimeZone( timeZoneId );

      
    private static final String timeZoneId = fromXorChars("\u00156]".toCharArray());  

    public void resetStart() {
        startCal = Calendar.getInstance(timeZone);
    }
    public void resetEnd() {
        endCal = Calendar.getInstance(timeZone);
    }

    // Removes the position-dependent XOR mask from an embedded string.
    private static String fromXorChars(final char[] array) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 64;
                    break;
                }
                case 1: {
                    key = 98;
                    break;
                }
                case 2: {
                    key = 30;
                    break;
                }
                case 3: {
                    key = 52;
                    break;
                }
                default: {
                    key = 75;
                    break;
                }
            }
            // Each character is XORed with one of five keys picked by its index modulo 5, so index
            // 7 uses key 30; the array is changed in place and must hold at least one character.
            array[i] = (char) (array[i] ^ key);
            ++i;
        } while (i < array.length);
        return new String(array).intern();
    }
}
