/*
 * Drives the Preferences dialog through the main window's first menu, on a program started once
 * for the whole class. Each test opens the dialog, changes controls on the event thread and
 * presses a button found by its bundle text. It then reads the preferences file straight from disk
 * with stored() and compares the joined values with an expected string. The static dialog field
 * holds the window last opened and is shared by every helper and by close(). Controls are picked
 * by type and position (first number field, second combo box), so the tests depend on the dialog's
 * component order.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Preferences, opened from the main window: the four pages, OK, Cancel, Reset,
 * the date formats and the registration page.
 */
class SettingsDialogTest
{
    /**
     * Keys of the first page, in the order the expected strings list them, because stored(VIEW)
     * joins their file values with commas in exactly this order.
     */
    private static final String[] VIEW = {"view.rangeMode", "view.pageCount", "view.rangeStart", "view.rangeEnd",
        "view.openMode", "view.logAtStart", "view.showHidden"};
    /**
     * The second page's keys; USER holds the registration page's keys, and only its first three
     * are filled by fill().
     */
    private static final String[] FORMAT = {"export.format", "export.useProjectFormat", "export.details"};
    private static final String[] USER = {"user.fullName", "user.owner", "user.folder", "user.password"};

    /**
     * The dialog last found by open() or by the registration test, used by every helper below.
     */
    private static SettingsDialog dialog;

