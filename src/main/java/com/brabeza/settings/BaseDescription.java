package com.brabeza.settings;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter by extension; keys holds the extensions, the first one the default.
 */
public abstract class BaseDescription extends FileFilter
{
    protected String[] keys = new String[0];

    public boolean hasExtension(String path)
    {
        for (String key : keys)
        {
            if (path.toLowerCase().endsWith(key))
            {
                return true;
            }
        }
        return false;
    }

    public String getExtension()
    {
        return keys[0];
    }

    @Override
    public boolean accept(File f)
    {
        return f.isDirectory() || hasExtension(f.getName());
    }
}
