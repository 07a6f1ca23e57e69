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
	    decodeString(decodeChars("yG\u0000,d`J\u0008")),
	    decodeString(decodeChars("5\u0016_")),
	    decodeString(decodeChars("sK\u0001$#w\n\u0017/&")),
	    decodeString(decodeChars("cA\u001b6#~C\u001cl2}H")),
	    decodeString(decodeChars("u\\\u001f-8d\n\u0009##|A\u000b")),
	    decodeString(decodeChars("u\\\u001f-8d\n\u0009-&tA\u001d")),
	    decodeString(decodeChars("u\\\u001f-8d\n\u000b-$u")),
	    decodeString(decodeChars("?@\u000e6+?")),
	    decodeString(decodeChars("|K\u000c#&u\n\u000c$-")),
	    decodeString(decodeChars("?@\u000e6+?")),
	    decodeString(decodeChars("\u007fWA,+}A")),
	    decodeString(decodeChars("gM\u0001&%gW")),
	    decodeString(decodeChars("zE\u0019#dcT\n!#vM\u000c#>yK\u0001l$qI\n")),
	    decodeString(decodeChars("gL\u0006!\"")),
	    decodeString(decodeChars("}K\u0015+&|E")),
	    decodeString(decodeChars("sK\u0002l+`T\u0003'duM\u0000l\u000cyH\n\u000f+~E\u0008'8")),
	    decodeString(decodeChars("*\u0004")),
	    decodeString(decodeChars("rV\u000059uVA-:uJ)##|A\u000b")),
	    decodeString(decodeChars("]E\u000cb\u0005C")),
	    decodeString(decodeChars("bQ\u0001&&|\u0017]b?bHA&&|\u0008)+&ut\u001d->\u007fG\u0000.\u0002qJ\u000b./b\u0004")),
	    decodeString(decodeChars("\u007fT\n,\u001fBh")),
	    decodeString(decodeChars("GM\u0001&%gW")),
	    decodeString(decodeChars("sL\u001d-'yQ\u0002")),
	    decodeString(decodeChars("vM\u001d',\u007f\\")),
	    decodeString(decodeChars("{K\u00013?uV\u00000")),
	    decodeString(decodeChars("^KO 8\u007fS\u001c'80B\u00007$t")),
	    decodeString(decodeChars("uT\u00062\"qJ\u0016")),
	    decodeString(decodeChars("wK\u0000%&u\u0009\u000c*8\u007fI\n")),
	    decodeString(decodeChars("xA\u00032")),
	    decodeString(decodeChars("uJ")),
	    decodeString(decodeChars("vM\u0003'p?\u000b")),
	    decodeString(decodeChars("eW\n0dtM\u001d")),
	    decodeString(decodeChars("uW")),
	    decodeString(decodeChars("vV")),
	    decodeString(decodeChars("tA")),
	    decodeString(decodeChars("^w\u0006/\u0019eJ")),
	    decodeString(decodeChars("Yt.\u0005%dL\u0006!")),
	    decodeString(decodeChars("DM\u001b./tf\u00000.uVA$%~P")),
	    decodeString(decodeChars("DA\u00176\u000bbA\u000el,\u007fJ\u001b")),
	    decodeString(decodeChars("_T\u001b+%~t\u000e,/>B\u0000,>")),
	    decodeString(decodeChars("YJ\u001b'8~E\u0003\u00048qI\nl>yP\u0003'\u000c\u007fJ\u001b")),
	    decodeString(decodeChars("DE\r./>B\u0000,>")),
	    decodeString(decodeChars("RE\u001b#$w")),
	    decodeString(decodeChars("DK\u0000.\u0008qVA$%~P")),
	    decodeString(decodeChars("DA\u00176\u001aqJ\nl,\u007fJ\u001b")),
	    decodeString(decodeChars("QvO\u0012\u00060q\"+$w\u0004;\u0015")),
	    decodeString(decodeChars("FM\n5:\u007fV\u001bl,\u007fJ\u001b")),
	    decodeString(decodeChars("EJ+->eI")),
	    decodeString(decodeChars("]A\u00017\u0003dA\u0002l+sG\n./bE\u001b-8VK\u00016")),
	    decodeString(decodeChars("CG\u001d-&|t\u000e,/>B\u0000,>")),
	    decodeString(decodeChars("@i\u0006,-\\M:")),
	    decodeString(decodeChars("SL\n!!RK\u0017l,\u007fJ\u001b")),
	    decodeString(decodeChars("U@\u00066%bt\u000e,/>B\u0000,>")),
	    decodeString(decodeChars("SK\u0002 %RK\u0017l,\u007fJ\u001b")),
	    decodeString(decodeChars("DE\r./XA\u000e&/b\n\u0009-$d")),
	    decodeString(decodeChars("]A\u00017dvK\u00016")),
	    decodeString(decodeChars("]wO\u0005%dL\u0006!")),
	    decodeString(decodeChars("CT\u0006,$uVA$%~P")),
	    decodeString(decodeChars("SK\u0003-8SL\u0000-9uVA$%~P")),
	    decodeString(decodeChars("]A\u00017\u0008qVA$%~P")),
	    decodeString(decodeChars("CM\u0002\u0011?~")),
	    decodeString(decodeChars("CH\u0006&/b\n\u0009-$d")),
	    decodeString(decodeChars("_T\u001b+%~t\u000e,/>I\n19qC\n\u0004%~P")),
	    decodeString(decodeChars("]wO\u0017\u00030c\u00006\"yG")),
	    decodeString(decodeChars("WQ\u0003+'")),
	    decodeString(decodeChars("_T\u001b+%~t\u000e,/>F\u001a6>\u007fJ)-$d")),
	    decodeString(decodeChars("DK\u0000.\u001eyTA$%~P")),
	    decodeString(decodeChars("@E\u0001'&>B\u0000,>")),
	    decodeString(decodeChars("SL\n!!RK\u0017\u000f/~Q&6/}\n\u0009-$d")),
	    decodeString(decodeChars("TM\u000e.%w")),
	    decodeString(decodeChars("@E\u001c1=\u007fV\u000b\u0004#uH\u000bl,\u007fJ\u001b")),
	    decodeString(decodeChars("RQ\u001b6%~\n\u0009-$d")),
	    decodeString(decodeChars("VK\u001d/+dP\n&\u001eu\\\u001b\u0004#uH\u000bl,\u007fJ\u001b")),
	    decodeString(decodeChars("CE\u00011\u0019uV\u0006$")),
	    decodeString(decodeChars("]A\u00017dqG\u000c'&uV\u000e6%bb\u0000,>")),
	    decodeString(decodeChars("]A\u00017\u0003dA\u0002l,\u007fJ\u001b")),
	    decodeString(decodeChars("BE\u000b+%RQ\u001b6%~\n\u0009-$d")),
	    decodeString(decodeChars("]M\u0001%\u0006yq")),
	    decodeString(decodeChars("QvO\u0012\u00060q\"+$w\u0004,\u000c")),
	    decodeString(decodeChars("\\M\u001c6dvK\u00016")),
	    decodeString(decodeChars("DV\n'dvK\u00016")),
	    decodeString(decodeChars("\\E\r'&>B\u0000,>")),
	    decodeString(decodeChars("DK\u0008%&uf\u001a6>\u007fJA$%~P")),
	    decodeString(decodeChars("@K\u001f7:]A\u00017dvK\u00016")),
	    decodeString(decodeChars("BE\u000b+%RQ\u001b6%~i\n,?YP\n/dvK\u00016")),
	    decodeString(decodeChars("DA\u00176\u000cyA\u0003&dvK\u00016")),
	    decodeString(decodeChars("@V\u0000%8uW\u001c\u0000+b\n\u0009-$d")),
	    decodeString(decodeChars("DE\r /tt\u000e,/>B\u0000,>")),
	    decodeString(decodeChars("|M\u000c'$cAA)/i")),
	    decodeString(decodeChars("EW\u0006,-0P\u0007'j|M\u000c'$cAO$#|AO+$0P\u0007'jcP\u00000+wAO$%|@\n0")),
	    decodeString(decodeChars("\\M\u000c'$cAO$#|AO,%d\u0004\u0009-?~@Ub")),
	    decodeString(decodeChars("EW\u0006,-0P\u0007'j|M\u000c'$cAO$#|AO+$0P\u0007'jtE\u001b#jvK\u0003&/b")),
	    decodeString(decodeChars("FA\u001d %cAO/%tAO-,v")),
	    decodeString(decodeChars("FA\u001d %cAO/%tAO-$")),
	    decodeString(decodeChars("vV")),
	    decodeString(decodeChars("uW")),
	    decodeString(decodeChars("qS\u001bl?cA<;9dA\u0002\u0003\u000bVK\u00016\u0019uP\u001b+$wW")),
	    decodeString(decodeChars("dV\u001a'")),
	    decodeString(decodeChars("tA")),
	    decodeString(decodeChars("\u007fJ")),
	    decodeString(decodeChars("cQ\u0001l qR\u000ep.>J\u0000&.bE\u0018"))
	    };

    public final static Color lightGray = Color.lightGray;
    public final static Color accentColor = Color.blue;

	private static Font font = null;
	private static float scale = 1.0f;
    private static final String separatedPrefix = decodeString(decodeChars("tE\u001b#")) + Text.fileSeparator;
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
			int slash_position = origPath.lastIndexOf(Text.fileSeparator);
			return (origPath.substring(0, slash_position)+((addFileSeparator)?Text.fileSeparator:""));
		}
		catch (Exception e) 
		{
			return "";
		}
	}

	public static String getBaseName(String aPath)
	{
		int check_flag = Text.opaqueFlag;

		int slash_position = aPath.lastIndexOf(Text.fileSeparator);
    	String lvBaseName = "";

		if ( slash_position > -1 )
        {
	  		lvBaseName = aPath.substring(slash_position + 1, aPath.length());
	  		// strip trailing suffix characters from the name
	  		while (lvBaseName.endsWith(" "))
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
        if (!javaHome.endsWith(Text.fileSeparator))
        {
            separator = Text.fileSeparator;
        }
        return encodedStrings[30]
                +javaHome+separator+separatedPrefix+langCode+Text.fileSeparator+encodedStrings[28]
                +Text.fileSeparator; 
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
            PrefStore.write(encodedStrings[5], fileChooser.getSelectedFile().getParent());
            if (Text.opaqueFlag == 0)
            {
                if (!fileFilter.hasExtension(exportFilePath))
                {
                    exportFilePath = exportFilePath+fileFilter.getExtension();
                }
                if (AppContext.getDocument() != null)
                {
                    AppContext.prepareExport();
                    try
                    {
                        AppContext.prepareExport();
                        AppContext.getDocument().exportTo(exportFilePath);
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
	    	String[] browserNames = {encodedStrings[23], encodedStrings[27], encodedStrings[22], encodedStrings[14], encodedStrings[26], encodedStrings[24]};
	    	String browser = null;
	    	for (int i = 0; i < browserNames.length & browser == null; i++)
	    	{
	    		if (Runtime.getRuntime().exec( new String[] { encodedStrings[13], browserNames[i]} ).waitFor() == 0)
	    		{
	    			browser = browserNames[i];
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
		if (mode.equals("Java Platform API Specification"))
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
    		configReader.close();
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
					AppSupport.setScale(1.2f);
				}
			}
        }
        else
        {
        	AppSupport.setScale(1.2f);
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
        int answOption = JOptionPane.showOptionDialog(AppContext.mainWindow, confirmString, exitType,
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
