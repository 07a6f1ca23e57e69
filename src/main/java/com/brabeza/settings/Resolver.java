package com.brabeza.settings;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

// Core date format resolver.
// Maps numeric DateFormatType keys to DateFormatSpec objects that can render
// a pattern string in either DMY or MDY order.
public class Resolver
{
	private static HashMap<Integer, DateFormatSpec> formats = new HashMap<Integer, DateFormatSpec>();

	// Encoded format segment patterns.
	private static String separator;
	private static final String[] encodedPatterns = {
        Resolver.decodeString(Resolver.decodeChars(":A\u0007")),
        Resolver.decodeString(Resolver.decodeChars("\u001am*\u001b/\u000em*\nd\u000cb")),
        Resolver.decodeString(Resolver.decodeChars("3H\u0007")),
        Resolver.decodeString(Resolver.decodeChars("'A\u001a")),
        Resolver.decodeString(Resolver.decodeChars("\u001am*\u001b/\u0011~:\u001bs")),
        Resolver.decodeString(Resolver.decodeChars("\u0007u~6IDa3")),
        Resolver.decodeString(Resolver.decodeChars("3A")),
        Resolver.decodeString(Resolver.decodeChars("\u001am*\u001b/\ri.\u001fs\u001fx1\u000c")), // separator preference key
        Resolver.decodeString(Resolver.decodeChars(";I\u001b^L3")),
        Resolver.decodeString(Resolver.decodeChars("\u0007u'\u0007")),
        Resolver.decodeString(Resolver.decodeChars(";I\u001b^e\u001a")),
        Resolver.decodeString(Resolver.decodeChars("\u001ah")),
        Resolver.decodeString(Resolver.decodeChars("\u0007u"))
    };

    static
    {
        separator = PrefStore.read(encodedPatterns[7]);
    }

	// DD_MM_YY_HH_MM (day-first and month-first patterns)
	public final static int DD_MM_YY_HH_MM_KEY = DateFormatType.DD_MM_YY_HH_MM.getValue();
	public static String ddMmYyHhMmPattern = encodedPatterns[11] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
	public static String mmDdYyHhMmPattern = encodedPatterns[6] + separator + encodedPatterns[11] + separator + encodedPatterns[5];

	// DD_MM_YY (day-first and month-first patterns)
	public final static int DD_MM_YY_KEY = DateFormatType.DD_MM_YY.getValue();
	public static String ddMmYyPattern = encodedPatterns[11] + separator + encodedPatterns[6] + separator + encodedPatterns[12];
	public static String mmDdYyPattern = encodedPatterns[6] + separator + encodedPatterns[11] + separator + encodedPatterns[12];

	// DD_MMMMM_YYYY_HH_MM (two patterns)
	public final static int DD_MMMMM_YYYY_HH_MM_KEY = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
	public static String ddMmmmmYyyyHhMmPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3A\u0013^x\u0007u'^I663\u0013"));
	public static String ddMmmmmYyyyHhMmAlt = Resolver.decodeString(Resolver.decodeChars("3A\u00133L^h:^x\u0007u'^I663\u0013"));

	// DD_MMMMM_YYYY (two patterns)
	public final static int DD_MMMMM_YYYY_KEY = DateFormatType.DD_MMMMM_YYYY.getValue();
	public static String ddMmmmmYyyyPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3A\u0013^x\u0007u'"));
	public static String ddMmmmmYyyyAlt = Resolver.decodeString(Resolver.decodeChars("3A\u00133L^h:^x\u0007u'"));

	// DD_MMM_HH_MM (two patterns)
	public final static int DD_MMM_HH_MM_KEY = DateFormatType.DD_MMM_HH_MM.getValue();
	public static String ddMmmHhMmPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3,\u00166;\u0013a"));
	public static String ddMmmHhMmAlt = Resolver.decodeString(Resolver.decodeChars("3A\u0013^e\u001a,\u00166;\u0013a"));

	// DD_MMM_YY (two patterns)
	public final static int DD_MMM_YY_KEY = DateFormatType.DD_MMM_YY.getValue();
	public static String ddMmmYyPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3,'\u0007"));
	public static String ddMmmYyAlt = Resolver.decodeString(Resolver.decodeChars("3A\u0013^e\u001a,'\u0007"));

	// DD_MMMMM (two patterns)
	public final static int DD_MMMMM_KEY = DateFormatType.DD_MMMMM.getValue();
	public static String ddMmmmmPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3A\u0013"));
	public static String ddMmmmmAlt = Resolver.decodeString(Resolver.decodeChars("3A\u00133L^h:"));

