/*
 * Checks Text's bundle lookups: the yes and no texts, isAffirmative, the count labels by kind, and
 * indexOf on arrays, including null input. One test starts a second JVM with UTF-8 as its default
 * charset and the re-encoded Russian locale. It reads the child's printed yes and no texts back as
 * UTF-8.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Text: the bundle's messages, the yes/no texts, the count labels and indexOf.
 */
class TextTest
{
    @BeforeAll
    static void home() throws Exception
    {
        // Gives the class a fresh home, since Text may read the preferences.
        TestSupport.useTempHome();
    }

    @Test
    void yesNoTextsComeFromTheBundle()
    {
        assertEquals("Yes", Text.getMessage("boolean.yes"));
        assertEquals("Yes", Text.getBooleanText(true));
        assertEquals("No", Text.getBooleanText(false));
        // the bundle's yes in any case, or "y"
        assertTrue(Text.isAffirmative("YES"));
        // "Y" also counts as yes; "yes please" does not, since only the whole text is compared.
        assertTrue(Text.isAffirmative("Y"));
        assertFalse(Text.isAffirmative("No"));
        assertFalse(Text.isAffirmative("yes please"));
    }

    @Test
    void formatCountLabelsEachKind()
    {
        // Kind 1 labels tasks, 2 resources and 3 assignments; kind 0 gives the general records
        // label, even for a count of 0.
        assertEquals("Tasks: 12", Text.formatCount(1, 12));
        assertEquals("Resources: 2", Text.formatCount(2, 2));
        assertEquals("Assignments: 4", Text.formatCount(3, 4));
        assertEquals("Records: 0", Text.formatCount(0, 0));
    }

    @Test
    void indexOfFindsTheValueOrGivesMinusOne()
    {
        String[] values = {"/", "-", "."};
        assertEquals(2, Text.indexOf(values, "."));
        assertEquals(-1, Text.indexOf(values, ","));
        // A null array or a null value gives -1 instead of failing.
        assertEquals(-1, Text.indexOf(null, "."));
        assertEquals(-1, Text.indexOf(values, null));
    }

    // the bundle is read in ISO-8859-1 and its text re-decoded as UTF-8, whatever the platform
    // charset: here a JVM whose charset is UTF-8
    @Test
    void russianBundleIsReDecodedAsUtf8() throws Exception
    {
        // The child's class path joins the code sources of the test classes and of Text.
        String classPath = new File(TextTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator
                + new File(Text.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Errors are merged into the output, so a failure message in the child shows up in the
        // assertion text.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-cp", classPath, RussianYes.class.getName()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 0 is required; on failure the child's output is the message.
        assertEquals(0, p.waitFor(), out);
        // The yes text must come out as these two characters, and the no text as "No".
        assertEquals("\u0414\u0430 No", out);
    }

    // prints the yes and no texts of the Russian locale in UTF-8
    static class RussianYes
    {
        public static void main(String[] args) throws Exception
        {
            // Switches the child's default locale to the re-encoded one before any text is looked
            // up.
            Locale.setDefault(LocaleSettings.reencodedLocale);
            // Prints through a UTF-8 stream, so the parent decodes the bytes the same way whatever
            // the child's default charset.
            PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
            out.print(Text.getBooleanText(true) + " " + Text.getBooleanText(false));
        }
    }
}
