/*
 * Covers opening help in a browser, in two runs chosen by the PATH variable. The first test runs
 * only when PATH contains a stubs entry followed by more entries, and the second only when it does
 * not. The first clicks the order panel's help button and polls a browser log for the page's file
 * URL. The second calls openInBrowser directly and checks both its result and what it logs.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledIfEnvironmentVariable;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;

/**
 * Help opens the help page in a browser. pom.xml runs this class twice: with stubs/ first on PATH
 * (the stand-in browser) and with a PATH that has no browser.
 */
class HelpTest
{
    @Test
    @EnabledIfEnvironmentVariable(named = "PATH", matches = ".*/stubs:.*")
    void helpButtonOpensTheHelpPageInTheBrowser() throws Exception
    {
        TestSupport.startProgram();
        // The log path comes from BROWSER_LOG when that is set. Only bytes written after this
        // point are read, so entries from earlier runs do not count.
        Path log = Paths.get(System.getenv().getOrDefault("BROWSER_LOG", "/tmp/stub-browser.log"));
        long before = Files.exists(log) ? Files.size(log) : 0;
        // A user name is stored first, since the order tab asks for one the first time it is
        // shown.
        PrefStore.write("user.fullName", "Test User");
        OptionPricingPanel panel = TestSupport.find(AppContext.mainWindow, OptionPricingPanel.class, p -> true);
        TestSupport.onEdt(() -> {
            TestSupport.find(AppContext.mainWindow, JTabbedPane.class, t -> true).setSelectedComponent(panel);
            TestSupport.button(panel, Text.getMessage("button.help")).doClick();
        });

        Path page = Paths.get("data", "en", "help", "order.html").toAbsolutePath();
        String recorded = "";
        // Polls for about five seconds; the URL must be followed by a line break to count.
        for (int i = 0; i < 50 && !recorded.contains("file://" + page + "\n"); i++)
        {
            Thread.sleep(100);
            recorded = Files.exists(log) ? new String(Files.readAllBytes(log)).substring((int) before) : "";
        }
        assertTrue(recorded.contains("file://" + page + "\n"), recorded);
        assertTrue(Files.exists(page));
    }

    @Test
    @DisabledIfEnvironmentVariable(named = "PATH", matches = ".*/stubs:.*")
    void withNoBrowserFoundItLogsItsErrorAndReturnsFalse() throws Exception
    {
        TestSupport.useTempHome();
        AtomicBoolean opened = new AtomicBoolean(true);
        // opened starts as true, so the assertion fails if the call never sets it.
        String log = TestSupport.log(() -> opened.set(AppSupport.openInBrowser(AppSupport.getJrePath() + "order.html")));
        assertFalse(opened.get());
        // Expects exactly two log lines: a warning, then an error that gives the cause.
        assertEquals("WARNING: " + Text.getMessage("browser.openFailed") + System.lineSeparator() + "ERROR: "
            + Text.getMessage("browser.openFailed") + ": No browser found" + System.lineSeparator(), log);
    }
}
