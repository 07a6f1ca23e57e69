package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The print preview: page 1 of the records table's rows, laid out from the page setup.
 */
class PreviewTest
{
    private static Canvas canvas;

    @Test
    void previewButtonAppliesAndDrawsPageOneAndApplyRelayoutsIt() throws Exception
    {
        TestSupport.startProgram();
        PageSetupDialog d = PageSetupTest.open();
        JFrame frame = PageSetupTest.frame();
        TestSupport.onEdt(() -> {
            d.paperCombo.setSelectedIndex(0);
            d.landscapeButton.setSelected(true);
            PageSetupTest.setMargins(d, "1", "1", "0.5", "0.5");
            d.headerCheck.setSelected(true);
            d.borderCheck.setSelected(true);
            TestSupport.button(frame, Text.getMessage("print.button.preview")).doClick();
        });
        assertEquals("792.0", PrefStore.read("print.pageWidth"));
        assertTrue(AppContext.previewWindow.isShowing());
        List<String> labels = layout();
        // the sheet has Letter's proportions, landscape
        assertEquals(792.0 / 612, (double) canvas.sheetWidth / canvas.sheetHeight, 0.01);
        double scale = canvas.sheetWidth / 792.0;
        float left = (float) (72 * scale), top = left;
        float right = (float) ((72 + 684) * scale), bottom = (float) ((72 + 504) * scale);

        // the header, centered between the margins, then all 12 rows
        assertEquals(13, labels.size());
        assertEquals("Website relaunch", labels.get(0));
        assertTrue(labels.get(1).startsWith("1   Design phase   "), labels.get(1));
        assertTrue(labels.get(12).startsWith("12   Handover   "), labels.get(12));
        for (Drawable drawable : canvas.drawables)
        {
            if (drawable instanceof CenteredLabel)
            {
                CenteredLabel label = (CenteredLabel) drawable;
                assertEquals((left + right) / 2, label.x, 1);
                assertTrue(label.y > top && label.y < bottom, label.str);
            }
        }
        // painted: the white sheet, the black border on the margins, the gray around
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        TestSupport.onEdt(() -> canvas.paint(image.getGraphics()));
        int x = (int) (left + right) / 3, y = (int) (top + bottom) / 2;
        assertEquals(List.of(Color.white, Color.black, Color.black, Color.black, Color.black, Color.gray),
            List.of(color(image, (int) left / 2, (int) top / 2), color(image, x, (int) top), color(image, x, (int) bottom),
                color(image, (int) left, y), color(image, (int) right, y), color(image, canvas.sheetWidth + 3, y)));

        // Apply while the preview is open: 1.5 inch printable height, no header, no border: rows 1 to 7
        TestSupport.onEdt(() -> PageSetupTest.menuItem("main.menu.pageSetup").doClick());
        TestSupport.onEdt(() -> {
            PageSetupTest.setMargins(d, "1", "1", "1", "6");
            d.headerCheck.setSelected(false);
            d.borderCheck.setSelected(false);
            PageSetupTest.apply(frame);
        });
        labels = layout();
        assertEquals(7, labels.size());
        assertEquals(7, canvas.drawables.size());
        assertTrue(labels.get(0).startsWith("1   Design phase   "), labels.get(0));
        assertTrue(labels.get(6).startsWith("7   Backend   "), labels.get(6));
    }

    private static Color color(BufferedImage image, int x, int y)
    {
        return new Color(image.getRGB(x, y));
    }

    // the texts on the preview's canvas
    static List<String> layout() throws Exception
    {
        List<String> labels = new ArrayList<String>();
        TestSupport.onEdt(() -> {
            canvas = TestSupport.find(AppContext.previewWindow, Canvas.class, c -> true);
            for (Drawable drawable : canvas.drawables)
            {
                if (drawable instanceof CenteredLabel)
                {
                    labels.add(((CenteredLabel) drawable).str);
                }
            }
        });
        return labels;
    }
}
