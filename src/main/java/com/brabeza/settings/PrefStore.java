package com.brabeza.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The PrefStore class handles reading and writing preferences to/from a
 * properties file. Default values are supplied for keys that are not present.
 */

public class PrefStore
{
    /**
     * Table of encoded strings, decoded by xorToString when the class is
     * initialized.
     **/
    private static final String[] stringTable =
            {xorToString(toXorChars("")), // 0
                    xorToString(toXorChars("")), // 1
                    xorToString(toXorChars("")), // 2
                    xorToString(toXorChars("")), // 3
                    xorToString(toXorChars("")), // 4
                    xorToString(toXorChars("")), // 5
                    xorToString(toXorChars("")), // 6
                    xorToString(toXorChars("")), // 7
                    xorToString(toXorChars("")), // 8
                    xorToString(toXorChars("")), // 9
                    xorToString(toXorChars("")), // 10
                    xorToString(toXorChars("")), // 11
                    xorToString(toXorChars("")), // 12
                    xorToString(toXorChars("")), // 13
                    xorToString(toXorChars("")), // 14
                    xorToString(toXorChars("")), // 15
                    xorToString(toXorChars("")), // 16
                    xorToString(toXorChars("")), // 17
                    xorToString(toXorChars("")), // 18
                    xorToString(toXorChars("")), // 19
                    xorToString(toXorChars("")), // 20
                    xorToString(toXorChars("")), // 21
                    xorToString(toXorChars("")), // 22
                    xorToString(toXorChars("")), // 23
                    xorToString(toXorChars("")), // 24
                    xorToString(toXorChars("")), // 25
                    xorToString(toXorChars("")), // 26
                    xorToString(toXorChars("")), // 27
                    xorToString(toXorChars("")), // 28
                    xorToString(toXorChars("")), // 29
                    xorToString(toXorChars("")), // 30
                    xorToString(toXorChars("")), // 31
                    xorToString(toXorChars("")), // 32
                    xorToString(toXorChars("")), // 33
                    xorToString(toXorChars("")), // 34
                    xorToString(toXorChars("")), // 35
                    xorToString(toXorChars("")), // 36
                    xorToString(toXorChars("")), // 37
                    xorToString(toXorChars("")), // 38
                    xorToString(toXorChars("")), // 39
                    xorToString(toXorChars("")), // 40
                    xorToString(toXorChars("")), // 41
                    xorToString(toXorChars("")), // 42
                    xorToString(toXorChars("")), // 43
                    xorToString(toXorChars("")), // 44
                    xorToString(toXorChars("")), // 45
                    xorToString(toXorChars("")), // 46
                    xorToString(toXorChars("")), // 47
                    xorToString(toXorChars("")), // 48
                    xorToString(toXorChars("")), // 49
                    xorToString(toXorChars("")), // 50
                    xorToString(toXorChars("")), // 51
                    xorToString(toXorChars("")), // 52
                    xorToString(toXorChars("")), // 53
                    xorToString(toXorChars("")), // 54
                    xorToString(toXorChars("")), // 55
                    xorToString(toXorChars("")), // 56
                    xorToString(toXorChars("")), // 57
                    xorToString(toXorChars("")), // 58
                    xorToString(toXorChars("")), // 59
                    xorToString(toXorChars("")), // 60
                    xorToString(toXorChars("")), // 61
                    xorToString(toXorChars("")), // 62
                    xorToString(toXorChars("")), // 63
                    xorToString(toXorChars("")), // 64
                    xorToString(toXorChars("")), // 65
                    xorToString(toXorChars("")), // 66
                    xorToString(toXorChars("")), // 67
                    xorToString(toXorChars("")), // 68
                    xorToString(toXorChars("")), // 69
                    xorToString(toXorChars("")), // 70
                    xorToString(toXorChars("")), // 71
                    xorToString(toXorChars("")), // 72
                    xorToString(toXorChars("")), // 73
                    xorToString(toXorChars("")), // 74
                    xorToString(toXorChars("")), // 75
                    xorToString(toXorChars("")), // 76
                    xorToString(toXorChars("")), // 77
                    xorToString(toXorChars("")), // 78
                    xorToString(toXorChars("")), // 79
                    xorToString(toXorChars("")), // 80
                    xorToString(toXorChars("")), // 81
                    xorToString(toXorChars("")), // 82
                    xorToString(toXorChars("")), // 83
                    xorToString(toXorChars("")) // 84
            };

    // The preferences currently loaded
    private static Properties props = null;

    // Flag used to prevent too many warning messages
    private static boolean warned = false;

