/*
 * Walks the folder AppContext was loaded from, turns every .class file into a binary class name,
 * and loads and initializes each one. A class whose static setup throws or runs past the timeout
 * fails the test, with its name as the message.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every class of the program loads and initializes: its string constants decode
 * and every message key it asks for at load time is in the bundle.
 */
class LoadClassesTest
{
    @Test
    void everyClassInitializes() throws Exception
    {
        TestSupport.useTempHome();
        List<String> names = new ArrayList<String>();
        // Class names are built from the path below the classes folder, starting with an empty
        // package prefix.
        collect(new File(AppContext.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "", names);
        // The test fails if 100 or fewer names are found, so a walk of an empty or wrong folder
        // cannot pass.
        assertTrue(names.size() > 100, "classes found: " + names.size());
        for (String name : names)
        {
            // Each class gets ten seconds. The true argument makes forName run the static
            // initializers, and nested class names containing '$' load the same way.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Class.forName(name, true, getClass().getClassLoader()),
                    name);
        }
    }

    private static void collect(File dir, String pkg, List<String> names)
    {
        for (File f : dir.listFiles())
        {
            if (f.isDirectory())
            {
                collect(f, pkg + f.getName() + ".", names);
            }
            else if (f.getName().endsWith(".class"))
            {
                // Stripping '.class' from the file name leaves the simple binary name, which is
                // appended to the package path.
                names.add(pkg + f.getName().replace(".class", ""));
            }
        }
    }
}