	// DD_MMM (two patterns)
	public final static int DD_MMM_KEY = DateFormatType.DD_MMM.getValue();
	public static String ddMmmPattern = Resolver.decodeString(Resolver.decodeChars("\u001ah~3L3"));
	public static String ddMmmAlt = Resolver.decodeString(Resolver.decodeChars("3A\u0013^e\u001a"));

	// EEE_DD_MM_YY_HH_MM (day-first and month-first patterns)
	public final static int EEE_DD_MM_YY_HH_MM_KEY = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
	public static String eeeDdMmYyHhMmPattern = encodedPatterns[10] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
	public static String eeeDdMmYyHhMmAlt = encodedPatterns[8] + separator + encodedPatterns[11] + separator + encodedPatterns[5];

	// EEE_DD_MM_YY (day-first and month-first patterns)
	public final static int EEE_DD_MM_YY_KEY = DateFormatType.EEE_DD_MM_YY.getValue();
	public static String eeeDdMmYyPattern = encodedPatterns[10] + separator + encodedPatterns[6] + separator + encodedPatterns[12];
	public static String eeeDdMmYyAlt = encodedPatterns[8] + separator + encodedPatterns[11] + separator + encodedPatterns[12];

	// EEE_DD_MMM_YY (two patterns)
	public final static int EEE_DD_MMM_YY_KEY = DateFormatType.EEE_DD_MMM_YY.getValue();
	public static String eeeDdMmmYyPattern = Resolver.decodeString(Resolver.decodeChars(";I\u001b^e\u001a,\u00133L^u'"));
	public static String eeeDdMmmYyAlt = Resolver.decodeString(Resolver.decodeChars(";I\u001b^L3A~\u001ae^u'"));

	// EEE_HH_MM (one pattern for both orders)
	public final static int EEE_HH_MM_KEY = DateFormatType.EEE_HH_MM.getValue();
	public static String eeeHhMmPattern = Resolver.decodeString(Resolver.decodeChars(";I\u001b^I663\u0013"));

	// DD_MM (day-first and month-first patterns)
	public final static int DD_MM_KEY = DateFormatType.DD_MM.getValue();
	public static String ddMmPattern = encodedPatterns[11] + separator + encodedPatterns[6];
	public static String mmDdPattern = encodedPatterns[6] + separator + encodedPatterns[11];

	// DD (one pattern for both orders)
	public final static int DD_KEY = DateFormatType.DD.getValue();
	public static String ddPattern = encodedPatterns[11];

	// HH_MM (one pattern for both orders)
	public final static int HH_MM_KEY = DateFormatType.HH_MM.getValue();
	public static String hhMmPattern = Resolver.decodeString(Resolver.decodeChars("6Dd\u0013l"));

	// EEE_DD_MMM (two patterns)
	public final static int EEE_DD_MMM_KEY = DateFormatType.EEE_DD_MMM.getValue();
	public static String eeeDdMmmPattern = Resolver.decodeString(Resolver.decodeChars(";I\u001b^e\u001a,\u00133L"));
	public static String eeeDdMmmAlt = Resolver.decodeString(Resolver.decodeChars(";I\u001b^L3A~\u001ae"));

	// EEE_DD_MM (day-first and month-first patterns)
	public final static int EEE_DD_MM_KEY = DateFormatType.EEE_DD_MM.getValue();
	public static String eeeDdMmPattern = encodedPatterns[10] + separator + encodedPatterns[6];
	public static String eeeDdMmAlt = encodedPatterns[8] + separator + encodedPatterns[11];

	// EEE_DD (one pattern for both orders)
	public final static int EEE_DD_KEY = DateFormatType.EEE_DD.getValue();
	public static String eeeDdPattern = encodedPatterns[10];

	// DD_MM_YYYY (day-first and month-first patterns)
	public final static int DD_MM_YYYY_KEY = DateFormatType.DD_MM_YYYY.getValue();
	public static String ddMmYyyyPattern = encodedPatterns[11] + separator + encodedPatterns[6] + separator + encodedPatterns[9];
	public static String mmDdYyyyPattern = encodedPatterns[6] + separator + encodedPatterns[11] + separator + encodedPatterns[9];