    /**
     * The program starts once for all tests, so the preferences file carries over from test to
     * test; that is why some tests first write the keys they depend on.
     */
    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
    }

    // a failed test leaves no dialog open for the next
    @AfterEach
    void close() throws Exception
    {
        // Pressing Cancel closes the dialog without storing, so a test that failed midway leaves
        // the next one a closed window.
        if (dialog != null && dialog.isShowing())
        {
            press("button.cancel");
        }
    }

    @Test
    void okStoresEveryControlAndShowReadsThemBackCancelStoresNothing() throws Exception
    {
        // the date page as the other tests may have left it: a format it lists
        PrefStore.write("date.order", "DMY");
        PrefStore.write("date.separator", "/");
        PrefStore.write("date.pattern", "dd/MM/yy");
        open();
        // The dialog always opens on its first page, index 0 of the page list.
        assertEquals(0, pages().getSelectedIndex());
        TestSupport.onEdt(() -> {
            numbers().get(0).setText("5");
            // The bundle label of this radio button is followed by a colon in the button's text.
            button("settings.range.some", ":").doClick();
            combos().get(0).setSelectedItem(msg("settings.range.last"));
            numbers().get(1).setText("3");
            button("settings.showHidden", "").doClick();
            combos().get(1).setSelectedItem(msg("settings.open.template"));
            button("settings.logAtStart", "").doClick();
            pages().setSelectedIndex(1);
            button("settings.format.detailed", "").doClick();
            // The first label with an icon is the format preview, and its text must follow the
            // format just chosen.
            assertEquals(msg("settings.format.preview.detailed"),
                    TestSupport.find(dialog, JLabel.class, l -> l.getIcon() != null).getText());
            button("settings.format.details", "").doClick();
            pages().setSelectedIndex(3);
            button("settings.user.usePassword", "").doClick();
            // The password field is the only JPasswordField; the check box above makes it show,
            // and setText works on it either way.
            all(dialog, JPasswordField.class).get(0).setText("secret");
        });
        // Fills the name, owner and folder fields, the first three text fields of the dialog.
        fill(new String[] {"Ann", "Acme", "/srv"});
        // Snapshot of every control before OK, compared with the controls after reopening, to
        // prove the dialog reads back what it stored.
        String entered = controls();
        press("button.ok");
        assertFalse(dialog.isShowing());
        // Trace of the values: the unit box says "last", so the 3 went to view.rangeEnd while
        // view.rangeStart kept 1, giving "last,5,1,3,template,true,true".
        assertEquals("last,5,1,3," + msg("settings.open.template") + ",true,true", stored(VIEW));
        // The details box was clicked once and ends false; the project-format box was not touched.
        assertEquals(msg("settings.format.detailed") + ",false,false", stored(FORMAT));
        // The date page was not visited, so the pattern is still the one written at the start of
        // the test.
        assertEquals("dd/MM/yy,Ann,Acme,/srv,secret", stored("date.pattern") + "," + stored(USER));

        open();
        assertEquals(entered, controls());
        TestSupport.onEdt(() -> {
            // the range field shows the start or the end as the unit box says
            combos().get(0).setSelectedItem(msg("settings.range.first"));
            assertEquals("1", numbers().get(1).getText());
            numbers().get(0).setText("9");
        });
        // The file's bytes are taken before Cancel; an identical file afterwards shows Cancel
        // wrote nothing, including the 9 typed above.
        byte[] before = Files.readAllBytes(prefsFile());
        press("button.cancel");
        assertFalse(dialog.isShowing());
        assertEquals(new String(before), new String(Files.readAllBytes(prefsFile())));
    }

    @Test
    void pageCountAndRangeAreStoredWithinTheirBounds() throws Exception
    {
        open();
        TestSupport.onEdt(() -> {
            // Both fields get 0, below the lower bound; the stored values come back as 1, as the
            // next assertion shows.
            numbers().get(0).setText("0");
            button("settings.range.some", ":").doClick();
            combos().get(0).setSelectedItem(msg("settings.range.first"));
            numbers().get(1).setText("0");
        });
        press("button.ok");
        assertEquals("first,1,1", stored("view.rangeMode", "view.pageCount", "view.rangeStart"));

        open();
        // 250 is above the upper bound and is stored as 100.
        TestSupport.onEdt(() -> numbers().get(0).setText("250"));
        press("button.ok");
        assertEquals("100", stored("view.pageCount"));

        // a direction chosen, then cancelled, is not shown again; an empty count is 1
        open();
        TestSupport.onEdt(() -> combos().get(0).setSelectedItem(msg("settings.range.last")));
        press("button.cancel");
        open();
        // The direction shown is the stored one, because the "last" chosen before Cancel was never
        // written.
        assertEquals(msg("settings.range.first"), combos().get(0).getSelectedItem());
        TestSupport.onEdt(() -> numbers().get(0).setText(""));
        press("button.ok");
        assertEquals("1", stored("view.pageCount"));
    }

    @Test
    void resetRestoresAllPagesOnYesAndTheShownPageOnNo() throws Exception
    {
        // Non-default values on three different pages, so the two answers to Reset can be told
        // apart.
        PrefStore.write("view.pageCount", "7");
        PrefStore.write("export.format", msg("settings.format.custom"));
        PrefStore.write("export.details", "false");
        PrefStore.write("date.pattern", "dd/MM/yyyy");
        PrefStore.write("user.owner", "Acme");
        open();
        // The format page is shown, so a No answer resets only its keys.
        TestSupport.onEdt(() -> pages().setSelectedIndex(1));
        // On No, only the format keys return to their defaults; the count, the pattern and the
        // owner keep 7, dd/MM/yyyy and the owner written above.
        reset("OptionPane.noButtonText");
        assertTrue(button("settings.format.plain", "").isSelected());
        assertEquals(defaults(FORMAT), stored(FORMAT));
        assertEquals("7,dd/MM/yyyy,Acme", stored("view.pageCount", "date.pattern", "user.owner"));

        // On Yes, every page's keys equal their defaults, checked page by page.
        reset("OptionPane.yesButtonText");
        for (String[] keys : new String[][] {VIEW, FORMAT, {"date.pattern"}, USER})
        {
            assertEquals(defaults(keys), stored(keys));
        }
        TestSupport.onEdt(() -> pages().setSelectedIndex(0));
        // Reset also refreshes the first page's count field, not only the file.
        assertEquals("1", numbers().get(0).getText());
        // Cancel closes the dialog; the reset values are already in the file.
        press("button.cancel");
    }

    @Test
    void theDatePageStoresTheChosenFormatOrderAndSeparator() throws Exception
    {
        Date today = new Date();
        open();
        TestSupport.onEdt(() -> {
            pages().setSelectedIndex(2);
            // Choosing month-day-year order rebuilds the format list in that order.
            button("settings.date.mdy", "").doClick();
        });
        // Item 1 of the format list is today's date in the short numeric form, here with the "/"
        // separator.
        assertEquals(new SimpleDateFormat("MM/dd/yy").format(today), combos().get(1).getItemAt(1));
        TestSupport.onEdt(() -> combos().get(0).setSelectedItem("-"));
        // Index 18 is the numeric long-year format; with MDY and "-" it is stored as "MM-dd-yyyy".
        TestSupport.onEdt(() -> combos().get(1).setSelectedIndex(18));
        press("button.ok");
        assertEquals("MM-dd-yyyy,MDY,-", stored("date.pattern", "date.order", "date.separator"));

        Date day = new GregorianCalendar(2026, 2, 14).getTime();
        // The default format is the short form, MM-dd-yy, of the same order and separator.
        assertEquals("MM-dd-yy", Resolver.defaultFormat().toPattern());
        // 14 March 2026 in MM-dd-yy gives "03-14-26".
        assertEquals("03-14-26", Resolver.formatWithDefault(day));
        // The key detected from the stored preferences is the chosen index, 18.
        assertEquals(18, Resolver.detectFormatKey());

        // the records table and the preview show the record dates in the chosen pattern
        JTable records = AppContext.mainWindow.getTable();
        List<String> shown = new ArrayList<String>();
        TestSupport.onEdt(() -> {
            // The renderer of row 0, column 2 gives the date text exactly as the table displays
            // it.
            shown.add(((JLabel) records.prepareRenderer(records.getCellRenderer(0, 2), 0, 2)).getText());
            AppContext.mainWindow.showPreview();
        });
        // The record date appears in the chosen MM-dd-yyyy pattern.
        assertEquals("12-01-2026", shown.get(0));
        // The preview row shows both of the record's dates in that same pattern.
        assertTrue(PreviewTest.layout().contains("1   Design phase   12-01-2026   12-18-2026   60   1   summary   "));

        open();
        TestSupport.onEdt(() -> pages().setSelectedIndex(2));
        // Reopening shows the stored order, separator and format index.
        assertTrue(button("settings.date.mdy", "").isSelected());
        assertEquals("-", combos().get(0).getSelectedItem());
        assertEquals(18, combos().get(1).getSelectedIndex());
        press("button.cancel");
    }

    @Test
    void theRegistrationPageOpenedByTheKeyCheckRefusesIncompleteValues() throws Exception
    {
        // A name at its default and a stored password are what the registration page shows when it
        // opens.
        PrefStore.write("user.fullName", PrefStore.defaultFor("user.fullName"));
        PrefStore.write("user.password", "old");
        JTabbedPane tabs = TestSupport.find(AppContext.mainWindow, JTabbedPane.class, t -> true);
        // Selecting the main window's fourth tab runs the key check; it is done later because the
        // check opens a modal message.
        TestSupport.later(() -> tabs.setSelectedIndex(3));
        // Once the message is closed, the Preferences dialog opens on its registration page, index
        // 3.
        TestSupport.dismissMessage();
        dialog = TestSupport.window(SettingsDialog.class, d -> true);
        assertEquals(3, pages().getSelectedIndex());

        // the password row shows only while its box is set
        JPasswordField password = all(dialog, JPasswordField.class).get(0);
        // The password row shows because a password is stored.
        assertTrue(password.isShowing());
        TestSupport.onEdt(() -> button("settings.user.usePassword", "").doClick());
        // Clearing the box hides the row.
        assertFalse(password.isShowing());

        fill(new String[] {"Barbara", "Al", "/srv"});
        // The refusal is written to the error stream; log() captures it while OK is pressed.
        String log = TestSupport.log(() -> press("button.ok"));
        assertTrue(log.contains("Please fill in the name"), log);
        assertTrue(dialog.isShowing());
        // The refused OK stored nothing: the name in the file is still empty, and the dialog stays
        // open.
        assertEquals("", stored("user.fullName"));

        fill(new String[] {"Barbara", "Acme", "/srv"});
        press("button.ok");
        assertFalse(dialog.isShowing());
        // With the box cleared, the password is stored as "*none*", replacing "old".
        assertEquals("Barbara,Acme,/srv,*none*", stored(USER));

        // The key check runs again with complete values.
        TestSupport.later(OptionPricingPanel::verifyKey);
        Thread.sleep(500);
        // After the wait, this empty event lets every queued event run first; then no dialog may
        // be showing.
        TestSupport.onEdt(() -> { });
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
    }

    /**
     * Finds the Preferences item in the first menu's popup by its bundle text.
     */
    private static void open() throws Exception
    {
        JMenuItem item = TestSupport.find(AppContext.mainWindow.getJMenuBar().getMenu(0).getPopupMenu(),
                JMenuItem.class, i -> msg("main.menu.preferences").equals(i.getText()));
        // The click runs later because the modal dialog would block invokeAndWait until closed.
        TestSupport.later(item::doClick);
        dialog = TestSupport.window(SettingsDialog.class, d -> true);
    }

    private static void press(String key) throws Exception
    {
        // Clicks the dialog button whose text is the bundle message of key, and waits for the
        // click to finish.
        TestSupport.onEdt(() -> TestSupport.button(dialog, msg(key)).doClick());
    }

    // presses Reset and answers the question with the button of the UIManager key
    private static void reset(String answerKey) throws Exception
    {
        // Reset opens a modal question, so the click is queued without waiting.
        TestSupport.later(() -> TestSupport.button(dialog, msg("button.reset")).doClick());
        // The question is the showing JDialog that holds a JOptionPane.
        JDialog question = TestSupport.window(JDialog.class,
                d -> TestSupport.find(d, JOptionPane.class, o -> true) != null);
        // Yes and No are found by the texts the look and feel takes from UIManager.
        TestSupport.onEdt(() -> TestSupport.button(question, UIManager.getString(answerKey)).doClick());
        // Waits until the events that follow the answer have run, so the file is written before
        // the test reads it.
        TestSupport.onEdt(() -> { });
    }

    private static void fill(String[] values) throws Exception
    {
        TestSupport.onEdt(() -> {
            List<SettingsTextField> fields = all(dialog, SettingsTextField.class);
            // The first three SettingsTextFields, in component order, take the three values.
            for (int i = 0; i < 3; i++)
            {
                fields.get(i).setText(values[i]);
            }
        });
    }

    // the value of every control of the four pages
    private static String controls() throws Exception
    {
        StringBuilder values = new StringBuilder();
        TestSupport.onEdt(() -> {
            // Every page is selected in turn, and all components of the dialog are read after each
            // selection; a component that is not a text, button or combo adds an empty entry.
            for (int i = 0; i < 4; i++)
            {
                pages().setSelectedIndex(i);
                for (Component c : all(dialog, Component.class))
                {
                    values.append(c instanceof JTextComponent ? ((JTextComponent) c).getText()
                            : c instanceof AbstractButton ? ((AbstractButton) c).isSelected()
                            : c instanceof JComboBox ? ((JComboBox<?>) c).getSelectedItem() : "").append(',');
                }
            }
            // Returns to the first page, as the dialog shows when opened.
            pages().setSelectedIndex(0);
        });
        return values.toString();
    }

    private static String msg(String key)
    {
        return Text.getMessage(key);
    }

    private static AbstractButton button(String key, String suffix)
    {
        return TestSupport.button(dialog, msg(key) + suffix);
    }

    private static JList<?> pages()
    {
        return TestSupport.find(dialog, JList.class, l -> true);
    }

    private static List<NumberField> numbers()
    {
        return all(dialog, NumberField.class);
    }

    @SuppressWarnings("rawtypes")
    private static List<JComboBox> combos()
    {
        return all(dialog, JComboBox.class);
    }

    /**
     * Depth-first, with a parent before its children and children in their container order; the
     * indices of numbers() and combos() rely on this order.
     */
    private static <T> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private static Path prefsFile()
    {
        // The file is the storage folder plus the user name without spaces plus ".prefs": user
        // name "my name" gives "myname.prefs".
        return Paths.get(PrefStore.getStorageDir() + System.getProperty("user.name").replace(" ", "") + ".prefs");
    }

    // the stored values of the keys, joined by commas
    private static String stored(String... keys) throws Exception
    {
        // The file is read from disk on each call, so the result is what was written, not what the
        // dialog shows.
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(prefsFile()))
        {
            p.load(in);
        }
        return join(p::getProperty, keys);
    }

    private static String defaults(String... keys)
    {
        return join(PrefStore::defaultFor, keys);
    }

    private static String join(Function<String, String> value, String... keys)
    {
        // A key missing from the file maps to null, which the joining collector writes as "null".
        return Arrays.stream(keys).map(value).collect(Collectors.joining(","));
    }
}
