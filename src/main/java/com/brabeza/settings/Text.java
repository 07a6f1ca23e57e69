package com.brabeza.settings;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Text {
    public static Vector<String> choices = new Vector<>();

    public static final String fileSeparator;
    public static int opaqueFlag = 0;

    private static final String[] encodedStrings = {
        xorToString(xorToChars("M^v]m")),
        xorToString(xorToChars("]xB\u001f'")),
        xorToString(xorToChars("uoC\u00034\u007foC")),
        xorToString(xorToChars("[k^\u001e:l*B\u0015x}dS\u001f1}*D\u001808gU\u0003&ymU\u0003u~eBP9ydW\u00054\u007fo\u0010")),
        xorToString(xorToChars("UcC\u0003<vm\u0010\u00020keE\u00026}0\u0010")),
        xorToString(xorToChars("{eE\u001e!6xU\u0013:jnC")),
        xorToString(xorToChars("{eE\u001e!6xU\u0003:mxS\u0015&")),
        xorToString(xorToChars("{eE\u001e!6\u007fC\u00112}y")),
        xorToString(xorToChars("{eE\u001e!6~Q\u0003>k")),
        xorToString(xorToChars("4")),
        xorToString(xorToChars("ze_\u001c0yd\u001e\u00090k")),
        xorToString(xorToChars("ze_\u001c0yd\u001e\u001e:"))
    };

	static {
		choices.add("/");
		choices.add("-");
		choices.add(".");
		fileSeparator = System.getProperty(xorToString(xorToChars("~c\\\u0015{ko@\u0011'y~_\u0002")));
	}

	/**
	 * Get a string for the boolean value of 'b'
	 */
    public static String getBooleanText(Boolean b) {
        return b ? getMessage(encodedStrings[10]) : getMessage(encodedStrings[11]);
    }

	/**
	 * Check if 'choice' is an affirmative response
	 */
    public static boolean isAffirmative(String choice) {
        String option = choice.toLowerCase();
        return option.equals(getMessage(encodedStrings[10]).toLowerCase()) ||
                option.equals(Text.encodedStrings[9].toLowerCase());
    }

    /**
	 * Return the text for key 'key'
	 */
	public static String getMessage(String key) {
		String text = null;
		try {
		    ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[2]);
			text = bundle.getString(key);
			if (null == text) {
				return "";
			}
			Locale locale = bundle.getLocale();
			if (locale.equals(LocaleSettings.reencodedLocale)) { // re-decode the text with the configured charset
				try {
					text = new String(text.getBytes(StandardCharsets.ISO_8859_1), encodedStrings[0]);
				} catch (UnsupportedEncodingException e) {
					Logger.log(encodedStrings[3] + locale.getLanguage());
				}
			}

		} catch (MissingResourceException ex) {
            JOptionPane.showMessageDialog(null,
				encodedStrings[4] + ex.getMessage(), encodedStrings[1], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
		return text;
    }

	/*
	 * Return index in array 'selectableValues' for the value 'columnDefaultValue', returns -1 if not found
	 * @param String[] selectableValues
	 * @param String columnDefaultValue
	 */
	public static int indexOf(String[] selectableValues, String columnDefaultValue) {
		if (null == selectableValues || null == columnDefaultValue) {
			return -1;
		}
		for (int i = 0; i < selectableValues.length; i++) {
			boolean match = selectableValues[i].equals(columnDefaultValue);
			if (0 != opaqueFlag) {
				return match ? 1 : 0;
			}
			if (match) {
				return i;
			}
			if (0 != opaqueFlag) {
				break;
			}
		}
		return -1;
	}

	/**
	 * Return a formatted count of items
	 */
	public static String formatCount(int kind, int count) {
		String label = "";
		switch (kind) {
			case 1:
				label = getMessage(encodedStrings[8]);
				if (0 == opaqueFlag) {
					break;
				}
			case 2:
				label = getMessage(encodedStrings[6]);
				if (0 == opaqueFlag) {
					break;
				}
			case 3:
				label = getMessage(encodedStrings[7]);
				if (0 == opaqueFlag) {
					break;
				}
			default:
				label = getMessage(encodedStrings[5]);
		}
		return label + " " + Integer.toString(count);
    }

    private static char[] xorToChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            // an empty array never leaves this loop
            while (chars.length == 0) {
            }
            chars[0] ^= 85; // key
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 85;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
