/*
 * Identifies a date format by its number, together with the order of day, month and year and the
 * separator placed between them. The twenty constants all go through the private constructor, so
 * each has DMY order and a slash. Document.load builds its own instance through the public
 * constructor from a file's dateFormat, dateOrder and dateSeparator attributes. exportTo writes
 * the same three values back through the getters.
 */
package com.brabeza;

/**
 * One of the twenty numbered date formats; a document's format also has its
 * order and separator.
 */
public class DateFormatType
{
    public static final DateFormatType DD_MM_YY_HH_MM = new DateFormatType(0);
    public static final DateFormatType DD_MM_YY = new DateFormatType(1);
    public static final DateFormatType DD_MMMMM_YYYY_HH_MM = new DateFormatType(2);
    public static final DateFormatType DD_MMMMM_YYYY = new DateFormatType(3);
    public static final DateFormatType DD_MMM_HH_MM = new DateFormatType(4);
    public static final DateFormatType DD_MMM_YY = new DateFormatType(5);
    public static final DateFormatType DD_MMMMM = new DateFormatType(6);
    public static final DateFormatType DD_MMM = new DateFormatType(7);
    public static final DateFormatType EEE_DD_MM_YY_HH_MM = new DateFormatType(8);
    public static final DateFormatType EEE_DD_MM_YY = new DateFormatType(9);
    public static final DateFormatType EEE_DD_MMM_YY = new DateFormatType(10);
    public static final DateFormatType EEE_HH_MM = new DateFormatType(11);
    public static final DateFormatType DD_MM = new DateFormatType(12);
    public static final DateFormatType DD = new DateFormatType(13);
    public static final DateFormatType HH_MM = new DateFormatType(14);
    public static final DateFormatType EEE_DD_MMM = new DateFormatType(15);
    public static final DateFormatType EEE_DD_MM = new DateFormatType(16);
    public static final DateFormatType EEE_DD = new DateFormatType(17);
    public static final DateFormatType DD_MM_YYYY = new DateFormatType(18);
    public static final DateFormatType YYYY_MM_DD = new DateFormatType(19);

    private final int value;
    private final DateOrder order;
    private final String separator;

    /**
     * Gives each preset DMY order and the slash separator, so only the number differs between
     * them.
     */
    private DateFormatType(int value)
    {
        this(value, DateOrder.DMY, "/");
    }

    public DateFormatType(int value, DateOrder order, String separator)
    {
        this.value = value;
        this.order = order;
        this.separator = separator;
    }

    /**
     * This is the number written to and read from the dateFormat attribute. Neither equals nor
     * interning is used, so a loaded format is a different object from the constant with the same
     * number, and comparing it with that constant gives false.
     */
    public int getValue()
    {
        return value;
    }

    public DateOrder getFormatFirst()
    {
        return order;
    }

    public String getDateSeparator()
    {
        return separator;
    }
}