	// YYYY_MM_DD
	public final static int YYYY_MM_DD_KEY = DateFormatType.YYYY_MM_DD.getValue();
	public static String yyyyMmDdPattern = encodedPatterns[9] + separator + encodedPatterns[6] + separator + encodedPatterns[11];

    // Default fallback pattern
	private final static int defaultKey = Resolver.DD_MM_YY_KEY;

	static
	{
        // Register all format specs
        formats.put(Resolver.DD_MM_YY_HH_MM_KEY, new DateFormatSpec(Resolver.ddMmYyHhMmPattern, Resolver.mmDdYyHhMmPattern, Resolver.DD_MM_YY_HH_MM_KEY));
        formats.put(Resolver.DD_MM_YY_KEY, new DateFormatSpec(Resolver.ddMmYyPattern, Resolver.mmDdYyPattern, Resolver.DD_MM_YY_KEY));
        formats.put(Resolver.DD_MMMMM_YYYY_HH_MM_KEY, new DateFormatSpec(Resolver.ddMmmmmYyyyHhMmPattern, Resolver.ddMmmmmYyyyHhMmAlt, Resolver.DD_MMMMM_YYYY_HH_MM_KEY));
        formats.put(Resolver.DD_MMMMM_YYYY_KEY, new DateFormatSpec(Resolver.ddMmmmmYyyyPattern, Resolver.ddMmmmmYyyyAlt, Resolver.DD_MMMMM_YYYY_KEY));
        formats.put(Resolver.DD_MMM_HH_MM_KEY, new DateFormatSpec(Resolver.ddMmmHhMmPattern, Resolver.ddMmmHhMmAlt, Resolver.DD_MMM_HH_MM_KEY));
        formats.put(Resolver.DD_MMM_YY_KEY, new DateFormatSpec(Resolver.ddMmmYyPattern, Resolver.ddMmmYyAlt, Resolver.DD_MMM_YY_KEY));
        formats.put(Resolver.DD_MMMMM_KEY, new DateFormatSpec(Resolver.ddMmmmmPattern, Resolver.ddMmmmmAlt, Resolver.DD_MMMMM_KEY));
        formats.put(Resolver.DD_MMM_KEY, new DateFormatSpec(Resolver.ddMmmPattern, Resolver.ddMmmAlt, Resolver.DD_MMM_KEY));
        formats.put(Resolver.EEE_DD_MM_YY_HH_MM_KEY, new DateFormatSpec(Resolver.eeeDdMmYyHhMmPattern, Resolver.eeeDdMmYyHhMmAlt, Resolver.EEE_DD_MM_YY_HH_MM_KEY));
        formats.put(Resolver.EEE_DD_MM_YY_KEY, new DateFormatSpec(Resolver.eeeDdMmYyPattern, Resolver.eeeDdMmYyAlt, Resolver.EEE_DD_MM_YY_KEY));
        formats.put(Resolver.EEE_DD_MMM_YY_KEY, new DateFormatSpec(Resolver.eeeDdMmmYyPattern, Resolver.eeeDdMmmYyAlt, Resolver.EEE_DD_MMM_YY_KEY));
        formats.put(Resolver.EEE_HH_MM_KEY, new DateFormatSpec(Resolver.eeeHhMmPattern, Resolver.eeeHhMmPattern, Resolver.EEE_HH_MM_KEY));
        formats.put(Resolver.DD_MM_KEY, new DateFormatSpec(Resolver.ddMmPattern, Resolver.mmDdPattern, Resolver.DD_MM_KEY));
        formats.put(Resolver.DD_KEY, new DateFormatSpec(Resolver.ddPattern, Resolver.ddPattern, Resolver.DD_KEY));
        formats.put(Resolver.HH_MM_KEY, new DateFormatSpec(Resolver.hhMmPattern, Resolver.hhMmPattern, Resolver.HH_MM_KEY));
        formats.put(Resolver.EEE_DD_MMM_KEY, new DateFormatSpec(Resolver.eeeDdMmmPattern, Resolver.eeeDdMmmAlt, Resolver.EEE_DD_MMM_KEY));
        formats.put(Resolver.EEE_DD_MM_KEY, new DateFormatSpec(Resolver.eeeDdMmPattern, Resolver.eeeDdMmAlt, Resolver.EEE_DD_MM_KEY));
        formats.put(Resolver.EEE_DD_KEY, new DateFormatSpec(Resolver.eeeDdPattern, Resolver.eeeDdPattern, Resolver.EEE_DD_KEY));
        formats.put(Resolver.DD_MM_YYYY_KEY, new DateFormatSpec(Resolver.ddMmYyyyPattern, Resolver.mmDdYyyyPattern, Resolver.DD_MM_YYYY_KEY));
        formats.put(Resolver.YYYY_MM_DD_KEY, new DateFormatSpec(Resolver.yyyyMmDdPattern, Resolver.yyyyMmDdPattern, Resolver.YYYY_MM_DD_KEY));
	}

