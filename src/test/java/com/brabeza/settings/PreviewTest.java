/*
 * Checks the print preview end to end. It presses Preview in Page Setup, then inspects the Canvas
 * in AppContext.previewWindow: the positions of its CenteredLabel drawables, and an image of the
 * canvas painted offscreen. Later steps reopen the dialog while the preview stays open and apply
 * new scale, margin and footer settings. After each change, layout() finds the canvas again and
 * collects its label texts.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The print preview: the records table's rows, laid out from the page setup.
 */
class PreviewTest
{
    /**
     * Set by each layout() call. The assertions then read the sheet size and drawables from the
     * canvas that call found.
     */
    private static Canvas canvas;

    @Test
    void previewButtonAppliesAndDrawsPageOneAndApplyRelayoutsIt() throws Exception
    {
        TestSupport.startProgram();
        PageSetupDialog dialog = PageSetupTest.open();
        JFrame frame = PageSetupTest.frame();
        TestSupport.onEdt(() -> {
            dialog.paperCombo.setSelectedIndex(0);
            dialog.landscapeButton.setSelected(true);
            PageSetupTest.setMargins(dialog, "1", "1", "0.5", "0.5");
            dialog.headerCheck.setSelected(true);
            dialog.borderCheck.setSelected(true);
            TestSupport.button(frame, Text.getMessage("print.button.preview")).doClick();
        });
        // Preview applied the setup: landscape Letter is stored 792 points wide.
        assertEquals("792.0", PrefStore.read("print.pageWidth"));
        assertTrue(AppContext.previewWindow.isShowing());
        List<String> labels = layout();
        // the sheet has Letter's proportions, landscape
        assertEquals(792.0 / 612, (double) canvas.sheetWidth / canvas.sheetHeight, 0.01);
        // Pixels per point. The left edge of the printable area is 72 points in, the right edge is
        // 72 + 684 points in and the bottom is 72 + 504 points down, all times this scale.
        double scale = canvas.sheetWidth / 792.0;
        float left = (float) (72 * scale), top = left;
        float right = (float) ((72 + 684) * scale), bottom = (float) ((72 + 504) * scale);

        // the header, centered between the margins, then all 12 rows and the page number
        assertEquals(14, labels.size());
        assertEquals("Website relaunch", labels.get(0));
        assertTrue(labels.get(1).startsWith("1   Design phase   "), labels.get(1));
        assertTrue(labels.get(12).startsWith("12   Handover   "), labels.get(12));
        assertEquals("1", labels.get(13));
        for (Drawable drawable : canvas.drawables)
        {
            if (drawable instanceof CenteredLabel)
            {
                CenteredLabel label = (CenteredLabel) drawable;
                // Each label's x must be the midpoint between the margins, within 1 pixel, and its
                // y must lie strictly inside the top and bottom margins.
                assertEquals((left + right) / 2, label.x, 1);
                assertTrue(label.y > top && label.y < bottom, label.text);
            }
        }
        // painted: the white sheet, the black border on the margins, the gray around
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Paints on the event thread into an RGB image the size of the canvas.
        TestSupport.onEdt(() -> canvas.paint(image.getGraphics()));
        // The sample points are: the corner margin area (white sheet), the top and bottom border
        // lines, the left and right border lines, and 3 pixels past the sheet's right edge (gray
        // background).
        int x = (int) (left + right) / 3, y = (int) (top + bottom) / 2;
        assertEquals(List.of(Color.white, Color.black, Color.black, Color.black, Color.black, Color.gray),
            List.of(color(image, (int) left / 2, (int) top / 2), color(image, x, (int) top), color(image, x, (int) bottom),
                color(image, (int) left, y), color(image, (int) right, y), color(image, canvas.sheetWidth + 3, y)));

        // Apply while the preview is open: 1 inch printable height, no header, no border; 100%: rows 1 to 4
        TestSupport.onEdt(() -> PageSetupTest.menuItem("main.menu.pageSetup").doClick());
        TestSupport.onEdt(() -> {
            // Landscape Letter is 8.5 inches tall, so 8.5 - 1 - 6.5 leaves a printable height of 1
            // inch.
            PageSetupTest.setMargins(dialog, "1", "1", "1", "6.5");
            dialog.headerCheck.setSelected(false);
            dialog.borderCheck.setSelected(false);
            dialog.percentButton.setSelected(true);
            PageSetupTest.apply(frame);
        });
        labels = layout();
        assertEquals(5, labels.size());
        // With no header and no border, the drawables are only the five labels: rows 1 to 4 and
        // the page number.
        assertEquals(5, canvas.drawables.size());
        assertTrue(labels.get(0).startsWith("1   Design phase   "), labels.get(0));
        assertTrue(labels.get(3).startsWith("4   Prototype   "), labels.get(3));

        // 50%: twice the rows; on page 2, rows 9 to 12 and the page number with today's date
        setScale(dialog, frame, true, "50", 0);
        labels = layout();
        // At 50% twice as many rows fit: 8 rows plus the footer.
        assertEquals(9, labels.size());
        assertTrue(labels.get(7).startsWith("8   Frontend   "), labels.get(7));
        TestSupport.onEdt(() -> {
            dialog.footerCombo.setSelectedItem(Text.getMessage("print.footer.pageAndDate"));
            PageSetupTest.apply(frame);
            // Moves the preview to the second page (index 1) and lays it out again, so the labels
            // come from page 2.
            AppContext.previewWindow.setPage(1);
            AppContext.previewWindow.relayout();
        });
        labels = layout();
        assertEquals(5, labels.size());
        assertTrue(labels.get(0).startsWith("9   Integration   "), labels.get(0));
        assertEquals("2   " + Resolver.formatDefault(new Date()), labels.get(4));

        // fit to 1 page tall: the 12 rows shrink onto page 1
        setScale(dialog, frame, false, "1", 1);
        // Fitting to 1 page down puts all 12 rows plus the footer on page 1.
        assertEquals(13, layout().size());
    }

    private static void setScale(PageSetupDialog dialog, JFrame frame, boolean percent, String value, int fitUnit)
            throws Exception
    {
        // The dialog is opened in its own event-thread task, so it is showing before its fields
        // are set.
        TestSupport.onEdt(() -> PageSetupTest.menuItem("main.menu.pageSetup").doClick());
        TestSupport.onEdt(() -> {
            (percent ? dialog.percentButton : dialog.fitButton).setSelected(true);
            (percent ? dialog.scaleField : dialog.pagesField).setText(value);
            // The fit unit is set even in percent mode. The value passed with percent true is
            // ignored by the fit settings.
            dialog.fitUnitCombo.setSelectedIndex(fitUnit);
            PageSetupTest.apply(frame);
        });
    }

    private static Color color(BufferedImage image, int x, int y)
    {
        // getRGB gives the pixel as one int, which is compared with the Color constants by value.
        return new Color(image.getRGB(x, y));
    }

    // the texts on the preview's canvas
    static List<String> layout() throws Exception
    {
        List<String> labels = new ArrayList<String>();
        TestSupport.onEdt(() -> {
            // The canvas is found again on every call, because Apply can lay out a new one.
            canvas = TestSupport.find(AppContext.previewWindow, Canvas.class, c -> true);
            for (Drawable drawable : canvas.drawables)
            {
                if (drawable instanceof CenteredLabel)
                {
                    labels.add(((CenteredLabel) drawable).text);
                }
            }
        });
        return labels;
    }
}
