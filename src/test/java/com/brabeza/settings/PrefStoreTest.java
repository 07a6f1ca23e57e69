/*
 * Checks PrefStore against a real preferences file. The file is loaded only once, so the ordered
 * first test has to be the class's first use of PrefStore: it is the only chance to see a file
 * under the old name moved into the storage folder. stored() reads the file from disk, named after
 * the user name with its spaces removed, so the tests check what was written to disk and not only
 * what is held in memory.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The preferences file: the old file name, unknown keys, listeners.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrefStoreTest
{
    // the file is loaded once: this must be the first use of the class, a write
    @Test
    @Order(1)
    void aFileUnderTheOldNameIsMovedIntoTheStorageFolderAndRead() throws Exception
    {
        // Runs before any PrefStore call, so the single load happens under this setup.
        TestSupport.useTempHome();
        File old = new File("./viewer.prefs");
        try
        {
            Files.write(old.toPath(), "view.pageCount=42\n".getBytes());
            TestSupport.later(() -> PrefStore.write("user.fullName", "Ann"));
            // An empty task on the event thread returns only after the write queued before it has
            // run, so the assertions below see that write.
            TestSupport.onEdt(() -> { });
            assertEquals("42", PrefStore.read("view.pageCount"));
            // The old file is moved, not copied: nothing is left under the old name.
            assertFalse(old.exists());
            assertEquals("42", stored().getProperty("view.pageCount"));
            assertEquals("Ann", stored().getProperty("user.fullName"));
        }
        finally
        {
            old.delete();
        }
    }

    @Test
    @Order(2)
    void anUnknownKeyShowsItsErrorAndReadsAsEmpty() throws Exception
    {
        AtomicReference<String> value = new AtomicReference<String>();
        // The read runs through later(), so this thread stays free to dismiss the error message
        // the read shows.
        TestSupport.later(() -> value.set(PrefStore.read("no.such.key")));
        assertEquals(Text.getMessage("prefs.error") + ": no.such.key", TestSupport.dismissMessage());
        // Waits until the read has returned and filled value.
        TestSupport.onEdt(() -> { });
        assertEquals("", value.get());

        TestSupport.later(() -> PrefStore.write("no.such.key", "x"));
        assertEquals(Text.getMessage("prefs.error") + ": no.such.key", TestSupport.dismissMessage());
        // Writing an unknown key also shows the error, and the key never reaches the file.
        assertNull(stored().getProperty("no.such.key"));
    }

    @Test
    @Order(3)
    void aKeyListenerHearsEachWriteOfItsKey() throws Exception
    {
        List<String> heard = new ArrayList<String>();
        // The listener gets the key, the new value and the old value. The write to user.folder is
        // not heard because the listener is bound to user.owner.
        PrefStore.addListener("user.owner", (key, value, old) -> heard.add(key + "=" + value + " was " + old));
        assertEquals("", PrefStore.read("user.owner"));
        PrefStore.write("user.owner", "Acme");
        PrefStore.write("user.folder", "/srv");
        PrefStore.write("user.owner", "Beta");
        // The first old value is empty because the key had never been set, as the read of "" just
        // above shows.
        assertEquals(Arrays.asList("user.owner=Acme was ", "user.owner=Beta was Acme"), heard);
    }

    /**
     * Reads the file from disk rather than through PrefStore, so these checks see only what was
     * actually saved.
     */
    private static Properties stored() throws Exception
    {
        Properties p = new Properties();
        String name = System.getProperty("user.name").replace(" ", "") + ".prefs";
        try (InputStream in = new FileInputStream(PrefStore.getStorageDir() + name))
        {
            p.load(in);
        }
        return p;
    }
}
