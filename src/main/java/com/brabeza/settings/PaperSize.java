/*
 * An immutable paper size: a short name and a full name, with a width and height in whole points,
 * all set once in the constructor.
 */
package com.brabeza.settings;

/**
 * A paper size, in points.
 */
public class PaperSize
{
    private final String abbreviation;
    private final String name;
    private final int width;
    private final int height;

    public PaperSize(String abbreviation, String name, int width, int height)
    {
        this.abbreviation = abbreviation;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName()
    {
        return name;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
