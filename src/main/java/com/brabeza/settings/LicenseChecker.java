/*
 * STAND-IN. The licence file is read for real, but the vendor's key
 * verification can't be had here: isValidFor refuses every licence.
 */
package com.brabeza.settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the licence file: lines of "name=value", with the edition in "edition".
 */
public class LicenseChecker
{
    public static boolean isPresent(String path)
    {
        return new File(path).isFile();
    }

    public static String read(String path) throws IOException
    {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
    }

    // stand-in for the vendor's key verification: no licence is valid
    public static boolean isValidFor(String license, int version)
    {
        return false;
    }

    public static boolean isEvaluation(String license)
    {
        return edition(license).equals("evaluation");
    }

    public static boolean isPersonal(String license)
    {
        return edition(license).equals("personal");
    }

    private static String edition(String license)
    {
        for (String line : license.split("\n"))
        {
            if (line.trim().startsWith("edition="))
            {
                return line.trim().substring("edition=".length());
            }
        }
        return "";
    }
}
