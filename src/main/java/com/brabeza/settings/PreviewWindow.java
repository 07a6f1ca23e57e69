/*
 * Draws a scaled preview of one page of the main window's records table on a canvas. reload must
 * run before relayout: it reads the page-setup preferences into fields and flattens each table row
 * into one text line. relayout fits the sheet to the canvas and adds drawables for the optional
 * header, borders, the current page's rows and an optional footer, then repaints. The canvas's
 * resize listener runs relayout again.
 */
package com.brabeza.settings;

import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * The print preview: one page of the records table's rows, laid out from the
 * page-setup preferences: paper, margins, header, footer, borders and scale.
 */
public class PreviewWindow extends JFrame
{
    // height of a row, in points
    private static final double LINE_HEIGHT = 14;

    private final Canvas canvas = new Canvas();
    /**
     * Holds one string per records-table row; each reload rebuilds it.
     */
    private final Vector<String> lines = new Vector<String>();
    /**
     * Zero-based index of the page relayout draws; the footer shows it plus one.
     */
    private int page = 0;
    private double pageWidth;
    private double pageHeight;
    private double marginLeft;
    private double marginTop;
    private double printableWidth;
    private double printableHeight;
    private boolean header;
    private boolean borders;
    private String footer;
    private String scaleMode;
    private int scalePercent;
    private int pagesAcross;
    private int pagesDown;

    public PreviewWindow()
    {
        super(Text.getMessage("preview.title"));
        setIconImage(AppSupport.getIcon());
        getContentPane().add(canvas);
        pack();
        canvas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
            {
                relayout();
            }
        });
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * Reads the page setup and the rows of the records table.
     */
    public void reload()
    {
        pageWidth = Double.parseDouble(PrefStore.read("print.pageWidth"));
        pageHeight = Double.parseDouble(PrefStore.read("print.pageHeight"));
        marginLeft = Double.parseDouble(PrefStore.read("print.marginLeft"));
        marginTop = Double.parseDouble(PrefStore.read("print.marginTop"));
        // The width and height of the printable area come from print.rightX and print.bottomY and
        // are measured from the margins.
        printableWidth = Double.parseDouble(PrefStore.read("print.rightX"));
        printableHeight = Double.parseDouble(PrefStore.read("print.bottomY"));
        header = PrefStore.read("print.header").equals("true");
        borders = PrefStore.read("print.borders").equals("true");
        footer = PrefStore.read("print.footer");
        scaleMode = PrefStore.read("print.scaleMode");
        scalePercent = Integer.parseInt(PrefStore.read("print.scale"));
        pagesAcross = Integer.parseInt(PrefStore.read("print.pagesAcross"));
        pagesDown = Integer.parseInt(PrefStore.read("print.pagesDown"));
        lines.clear();
        JTable table = AppContext.mainWindow.getTable();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            StringBuilder sb = new StringBuilder();
            for (int col = 0; col < table.getColumnCount(); col++)
            {
                Object value = table.getValueAt(row, col);
                // Columns are joined by three spaces. A null cell adds nothing, and a Date goes
                // through the default date format.
                sb.append(col > 0 ? "   " : "");
                sb.append(value instanceof Date ? Resolver.formatDefault((Date) value) : value == null ? "" : value);
            }
            lines.add(sb.toString());
        }
    }

    /**
     * Lays out the current page to the size of the canvas.
     */
    public void relayout()
    {
        // Fits the whole sheet inside the canvas less 20 pixels each way. A 612 by 792 sheet on a
        // 632 by 600 canvas gives min(612/612, 580/792), about 0.732.
        double scale = Math.min((canvas.getWidth() - 20) / pageWidth, (canvas.getHeight() - 20) / pageHeight);
        canvas.sheetWidth = (int) (pageWidth * scale);
        canvas.sheetHeight = (int) (pageHeight * scale);
        canvas.fontSize = (int) Math.max(1, 10 * scale);
        canvas.drawables.clear();
        float left = (float) (marginLeft * scale);
        float top = (float) (marginTop * scale);
        float width = (float) (printableWidth * scale);
        float height = (float) (printableHeight * scale);
        float line = (float) (LINE_HEIGHT * scale);
        // the footer: the page number, from 1, and today's date if chosen
        String footerText = footer.equals(Text.getMessage("print.footer.page")) ? Integer.toString(page + 1)
            : footer.equals(Text.getMessage("print.footer.pageAndDate"))
                ? (page + 1) + "   " + Resolver.formatDefault(new Date()) : null;
        // When a footer is drawn, the rows stop one line above the printable bottom.
        float bottom = top + height - (footerText == null ? 0 : line);
        float y = top;
        if (header)
        {
            // The header sits one line down, and the rows start half a line below it.
            y += line;
            canvas.drawables.add(new CenteredLabel(canvas, AppContext.getInstance().getDisplayName(), left + width / 2, y));
            y += line / 2;
        }
        if (borders)
        {
            // Four rectangles one unit thick trace the edges of the printable area.
            canvas.drawables.add(new FilledRectShape(canvas, left, top, width, 1));
            canvas.drawables.add(new FilledRectShape(canvas, left, top + height, width, 1));
            canvas.drawables.add(new FilledRectShape(canvas, left, top, 1, height));
            canvas.drawables.add(new FilledRectShape(canvas, left + width, top, 1, height));
        }
        // the rows at the chosen percent, or shrunk to fit the pages across and down
        double rowScale = scalePercent / 100.0;
        // Unless percent mode is chosen, rowScale is set so the widest line fits pagesAcross
        // widths and all lines fit pagesDown heights, capped at 1 so rows never grow. With 2 pages
        // across, a width of 500 and a widest line of 1500, the width term is 0.667.
        if (!scaleMode.equals(Text.getMessage("print.scale.percent")))
        {
            FontMetrics metrics = canvas.getFontMetrics(canvas.font());
            // Starting at 1 keeps the width division away from zero when every line is empty.
            int widest = 1;
            for (String text : lines)
            {
                widest = Math.max(widest, metrics.stringWidth(text));
            }
            rowScale = Math.min(1, Math.min(pagesAcross * width / widest,
                pagesDown * (bottom - y) / (Math.max(1, lines.size()) * line)));
        }
        // The font follows rowScale so the text stays in step with the row height.
        canvas.fontSize = (int) Math.max(1, 10 * scale * rowScale);
        float row = (float) (line * rowScale);
        int perPage = Math.max(1, (int) ((bottom - y) / row + 0.001));
        for (int i = page * perPage; i < lines.size() && i < (page + 1) * perPage; i++)
        {
            y += row;
            canvas.drawables.add(new CenteredLabel(canvas, lines.get(i), left + width / 2, y));
        }
        if (footerText != null)
        {
            // The footer is centred a quarter line above the printable bottom, inside the line
            // reserved for it.
            canvas.drawables.add(new CenteredLabel(canvas, footerText, left + width / 2, top + height - line / 4));
        }
        canvas.repaint();
    }
}
