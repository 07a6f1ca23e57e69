package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Page setup without the paper sizes file (its path is fixed when the class loads: a JVM of its own).
 */
class PaperSizesMissingTest
{
    @Test
    void theErrorIsLoggedAndTheDialogStillOpens() throws Exception
    {
        String dir = System.getProperty("user.dir");
        // The paper sizes path is relative and fixed when the class loads, so starting in an empty
        // temporary folder means it is not found.
        System.setProperty("user.dir", Files.createTempDirectory("nodata").toString());
        String log;
        try
        {
            log = TestSupport.log(TestSupport::startProgram);
        }
        finally
        {
            // Restored even if startup throws, so the rest of this JVM sees the real folder.
            System.setProperty("user.dir", dir);
        }
        assertTrue(log.contains("papers.xml not found"), log);
        PageSetupDialog dialog = PageSetupTest.open();
        // With no paper sizes the list is empty, but the dialog still opens.
        assertEquals(0, dialog.paperCombo.getItemCount());
        assertTrue(PageSetupTest.frame().isVisible());
    }
}
