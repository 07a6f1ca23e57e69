/*
 * Draws a string horizontally centered on x with its baseline at y, optionally limited to an extra
 * clip shape. When a clip is set, draw narrows the graphics clip only for the drawString call and
 * then puts the previous clip back.
 */
package com.brabeza.settings;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

class CenteredLabel extends Drawable
{
	String text;
	float x;
	float y;
	/**
	 * Extra shape intersected with the current graphics clip while drawing; null, as set by the
	 * constructor, means the text is drawn unclipped.
	 */
	Shape clip;
	final Canvas owner;

    //================================================
    public CenteredLabel(Canvas canvas, String text, float x, float y)
    //================================================
    {
    	super();
        this.owner = canvas;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = null;
    }

    //================================================
    @Override
    void draw(Graphics2D g)
    //================================================
    {
        // width of the text, used to center it on x
        FontMetrics metrics = g.getFontMetrics();
        int textWidth = metrics.stringWidth(this.text);

        // Integer division halves the width before subtracting, so a width of 45 at x 100 gives
        // left 78.0 (45 / 2 = 22).
        float left = this.x - textWidth / 2;
        Shape savedClip = null;
        if(null != this.clip)
        {
            // Saving the clip first lets the setClip below restore it, so later drawing on the
            // same Graphics2D is not cut by this label's shape.
            savedClip = g.getClip();
            g.clip(this.clip);
        }

        // draw the text
        g.drawString(this.text, left, this.y);
        if(null != this.clip)
        {
            g.setClip(savedClip);
        }
    }
}