    private static String fileStem = xorToString(toXorChars(""));
    private static String fileExtension = xorToString(toXorChars(""));

    // Strings used in several methods
    public static final String separator = System.getProperty(xorToString(toXorChars("")));

    public static final String[] keyNames = {stringTable[47], stringTable[48], stringTable[55], stringTable[43]};

    // Default values looked up from the messages
    public static final String defaultHost = Messages.getMessage(xorToString(toXorChars("")));
    public static final String defaultPort = Messages.getMessage(xorToString(toXorChars("")));
    public static final String defaultPath = Messages.getMessage(xorToString(toXorChars("")));
    public static final String zeroString = Integer.toString(0);
    private static final Vector<ChangeListener> globalListeners = new Vector<ChangeListener>();
    private static final Map<String, Vector<ChangeListener>> listenersByKey = new HashMap<String, Vector<ChangeListener>>();

    /**
     * When non-zero, a null key also looks up the per-key listeners and only the
     * first listener of each list is notified.
     */
    public static int dispatchFlag = 0;

    public static void addListener(String key, ChangeListener listener)
    {
        listenersFor(key, true).add(listener);
    }

    private static Vector<ChangeListener> listenersFor(String key, boolean alloc)
    {
        Vector<ChangeListener> rc;
        if (key == null)
        {
            rc = globalListeners;
            if (dispatchFlag == 0)
            {
                return rc;
            }
        }
        rc = listenersByKey.get(key);
        if (rc == null && alloc)
        {
            rc = new Vector<ChangeListener>();
            listenersByKey.put(key, rc);
        }
        return rc;
    }

    private static void notifyListeners(String key, String value, String oldValue)
    {
        int dispatch = dispatchFlag;
        for (ChangeListener l : globalListeners)
        {
            l.preferenceChanged(key, value, oldValue);
            if (dispatch != 0)
            {
                break;
            }
        }
        Vector<ChangeListener> specific = listenersFor(key, false);
        if (specific != null)
        {
            for (ChangeListener l : specific)
            {
                l.preferenceChanged(key, value, oldValue);
                if (dispatch != 0)
                {
                    break;
                }
            }
        }
    }


    /**
     * Read a preference value from the preference store. An empty string is
     * returned if an error occurs.
     */
    public static String read(String key)
    {
        String value = "";
        try
        {
            value = readValue(key);
        }
        catch (Exception x)
        {
            Dialogs.showError(Messages.getMessage(stringTable[3]) + stringTable[4] + key);
        }
        return value;
    }

    /* Write a preference value to the preference store */
    public static void write(String key, String value)
    {
        try
        {
            writeValue(key, value);
        }
        catch (IOException x)
        {
            if (!warned)
            {
                Dialogs.showWarning(Messages.getMessage(stringTable[2]));
                warned = true;
            }
        }
        catch (Exception x)
        {
            Dialogs.showError(Messages.getMessage(stringTable[3]) + stringTable[4] + key);
        }
    }

    /**
     * Retrieve a preference value from the in-memory Properties object, loading and
     * initializing it as necessary. A default value is stored and returned if the
     * key is not present.
     */
    private static String readValue(String key) throws Exception
    {
        if (!isKnownKey(key))
        {
            StringBuffer sb = new StringBuffer(Messages.getMessage(stringTable[5]));
            sb.append(key);
            throw new Exception(sb.toString());
        }

        if (props == null)
        {
            props = new Properties();
            try
            {
                loadFile();
            }
            catch (IOException ignore)
            {
                // Failure to read the preferences file is ignored
            }
        }

        if (!props.containsKey(key))
        {
            setDefault(key);
        }

        return props.getProperty(key);
    }

    /**
     * Store a preference value in the Properties object then write it out to the
     * preferences file.
     */
    private static void writeValue(String key, String value) throws Exception
    {
        if (!isKnownKey(key))
        {
            throw new Exception(Messages.getMessage(stringTable[5]));
        }

        String oldValue = props.getProperty(key);
        props.setProperty(key, value);
        saveFile();
        // Inform any listeners
        notifyListeners(key, value, oldValue);
    }

