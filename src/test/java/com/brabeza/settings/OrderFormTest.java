/*
 * Drives the order panel of the main window through its intro, its three modes and the checks its
 * submit makes. Widgets are found by their message-key text, and the form's text fields by their
 * position. Only the first test has an order, because the tab's first showing asks for the user's
 * name; the other tests rely on the reset before each one putting the panel back on its intro.
 * Clicks that may open a message go through later, and an empty onEdt then waits for the event
 * queue. expectMessage ties each shown message to the field that should then hold focus.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The order form in the main window: its modes, the checks of its submit, reset and the toggle.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OrderFormTest
{
    private static OptionPricingPanel panel;

    @BeforeAll
    static void start() throws Exception
    {
        TestSupport.startProgram();
        panel = TestSupport.find(AppContext.mainWindow, OptionPricingPanel.class, p -> true);
    }

    @BeforeEach
    void showIntro() throws Exception
    {
        // The panel's static reset runs on the event thread before each test.
        TestSupport.onEdt(OptionPricingPanel::reset);
    }

    // first, as the order tab's first showing asks for the key
    @Test
    @Order(1)
    void orderTabOpensOnItsIntroAndTakesADateOrder() throws Exception
    {
        JTabbedPane tabs = TestSupport.find(AppContext.mainWindow, JTabbedPane.class, t -> true);
        // Selecting the tab shows a message, so it goes through later.
        TestSupport.later(() -> tabs.setSelectedComponent(panel));
        assertEquals("Please enter your name in the preferences first.", TestSupport.dismissMessage());
        SettingsDialog prefs = TestSupport.window(SettingsDialog.class, d -> true);
        // After the message is dismissed, the preferences open with the list entry at index 3
        // selected.
        assertEquals(3, TestSupport.find(prefs, JList.class, l -> true).getSelectedIndex());
        TestSupport.onEdt(() -> TestSupport.button(prefs, Text.getMessage("button.cancel")).doClick());

        assertNotNull(TestSupport.find(panel, LabelField.class, l -> l.getText().equals("Website relaunch")));
        assertNotNull(radio("order.mode.price"));
        assertNotNull(radio("order.mode.volatility"));
        // The date mode's radio sits on the intro page reached through Next.
        press("order.next");
        assertNotNull(radio("order.mode.date"));

        // Index 1 in the accounts view is Steel, as the accepted message shows.
        chooseAccount(1);
        choose("order.mode.date");
        fill("order.duration", day(4), "3");
        // Index 2 of the unit box shows as 'days' in the accepted message.
        TestSupport.onEdt(() -> TestSupport.find(panel, JComboBox.class, c -> true).setSelectedIndex(2));
        JTextComponent date = fields().get(0);
        press("order.start");
        press("order.submit");
        // The accepted message lists the account, the date, the duration with its unit, and the
        // running context.
        assertEquals(Text.getMessage("order.accepted") + " Account Steel, Date " + day(4) + ", Duration 3 days, Context "
            + Text.getMessage("order.status.running"), TestSupport.dismissMessage());
        TestSupport.onEdt(() -> {});
        assertNotNull(radio("order.mode.date"));
        // After acceptance the form returns to the intro, the date field is cleared and the status
        // line is empty.
        assertEquals("", date.getText());
        assertEquals("", StatusBar.getCurrentStatus());
    }

    @Test
    void resetGoesBackToTheIntroAndTheToggleSwitchesTheStatus() throws Exception
    {
        choose("order.mode.price");
        press("order.start");
        // Start puts the running status on the status line, and Stop clears it.
        assertEquals(Text.getMessage("order.status.running"), StatusBar.getCurrentStatus());
        press("order.stop");
        assertEquals("", StatusBar.getCurrentStatus());
        press("order.start");
        fill("order.quantity", day(1), "7");
        // Reset returns to the intro and clears the status even while an order is running.
        press("button.reset");
        assertNotNull(radio("order.mode.date"));
        assertEquals("", StatusBar.getCurrentStatus());
        choose("order.mode.price");
        assertNotNull(TestSupport.button(panel, Text.getMessage("order.start")));
        assertEquals("", fields().get(0).getText());
        assertEquals("", fields().get(1).getText());
    }

    @Test
    void theOptionAndEachDateAreChecked() throws Exception
    {
        choose("order.mode.date");
        // No option radio is chosen, so the order-type message comes first and no field takes
        // focus.
        fill(null, day(1));
        expectMessage("Please choose an order type.", null);
        fill("order.duration", "not a date", "2");
        expectMessage(Text.getMessage("order.invalidDate"), 0);
        // The third field holds a date that cannot parse, so focus goes to index 2.
        fill("order.endDate", day(1), "", "2027-13-45");
        expectMessage(Text.getMessage("order.invalidDate"), 2);
        press("button.reset");

        choose("order.mode.volatility");
        // In volatility mode an empty second field is reported as an invalid date.
        fill("order.maturity", day(1), "");
        expectMessage(Text.getMessage("order.invalidDate"), 1);
    }

    @Test
    void aBlankQuantityOrPriceWarnsAndIsFocused() throws Exception
    {
        choose("order.mode.date");
        fill("order.duration", day(1), "");
        expectMessage("Please enter a value.", 1);
        press("button.reset");

        choose("order.mode.price");
        fill("order.quantity", day(1), "");
        expectMessage("Please enter a quantity.", 1);
        fill("order.price", day(1), "", "");
        expectMessage("Please enter a value.", 2);
        press("button.reset");

        choose("order.mode.volatility");
        fill("order.volatility", day(1), "", "");
        expectMessage("Please enter a volatility.", 2);
    }

    @Test
    void validationErrorsShowTheFirstAndKeepTheForm() throws Exception
    {
        // Cancel in the accounts view clears any chosen account, so the first error is the missing
        // account.
        TestSupport.onEdt(() -> TestSupport.button(TestSupport.find(AppContext.mainWindow, ButtonBar.class,
            b -> true), "Cancel").doClick());
        choose("order.mode.date");
        // The end date is before the start date; that error shows only once an account has been
        // chosen.
        fill("order.endDate", day(10), "", day(5));
        expectMessage(Text.getMessage("order.error.account"), null);
        chooseAccount(0);
        expectMessage(Text.getMessage("order.error.endDate"), null);
        press("button.reset");

        choose("order.mode.volatility");
        fill("order.maturity", day(10), day(5));
        expectMessage(Text.getMessage("order.error.maturity"), null);
        press("button.reset");

        choose("order.mode.price");
        // A price of 0 gives the amount error; the second fill replaces it with 12 and the order
        // is accepted.
        fill("order.price", day(10), "", "0");
        expectMessage(Text.getMessage("order.error.amount"), null);
        fill("order.price", day(10), "", "12");
        // Index 3 of the unit box shows as 'weeks' in the accepted message.
        TestSupport.onEdt(() -> TestSupport.find(panel, JComboBox.class, c -> true).setSelectedIndex(3));
        press("order.submit");
        assertEquals(Text.getMessage("order.accepted") + " Account Alice, Valuation date " + day(10)
            + ", Price 12 weeks", TestSupport.dismissMessage());
    }

    // the message the submit shows; the form stays, with focus in the field of that index
    private static void expectMessage(String text, Integer field) throws Exception
    {
        press("order.submit");
        assertEquals(text, TestSupport.dismissMessage());
        TestSupport.onEdt(() -> {});
        // The reset button is still present, which shows the form stayed open after the warning.
        assertNotNull(TestSupport.button(panel, Text.getMessage("button.reset")));
        if (field != null)
        {
            // the field that has the focus, or that gets it with the window (no window manager here)
            JTextComponent f = fields().get(field);
            // Polls up to 20 times at 100 ms until the expected field is the window's most recent
            // focus owner.
            for (int i = 0; i < 20 && AppContext.mainWindow.getMostRecentFocusOwner() != f; i++)
            {
                Thread.sleep(100);
            }
            assertEquals(f, AppContext.mainWindow.getMostRecentFocusOwner());
        }
    }

    // chooses the account of that index in the accounts view
    private static void chooseAccount(int index) throws Exception
    {
        TestSupport.onEdt(() -> {
            TestSupport.find(AppContext.mainWindow, ListPanel.class, l -> true).setSelectedIndex(index);
            TestSupport.button(TestSupport.find(AppContext.mainWindow, ButtonBar.class, b -> true), "OK").doClick();
        });
    }

    // from the intro: the mode's radio, then Next
    private static void choose(String modeKey) throws Exception
    {
        // choose must start from the intro. The radio is gone after Next, which confirms the page
        // changed.
        TestSupport.onEdt(() -> radio(modeKey).setSelected(true));
        press("order.next");
        assertNull(radio(modeKey));
    }

    // the option (if any), then the form's text fields in order
    private static void fill(String optionKey, String... texts) throws Exception
    {
        TestSupport.onEdt(() -> {
            if (optionKey != null)
            {
                radio(optionKey).setSelected(true);
            }
            for (int i = 0; i < texts.length; i++)
            {
                // texts[i] goes into the i-th field; fields beyond the given texts keep whatever
                // they held.
                fields().get(i).setText(texts[i]);
            }
        });
    }

    private static void press(String key) throws Exception
    {
        // The click goes through later in case it opens a message; the empty onEdt then waits
        // until it has run.
        TestSupport.later(() -> TestSupport.button(panel, Text.getMessage(key)).doClick());
        TestSupport.onEdt(() -> {});
    }

    private static JRadioButton radio(String key)
    {
        return TestSupport.find(panel, JRadioButton.class, b -> b.getText().equals(Text.getMessage(key)));
    }

    private static List<JTextComponent> fields()
    {
        List<JTextComponent> list = new ArrayList<JTextComponent>();
        // The predicate adds every field and returns false, so find visits all of them and the
        // list holds them in visiting order.
        TestSupport.find(panel, JTextComponent.class, f -> !list.add(f));
        return list;
    }

    private static String day(int day)
    {
        // Formats the given day of calendar month 0 (January) in the panel's default date format,
        // so it matches what the form parses and what the accepted message prints.
        return Resolver.defaultFormat().format(new GregorianCalendar(2027, 0, day).getTime());
    }
}
