package com.brabeza.settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.Document;

/**
 * Paints one page of the print preview: a white sheet and its drawables.
 */
class Canvas extends JPanel
{
    // obfuscator's branch flags; stay false
    static boolean flag = false;
    static boolean controlFlag = false;

    final Vector<Drawable> drawables = new Vector<Drawable>();
    // the sheet, in pixels
    int sheetWidth = 0;
    int sheetHeight = 0;
    int fontSize = 10;

    Canvas()
    {
        setBackground(Color.gray);
        setPreferredSize(new Dimension(500, 650));
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        g2.fillRect(0, 0, sheetWidth, sheetHeight);
        g2.setColor(Color.black);
        g2.setFont(font());
        for (Drawable d : drawables)
        {
            d.draw(g2);
        }
    }

    // the font the drawables are painted in
    Font font()
    {
        return new Font(Document.getFontName(), Font.PLAIN, fontSize);
    }
}
