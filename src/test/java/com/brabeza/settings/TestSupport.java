package com.brabeza.settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program behind the licence check and drives its windows.
 */
class TestSupport
{
    /**
     * A relative path, resolved against the working directory.
     */
    static final String PROJECT = "src/test/resources/project.xml";

    // a fresh user.home, so that the preferences file is the test's own
    static Path useTempHome() throws Exception
    {
        Path home = Files.createTempDirectory("home");
        // Each call makes a new directory. Only what reads user.home after this sees it.
        System.setProperty("user.home", home.toString());
        return home;
    }

    static void startProgram() throws Exception
    {
        useTempHome();
        AppContext.init();
        // invokeAndWait returns once start has built the main window.
        SwingUtilities.invokeAndWait(() -> AppContext.start(PROJECT));
    }

    static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    // runs r on the event thread without waiting: for what opens a modal window
    static void later(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    @SuppressWarnings("unchecked")
    static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception
    {
        // Polls up to 100 times, 100 ms apart, about 10 seconds, before failing.
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing() && test.test((T) w))
                {
                    // A further 100 ms pause once the window shows, before the caller acts on it.
                    Thread.sleep(100);
                    return (T) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    // the text of the message box that is open, which is then closed
    static String dismissMessage() throws Exception
    {
        // A JDialog that holds a JOptionPane is a message box.
        JDialog dialog = window(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        String text = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
        // Hiding the modal message lets the runnable that opened it through later() go on.
        onEdt(() -> dialog.setVisible(false));
        return text;
    }

    // the first component of the type under c that passes the test
    @SuppressWarnings("unchecked")
    static <T> T find(Container c, Class<T> type, Predicate<T> test)
    {
        for (Component child : c.getComponents())
        {
            // Depth first, parent before its children. The result is null when nothing matches.
            if (type.isInstance(child) && test.test((T) child))
            {
                return (T) child;
            }
            if (child instanceof Container)
            {
                T found = find((Container) child, type, test);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container c, String text)
    {
        // The first button whose text equals text exactly.
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    // what r writes to the log
    static String log(ThrowingRunnable r) throws Exception
    {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is flushed on each write. finally restores System.err even when r throws.
        System.setErr(new PrintStream(out, true));
        try
        {
            r.run();
        }
        finally
        {
            System.setErr(old);
        }
        return out.toString();
    }

    /**
     * Lets log() take bodies that throw checked exceptions, such as onEdt calls.
     */
    interface ThrowingRunnable
    {
        void run() throws Exception;
    }
}
