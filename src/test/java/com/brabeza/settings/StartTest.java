/*
 * Starts the program in a fresh home and checks the licence check twice, first with no licence
 * file and then with one it does not accept. Each refusal shows its own bundle message and returns
 * false. The test then starts the main window with the test project, with a registered listener.
 * It checks the title, the table, the toolbar's resource list and the panels. Closing the window
 * must set the closing state and call the listener's onStop.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.Region;

/**
 * The start: the licence check refuses, and behind it the main window shows the project.
 */
class StartTest
{
    @Test
    void licenceCheckRefusesAndStartShowsTheProject() throws Exception
    {
        // Fresh home, so the storage folder has no licence file at first.
        TestSupport.useTempHome();
        AppContext.init();

        // no licence file: refused with its message
        AtomicBoolean allowed = new AtomicBoolean(true);
        // The check shows a modal message, so it runs later and its result arrives in the
        // AtomicBoolean once the message is dismissed.
        TestSupport.later(() -> allowed.set(AppSupport.checkLicense(false, AppContext.VERSION, true)));
        assertEquals(Text.getMessage("license.result.1"), TestSupport.dismissMessage());
        // Gives the check time to return after its message closes, before its result is read.
        Thread.sleep(200);
        assertFalse(allowed.get());

        // a licence file that the vendor's verification (a stand-in) does not accept
        Files.write(Paths.get(PrefStore.getStorageDir() + "license.key"), "edition=personal\n".getBytes());
        allowed.set(true);
        TestSupport.later(() -> allowed.set(AppSupport.checkLicense(false, AppContext.VERSION, true)));
        assertEquals(Text.getMessage("license.result.2"), TestSupport.dismissMessage());
        Thread.sleep(200);
        assertFalse(allowed.get());

        // behind the check
        AtomicBoolean started = new AtomicBoolean();
        AtomicBoolean stopped = new AtomicBoolean();
        // Registered before start, so the listener hears onStart and, on close, onStop.
        ListenerRegistry.getInstance().add(new ApplicationListener() {
            public void onStart()
            {
                started.set(true);
            }

            public void onStop()
            {
                stopped.set(true);
            }
        });
        TestSupport.onEdt(() -> AppContext.start(TestSupport.PROJECT));
        MainWindow window = AppContext.mainWindow;
        assertTrue(window.isShowing());
        assertEquals("Website relaunch", window.getTitle());
        assertTrue(started.get());
        // The project's twelve records fill the table.
        assertEquals(12, window.getTable().getRowCount());
        // the toolbar heard onRecordsLoaded: resources sorted, then the log names
        JComboBox resources = TestSupport.find(window, FilterToolBar.class, t -> true).getResourceBox();
        // Item 1 is the first resource in sorted order; the log-prefixed names come after the
        // resources, so the second-to-last item is a log name.
        assertEquals("Alice", resources.getItemAt(1));
        assertEquals(Text.getMessage("filter.logPrefix") + " Dave", resources.getItemAt(resources.getItemCount() - 2));
        assertNotNull(TestSupport.find(window, OptionPricingPanel.class, p -> true));
        assertNotNull(TestSupport.find(window, StatusBar.class, p -> true));

        // A closing event, as the window's close button sends, must mark the program as closing
        // and stop the listeners.
        TestSupport.onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertTrue(AppState.isClosing());
        assertTrue(stopped.get());
    }
}
