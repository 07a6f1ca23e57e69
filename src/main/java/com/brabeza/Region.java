/*
 * Holds one task record whose fields never change after construction; Document.load builds it from
 * a record element and exportTo writes it back. Besides the named getters, getField returns a
 * value by the field numbers that criteria use. FIELD_NAMES gives the label for each number at the
 * same index.
 */
package com.brabeza;

import java.util.Date;

/**
 * A record (task) of the project.
 */
public class Region
{
    // field numbers, as the criteria name them
    public static final int ID = 0;
    public static final int NAME = 1;
    public static final int START = 2;
    public static final int FINISH = 3;
    public static final int PERCENT = 4;
    public static final int LEVEL = 5;
    public static final int TYPE = 6;
    public static final int RESOURCE = 7;
    /**
     * Indexed by the field numbers above; for example, FIELD_NAMES[PERCENT] is "% Complete" and
     * FIELD_NAMES[RESOURCE] is "Resource".
     */
    public static final String[] FIELD_NAMES = {"ID", "Name", "Start", "Finish", "% Complete", "Level", "Type", "Resource"};

    private final int id;
    private final String name;
    private final int level;
    private final String resourceName;
    private final Date start;
    private final Date finish;
    private final int percent;
    private final String type;
    /**
     * Null when the record had no calendar attribute; Document writes the attribute only when this
     * is set.
     */
    private final RateModel rateModel;

    public Region(int id, String name, int level, String resourceName, Date start, Date finish, int percent,
            String type, RateModel rateModel)
    {
        this.id = id;
        this.name = name;
        this.level = level;
        this.resourceName = resourceName;
        this.start = start;
        this.finish = finish;
        this.percent = percent;
        this.type = type;
        this.rateModel = rateModel;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getOutlineLevel()
    {
        return level;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public Date getStart()
    {
        return start;
    }

    public Date getFinish()
    {
        return finish;
    }

    public int getPercent()
    {
        return percent;
    }

    public String getType()
    {
        return type;
    }

    public RateModel getRateModel()
    {
        return rateModel;
    }

    /**
     * Value of a field by its number.
     */
    public Object getField(int field)
    {
        // The int fields come back boxed as Integer, while dates and strings are returned as they
        // are.
        switch (field)
        {
            case ID:
                return id;
            case NAME:
                return name;
            case START:
                return start;
            case FINISH:
                return finish;
            case PERCENT:
                return percent;
            case LEVEL:
                return level;
            case TYPE:
                return type;
            // Every number other than 0 to 6 falls through here, not only RESOURCE (7), so
            // getField(42) also returns the resource name.
            default:
                return resourceName;
        }
    }
}
