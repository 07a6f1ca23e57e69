/*
 * Starts the program and holds its shared state in static fields: the single AppContext instance,
 * the loaded project, and the main and preview windows. main runs init, then the licence check,
 * then start on the Swing event thread. getInstance returns null until init has run. start loads
 * the project named by the first argument, shows the main window, marks the program started and
 * notifies listeners. beginAction and endAction switch the session busy flag and the wait cursor,
 * and the export hooks reuse them.
 */
package com.brabeza.settings;

import java.awt.Cursor;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.Document;

/**
 * The program's context and its start.
 */
public class AppContext
{
    public static final int VERSION = 1;

    public static MainWindow mainWindow = null;
    public static PreviewWindow previewWindow = null;

    // obfuscator's branch flags; stay false
    public static boolean tamperActive = false;
    public static boolean checkFlag = false;
    public static boolean toggleFlag = false;
    public static boolean enabled = false;

    private static AppContext instance = null;
    private static Document document = null;
    private static boolean started = false;
    private Font font = null;

    /**
     * Starts the program on the project file named by the first argument.
     */
    public static void main(String[] args) throws Exception
    {
        init();
        if (!AppSupport.checkLicense(false, VERSION, true))
        {
            // A failed check ends the process with status 1 before any window exists.
            System.exit(1);
        }
        // invokeAndWait runs start on the event dispatch thread and blocks main until it returns.
        // With no arguments, args[0] throws inside the lambda, and the exception comes back
        // wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> start(args[0]));
    }

    // look and feel, fonts and the config file
    static void init() throws AppException
    {
        AppSupport.initLookAndFeel();
        // Created before applyFonts so that call receives a live instance.
        instance = new AppContext();
        AppSupport.applyFonts(instance);
        // The config file is read with the same loader as a project; when it is not readable, the
        // defaults stay.
        if (AppSupport.isConfigReadable())
        {
            new AppSupport().applySettings(Document.load(AppSupport.getConfigFilePath()));
        }
    }

    // loads the project and shows the main window; runs behind the licence check
    static void start(String projectPath)
    {
        try
        {
            // On failure, this shows the message (which includes the path) and exits with status
            // 1, so the code below never runs with a null document.
            document = Document.load(projectPath);
        }
        catch (AppException e)
        {
            Dialogs.showError(e.getMessage());
            System.exit(1);
        }
        mainWindow = new MainWindow();
        mainWindow.setVisible(true);
        // Set after the window is shown and before the listeners fire, so isStarted is already
        // true inside their callbacks.
        started = true;
        ListenerRegistry.getInstance().fireStart();
        ListenerRegistry.getInstance().fireRecordsLoaded(document.getRegions());
    }

    public static AppContext getInstance()
    {
        return instance;
    }

    public static Document getDocument()
    {
        return document;
    }

    /**
     * The JVM's working directory, not the location of the program or the project file.
     */
    public static String getBaseDir()
    {
        return System.getProperty("user.dir");
    }

    public static String getPreferredLookAndFeel()
    {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    public static boolean isStarted()
    {
        return started;
    }

    public static void log(String text)
    {
        Logger.log(text);
    }

    // shows the new filter on the status line
    public static void post(FilterChangeEvent event)
    {
        Logger.status(event.getState().getDescription());
    }

    public static void beginAction()
    {
        Session.setBusy(true);
        if (mainWindow != null)
        {
            mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endAction()
    {
        Session.setBusy(false);
        if (mainWindow != null)
        {
            mainWindow.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * prepareExport and setExported map onto beginAction and endAction, so they must come in pairs
     * to clear the busy flag and restore the default cursor.
     */
    public static void prepareExport()
    {
        beginAction();
    }

    public static void setExported(boolean exported)
    {
        endAction();
    }

    public String getDisplayName()
    {
        return document.getName();
    }

    public NumberFormat getNumberFormat()
    {
        // Builds a new number format for the JVM's default locale on each call.
        return NumberFormat.getNumberInstance();
    }

    /**
     * Returns the loaded project, not the config document that init read.
     */
    public Document getSettings()
    {
        return document;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Font getFont()
    {
        return font;
    }
}