    /**
     * Check whether the key is one of the known preference keys.
     */
    private static boolean isKnownKey(String key)
    {
        boolean b = key.equals(stringTable[42]) || key.equals(stringTable[12]) || key.equals(stringTable[41]) || key.equals(stringTable[36]) || key.equals(stringTable[44]) || key.equals(stringTable[30]) || key.equals(stringTable[54]) || key.equals(stringTable[21]) || key.equals(stringTable[37]) || key.equals(stringTable[27]) || key.equals(stringTable[53]) || key.equals(stringTable[14]) || key.equals(stringTable[9]) || key.equals(stringTable[62]) || key.equals(stringTable[50]) || key.equals(stringTable[22]) || key.equals(stringTable[23]) || key.equals(stringTable[15]) || key.equals(stringTable[46]) || key.equals(stringTable[34]) || key.equals(stringTable[19]) || key.equals(stringTable[61]) || key.equals(stringTable[47]) || key.equals(stringTable[48]) || key.equals(stringTable[55]) || key.equals(stringTable[43]) || key.equals(stringTable[18]) || key.equals(stringTable[24]) || key.equals(stringTable[10]) || key.equals(stringTable[32]) || key.equals(stringTable[39]) || key.equals(stringTable[60]) || key.equals(stringTable[25]) || key.equals(stringTable[63]) || key.equals(stringTable[56]) || key.equals(stringTable[35]) || key.equals(stringTable[45]) || key.equals(stringTable[20]) || key.equals(stringTable[17]) || key.equals(stringTable[59]) || key.equals(stringTable[16]) || key.equals(stringTable[38]) || key.equals(stringTable[31]) || key.equals(stringTable[52]) || key.equals(stringTable[28]) || key.equals(stringTable[33]) || key.equals(stringTable[40]) || key.equals(stringTable[13]) || key.equals(stringTable[49]) || key.equals(stringTable[57]) || key.equals(stringTable[26]) || key.equals(stringTable[58]) || key.equals(stringTable[29]) || key.equals(stringTable[11]) || key.equals(stringTable[51]);
        return b;
    }

    /**
     * Returns a default value for a given preference key.
     */
    public static String defaultFor(String key)
    {
        if (key.equals(stringTable[44]))
        {
            return "";
        }
        else if (key.equals(stringTable[9]))
        {
            return "";
        }
        else if (key.equals(stringTable[40]))
        {
            return stringTable[76];
        }
        else if (key.equals(stringTable[58]))
        {
            return "";
        }
        else if (key.equals(stringTable[36]))
        {
            return zeroString;
        }
        else if (key.equals(stringTable[54]))
        {
            return stringTable[67];
        }
        else if (key.equals(stringTable[30]))
        {
            return DateFormats.defaultPattern(stringTable[67]);
        }
        else if (key.equals(stringTable[62]))
        {
            return "";
        }
        else if (key.equals(stringTable[46]))
        {
            return "";
        }
        else if (key.equals(stringTable[29]))
        {
            return "";
        }
        else if (key.equals(stringTable[11]))
        {
            return "";
        }
        else if (key.equals(stringTable[50]))
        {
            return stringTable[71];
        }
        else if (key.equals(stringTable[15]))
        {
            return defaultPort;
        }
        else if (key.equals(stringTable[19]))
        {
            return defaultPath;
        }
        else if (key.equals(stringTable[22]))
        {
            return "";
        }
        else if (key.equals(stringTable[23]))
        {
            return "";
        }
        else if (key.equals(stringTable[61]))
        {
            return defaultHost;
        }
        else if (key.equals(stringTable[63]))
        {
            return stringTable[79];
        }
        else if (key.equals(stringTable[56]))
        {
            return stringTable[64];
        }
        else if (key.equals(stringTable[35]))
        {
            return stringTable[79];
        }
        else if (key.equals(stringTable[45]))
        {
            return stringTable[64];
        }
        else if (key.equals(stringTable[20]))
        {
            return stringTable[79];
        }
        else if (key.equals(stringTable[17]))
        {
            return stringTable[64];
        }
        else if (key.equals(stringTable[18]))
        {
            return stringTable[68];
        }
        else if (key.equals(stringTable[24]))
        {
            return stringTable[69];
        }
        else if (key.equals(stringTable[10]))
        {
            return stringTable[74];
        }
        else if (key.equals(stringTable[32]))
        {
            return stringTable[74];
        }
        else if (key.equals(stringTable[39]))
        {
            return stringTable[65];
        }
        else if (key.equals(stringTable[60]))
        {
            return stringTable[81];
        }
        else if (key.equals(stringTable[25]))
        {
            return "";
        }
        else if (key.equals(stringTable[59]))
        {
            return stringTable[80];
        }
        else if (key.equals(stringTable[16]))
        {
            return stringTable[78];
        }
        else if (key.equals(stringTable[38]))
        {
            return stringTable[73];
        }
        else if (key.equals(stringTable[31]))
        {
            return stringTable[77];
        }
        else if (key.equals(stringTable[52]))
        {
            return stringTable[70];
        }
        else if (key.equals(stringTable[28]))
        {
            return stringTable[75];
        }
        else if (key.equals(stringTable[34]))
        {
            return "";
        }
        else if (key.equals(stringTable[33]))
        {
            return "";
        }
        else if (key.equals(stringTable[49]))
        {
            return stringTable[72];
        }
        else if (key.equals(stringTable[51]))
        {
            return stringTable[66];
        }
        return "";
    }

