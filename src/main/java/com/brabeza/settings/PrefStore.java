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
            {xorToString(toXorChars("Q]@\u0000Uf\u001cA\u001e_|\u001cZ\u0006_2L\\\u000b\\wNK\u0000YwO\u000e\u0008S~Y\u0014N")), // 0
                    xorToString(toXorChars("Q]@\u0000Uf\u001cY\u001cSfY\u000e\u001aRw\u001c^\u001c_tY\\\u000bTqY]N\\{PKT\u001a")), // 1
                    xorToString(toXorChars("bNK\u0008I<OO\u0018_T]G\u0002_v")), // 2
                    xorToString(toXorChars("bNK\u0008I<Y\\\u001cU`")), // 3
                    xorToString(toXorChars("(\u001c")), // 4
                    xorToString(toXorChars("bNK\u0008I<I@\u0005T}K@%_k")), // 5
                    xorToString(toXorChars("gOK\u001c\u0014|]C\u000b")), // 6
                    xorToString(toXorChars("\u0006")), // 7
                    xorToString(toXorChars("dUK\u0019_`")), // 8
                    xorToString(toXorChars("dUK\u0019\u0014b]I\u000by}I@\u001a")), // 9
                    xorToString(toXorChars("bNG\u0000N<LO\u0009_a}M\u001cUaO")), // 10
                    xorToString(toXorChars("eU@\nUe\u0012F\u000bSuTZ")), // 11
                    xorToString(toXorChars("wD^\u0001Hf\u0012H\u0001VvY\\")), // 12
                    xorToString(toXorChars("gOK\u001c\u0014}K@\u000bH")), // 13
                    xorToString(toXorChars("gOK\u001c\u0014tSB\n_`")), // 14
                    xorToString(toXorChars("aY\\\u0018_`\u0012^\u0001Hf")), // 15
                    xorToString(toXorChars("dUK\u0019\u0014}LK\u0000w}XK")), // 16
                    xorToString(toXorChars("v]Z\u000b\u0014gOK>H}VK\rNTS\\\u0003[f")), // 17
                    xorToString(toXorChars("bNG\u0000N<ZA\u0001NwN")), // 18
                    xorToString(toXorChars("aY\\\u0018_`\u0012^\u000fNz")), // 19
                    xorToString(toXorChars("dUK\u0019\u0014aTA\u0019r{XJ\u000bT")), // 20
                    xorToString(toXorChars("gOK\u001c\u0014tIB\u0002tsQK")), // 21
                    xorToString(toXorChars("eU@\nUe\u0012V")), // 22
                    xorToString(toXorChars("eU@\nUe\u0012W")), // 23
                    xorToString(toXorChars("bNG\u0000N<LO\u0009_EUJ\u001aR")), // 24
                    xorToString(toXorChars("eU@\nUe\u0012C\u000fB{QG\u0014_v")), // 25
                    xorToString(toXorChars("~]]\u001a\u0014bNA\u0004_qH")), // 26
                    xorToString(toXorChars("~]]\u001a\u0014tSB\n_`")), // 27
                    xorToString(toXorChars("bNG\u0000N<^A\u001aN}Qw")), // 28
                    xorToString(toXorChars("eU@\nUe\u0012Y\u0007^fT")), // 29
                    xorToString(toXorChars("v]Z\u000b\u0014b]Z\u001a_`R")), // 30
                    xorToString(toXorChars("dUK\u0019\u0014`]@\u0009__SJ\u000b")), // 31
                    xorToString(toXorChars("bNG\u0000N<LO\u0009_axA\u0019T")), // 32
                    xorToString(toXorChars("~SI@VwJK\u0002")), // 33
                    xorToString(toXorChars("bNK\u0018SwK\u0000\u0014U}Q")), // 34
                    xorToString(toXorChars("dUK\u0019\u0014~SI/NAHO\u001cN")), // 35
                    xorToString(toXorChars("bNG\u0000N<LO\u001e_`")), // 36
                    xorToString(toXorChars("tUB\u001a_`\u0012@\u000fWw")), // 37
                    xorToString(toXorChars("bNG\u0000N<NG\u0009Rfd")), // 38
                    xorToString(toXorChars("bNG\u0000N<OM\u000fVwqA\n_")), // 39
                    xorToString(toXorChars("v]Z\u000b\u0014aY^\u000fHsHA\u001c")), // 40
                    xorToString(toXorChars("gOK\u001c\u0014wQO\u0007V")), // 41
                    xorToString(toXorChars("`Y^\u0001Hf\u0012M\u0001VgQ@\u001d")), // 42
                    xorToString(toXorChars("`YM\u000bTf\u0012H\u0007Vw\u0008")), // 43
                    xorToString(toXorChars("bNG\u0000N<_A\u001eSwO")), // 44
                    xorToString(toXorChars("wD^\u0001Hf\u0012J\u000bNsUB\u001d")), // 45
                    xorToString(toXorChars("wD^\u0001Hf\u0012[\u001d_BNA\u0004_qHh\u0001H\u007f]Z")), // 46
                    xorToString(toXorChars("`YM\u000bTf\u0012H\u0007Vw\r")), // 47
                    xorToString(toXorChars("`YM\u000bTf\u0012H\u0007Vw\u000e")), // 48
                    xorToString(toXorChars("bNG\u0000N<QO\u001c]{Rz\u0001J")), // 49
                    xorToString(toXorChars("bNG\u0000N<QO\u001c]{Rb\u000b\\f")), // 50
                    xorToString(toXorChars("bNG\u0000N<OM\u000fVw")), // 51
                    xorToString(toXorChars("bNG\u0000N<LO\u0009_ZYG\u0009Rf")), // 52
                    xorToString(toXorChars("`Y^\u0001Hf\u0012]\u0001Hf")), // 53
                    xorToString(toXorChars("v]Z\u000b\u0014}NJ\u000bH")), // 54
                    xorToString(toXorChars("`YM\u000bTf\u0012H\u0007Vw\u000f")), // 55
                    xorToString(toXorChars("bNG\u0000N<TK\u000f^wN")), // 56
                    xorToString(toXorChars("dUK\u0019\u0014~]]\u001aj`Y]\u000bN")), // 57
                    xorToString(toXorChars("dUK\u0019\u0014`]@\u0009_AHO\u001cN")), // 58
                    xorToString(toXorChars("wD^\u0001Hf\u0012H\u0001H\u007f]Z")), // 59
                    xorToString(toXorChars("gOK\u001c\u0014b]]\u001dM}NJ")), // 60
                    xorToString(toXorChars("aY\\\u0018_`\u0012F\u0001If")), // 61
                    xorToString(toXorChars("dUK\u0019\u0014`]@\u0009_WRJ")), // 62
                    xorToString(toXorChars("bNG\u0000N<^A\u001c^wN]")), // 63
                    xorToString(toXorChars("fN[\u000b")), // 64
                    xorToString(toXorChars("s_\\\u0001Ia")), // 65
                    xorToString(toXorChars("#\u000c\u001e")), // 66
                    xorToString(toXorChars("Vqw")), // 67
                    xorToString(toXorChars("B]I\u000b\u001a|IC\u000c_`")), // 68
                    xorToString(toXorChars("$\r\u001c@\n")), // 69
                    xorToString(toXorChars("%\u0005\u001c@\n")), // 70
                    xorToString(toXorChars("%\u000e\u0000^")), // 71
                    xorToString(toXorChars("%\u000e\u0000^")), // 72
                    xorToString(toXorChars("&\n\u0016@\n")), // 73
                    xorToString(toXorChars("\u0019")), // 74
                    xorToString(toXorChars("$\u0008\u0016@\n")), // 75
                    xorToString(toXorChars("\u0007")), // 76
                    xorToString(toXorChars("SPBNJs[K\u001d")), // 77
                    xorToString(toXorChars("BNA\u0004_qH")), // 78
                    xorToString(toXorChars("t]B\u001d_")), // 79
                    xorToString(toXorChars("BPO\u0007T")), // 80
                    xorToString(toXorChars("8RA\u0000_8")), // 81
                    xorToString(toXorChars("<\u0013X\u0007_eY\\@J`YH\u001d")), // 82
                    xorToString(toXorChars("gOK\u001c\u0014zSC\u000b")), // 83
                    xorToString(toXorChars("<^\\\u000fXwFO")) // 84
            };

    // The preferences currently loaded
    private static Properties props = null;

    // Flag used to prevent too many warning messages
    private static boolean warned = false;

    private static String fileStem = xorToString(toXorChars("dUK\u0019_`"));
    private static String fileExtension = xorToString(toXorChars("<L\\\u000b\\a"));

    // Strings used in several methods
    public static final String separator = System.getProperty(xorToString(toXorChars("tUB\u000b\u0014aY^\u000fHsHA\u001c")));

    public static final String[] keyNames = {stringTable[47], stringTable[48], stringTable[55], stringTable[43]};

    // Default values looked up from the messages
    public static final String defaultHost = Text.getMessage(xorToString(toXorChars("bNK\u0008I<XK\u0008[gPZ@R}OZ")));
    public static final String defaultPort = Text.getMessage(xorToString(toXorChars("bNK\u0008I<XK\u0008[gPZ@J}NZ")));
    public static final String defaultPath = Text.getMessage(xorToString(toXorChars("bNK\u0008I<XK\u0008[gPZ@JsHF")));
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
        Vector<ChangeListener> listeners;
        if (key == null)
        {
            listeners = globalListeners;
            if (dispatchFlag == 0)
            {
                return listeners;
            }
        }
        listeners = listenersByKey.get(key);
        if (listeners == null && alloc)
        {
            listeners = new Vector<ChangeListener>();
            listenersByKey.put(key, listeners);
        }
        return listeners;
    }

    private static void notifyListeners(String key, String value, String oldValue)
    {
        int dispatch = dispatchFlag;
        for (ChangeListener listener : globalListeners)
        {
            listener.preferenceChanged(key, value, oldValue);
            if (dispatch != 0)
            {
                break;
            }
        }
        Vector<ChangeListener> specific = listenersFor(key, false);
        if (specific != null)
        {
            for (ChangeListener listener : specific)
            {
                listener.preferenceChanged(key, value, oldValue);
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
            Dialogs.showError(Text.getMessage(stringTable[3]) + stringTable[4] + key);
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
                Dialogs.showWarning(Text.getMessage(stringTable[2]));
                warned = true;
            }
        }
        catch (Exception x)
        {
            Dialogs.showError(Text.getMessage(stringTable[3]) + stringTable[4] + key);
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
            StringBuffer sb = new StringBuffer(Text.getMessage(stringTable[5]));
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
            throw new Exception(Text.getMessage(stringTable[5]));
        }

        if (props == null)
        {
            readValue(key);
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
        return key.equals(stringTable[42]) || key.equals(stringTable[12]) || key.equals(stringTable[41]) || key.equals(stringTable[36]) || key.equals(stringTable[44]) || key.equals(stringTable[30]) || key.equals(stringTable[54]) || key.equals(stringTable[21]) || key.equals(stringTable[37]) || key.equals(stringTable[27]) || key.equals(stringTable[53]) || key.equals(stringTable[14]) || key.equals(stringTable[9]) || key.equals(stringTable[62]) || key.equals(stringTable[50]) || key.equals(stringTable[22]) || key.equals(stringTable[23]) || key.equals(stringTable[15]) || key.equals(stringTable[46]) || key.equals(stringTable[34]) || key.equals(stringTable[19]) || key.equals(stringTable[61]) || key.equals(stringTable[47]) || key.equals(stringTable[48]) || key.equals(stringTable[55]) || key.equals(stringTable[43]) || key.equals(stringTable[18]) || key.equals(stringTable[24]) || key.equals(stringTable[10]) || key.equals(stringTable[32]) || key.equals(stringTable[39]) || key.equals(stringTable[60]) || key.equals(stringTable[25]) || key.equals(stringTable[63]) || key.equals(stringTable[56]) || key.equals(stringTable[35]) || key.equals(stringTable[45]) || key.equals(stringTable[20]) || key.equals(stringTable[17]) || key.equals(stringTable[59]) || key.equals(stringTable[16]) || key.equals(stringTable[38]) || key.equals(stringTable[31]) || key.equals(stringTable[52]) || key.equals(stringTable[28]) || key.equals(stringTable[33]) || key.equals(stringTable[40]) || key.equals(stringTable[13]) || key.equals(stringTable[49]) || key.equals(stringTable[57]) || key.equals(stringTable[26]) || key.equals(stringTable[58]) || key.equals(stringTable[29]) || key.equals(stringTable[11]) || key.equals(stringTable[51]);
    }

    /**
     * Returns a default value for a given preference key.
     */
    public static String defaultFor(String key)
    {
        if (key.equals(stringTable[44]))
        {
            return "1";
        }
        else if (key.equals(stringTable[9]))
        {
            return "1";
        }
        else if (key.equals(stringTable[40]))
        {
            return stringTable[76];
        }
        else if (key.equals(stringTable[58]))
        {
            return "1";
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
            return Resolver.defaultPattern(stringTable[67]);
        }
        else if (key.equals(stringTable[62]))
        {
            return "1";
        }
        else if (key.equals(stringTable[46]))
        {
            return "false";
        }
        else if (key.equals(stringTable[29]))
        {
            return "800";
        }
        else if (key.equals(stringTable[11]))
        {
            return "600";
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
            return "0";
        }
        else if (key.equals(stringTable[23]))
        {
            return "0";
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
            return "false";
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
            return "100";
        }
        else if (key.equals(stringTable[33]))
        {
            return "20";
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
        FileInputStream fis = new FileInputStream(fname);
        props.load(fis);
        fis.close();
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
            fos.close();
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
            Dialogs.showWarning(Text.getMessage(stringTable[2]));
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
