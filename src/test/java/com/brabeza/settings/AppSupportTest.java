package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;


/**
 * AppSupport: the config file at the start, the path helpers and the help page's URL per locale.
 */
class AppSupportTest
{
    // the config file hides a report column and restricts the filters; a null config clears both
    @Test
    void configFileAtStartHidesColumnsAndRestricts() throws Exception
    {
        // the program started from a folder whose data/config.xml hides "% Complete" (4)
        String workDir = System.getProperty("user.dir");
        // The config file is looked up under the working folder, so the test points user.dir at an
        // empty temp folder.
        Path base = Files.createTempDirectory("base");
        Path config = Files.createDirectories(base.resolve("data")).resolve("config.xml");
        System.setProperty("user.dir", base.toString());
        try
        {
            // No data/config.xml has been written yet, so nothing can be read.
            assertFalse(AppSupport.isConfigReadable());
            Files.write(config, "<project restricted=\"true\"><hidden index=\"4\" /></project>".getBytes());
            assertTrue(AppSupport.isConfigReadable());
            TestSupport.useTempHome();
            // The settings are read here, while user.dir points at the temp folder. The finally
            // block then deletes the file and restores user.dir, so the settings must be kept from
            // this point on.
            AppContext.init();
        }
        finally
        {
            Files.deleteIfExists(config);
            System.setProperty("user.dir", workDir);
        }
        TestSupport.onEdt(() -> AppContext.start(TestSupport.PROJECT));
        JTable table = AppContext.mainWindow.getTable();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            names.add(table.getColumnName(i));
        }
        // Column 4, "% Complete", is missing because the config hides that index.
        assertEquals(List.of("ID", "Name", "Start", "Finish", "Level", "Type", "Resource"), names);
        assertFalse(AppSupport.isIndexAllowed(4));
        assertTrue(AppSupport.isRestricted());

        // A null config lifts both the hidden column and the restriction, which also leaves later
        // tests unrestricted.
        new AppSupport().applySettings(null);
        assertTrue(AppSupport.isIndexAllowed(4));
        assertFalse(AppSupport.isRestricted());
    }

    @Test
    void pathHelpersSplitAtTheSeparatorAndEncodeSpaces()
    {
        // the base name loses its trailing spaces; no separator, no base name
        assertEquals("plan.xml", AppSupport.getBaseName("/home/ann/plan.xml  "));
        // Without a separator there is no base name at all, not the whole string.
        assertEquals("", AppSupport.getBaseName("plan.xml"));
        assertEquals("/home/ann/", AppSupport.getParentPath("/home/ann/plan.xml", true));
        assertEquals("/home/ann", AppSupport.getParentPath("/home/ann/plan.xml", false));
        assertEquals("", AppSupport.getParentPath("plan.xml", true));
        // Each space is encoded on its own, so the two spaces become %20%20.
        assertEquals("my%20plan%20%20v2.xml", AppSupport.encodeSpaces("my plan  v2.xml"));
    }

    @Test
    void helpFolderFollowsTheLocale() throws Exception
    {
        String dir = System.getProperty("user.dir");
        Locale old = Locale.getDefault();
        try
        {
            // Each case is a language, a country and the expected help folder. The country is
            // ignored, so de_AT uses de, and a language without a folder, such as ru, falls back
            // to en.
            String[][] cases = {{"de", "AT", "de"}, {"fr", "FR", "fr"}, {"es", "", "es"}, {"ru", "", "en"}};
            for (String[] c : cases)
            {
                Locale.setDefault(new Locale(c[0], c[1]));
                assertEquals("file://" + dir + "/data/" + c[2] + "/help/", AppSupport.getJrePath(), c[0] + c[1]);
            }
            // the English help page ships under that folder
            assertTrue(new File(new URI(AppSupport.getJrePath() + "order.html")).exists());
            // a base folder ending with the separator gets no second one
            System.setProperty("user.dir", "/opt/viewer/");
            // The base folder already ends in a separator, so only one slash comes before data.
            assertEquals("file:///opt/viewer/data/en/help/", AppSupport.getJrePath());
        }
        finally
        {
            Locale.setDefault(old);
            System.setProperty("user.dir", dir);
        }
    }
}
