/*
 * Holds a date, a trimmed label, a float value and an integer id. compareTo orders by date alone,
 * while equals and hashCode use the id alone, so two values with the same date compare as 0 yet
 * can be unequal. toString joins label, date and value with two strings decoded once in the static
 * block.
 */
package com.brabeza.settings;

import java.util.Date;

public class DatedValue implements Comparable
{
	private Date date;
	private String label;
	private float value;
	private int id;

    /**
     * Set once in the static block; element 0 goes before the label and element 1 goes between
     * label, date and value.
     */
    private static final String[] strings;

    static
    {
        String[] temp = new String[2];

        // toString parts
        temp[0] = DatedValue.decode("@o 3LRo8#M$");
        temp[1] = DatedValue.decode("(.");

        strings = temp;
    }

    public DatedValue(Date date, String label, float value, int id)
    {
    	super();
        this.date = date;

        // trim the label
        if(null != label)
        {
            // A null label stays null; any other label has leading and trailing whitespace
            // removed.
            this.label = label.trim();
        }
        this.value = value;
        this.id = id;
    }

    public Date getDate()
    {
    	return this.date;
    }

    public String getLabel()
    {
    	return this.label;
    }

    public float getValue()
    {
    	return this.value;
    }

    @Override
    public String toString()
    {
    	return strings[0] + this.label + strings[1] + this.date + strings[1] + this.value;
    }

    public int compareTo(Object o)
    {
    	// The argument must be a DatedValue, or the cast throws ClassCastException, and both dates
    	// must be non-null for Date.compareTo.
    	DatedValue that = (DatedValue)o;
    	return this.date.compareTo(that.date);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result;

        if(this == obj)
        {
            result = true;
        }
        else
        {
            // Comparing getClass means a subclass instance is never equal to a plain DatedValue,
            // even with the same id.
            if((null == obj) || (this.getClass() != obj.getClass()))
            {
                result = false;
            }
            else
            {
                DatedValue datedValue = (DatedValue)obj;
                if(this.id != datedValue.id)
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
            }
        }

        return result;
    }


    @Override
    public int hashCode()
    {
    	// Uses the id just as equals does, so equal objects share a hash code.
    	return this.id;
    }

    /**
     * XORs each char with a mask chosen by position modulo 5 (4, 14, 84, 86, 40), so position 5
     * reuses mask 4; the loop body runs before the length check, so a non-empty argument is
     * required.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 86;
                    break;
                default:
                    mask = 40;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
