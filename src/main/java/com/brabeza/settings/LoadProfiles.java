package com.brabeza.settings;

/**
 * Work contours: the share of the units worked in each tenth of a usage.
 */
public class LoadProfiles
{
    private static final double[][] profiles = {
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},             // flat
        {0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1}, // back loaded
        {1, 0.9, 0.8, 0.7, 0.6, 0.5, 0.4, 0.3, 0.2, 0.1}, // front loaded
        {0.2, 0.4, 0.6, 0.8, 1, 1, 0.8, 0.6, 0.4, 0.2}    // bell
    };

    // stretch of a usage's span for its contour: ten slots over the sum of the profile
    public static final double[] factors = {10 / 10.0, 10 / 5.5, 10 / 5.5, 10 / 6.0};

    public static double[] getProfile(int index)
    {
        return profiles[index];
    }
}
