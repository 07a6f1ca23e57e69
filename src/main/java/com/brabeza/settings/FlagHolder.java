package com.brabeza.settings;

/**
 * Obfuscator's branch flag; stays 0.
 */
public class FlagHolder
{
    /**
     * Public and static, so all classes share this one value.
     */
    public static int flag = 0;
}
