/*
 * Drives the Page Setup dialog from the main window's File menu and checks what its fields show
 * and what it writes to PrefStore. The first test is ordered to run first: it seeds the print
 * settings and ends by applying, so the other tests open a dialog that already holds those stored
 * values. The helpers do the rest of the work. They open the dialog on the event thread, read the
 * dialog object from MainWindow's private pageSetup field, and find its window by title. They also
 * fill the four margins and reduce the fields or the stored print settings to one string, so a
 * test can compare all of them in a single assertion.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Page setup from the main window's File menu: the fields show the stored settings, Apply stores
 * them in points, Cancel and closing put back, bad numbers are refused.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PageSetupTest
{
    /**
     * The program is started once for the class, so every test shares one main window and one
     * dialog, and each test sees whatever the one before it left in the dialog.
     */
    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
    }

    @Test
    @Order(1)
    void applyStoresTheSetupInPointsAndReopensWithIt() throws Exception
    {
        // numbers formatted with a decimal comma, from here on: the margins still read back
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        // The settings are written before the dialog opens, so its fields are loaded from them.
        // The footer is stored as the localized message text, which is how the footer combo comes
        // to show "Page number and date".
        TestSupport.onEdt(() -> {
            PrefStore.write("print.marginLeft", "36.0");
            PrefStore.write("print.scale", "50");
            PrefStore.write("print.scaleMode", "down");
            PrefStore.write("print.pagesDown", "3");
            PrefStore.write("print.header", "false");
            PrefStore.write("print.footer", Text.getMessage("print.footer.pageAndDate"));
            PrefStore.write("print.borders", "true");
        });
        PageSetupDialog dialog = open();
        JFrame frame = frame();
        Point main = AppContext.mainWindow.getLocation();
        // The dialog's frame opens 35 pixels right of and 35 pixels below the main window's
        // corner.
        assertEquals(new Point(main.x + 35, main.y + 35), frame.getLocation());
        // the paper list of data/papers.xml
        assertEquals(4, dialog.paperCombo.getItemCount());
        assertEquals("Letter (8.5 x 11 in)", dialog.paperCombo.getItemAt(0));
        assertEquals("A3 (297 x 420 mm)", dialog.paperCombo.getItemAt(3));
        // the stored settings in inches (right 612 - 468 - 36 points), fit 3 pages down, no header, borders
        assertEquals("[0.5, 1, 1.5, 1] portrait, 50 % false, 3 pages 1, false, Page number and date, true", fields(dialog));

        // Selecting Letter (index 0) and landscape before Apply is what lets the stored size below
        // come out swapped.
        TestSupport.onEdt(() -> {
            dialog.paperCombo.setSelectedIndex(0);
            dialog.landscapeButton.setSelected(true);
            setMargins(dialog, "1", "1", "0.5", "0.5");
            apply(frame);
        });
        // rightX and bottomY hold the printable width and height, not page coordinates. For
        // landscape Letter with margins of 1, 1, 0.5 and 0.5 inches, the width is 792 - 72 - 36 =
        // 684 points and the height is 612 - 72 - 36 = 504 points.
        assertEquals("792.0 x 612.0, 72.0 72.0, 684.0 504.0, 0", stored());
        assertFalse(frame.isVisible());

        open();
        assertEquals("[1, 1, 0.5, 0.5] landscape, 50 % false, 3 pages 1, false, Page number and date, true", fields(dialog));
        // A second OK stores the same values again and closes the dialog, so the following tests
        // start from this landscape Letter setup.
        TestSupport.onEdt(() -> apply(frame));
    }

    // portrait keeps the paper's width and height; landscape swaps them (see above)
    @Test
    void landscapeSwapsThePapersWidthAndHeight() throws Exception
    {
        PageSetupDialog dialog = open();
        JFrame frame = frame();
        TestSupport.onEdt(() -> {
            dialog.paperCombo.setSelectedIndex(2);
            dialog.portraitButton.setSelected(true);
            setMargins(dialog, "1", "1", "1", "1");
            apply(frame);
        });
        // For the paper at index 2 with 1 inch on every side, the printable width is 595 - 144 =
        // 451 and the printable height is 842 - 144 = 698.
        assertEquals("595.0 x 842.0, 72.0 72.0, 451.0 698.0, 2", stored());
    }

    @Test
    void cancelAndClosingPutBackTheOpeningValuesAndWriteNothing() throws Exception
    {
        List<String> written = new ArrayList<String>();
        // The listener collects the key of each write it is told of, and the list must still be
        // empty after Cancel, the refused Apply and the close.
        PrefStore.addListener(null, (key, value, old) -> written.add(key));
        PageSetupDialog dialog = open();
        JFrame frame = frame();
        String before = fields(dialog);
        // These are the dialog's own values, not the stored ones. They are compared again after a
        // refused Apply has changed them and closing the window has put them back.
        String values = dialog.getPageWidth() + " " + dialog.getMarginLeft();
        TestSupport.onEdt(() -> {
            // Flipping whatever orientation is selected changes it no matter which earlier test
            // ran last.
            dialog.landscapeButton.setSelected(!dialog.landscapeButton.isSelected());
            setMargins(dialog, "2", "2", "2", "2");
            TestSupport.button(frame, Text.getMessage("button.cancel")).doClick();
        });
        assertFalse(frame.isVisible());
        open();
        assertEquals(before, fields(dialog));

        // a bad number changes the dialog's values, writing nothing; closing puts them back
        TestSupport.onEdt(() -> {
            dialog.paperCombo.setSelectedIndex(3);
            setMargins(dialog, "3", "3", "3", "x");
            apply(frame);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(frame.isVisible());
        assertEquals(values, dialog.getPageWidth() + " " + dialog.getMarginLeft());
        open();
        assertEquals(before, fields(dialog));
        assertEquals(List.of(), written);

        // Preview stores the changes; Cancel stores the opening values again
        String opening = stored();
        TestSupport.onEdt(() -> {
            setMargins(dialog, "2", "2", "2", "2");
            TestSupport.button(frame, Text.getMessage("print.button.preview")).doClick();
        });
        // Preview stored the margin at once: 2 inches times 72 gives 144.0 points.
        assertEquals("144.0", PrefStore.read("print.marginLeft"));
        TestSupport.onEdt(() -> TestSupport.button(frame, Text.getMessage("button.cancel")).doClick());
        assertEquals(opening, stored());
    }

    @Test
    void aNumberThatIsNoNumberIsLoggedAndKeepsTheDialogOpen() throws Exception
    {
        PageSetupDialog dialog = open();
        JFrame frame = frame();
        // Test 1 set the format locale to German, yet "1,5" is still refused, so margins must be
        // typed with a decimal point.
        assertEquals("Invalid margins", refused(dialog, "1,5", 0, "1"));
        // fitUnit index 0 means across and index 1 means down, and the warning names the unit that
        // got the bad count.
        assertEquals("Invalid number of pages across", refused(dialog, "1", 0, "two"));
        assertEquals("Invalid number of pages down", refused(dialog, "1", 1, "two"));
        // A refused Apply leaves the dialog open, so it is cancelled to close it for the next
        // test.
        TestSupport.onEdt(() -> TestSupport.button(frame, Text.getMessage("button.cancel")).doClick());
    }

    // Apply with the left margin and the pages count; the warning it logs
    private static String refused(PageSetupDialog dialog, String left, int unit, String pages) throws Exception
    {
        JFrame frame = frame();
        String log = TestSupport.log(() -> TestSupport.onEdt(() -> {
            setMargins(dialog, left, "1", "1", "1");
            dialog.fitButton.setSelected(true);
            dialog.fitUnitCombo.setSelectedIndex(unit);
            dialog.pagesField.setText(pages);
            apply(frame);
        }));
        // The frame stays visible after the refusal, which shows that the bad value kept the
        // dialog open.
        assertTrue(frame.isVisible());
        // Returns the text after the first "WARNING: " (9 characters) in the captured log.
        return log.substring(log.indexOf("WARNING: ") + 9).trim();
    }

    static void apply(JFrame frame)
    {
        // The OK button is found by its localized label. Callers run this on the event thread.
        TestSupport.button(frame, Text.getMessage("button.ok")).doClick();
    }

    // opens Page Setup from the File menu; the dialog is the main window's
    static PageSetupDialog open() throws Exception
    {
        TestSupport.onEdt(() -> menuItem("main.menu.pageSetup").doClick());
        // Waits until the frame titled with print.title can be found before the dialog object is
        // read.
        frame();
        // The dialog is read from the main window's private pageSetup field through reflection.
        Field f = MainWindow.class.getDeclaredField("pageSetup");
        f.setAccessible(true);
        return (PageSetupDialog) f.get(AppContext.mainWindow);
    }

    static JMenuItem menuItem(String key)
    {
        // Searches only the first menu of the main window's menu bar, and matches the item by its
        // localized text.
        return TestSupport.find(AppContext.mainWindow.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class,
            i -> Text.getMessage(key).equals(i.getText()));
    }

    static JFrame frame() throws Exception
    {
        return TestSupport.window(JFrame.class, f -> Text.getMessage("print.title").equals(f.getTitle()));
    }

    // left, top, right, bottom in inches
    static void setMargins(PageSetupDialog dialog, String left, String top, String right, String bottom)
    {
        dialog.leftMarginField.setText(left);
        dialog.topMarginField.setText(top);
        dialog.rightMarginField.setText(right);
        dialog.bottomMarginField.setText(bottom);
    }

    // margins, orientation, scale, fit, header, footer, borders as the dialog shows them
    private static String fields(PageSetupDialog dialog)
    {
        // The List's toString gives the bracketed margins, for example "[1, 1, 0.5, 0.5]
        // landscape, 50 % false, 3 pages 1, false, Page number and date, true". Here "false" after
        // "%" means the percent button is not selected, and "1" after "pages" is the fit unit
        // index.
        return List.of(dialog.leftMarginField.getText(), dialog.topMarginField.getText(), dialog.rightMarginField.getText(),
            dialog.bottomMarginField.getText()) + (dialog.landscapeButton.isSelected() ? " landscape, " : " portrait, ") + dialog.scaleField.getText()
            + " % " + dialog.percentButton.isSelected() + ", " + dialog.pagesField.getText() + " pages "
            + dialog.fitUnitCombo.getSelectedIndex() + ", " + dialog.headerCheck.isSelected() + ", " + dialog.footerCombo.getSelectedItem()
            + ", " + dialog.borderCheck.isSelected();
    }

    // page size, left and top margins, right and bottom edges, paper index as stored
    private static String stored()
    {
        // Every value is read back from PrefStore, so the string holds what Apply or Preview
        // actually wrote, not what the dialog shows.
        return PrefStore.read("print.pageWidth") + " x " + PrefStore.read("print.pageHeight") + ", "
            + PrefStore.read("print.marginLeft") + " " + PrefStore.read("print.marginTop") + ", "
            + PrefStore.read("print.rightX") + " " + PrefStore.read("print.bottomY") + ", " + PrefStore.read("print.paper");
    }
}