    /**
     * Put a new default value into the preferences, overriding any value previously
     * read in from the preference store.
     */
    static void setDefault(String key)
    {
        props.setProperty(key, defaultFor(key));
    }

    /**
     * Load the preferences from a disk file. If the file doesn't exist, an
     * existing file under another name is renamed to it first.
     */
    private static void loadFile() throws IOException
    {
        String fname = resolvePath(true);
        File testFile = new File(fname);
        if (!testFile.exists())
        {
            // Check for a file with the other name
            File oldFile = new File(stringTable[82]);
            if (oldFile.exists())
            {
                oldFile.renameTo(testFile);
            }
        }
        props.load(new FileInputStream(fname));
    }

    /**
     * Write the preferences out to a disk file. Logs an error message on failure
     * and rethrows write errors.
     */
    private static void saveFile() throws IOException
    {
        String fname = resolvePath(false);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(fname);
        }
        catch (SecurityException se)
        {
            Dialogs.log(20, stringTable[0] + se.getMessage());
        }
        try
        {
            String remarks = "";
            props.store(fos, remarks);
        }
        catch (IOException io)
        {
            Dialogs.log(20, stringTable[1] + io.getMessage());
            throw io;
        }
    }

    /** Provide public access to the saveFile method */
    public static void save()
    {
        try
        {
            saveFile();
        }
        catch (IOException x)
        {
            Dialogs.showWarning(Messages.getMessage(stringTable[2]));
        }
    }

    /** Remove spaces from a string. */
    private static String stripSpaces(String s)
    {
        StringBuffer result = new StringBuffer();
        int size = s.length();
        for (int i = 0; i < size; i++)
        {
            char c = s.charAt(i);
            if (c != ' ')
            {
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * This method derives the preferences file name from a system property value
     * with spaces removed. The file is placed in the storage directory, or in the
     * fallback directory if the storage directory is not available.
     * 
     * @param forInput
     *            Specify true for input (loadFile) or false for output (saveFile);
     *            for input an empty string is returned if neither the file nor
     *            the fallback file exists
     */
    private static String resolvePath(boolean forInput)
    {
        String baseName = stringTable[8]; // Used if the property can't be read
        try
        {
            String propertyName = stringTable[6];
            baseName = System.getProperty(propertyName);
        }
        catch (Exception x)
        {
        }

        String prefsPath = getStorageDir();

        String fallbackPath = stringTable[7] + separator;
        String fnameOnly = stripSpaces(baseName) + fileExtension;
        String result = (prefsPath.equals("") ? fallbackPath : prefsPath) + fnameOnly;
        File testFile = new File(result);
        if (forInput && !testFile
                .exists() && !new File(fallbackPath + fileStem + fileExtension)
                .exists())
        {
            return "";
        }
        return result;
    }

    /**
     * Return the directory where the preferences are to be stored, or an empty
     * string if it can't be created.
     */
    public static String getStorageDir()
    {
        String prefsPath = System.getProperty(stringTable[83]) + separator + stringTable[84] + separator;

        // Now open that directory and create it if it doesn't exist
        File dir = new File(prefsPath);
        if (!dir.exists())
        {
            if (dir.mkdir())
            {
                return prefsPath;
            }
            return "";
        }
        return prefsPath;
    }

    /**
     * Converts a string to characters; the first character of a string shorter
     * than two characters is XOR-ed with a key.
     * 
     * @param nonXorString
     *            string to convert
     */
    private static char[] toXorChars(final String nonXorString)
    {
        final char xorKey = 58;
        char[] xorChars = nonXorString.toCharArray();

        if (xorChars.length < 2)
        {
            xorChars[0] ^= xorKey;
        }

        return xorChars;
    }


    /**
     * Converts a string encoded with XOR into a normal one
     * 
     * @param xorChars
     *            string to convert
     */
    private static String xorToString(char[] xorChars)
    {
        final int[] xorKey = {18, 60, 46, 110, 58};

        for (int index = 0; index < xorChars.length; ++index)
        {
            xorChars[index] ^= xorKey[index % 5];
        }

        return new String(xorChars).intern();
    }


}
