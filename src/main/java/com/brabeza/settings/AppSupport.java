package com.brabeza.settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.Document;

public class AppSupport implements Localized
{
    	private static final String[] encodedStrings =
	    {
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars("")),
	    decodeString(decodeChars(""))
	    };

    public final static Color lightGray = Color.lightGray;
    public final static Color accentColor = Color.blue;

	private static Font font = null;
	private static float scale = 1.0f;
    private static final String separatedPrefix = decodeString(decodeChars("")) + Text.systemValue;
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    private static ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    private static boolean restricted = false;
    private static boolean verbose = false;


	public static float getScale() 
	{
		return scale;
	}

	protected static void setScale(float scale_value)
	{
		scale = scale_value;
	}
	
	public static float scaled(float value)
	{
		return value*scale;
	}

	public static String getParentPath(String origPath, boolean addFileSeparator)
	{
		try 
		{
			int slash_position = origPath.lastIndexOf(Text.systemValue);
			return (origPath.substring(0, slash_position)+((addFileSeparator)?Text.systemValue:""));
		}
		catch (Exception e) 
		{
			return "";
		}
	}

	public static String getBaseName(String aPath)
	{
		int check_flag = Text.opaqueFlag;

		int slash_position = aPath.lastIndexOf(Text.systemValue);
    	String lvBaseName = "";

		if ( slash_position > -1 )
        {
	  		lvBaseName = aPath.substring(slash_position + 1, aPath.length());
	  		// strip trailing suffix characters from the name
	  		while (lvBaseName.endsWith(""))
	  		{
	      		lvBaseName = lvBaseName.substring(0, lvBaseName.length() - 1);
                if (check_flag != 0)
	  	        {
	      	        break;
	  	        }
        	}
        }
  		return lvBaseName;
 	}

	
	public static JButton createButton(String actionName, ActionListener handler)
	{
	    JButton button = new JButton(actionName);
	    button.setActionCommand(actionName);
	    button.addActionListener(handler);
	    return button;
	}
    
    public static Component createDefaultHorizontalGap()
    {
        return createHorizontalGap(5);
    }

    public static Component createHorizontalGap(int horizontalSize)
    {
        return Box.createRigidArea(new Dimension(horizontalSize, 0));
    }

    public static Component createDefaultVerticalGap()
    {
        return createVerticalGap((int) scaled(10.0f));
    }
    
    public static Component createVerticalGap(int verticalSize)
    {
        return Box.createRigidArea(new Dimension(0,verticalSize));
    }
	
	public static String getDataPath()
	{
	    return AppContext.getBaseDir()+encodedStrings[7];
	}
    
    public static String getSettingsPath()
    {
        return getDataPath()+encodedStrings[3]; 
    }

    public static String getHomePath()
    {
        return AppContext.getBaseDir()+encodedStrings[9];
    }
    
    public static String getJrePath()
    {
        int check_flag = Text.opaqueFlag;
        String javaHome = System.getProperty(encodedStrings[31]);
        String langCode = encodedStrings[29];
        Locale locale = Locale.getDefault();
        selectLanguage:
        {
            if(locale.equals(LocaleSettings.FIRST_TRANSLATION_LOCALE_VARIANT) || locale.equals(LocaleSettings.FIRST_TRANSLATION_LOCALE) || locale.equals(LocaleSettings.FIRST_TRANSLATION_LOCALE_REGION))
            {
                langCode = encodedStrings[34];
                if (check_flag == 0)
                {
                    break selectLanguage;
                }
            }
            if (locale.equals(LocaleSettings.SECOND_TRANSLATION_LOCALE) || locale.equals(LocaleSettings.SECOND_TRANSLATION_LOCALE_VARIANT))
            {
            	langCode = encodedStrings[33];
                if (check_flag == 0)
                {
                    break selectLanguage;
                }
            }
            if (locale.equals(LocaleSettings.THIRD_TRANSLATION_LOCALE))
            {
            	langCode = encodedStrings[32];
            }
        }
        String separator = "";
        if (!javaHome.endsWith(Text.systemValue))
        {
            separator = Text.systemValue;
        }
        String separatedN = separator+separatedPrefix;
        return encodedStrings[30]
                +javaHome+separatedN+langCode+Text.systemValue+encodedStrings[28]
                +Text.systemValue; 
    }

    public static String getLicenseFilePath()
    {
        File licenseFile = new File(PrefStore.getStorageDir()+encodedStrings[88]);
        if (licenseFile.exists())
        {
            Logger.info(encodedStrings[89]);
            return licenseFile.getPath();
        }
        String path = getHomePath()+encodedStrings[88];
        if (!new File(path).exists())
        {
            Logger.error(encodedStrings[90]+path);
            if (Text.opaqueFlag == 0)
            {
                return path;
            }
        }
        Logger.info(encodedStrings[91]);
        return path;
    }
    
    public static String getConfigFilePath()
    {
        return getHomePath()+encodedStrings[2];
    }
    
    public static boolean isConfigReadable()
    {
        try
        {
            FileReader testReader = new FileReader(getConfigFilePath());
            testReader.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        
    }

    public static boolean isIndexAllowed(int index)
    {
        return !hiddenIndices.contains(index);
    }
    
    public static boolean isRestricted()
    {
        return restricted;
    }
    
    public void applySettings(Document configDoc)
    {
        hiddenIndices.clear();
        restricted = false;
        if (configDoc != null)
        {
            hiddenIndices = configDoc.getHiddenIndices();
            restricted = configDoc.isRestricted();
        }
    }

    public static void exportToFile()
    {
        JFileChooser fileChooser = new JFileChooser();
        BaseDescription fileFilter = new DefaultFileFilter();
        String currentExportDir = PrefStore.read(encodedStrings[5]);
        if (currentExportDir != null && currentExportDir.length() > 0)
        {
            fileChooser.setCurrentDirectory(new File(currentExportDir));
        }
        fileChooser.setFileFilter(fileFilter);
        int exportResult = fileChooser.showSaveDialog(null);
        if (exportResult == JFileChooser.APPROVE_OPTION)
        {
            String exportFilePath = fileChooser.getSelectedFile().getAbsolutePath();
            PrefStore.write(encodedStrings[5], fileChooser.getSelectedFile().getPath());
            if (Text.opaqueFlag == 0)
            {
                if (!fileFilter.hasExtension(exportFilePath))
                {
                    exportFilePath = exportFilePath+fileFilter.getExtension();
                }
                if (AppContext.getActiveProject() != null)
                {
                    AppContext.prepareExport();
                    try
                    {
                        AppContext.prepareExport();
                        AppContext.getActiveProject().exportTo(exportFilePath);
                        Logger.status(Text.getMessage(encodedStrings[6])+exportFilePath);
                    }
                    catch (AppException e)
                    {
                        Logger.log(30, Text.getMessage(encodedStrings[4]));
                    }
                    AppContext.setExported(true);
                }
            }
        }
    }

    public static String encodeSpaces(final String originalString)
    {
        int check_flag = Text.opaqueFlag;
        StringBuffer resultString = new StringBuffer();
        int stringLength = originalString.length();
        char currentChar;
        for ( int c = 0; c < stringLength; c++ )
        {
        	if (check_flag != 0)
			{
				return originalString;
			}
            currentChar = originalString.charAt(c);
            if (currentChar == ' ')
            {
                resultString.append(encodedStrings[1]);
                if (check_flag != 0)
                {
                    resultString.append(currentChar);
                }
            }
            else
            {
                resultString.append(currentChar);
            }
        }
        return resultString.toString();
    }

	public static boolean openInBrowser(String anUrl)
	{
		int check_flag = Text.opaqueFlag;
		String os = System.getProperty(encodedStrings[10]);
        try {
			if (os.startsWith(encodedStrings[18]))
			{
                Method launcher = Class.forName(encodedStrings[15]).getDeclaredMethod(encodedStrings[20], new Class[] { String.class });
                launcher.invoke(null, new Object[] {anUrl});
                if (check_flag == 0)
                {
	    		    return true;
                }
			}
			if (os.startsWith(encodedStrings[21]))
	    	{
	     		Runtime.getRuntime().exec(encodedStrings[19] + anUrl);
                if (check_flag == 0)
                {
                    return true;
                }
	    	}
	    	String[] search_arr = {encodedStrings[23], encodedStrings[27], encodedStrings[22], encodedStrings[14], encodedStrings[26], encodedStrings[24]};
	    	String browser = null;
	    	for (int i = 0; i < search_arr.length & browser == null; i++)
	    	{
	    		if (Runtime.getRuntime().exec( new String[] { encodedStrings[13], search_arr[i]} ).waitFor() == 0)
	    		{
	    			browser = search_arr[i];
	    		}
	    	}
	    	if (browser == null)
	    	{
	    		throw new Exception(encodedStrings[25]);
	    	}
	    	Runtime.getRuntime().exec( new String[] {browser, anUrl});
	    	return true;
		}
		catch (Exception e)
		{
	    	Logger.message(20,encodedStrings[17]);
	    	Logger.error(Text.getMessage(encodedStrings[17])+encodedStrings[16]+e.getMessage());
	    	return false;
		}	
	}
	
	static boolean checkLicense(boolean royaltyMode, int currentAppVersion, boolean enableDialog)
	{
		int check_flag = Text.opaqueFlag;
		int nResult;
        if (royaltyMode)
        {
            nResult = 4;
            if (check_flag == 0)
            {
                return enableDialog && LicenseDialog.display(nResult);
            }
        }
        if (!LicenseChecker.isPresent(AppSupport.getLicenseFilePath()))
        {
           nResult = 1;
           if (check_flag == 0)
           {
               return enableDialog && LicenseDialog.display(nResult);
           }
        }
        String aLicense;
        try
        {
            aLicense = LicenseChecker.read(AppSupport.getLicenseFilePath());
        }
        catch (Exception e)
        {
            aLicense = "";
        }
        if (LicenseChecker.isValidFor(aLicense, currentAppVersion))
        {
            if (LicenseChecker.isEvaluation(aLicense))
            {
                nResult = 3;
                if (check_flag == 0)
                {
                    return enableDialog && LicenseDialog.display(nResult);
                }
            }
            if (!LicenseChecker.isPersonal(aLicense))
            {
                return true;
            }
            nResult = 7;
            if (check_flag != 0)
            {
                return true;
            }
        }
        else
        {
            nResult = 2;
        }
        return enableDialog && LicenseDialog.display(nResult);
	}
	
	public static int getLaunchMode()
	{
		String mode = System.getProperty(encodedStrings[12]);
		if (mode.equals(""))
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	public static boolean isWindows()
	{
		return (System.getProperty(encodedStrings[10])).toLowerCase().startsWith(encodedStrings[11]);
	}
	
	public static boolean isSystemLookAndFeel() 
    {
        return isWindows()
            && UIManager.getSystemLookAndFeelClassName().equals(
                    UIManager.getLookAndFeel().getClass().getName());
    }
	
	static String readStoredLocale()
	{
		char[] configData = new char[80];
    	int numRead = 0;
    	try
    	{
    		FileReader configReader  = new FileReader(encodedStrings[8]);
    		numRead = configReader.read(configData);
    	}
    	catch (Exception e)
    	{
    		return "";
    	}
    	if (numRead < 0)
    	{
    		return "";
    	}
    	return new String(configData, 0, numRead).trim();		
	}

	static void initLookAndFeel()
	{
		int check_flag = Text.opaqueFlag;
		System.setProperty(encodedStrings[96],encodedStrings[99]);
		int launch_mode = getLaunchMode();
        if (launch_mode == 0)
        {
		    try {
	    		UIManager.setLookAndFeel(AppContext.getPreferredLookAndFeel());
	    		String language = readStoredLocale(); 
	    		selectLocale:
	    		{
		    		if (language.compareTo(encodedStrings[98]) == 0)
		    		{
		    			Locale.setDefault(LocaleSettings.FIRST_TRANSLATION_LOCALE_VARIANT);
	                    if (check_flag == 0)
	                    {
	                        break selectLocale;
	                    }
		    		}
		    		if (language.compareTo(encodedStrings[94]) == 0)
		    		{
		    			Locale.setDefault(LocaleSettings.SECOND_TRANSLATION_LOCALE);
	                    if (check_flag == 0)
	                    {
	                        break selectLocale;
	                    }
		    		}
		    		if (language.compareTo(encodedStrings[95]) == 0)
		    		{
		    			Locale.setDefault(LocaleSettings.THIRD_TRANSLATION_LOCALE);
	                    if (check_flag == 0)
	                    {
	                        break selectLocale;
	                    }
		    		}
		    		Locale.setDefault(Locale.getDefault());
	    		}
			} 
		    catch (Exception e) 
			{
				Logger.error(e.getMessage());
				if (check_flag != 0)
				{
					AppSupport.setScale((float) 1.2);
				}
			}
        }
        else
        {
        	AppSupport.setScale((float) 1.2);
        }
        supportedLocales.add(LocaleSettings.FIRST_TRANSLATION_LOCALE);
        supportedLocales.add(LocaleSettings.FIRST_TRANSLATION_LOCALE_VARIANT);
        supportedLocales.add(LocaleSettings.FIRST_TRANSLATION_LOCALE_REGION);
        supportedLocales.add(LocaleSettings.SECOND_TRANSLATION_LOCALE);
        supportedLocales.add(LocaleSettings.SECOND_TRANSLATION_LOCALE_VARIANT);
        supportedLocales.add(LocaleSettings.THIRD_TRANSLATION_LOCALE);
        if (isWindows())
        {
            System.setProperty(encodedStrings[100], encodedStrings[97]);
        }
	}

	public static boolean isSupportedLocale()
	{
	    return supportedLocales.contains(Locale.getDefault());
	}
	
	static void applyFonts(AppContext context)
	{
		int check_flag = Text.opaqueFlag;
        Locale currentLocale = Locale.getDefault();
        Font defaultFont = (Font) UIManager.get(encodedStrings[81]);
        try
		{
        	font = new Font(encodedStrings[69],Font.PLAIN,defaultFont.getSize());
        }
        catch (Exception e)
		{
        	font = new Font(encodedStrings[73],Font.PLAIN,defaultFont.getSize());
        }
        String[] allAvailableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] requiredFonts = null;

        selectFonts:
        {
            if (currentLocale.equals(LocaleSettings.FIRST_FONT_SET_LOCALE) || currentLocale.equals(LocaleSettings.FIRST_FONT_SET_LOCALE_VARIANT))
            {
                requiredFonts = new String[]{encodedStrings[69],
                                             encodedStrings[63], 
                                             encodedStrings[56], 
                                             encodedStrings[36],
                                            };
                if (check_flag == 0)
                {
                    break selectFonts;
                }
            }

            if (currentLocale.equals(LocaleSettings.SECOND_FONT_SET_LOCALE) || currentLocale.equals(LocaleSettings.SECOND_FONT_SET_LOCALE_VARIANT) || currentLocale.equals(LocaleSettings.SECOND_FONT_SET_LOCALE_REGION))
            {
                requiredFonts = new String[]{encodedStrings[69], 
                                             encodedStrings[60],
                                             encodedStrings[35], 
                                             encodedStrings[78],
                                            };
                if (check_flag == 0)
                {
                    break selectFonts;
                }
            }

            if (currentLocale.equals(LocaleSettings.THIRD_FONT_SET_LOCALE) || currentLocale.equals(LocaleSettings.THIRD_FONT_SET_LOCALE_VARIANT))
            {
                requiredFonts = new String[]{encodedStrings[69], 
                                             encodedStrings[77],
                                             encodedStrings[50], 
                                             encodedStrings[45],
                                            };
                if (check_flag == 0)
                {
                    break selectFonts;
                }
            }
            
            if (currentLocale.equals(LocaleSettings.FOURTH_FONT_SET_LOCALE) || currentLocale.equals(LocaleSettings.FOURTH_FONT_SET_LOCALE_VARIANT))
            {
                requiredFonts = new String[] {
                                              encodedStrings[69], 
                                              encodedStrings[64], 
                                              encodedStrings[42],
                                              encodedStrings[47],
                                              };
                if (check_flag != 0)
                {
                    requiredFonts =  new String[] {encodedStrings[69], encodedStrings[73]};
                }
            }
            else
            {
                requiredFonts =  new String[] {encodedStrings[69], encodedStrings[73]};
            }
        }
        // the first installed font of the list wins
        for (int i = 0; i<requiredFonts.length; i++)
		{
			if (check_flag != 0)
            {
                break;
            }
	        String name = requiredFonts[i];
	        if(Text.indexOf(allAvailableFonts, name) > -1)
	        {
	        	font = new Font(name,Font.PLAIN,defaultFont.getSize());
                if (check_flag == 0)
                {
                    break;
                }
	        }
		}

        UIManager.put (encodedStrings[71], font);
        UIManager.put (encodedStrings[82], font);
        UIManager.put (encodedStrings[76], font);
        UIManager.put (encodedStrings[81], font);
        UIManager.put (encodedStrings[51], font);
        UIManager.put (encodedStrings[53], font);
        UIManager.put (encodedStrings[79], font);
        UIManager.put (encodedStrings[59], font);
        UIManager.put (encodedStrings[75], font);
        UIManager.put (encodedStrings[84], font);
        UIManager.put (encodedStrings[68], font);
        UIManager.put (encodedStrings[55], font);
        UIManager.put (encodedStrings[83], font);
        UIManager.put (encodedStrings[39], font);
        UIManager.put (encodedStrings[67], font);
        UIManager.put (encodedStrings[86], font);
		UIManager.put (encodedStrings[49], font);
        UIManager.put (encodedStrings[46], font);
        UIManager.put (encodedStrings[87], font);
        UIManager.put (encodedStrings[41], font);
        UIManager.put (encodedStrings[54], font);
        UIManager.put (encodedStrings[85], font);
        UIManager.put (encodedStrings[72], font);
        UIManager.put (encodedStrings[70], font);
        UIManager.put (encodedStrings[38], font);
        UIManager.put (encodedStrings[44], font);
        UIManager.put (encodedStrings[52], font);
        UIManager.put (encodedStrings[37], font);
        UIManager.put (encodedStrings[43], font);
        UIManager.put (encodedStrings[66], font);
        UIManager.put (encodedStrings[80], font);
        UIManager.put (encodedStrings[58], font);
    	UIManager.put (encodedStrings[57], font);
    	UIManager.put (encodedStrings[61], font);
    	UIManager.put (encodedStrings[40], font);
    	UIManager.put (encodedStrings[62], font);
        UIManager.put (encodedStrings[65], font);
    	UIManager.put (encodedStrings[74], font);
		UIManager.put (encodedStrings[48], font);
		context.setFont(font);
        font = font;
        Document.setFontName(font.getName());
	}
	
	public static Font getFont()
	{
		return font;
	}
	
	public static boolean isVerbose()
	{
		return verbose;
	}
	
	public static void setVerbose(boolean value)
	{
		verbose = value;
	   	Logger.log(10,(value)?encodedStrings[93]:encodedStrings[92]);
	}
	
    public static boolean showConfirmDialog(String confirmString, String exitType)
    {
        int answOption = JOptionPane.showOptionDialog(AppContext.mainFrame, confirmString, exitType,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        if (answOption == JOptionPane.YES_OPTION)
        {
            return true;
        }
        return false;
    }

    public static Image getIcon()
    {
        return new ImageIcon(getDataPath()+encodedStrings[0]).getImage();
    }

	// XOR-decodes a string constant with a five-character key
	private static String decodeString(char[] word)
	{
	    int length = word.length;
	    int i = 0;
	    do
	    {
	        int key;
	        switch (i % 5)
	        {
	            case 0:
	                key = 0x10;
	                break;
	            case 1:
	                key = 0x24;
	                break;
	            case 2:
	                key = 0x6f;
	                break;
	            case 3:
	                key = 0x42;
	                break;
	            default:
	                key = 0x4a;
	                break;
	        }
	        word[i] ^= key;
	        i++;
	    }
	    while (i < length);
	    return new String(word).intern();
	}
	// single-character constants get an extra XOR on their only character
	private static char[] decodeChars(String source)
	{
	    char[] array = source.toCharArray();
	    char[] word = array;
	    boolean con = array.length < 2;
	    if (con)
	        con = word.length != 0;
	    if (con)
	        word[0] ^= 0x4a;
	    return word;
	}
}
