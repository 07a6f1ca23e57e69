package com.brabeza.settings;

/**
 * The file filter of the export: project files.
 */
public class DefaultFileFilter extends DefaultDescription
{
}
