/*
 * Supplies a description with one lookup key, as a BaseDescription subclass. The static block
 * decodes two strings once. The constructor uses the second as the only key, and getDescription
 * passes the first to Text.getMessage.
 */
package com.brabeza.settings;

public class DefaultDescription extends BaseDescription
{
	private static final String[] lookupStrings;

    static {
        String[] temp = new String[2];

        // Encoded lookup strings
        temp[0] = DefaultDescription.decode("^z!<1Q\u007f9<%\u0016c?6=]p9");
        temp[1] = DefaultDescription.decode("\u0016k 5");

        lookupStrings = temp;
    }

	public DefaultDescription()
	{
        super();
        // Replaces the inherited keys array with a one-element array holding the decoded key.
        keys = new String[1];
        keys[0] = DefaultDescription.lookupStrings[1];
	}

	@Override
    public String getDescription()
	{
        // The message is fetched from Text on every call, not cached.
        return Text.getMessage(DefaultDescription.lookupStrings[0]);
	}

    /**
     * Same position-cycled XOR scheme as the other decoders, with masks 56, 19, 77, 89 and 87 for
     * i % 5 from 0 to 4; it needs a non-empty argument.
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
                    mask = 56;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