    // Re-reads the separator and rebuilds the patterns that use it
	static void refreshFormats()
	{
        int dispatch = PrefStore.dispatchFlag;

        // Refresh separator from the preferences
        Resolver.separator = PrefStore.read(Resolver.encodedPatterns[7]);

        // Re-register with updated separator
        Resolver.ddMmYyHhMmPattern = Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[5];
        Resolver.mmDdYyHhMmPattern = Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[5];
        Resolver.formats.put(Resolver.DD_MM_YY_HH_MM_KEY, new DateFormatSpec(Resolver.ddMmYyHhMmPattern, Resolver.mmDdYyHhMmPattern, Resolver.DD_MM_YY_HH_MM_KEY));

        Resolver.ddMmYyPattern = Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[12];
        Resolver.mmDdYyPattern = Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[12];
        Resolver.formats.put(Resolver.DD_MM_YY_KEY, new DateFormatSpec(Resolver.ddMmYyPattern, Resolver.mmDdYyPattern, Resolver.DD_MM_YY_KEY));

        Resolver.eeeDdMmYyHhMmPattern = Resolver.encodedPatterns[10] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[5];
        Resolver.eeeDdMmYyHhMmAlt = Resolver.encodedPatterns[8] + Resolver.separator + Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[5];
        Resolver.formats.put(Resolver.EEE_DD_MM_YY_HH_MM_KEY, new DateFormatSpec(Resolver.eeeDdMmYyHhMmPattern, Resolver.eeeDdMmYyHhMmAlt, Resolver.EEE_DD_MM_YY_HH_MM_KEY));

        Resolver.eeeDdMmYyPattern = Resolver.encodedPatterns[10] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[12];
        Resolver.eeeDdMmYyAlt = Resolver.encodedPatterns[8] + Resolver.separator + Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[12];
        Resolver.formats.put(Resolver.EEE_DD_MM_YY_KEY, new DateFormatSpec(Resolver.eeeDdMmYyPattern, Resolver.eeeDdMmYyAlt, Resolver.EEE_DD_MM_YY_KEY));

        Resolver.ddMmPattern = Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[6];
        Resolver.mmDdPattern = Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[11];
        Resolver.formats.put(Resolver.DD_MM_KEY, new DateFormatSpec(Resolver.ddMmPattern, Resolver.mmDdPattern, Resolver.DD_MM_KEY));

        Resolver.eeeDdMmPattern = Resolver.encodedPatterns[10] + Resolver.separator + Resolver.encodedPatterns[6];
        Resolver.eeeDdMmAlt = Resolver.encodedPatterns[8] + Resolver.separator + Resolver.encodedPatterns[11];
        Resolver.formats.put(Resolver.EEE_DD_MM_KEY, new DateFormatSpec(Resolver.eeeDdMmPattern, Resolver.eeeDdMmAlt, Resolver.EEE_DD_MM_KEY));

        Resolver.ddMmYyyyPattern = Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[9];
        Resolver.mmDdYyyyPattern = Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[11] + Resolver.separator + Resolver.encodedPatterns[9];
        Resolver.formats.put(Resolver.DD_MM_YYYY_KEY, new DateFormatSpec(Resolver.ddMmYyyyPattern, Resolver.mmDdYyyyPattern, Resolver.DD_MM_YYYY_KEY));

        Resolver.yyyyMmDdPattern = Resolver.encodedPatterns[9] + Resolver.separator + Resolver.encodedPatterns[6] + Resolver.separator + Resolver.encodedPatterns[11];
        Resolver.formats.put(Resolver.YYYY_MM_DD_KEY, new DateFormatSpec(Resolver.yyyyMmDdPattern, Resolver.yyyyMmDdPattern, Resolver.YYYY_MM_DD_KEY));

        if (0 != dispatch) AppContext.enabled = !AppContext.enabled;
	}

    // Format a pattern in the given date order (DMY or MDY)
	static String formatPattern(int key, String order)
	{
		String format = Resolver.ddMmYyPattern;
        DateFormatSpec spec = Resolver.formats.get(Integer.valueOf(key));
		if(null != spec) format = spec.resolve(order);
		return format;
	}

