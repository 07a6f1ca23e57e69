package com.brabeza.settings;

import java.awt.Graphics2D;

/**
 * Something the preview canvas paints.
 */
abstract class Drawable
{
    abstract void draw(Graphics2D graphics2D);
}
