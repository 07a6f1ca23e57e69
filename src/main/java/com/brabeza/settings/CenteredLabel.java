package com.brabeza.settings;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

class CenteredLabel extends Drawable
{
	String str;
	float x;
	float y;
	Shape clip;
	final Canvas outer;

    //================================================
    public CenteredLabel(Canvas canvas, String s, float x, float y)
    //================================================
    {
    	super();
        this.outer = canvas;
        this.str = s;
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
        FontMetrics m = g.getFontMetrics();
        int swidth = m.stringWidth(this.str);

        float xx = this.x - swidth / 2;
        Shape s = null;
        if(null != this.clip)
        {
            s = g.getClip();
            g.clip(this.clip);
        }

        // draw the text
        g.drawString(this.str, xx, this.y);
        if(null != this.clip)
        {
            g.setClip(s);
        }
    }
}
