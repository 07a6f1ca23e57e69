package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A test on a record field. A date value is either a fixed date or, for a
 * relative criterion, a whole number of days from today.
 */
public class Criterion
{
    /**
     * Both format and parseValue use this pattern, so a described date parses back. Changing it
     * breaks texts already written. Dates keep whole seconds only.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final int field;
    private final Operator operator;
    /**
     * A Date, a String, or an Integer. On START and FINISH an Integer is a number of days from
     * today.
     */
    private final Object value;
    /**
     * Read only by BETWEEN; every other operator leaves it unused.
     */
    private final Object upperValue;
    // joined to the criteria before it by 'and' (true) or 'or' (false)
    private final boolean and;

    /**
     * The 'and' flag of the first criterion in a list is never read, because matches starts from
     * that criterion's own result.
     */
    public Criterion(int field, Operator operator, Object value, Object upperValue, boolean and)
    {
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.upperValue = upperValue;
        this.and = and;
    }

    /**
     * Records that start (true) or finish (false) within the two dates.
     */
    public static LinkedList<Criterion> fixedRange(Date start, Date end, boolean onStart)
    {
        // BETWEEN includes both ends, so records starting or finishing exactly on either date are
        // kept.
        return list(new Criterion(onStart ? Region.START : Region.FINISH, Operator.BETWEEN, start, end, true));
    }

    /**
     * Records whose date field lies within the days of the two dates, counted from today.
     */
    public static LinkedList<Criterion> relativeRange(int field, Date start, Date end)
    {
        // The dates become day offsets now and are turned back into dates only at match time. A
        // start three days ahead is stored as 3 and still means three days from whichever day the
        // match runs.
        return list(new Criterion(field, Operator.BETWEEN, daysFromToday(start), daysFromToday(end), true));
    }

    /**
     * Records in progress between the two dates.
     */
    public static LinkedList<Criterion> fixedSpan(Date start, Date end)
    {
        // Overlap test: a record is kept if it starts no later than the end and finishes no
        // earlier than the start.
        return list(new Criterion(Region.START, Operator.LESS_OR_EQUAL, end, null, true),
                new Criterion(Region.FINISH, Operator.GREATER_OR_EQUAL, start, null, true));
    }

    /**
     * Records in progress within the days of the two dates, counted from today.
     */
    public static LinkedList<Criterion> relativeSpan(Date start, Date end)
    {
        // When matching, LESS_OR_EQUAL turns the end offset into the end of its day, and
        // GREATER_OR_EQUAL turns the start offset into the start of its day, so both whole days
        // count.
        return list(new Criterion(Region.START, Operator.LESS_OR_EQUAL, daysFromToday(end), null, true),
                new Criterion(Region.FINISH, Operator.GREATER_OR_EQUAL, daysFromToday(start), null, true));
    }

    /**
     * Records in progress on any day from the first date to the second.
     */
    public static LinkedList<Criterion> between(Date first, Date last)
    {
        // Moves the second date to 23:59:59 of its day, so records starting at any time that day
        // are kept.
        return fixedSpan(first, endOfDay(last));
    }

    /**
     * Records entirely before the first date or after the day of the second.
     */
    public static LinkedList<Criterion> outside(Date first, Date last)
    {
        // The second criterion is joined by 'or' (false), so either side keeps a record: it
        // finishes before the first date, or it starts after the last second of the last day.
        return list(new Criterion(Region.FINISH, Operator.LESS, first, null, true),
                new Criterion(Region.START, Operator.GREATER, endOfDay(last), null, false));
    }

