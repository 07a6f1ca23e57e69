/*
 * Pairs each comparison a criterion can make with its display text; forText finds the operator
 * whose text matches exactly.
 */
package com.brabeza;

/**
 * The test of a criterion, with the text that describes it.
 */
public enum Operator
{
    IS_ANY_VALUE("any"),
    EQUALS("="),
    NOT_EQUALS("<>"),
    LESS("<"),
    LESS_OR_EQUAL("<="),
    GREATER(">"),
    GREATER_OR_EQUAL(">="),
    BETWEEN("between");

    private final String text;

    Operator(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Linear search over the values. Case and spacing must match, and unknown or null text throws
     * IllegalArgumentException.
     */
    public static Operator forText(String text)
    {
        for (Operator op : values())
        {
            if (op.text.equals(text))
            {
                return op;
            }
        }
        throw new IllegalArgumentException(text);
    }
}
