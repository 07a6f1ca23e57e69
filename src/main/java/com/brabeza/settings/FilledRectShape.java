/*
 * Fills a rectangle on the given Graphics2D from stored float bounds.
 */
package com.brabeza.settings;

import java.awt.Graphics2D;

class FilledRectShape extends Drawable {
    float x;
    float y;
    float width;
    float height;
    final Canvas owner;

    public FilledRectShape(final Canvas owner, final float x, final float y, final float width, final float height) {
        super();
        this.owner = owner;
        this.x = x;
        this.y = y;
        // Adding 0.5 before draw truncates to int rounds non-negative sizes: 3.7 draws as 4, 3.4
        // as 3.
        this.width = width + 0.5f;
        this.height = height + 0.5f;
    }

    @Override
    void draw(final Graphics2D graphics2D) {
        graphics2D.fillRect((int)this.x, (int)this.y, (int)this.width, (int)this.height);
    }
}