    /**
     * Records in progress on the day of the date.
     */
    public static LinkedList<Criterion> onDate(Date date)
    {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // From 00:00:00 to 23:59:59 of the date's day in the system time zone.
        return fixedSpan(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), endOfDay(date));
    }

    // past: finished before today
    public static LinkedList<Criterion> past()
    {
        // With LESS, offset 0 resolves to today at 00:00, so only records finishing before today
        // are kept.
        return list(new Criterion(Region.FINISH, Operator.LESS, 0, null, true));
    }

    // future: starting after today
    public static LinkedList<Criterion> future()
    {
        // With GREATER, offset 0 resolves to 23:59:59 today, so a record starting at any time
        // today is not in the future.
        return list(new Criterion(Region.START, Operator.GREATER, 0, null, true));
    }

    // current: in progress today
    public static LinkedList<Criterion> current()
    {
        return list(new Criterion(Region.START, Operator.LESS_OR_EQUAL, 0, null, true),
                new Criterion(Region.FINISH, Operator.GREATER_OR_EQUAL, 0, null, true));
    }

    // late start: should have started before today and has not
    public static LinkedList<Criterion> lateStart()
    {
        // PERCENT is not a date field, so 0 is compared as a plain number.
        return list(new Criterion(Region.START, Operator.LESS, 0, null, true),
                new Criterion(Region.PERCENT, Operator.EQUALS, 0, null, true));
    }

    // late finish: should have finished before today and has not
    public static LinkedList<Criterion> lateFinish()
    {
        return list(new Criterion(Region.FINISH, Operator.LESS, 0, null, true),
                new Criterion(Region.PERCENT, Operator.LESS, 100, null, true));
    }

    // from today on
    public static LinkedList<Criterion> fromTodayOn()
    {
        return list(new Criterion(Region.START, Operator.GREATER_OR_EQUAL, 0, null, true));
    }

    /**
     * A new mutable list in argument order. Callers may append to it.
     */
    public static LinkedList<Criterion> list(Criterion... criteria)
    {
        LinkedList<Criterion> list = new LinkedList<Criterion>();
        for (Criterion c : criteria)
        {
            list.add(c);
        }
        return list;
    }

    /**
     * Reads back a text that Document.describe wrote; with isLogName, the text
     * is one of the document's log names, which selects the records of that resource.
     */
    public static LinkedList<Criterion> parse(String text, boolean isLogName, Document document)
    {
        if (isLogName)
        {
            // A log name the document does not know selects every record, not none.
            if (document.getLogNames().contains(text))
            {
                return list(new Criterion(Region.RESOURCE, Operator.EQUALS, text, null, true));
            }
            return list(new Criterion(Region.ID, Operator.IS_ANY_VALUE, null, null, true));
        }
        LinkedList<Criterion> list = new LinkedList<Criterion>();
        Tokens tokens = new Tokens(text);
        boolean and = true;
        // Reads "[field] operator value [and upper]" groups, joined by 'and' or 'or'.
        while (tokens.more())
        {
            // An unknown field name throws IllegalArgumentException.
            int field = fieldNumber(tokens.next());
            Operator op = Operator.forText(tokens.next());
            Object value = null;
            Object upperValue = null;
            if (op != Operator.IS_ANY_VALUE)
            {
                value = parseValue(field, tokens.next());
                if (op == Operator.BETWEEN)
                {
                    // The word between a BETWEEN's two values is skipped without being checked.
                    tokens.next(); // "and"
                    upperValue = parseValue(field, tokens.next());
                }
            }
            // 'and' holds the word read before this criterion. It is true for the first criterion,
            // which matches ignores anyway.
            list.add(new Criterion(field, op, value, upperValue, and));
            if (tokens.more())
            {
                // Any joining word other than "and" counts as 'or'.
                and = tokens.next().equals("and");
            }
        }
        return list;
    }

    /**
     * The text of a list of criteria, as parse reads it.
     */
    public static String describe(List<Criterion> criteria)
    {
        StringBuilder sb = new StringBuilder();
        for (Criterion c : criteria)
        {
            if (sb.length() > 0)
            {
                // The joining word goes before every criterion but the first, which matches the
                // way parse and matches read it.
                sb.append(c.and ? " and " : " or ");
            }
            // The name stays in brackets so that Tokens reads a name containing spaces as one
            // token.
            sb.append('[').append(Region.FIELD_NAMES[c.field]).append("] ").append(c.operator.getText());
            if (c.operator != Operator.IS_ANY_VALUE)
            {
                sb.append(' ').append(format(c.value));
                if (c.operator == Operator.BETWEEN)
                {
                    sb.append(" and ").append(format(c.upperValue));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Whether a record passes all the criteria, each joined to those before it
     * by its 'and' or 'or'.
     */
    public static boolean matches(List<Criterion> criteria, Region region)
    {
        // An empty list matches every record.
        boolean result = true;
        boolean first = true;
        for (Criterion c : criteria)
        {
            boolean m = c.matches(region);
            // Evaluated strictly left to right, with no precedence. "a and b or c" is (a and b) or
            // c; "a or b and c" is (a or b) and c.
            result = first ? m : (c.and ? result && m : result || m);
            first = false;
        }
        return result;
    }

    public boolean matches(Region region)
    {
        if (operator == Operator.IS_ANY_VALUE)
        {
            return true;
        }
        Object actual = region.getField(field);
        // A missing field value never matches, not even NOT_EQUALS.
        if (actual == null)
        {
            return false;
        }
        // Only START and FINISH turn day offsets into dates. An Integer on any other field is
        // compared as it is.
        boolean isDate = field == Region.START || field == Region.FINISH;
        // Operators that bound from above resolve an offset to the end of its day; the others
        // resolve to its start. So START <= 0 keeps all of today, and START > 0 keeps none of it.
        boolean upper = operator == Operator.LESS_OR_EQUAL || operator == Operator.GREATER;
        int comparison = compare(actual, isDate ? resolve(value, upper) : value);
        switch (operator)
        {
            case EQUALS:
                return comparison == 0;
            case NOT_EQUALS:
                return comparison != 0;
            case LESS:
                return comparison < 0;
            case LESS_OR_EQUAL:
                return comparison <= 0;
            case GREATER:
                return comparison > 0;
            case GREATER_OR_EQUAL:
                return comparison >= 0;
            default:
                // BETWEEN includes both ends. The lower value resolves to the start of its day and
                // the upper value to the end of its day.
                return comparison >= 0 && compare(actual, isDate ? resolve(upperValue, true) : upperValue) <= 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object actual, Object expected)
    {
        if (actual instanceof String)
        {
            // Text compares without regard to case. The expected value is turned into text first,
            // so a number can be compared with a text field.
            return ((String) actual).compareToIgnoreCase(String.valueOf(expected));
        }
        // The expected value must be of a type the actual value's compareTo accepts, or a
        // ClassCastException is thrown.
        return ((Comparable<Object>) actual).compareTo(expected);
    }

    // a relative value is a number of days from today: the start of that day, or its end
    private static Object resolve(Object v, boolean endOfDay)
    {
        if (!(v instanceof Integer))
        {
            // Dates and null pass through unchanged.
            return v;
        }
        // Resolved against the date on which the match runs, so one stored criterion selects
        // different records on different days. For example, -1 gives 00:00 yesterday.
        Date day = Date.from(LocalDate.now().plusDays((Integer) v).atStartOfDay(ZoneId.systemDefault()).toInstant());
        return endOfDay ? endOfDay(day) : day;
    }

    private static Integer daysFromToday(Date date)
    {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // Counts whole calendar days in the system time zone and drops the time of day. Tomorrow
        // at 09:00 gives 1, yesterday at 23:00 gives -1.
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), day);
    }

    // the last second of the date's day
    private static Date endOfDay(Date date)
    {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // One second before the next midnight. Starting from the next day's midnight keeps the
        // result right on days of 23 or 25 hours. A value at 23:59:59.500 is still later than the
        // result.
        return new Date(day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000);
    }

    private static String format(Object v)
    {
        if (v instanceof Date)
        {
            // A new formatter on each call, because SimpleDateFormat instances are not
            // thread-safe.
            return new SimpleDateFormat(DATE_PATTERN).format((Date) v);
        }
        if (v instanceof String)
        {
            // Quotes mark text, so parseValue can tell it apart from numbers and dates.
            return '"' + (String) v + '"';
        }
        return String.valueOf(v);
    }

    private static Object parseValue(int field, String text)
    {
        // A quoted token is text on any field and loses its first and last characters.
        if (text.startsWith("\""))
        {
            return text.substring(1, text.length() - 1);
        }
        boolean isDate = field == Region.START || field == Region.FINISH;
        // On a date field, a whole number, which may be negative, is a day offset. Anything else
        // must follow DATE_PATTERN.
        if (isDate && !text.matches("-?\\d+"))
        {
            try
            {
                return new SimpleDateFormat(DATE_PATTERN).parse(text);
            }
            catch (ParseException e)
            {
                throw new IllegalArgumentException(text, e);
            }
        }
        // Anything that is not a whole number throws NumberFormatException.
        return Integer.valueOf(text);
    }

    /**
     * A field's number is its index in FIELD_NAMES.
     */
    private static int fieldNumber(String name)
    {
        for (int i = 0; i < Region.FIELD_NAMES.length; i++)
        {
            if (Region.FIELD_NAMES[i].equals(name))
            {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * Splits a description into field names in brackets, quoted texts, dates and words.
     */
    private static class Tokens
    {
        private final String text;
        private int pos = 0;

        Tokens(String text)
        {
            this.text = text;
        }

        boolean more()
        {
            // Skips spaces only. Tabs and other blanks become part of a token.
            while (pos < text.length() && text.charAt(pos) == ' ')
            {
                pos++;
            }
            return pos < text.length();
        }

        String next()
        {
            // Callers check more() first. At the end of the text, charAt throws.
            more();
            char c = text.charAt(pos);
            int end;
            if (c == '[')
            {
                // The name keeps its inner spaces and loses its brackets.
                end = text.indexOf(']', pos);
                String name = text.substring(pos + 1, end);
                pos = end + 1;
                return name;
            }
            if (c == '"')
            {
                // Keeps both quotes. The token ends at the next quote, not at a space.
                end = text.indexOf('"', pos + 1) + 1;
            }
            else if (!Character.isDigit(c))
            {
                end = text.indexOf(' ', pos);
            }
            else
            {
                // a date holds one space between its day and its time
                end = text.indexOf(' ', pos);
                // A dash four characters in and a colon two digits after the space mark the
                // "yyyy-MM-dd HH:mm:ss" form, so the token runs on past the time. A plain number
                // stops at its space.
                if (end > 0 && text.length() > end + 1 && text.charAt(pos + 4) == '-' && text.charAt(end + 3) == ':')
                {
                    end = text.indexOf(' ', end + 1);
                }
            }
            // The last token runs to the end of the text.
            if (end < 0)
            {
                end = text.length();
            }
            String token = text.substring(pos, end);
            pos = end;
            return token;
        }
    }
}