    // Format a date with all registered patterns
	static Vector<String> formatAll(java.util.Date date, String order)
	{
        int dispatch = PrefStore.dispatchFlag;
        Resolver.refreshFormats();
        Vector<String> formattedDates = new Vector<String>();
		Iterator<DateFormatSpec> i = formats.values().iterator();
		while((i.hasNext()) && (0 == dispatch))
		{
			formattedDates.add(formatWith(date, i.next(), order));
		}
        if (AppContext.enabled)
        {
            dispatch = dispatch + 1;
		    PrefStore.dispatchFlag = dispatch;
        }
		return formattedDates;
	}

    // Format using a specific spec in a given order
	private static String formatWith(java.util.Date date, DateFormatSpec spec, String order)
	{
		return new SimpleDateFormat(spec.resolve(order)).format(date);
	}

    // Returns the key of the first format whose pattern, in one of the three
	// orders, equals the stored pattern, or -1 if none does.
	static int detectFormatKey()
	{
        int dispatch = PrefStore.dispatchFlag;
        String storedPattern = PrefStore.read(Resolver.encodedPatterns[1]);

		Iterator<DateFormatSpec> i = formats.values().iterator();
		while(i.hasNext())
		{
			DateFormatSpec spec = i.next();
            boolean matches = storedPattern.equals(spec.resolve(Resolver.encodedPatterns[3]));
            if (0 != dispatch)
            {
                return matches ? 1 : 0;
            }
            if (matches || storedPattern.equals(spec.resolve(Resolver.encodedPatterns[0])) || storedPattern.equals(spec.resolve(Resolver.encodedPatterns[2])))
            {
                return spec.getKey();
            }
		}
		return -1;
	}

	// Returns the default format's pattern in the given order
	static String defaultPattern(String order)
	{
		return (formats.get(defaultKey)).resolve(order);
	}

    // Formats a date with the stored pattern
	public static String formatDefault(Date date)
	{
        String pattern = PrefStore.read(Resolver.encodedPatterns[1]);
		return new SimpleDateFormat(pattern).format(date);
	}

    // Day-month-year format in the stored order
	public static String formatDayMonthYear(Date date)
	{
        String pattern = formatPattern(DD_MM_YY_KEY, PrefStore.read(Resolver.encodedPatterns[4]));
		return new SimpleDateFormat(pattern).format(date);
	}

    // Day-month format in the stored order
	public static String formatDayMonth(Date date)
	{
        String pattern = formatPattern(DD_MM_KEY, PrefStore.read(Resolver.encodedPatterns[4]));
		return new SimpleDateFormat(pattern).format(date);
	}

    // Get default SimpleDateFormat (DD_MM_YY in the stored order)
	public static SimpleDateFormat defaultFormat()
	{
		String order = PrefStore.read(Resolver.encodedPatterns[4]);
		return new SimpleDateFormat(formatPattern(DD_MM_YY_KEY, order));
	}

    // Format with default pattern
	public static String formatWithDefault(Date date)
	{
		return defaultFormat().format(date);
	}

    // Maps an order string to its DateOrder
	public static DateOrder parseDateOrder(String order)
	{
		return order.equals(Resolver.encodedPatterns[0])
			? DateOrder.DMY
			: (order.equals(Resolver.encodedPatterns[2])
				? DateOrder.MDY
				: DateOrder.YMD);
	}

    // String decoding helpers
    private static char[] decodeChars(String encoded)
    {
        char[] chars = encoded.toCharArray();
        char mask = 1;
        int length;
        // strings of two or more chars pass through; an empty one never leaves this loop
        do
        {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] = (char)(chars[0] ^ mask);
        return chars;
    }

    private static String decodeString(char[] encoded)
    {
        char[] result = encoded;
        int i = 0;
        do
        {
            switch (i % 5) {
                case 0:
                    result[i] = (char)(result[i] ^ 126);
                    break;
                case 1:
                    result[i] = (char)(result[i] ^ 12);
                    break;
                case 2:
                    result[i] = (char)(result[i] ^ 94);
                    break;
                case 3:
                    result[i] = (char)(result[i] ^ 126);
                    break;
                default:
                    result[i] = (char)(result[i] ^ 1);
                    break;
            }
            i++;
        } while (i < result.length);
        return new String(result).intern();
    }
}
