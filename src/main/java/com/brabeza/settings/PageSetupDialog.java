package com.brabeza.settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {

    /**
     * XML file with supported paper sizes.
     */
    private static final String dataFile = AppSupport.getHomePath()
            + decodeString(decodeChars("\u001f\u0001\r e\u001cN\u0005({"));
    private int orientation = 0;
    private PageSetupDialog snapshot = null;
    /**
     * Settings stored since the dialog opened (by Preview or Export).
     */
    private boolean stored = false;

    /**
     * Paper sizes.
     */
    private static ArrayList<PaperSize> paperSizes = null;
    /**
     * Paper Sizes cached.
     */
    private static ArrayList<PaperSize> cachedPaperSizes = null;
    /**
     * Left margin in points.
     */
    private double marginLeft = 0;
    /**
     * Top margin in points.
     */
    private double marginTop = 0;
    /**
     * Printable height in points.
     */
    private double printableHeight = 0;
    /**
     * Printable width in points.
     */
    private double printableWidth = 0;
    /**
     * Page width in points.
     */
    private double pageWidth = 0;
    /**
     * Page height in points.
     */
    private double pageHeight = 0;
    /**
     * PaperIndex.
     */
    private String paperIndex = "";
    /**
     * Scaling mode.
     */
    private String scaleMode = "";
    /**
     * Scaling percent.
     */
    private int scalePercent = 0;
    /**
     * "Fit pages across".
     */
    private int pagesAcross = 0;
    /**
     * "Fit pages down".
     */
    private int pagesDown = 0;
    /**
     * Extended print option.
     */
    private String footerOption = "";
    /**
     * Print borders.
     */
    private boolean includeBorders = false;
    /**
     * Print header.
     */
    private boolean includeHeader = false;

    /**
     * Frame of our dialog.
     */
    private JFrame frame = null;
    /**
     * Owner frame.
     */
    private JFrame owner = null;

    // controls :
    JComboBox paperCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton percentButton;
    JTextField scaleField;
    JRadioButton fitButton;
    JTextField pagesField;
    JComboBox fitUnitCombo;
    JCheckBox headerCheck;
    JComboBox footerCombo;
    JCheckBox borderCheck;

    /**
     * Encoded string constants.
     */
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("\u000b\u000f\n+")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0013\u001e${\nN\r e\u000c\u0005\u00131")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u0012*c\n\u0012S5v\u0008\u0005<+s+\u0001\u0009 ")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u0012*c\n\u0012S)v\r\u0005\u0011")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u00187t\n\u000e\u0009\nq<\u0009\u0007 ")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0002\u00127s\n\u0012\u000ek{\u000e\u0002\u0018)")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000e\u000ek{\u000e\u0002\u0018)")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0001\u0019/b\u001c\u0014)*")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c5r\u001dN\u0011$u\n\u000c")),
            decodeString(decodeChars("\r\u0015\u00091x\u0001N\u001e$y\u000c\u0005\u0011")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0013\u001e${\u0006\u000e\u001ak{\u000e\u0002\u0018)")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u00127c\u001d\u0001\u00141")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0014\u001c'9\u0007\u0005\u001c!r\u001d")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u000f\u000f,r\u0001\u0014\u001c1~\u0000\u000eS)v\r\u0005\u0011")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0014\u001c'9\u001f\u0001\u001a ")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0002\u00081c\u0000\u000eS5e\u0006\u000e\u0009")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u001419\u000e\u0003\u000f*d\u001c")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0014\u001c'9\u0002\u0001\u000f\"~\u0001\u0013")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u000c\u001c+s\u001c\u0003\u001c5r")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u0012*c\n\u0012S1v\u0008")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0002\u00081c\u0000\u000eS5e\n\u0016\u0014 `")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000eS7~\u0008\u0008\u0009")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u0012*c\n\u0012S5v\u0008\u0005")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u00141C\u0000")),
            decodeString(decodeChars("\r\u0015\u00091x\u0001N\u0012.")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0008\u0018$s\n\u0012S)v\r\u0005\u0011")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000eS1x\u001f")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000eS)r\u0009\u0014")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u001419\u000b\u000f\n+")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000eS'x\u001b\u0014\u0012(")),
            decodeString(decodeChars("OM]")),
            decodeString(decodeChars("40\u001c\"rO\u0013\u00181b\u001f=]")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0006\u0012*c\n\u0012")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000e1 q\u001b")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0003\u00125~\n\u0013")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\r\u001c7p\u0006\u000e)*g")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c\"r8\u0009\u00191\u007f")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0002\u00121c\u0000\r$")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0013\u001e${\n")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c5r\u001d")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c\"r'\u0005\u0014\"\u007f\u001b")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c\"r\u001c$\u00122y")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0013\u001e${\n-\u0012!r")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0008\u0018$s\n\u0012")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0010\u001c\"r\u001c!\u001e7x\u001c\u0013")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0012\u0014\"\u007f\u001b8")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0002\u00127s\n\u0012\u000e")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u001e*z\u001f\u0015\u0009 7\u001b\u0008\u0018ez\u000e\u0012\u001a,y\u001cZ]")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\u0010\u001c\"r\u001c@\u0019*`\u0001Z]")),
            decodeString(decodeChars("?\u0001\u001a 7\u001c\u0005\u00090g")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\u0013\u001e${\u0006\u000e\u001aeg\n\u0012\u001e y\u001bZ]")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0005\u000f7x\u001dN\r$p\n\u00139*`\u0001")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\u0010\u001c\"r\u001c@\u001c&e\u0000\u0013\u000e\u007f7")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0005\u000f7x\u001dN\r e\u000c\u0005\u00131")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0005\u000f7x\u001dN\u0010$e\u0008\u0009\u00136")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\r\u001c7p\u0006\u000e\u000e\u007f7")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000e cO\u0014\u0015 7\u0000\u0012\u0014 y\u001b\u0001\u0009,x\u0001Z]")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0005\u000f7x\u001dN\r$p\n\u0013<&e\u0000\u0013\u000e")),
            decodeString(decodeChars("U@")),
            decodeString(decodeChars("\u000e\u0003\u000f*d\u001c")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\u0010\u001c5r\u001d@\u000e,m\nZ]")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u000f v\u000b@\u0009-rO\u0006\u0012*c\n\u0012Ge")),
            decodeString(decodeChars("\u0001\u0001\u0010 ")),
            decodeString(decodeChars(",\u0001\u0013+x\u001b@\u0011*v\u000b@\u0009-rO\u0010\u001c5r\u001d@\u000e,m\n\u0013Ge")),
            decodeString(decodeChars("\u000e\u0002\u001f7")),
            decodeString(decodeChars("?\u0001\r eO\u0013\u0014?r\u001c@\u0011*v\u000b\u0005\u0019\u007f7")),
            decodeString(decodeChars("?\u0001\r eO\u0013\u0014?r\u001c")),
            decodeString(decodeChars("\u0018\u0009\u00191\u007f")),
            decodeString(decodeChars("\u0007\u0005\u0014\"\u007f\u001b")),
            decodeString(decodeChars("O\u000e\u001217\u0009\u000f\u0008+s")),
            decodeString(decodeChars("\u001f\u0001\r e")),
            decodeString(decodeChars("\u001f\u0012\u0014+cA\u0014\u00141{\n"))
    };


    /**
     * Constructor.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Get list of paper sizes from XML file.
     *
     * @return list of paper sizes
     */

    public static ArrayList<PaperSize> loadPaperSizes() {
        int i;

        paperSizes = new ArrayList<PaperSize>();

        try {

            // Create a FileReader on the dataFile
            FileReader reader = null;
            try {
                reader = new FileReader(dataFile);

            } catch (FileNotFoundException fnf) {
                if (cachedPaperSizes != null && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }
                String errMsg = dataFile + encodedStrings[69];
                Logger.error(errMsg);
                logMessage(encodedStrings[66], errMsg);
            }

            // Wrap the reader in an InputSource
            InputSource inputSource = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = builder.build(inputSource);
            reader.close();

            Element root = document.getRootElement();
            List children = root.getChildren(encodedStrings[70]);
            int k;
            for (i = 0, k = children.size(); i < k; i++) {
                Element el = (Element) children.get(i);
                Attribute attrAbbr = el.getAttribute(encodedStrings[64]);
                String abbr = attrAbbr != null ? attrAbbr.getValue() : "";
                Attribute attrName = el.getAttribute(encodedStrings[62]);
                String name = attrName != null ? attrName.getValue() : "";
                Attribute attrWidth = el.getAttribute(encodedStrings[67]);
                String width = attrWidth != null ? attrWidth.getValue() : "";
                int wdt = Integer.parseInt(width);
                Attribute attrHeight = el.getAttribute(encodedStrings[68]);
                String height = attrHeight != null ? attrHeight.getValue() : "";
                int hgt = Integer.parseInt(height);
                PaperSize ps = new PaperSize(abbr, name, wdt, hgt);
                paperSizes.add(ps);
            }

            String info = encodedStrings[65] + paperSizes.size();
            logMessage(encodedStrings[66], info);

        } catch (Exception e) {
            Logger.error(e.getMessage());
            String errMsg = encodedStrings[63] + e.getMessage() + encodedStrings[58] + e.getClass().getName();
            logMessage(encodedStrings[66], errMsg);
        }
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }

        return paperSizes;
    }


    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getPrintableHeight() {
        return printableHeight;
    }

    public double getPrintableWidth() {
        return printableWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public double getPageWidth() {
        return pageWidth;
    }

    public String getPaperIndex() {
        return paperIndex;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public int getPagesAcross() {
        return pagesAcross;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public String getFooterOption() {
        return footerOption;
    }

    public boolean isIncludeBorders() {
        return includeBorders;
    }

    public boolean isIncludeHeader() {
        return includeHeader;
    }

    public void closeDialog() {
        if (null != frame) {
            frame.setVisible(false);
        }
        if (null != owner) {
            owner.validate();
            owner.repaint();
        }
    }

    public int showDialog(JFrame parent) {
        owner = parent;

        if (frame == null) {
            String title = Text.getMessage(encodedStrings[71]);
            frame = new JFrame(title);
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ImageIcon image = new ImageIcon(AppSupport.getIcon());
            frame.setIconImage(image.getImage());

            frame.addWindowListener(new FrameCloseListener(this));

            JPanel jContentPane = buildPanel();
            frame.setContentPane(jContentPane);

            double widthFactor = AppSupport.isSupportedLocale() ? 1.2 : 1.0;
            double deltaX = 35;
            double deltaY = 35;
            Point mainLocation = AppContext.mainWindow.getLocation();
            double leftX = mainLocation.getX() + deltaX;
            double topY = mainLocation.getY() + deltaY;
            frame.setLocation((int) leftX, (int) topY);

            int defWidth = (int) (350.0F * AppSupport.getScale() * widthFactor);
            int defHeight = (int) (290.0F * AppSupport.getScale());
            frame.setSize(defWidth, defHeight);
        }

        loadSettings();
        populateFields();

        frame.setVisible(true);
        frame.validate();

        // get snapshot
        snapshot = new PageSetupDialog();
        stored = false;

        return 0;
    } // end of showDialog

    /**
     * Converts paper sizes to Vector of names.
     *
     * @return Vector of names
     */
    private Vector<String> paperSizeNames() {
        Vector<String> names = new Vector<String>();
        PaperSize ps;
        for (int i = 0, l = paperSizes.size(); i < l; i++) {
            ps = paperSizes.get(i);
            names.add(ps.getName());
        } // end for
        return names;
    } // end of paperSizeNames

    private JPanel buildPanel() {

        JPanel jContentPane = new JPanel();
        GridBagLayout contentLayout = new GridBagLayout();
        GridBagConstraints contentGbc = new GridBagConstraints();
        jContentPane.setLayout(contentLayout);
        // JTabbedPane starts here
        JTabbedPane tabbedPane = new JTabbedPane();
        // Tab
        JPanel pnlPageOptions = new JPanel();
        ButtonGroup grpScaleMode = new ButtonGroup();
        GridBagLayout pageOptionsLayout = new GridBagLayout();
        GridBagConstraints pageOptionsGbc = new GridBagConstraints();
        pnlPageOptions.setLayout(pageOptionsLayout);
        JLabel paperLabel = new JLabel(Text.getMessage(encodedStrings[8]));
        pageOptionsGbc.gridx = 1;
        pageOptionsGbc.gridy = 1;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(15, 5, 0, 0);
        pageOptionsLayout.setConstraints(paperLabel, pageOptionsGbc);
        pnlPageOptions.add(paperLabel);
        JLabel orientationLabel = new JLabel(Text.getMessage(encodedStrings[13]));
        pageOptionsGbc.gridx = 1;
        pageOptionsGbc.gridy = 2;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(10, 5, 0, 0);
        pageOptionsLayout.setConstraints(orientationLabel, pageOptionsGbc);
        pnlPageOptions.add(orientationLabel);
        JLabel scaleLabel = new JLabel(Text.getMessage(encodedStrings[10]));
        pageOptionsGbc.gridx = 1;
        pageOptionsGbc.gridy = 3;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(10, 5, 0, 0);
        pageOptionsLayout.setConstraints(scaleLabel, pageOptionsGbc);
        pnlPageOptions.add(scaleLabel);
        paperCombo = new JComboBox(paperSizeNames());
        pageOptionsGbc.gridx = 2;
        pageOptionsGbc.gridy = 1;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(15, 0, 0, 0);
        pageOptionsLayout.setConstraints(paperCombo, pageOptionsGbc);
        pnlPageOptions.add(paperCombo);
        percentButton = new JRadioButton(Text.getMessage(encodedStrings[7]) + " ");
        grpScaleMode.add(percentButton);
        pageOptionsGbc.gridx = 1;
        pageOptionsGbc.gridy = 4;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(10, 15, 0, 0);
        pageOptionsLayout.setConstraints(percentButton, pageOptionsGbc);
        pnlPageOptions.add(percentButton);
        fitButton = new JRadioButton(Text.getMessage(encodedStrings[23]));
        fitButton.setSelected(true);
        grpScaleMode.add(fitButton);
        pageOptionsGbc.gridx = 1;
        pageOptionsGbc.gridy = 5;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.WEST;
        pageOptionsGbc.insets = new Insets(3, 15, 20, 0);
        pageOptionsLayout.setConstraints(fitButton, pageOptionsGbc);
        pnlPageOptions.add(fitButton);
        JPanel pnlOrientation = new JPanel();
        ButtonGroup grpOrientation = new ButtonGroup();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationGbc = new GridBagConstraints();
        pnlOrientation.setLayout(orientationLayout);
        portraitButton = new JRadioButton(Text.getMessage(encodedStrings[11]));
        portraitButton.setSelected(true);
        grpOrientation.add(portraitButton);
        orientationGbc.gridx = 0;
        orientationGbc.gridy = 0;
        orientationGbc.gridwidth = 3;
        orientationGbc.gridheight = 1;
        orientationGbc.fill = GridBagConstraints.NONE;
        orientationGbc.weightx = 1.0F;
        orientationGbc.weighty = 0.0F;
        orientationGbc.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitButton, orientationGbc);
        pnlOrientation.add(portraitButton);
        landscapeButton = new JRadioButton(Text.getMessage(encodedStrings[18]));
        grpOrientation.add(landscapeButton);
        orientationGbc.gridx = 3;
        orientationGbc.gridy = 0;
        orientationGbc.gridwidth = 2;
        orientationGbc.gridheight = 1;
        orientationGbc.fill = GridBagConstraints.NONE;
        orientationGbc.weightx = 1.0F;
        orientationGbc.weighty = 0.0F;
        orientationGbc.anchor = GridBagConstraints.WEST;
        orientationGbc.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeButton, orientationGbc);
        pnlOrientation.add(landscapeButton);
        pageOptionsGbc.gridx = 2;
        pageOptionsGbc.gridy = 2;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.NONE;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.NORTHWEST;
        pageOptionsGbc.insets = new Insets(10, 0, 0, 0);
        pageOptionsLayout.setConstraints(pnlOrientation, pageOptionsGbc);
        pnlPageOptions.add(pnlOrientation);
        JPanel pnlPrintScale = new JPanel();
        GridBagLayout printScaleLayout = new GridBagLayout();
        GridBagConstraints printScaleGbc = new GridBagConstraints();
        pnlPrintScale.setLayout(printScaleLayout);
        scaleField = new JTextField();
        printScaleGbc.gridx = 0;
        printScaleGbc.gridy = 0;
        printScaleGbc.gridwidth = 1;
        printScaleGbc.gridheight = 1;
        printScaleGbc.fill = GridBagConstraints.HORIZONTAL;
        printScaleGbc.weightx = 1.0F;
        printScaleGbc.weighty = 0.0F;
        printScaleGbc.anchor = GridBagConstraints.WEST;
        printScaleGbc.insets = new Insets(0, 5, 0, 0);
        printScaleLayout.setConstraints(scaleField, printScaleGbc);
        pnlPrintScale.add(scaleField);
        JLabel percentLabel = new JLabel(Text.getMessage(encodedStrings[4]));
        printScaleGbc.gridx = 1;
        printScaleGbc.gridy = 0;
        printScaleGbc.gridwidth = 1;
        printScaleGbc.gridheight = 1;
        printScaleGbc.fill = GridBagConstraints.NONE;
        printScaleGbc.weightx = 0.0F;
        printScaleGbc.weighty = 0.0F;
        printScaleGbc.anchor = GridBagConstraints.WEST;
        printScaleGbc.insets = new Insets(0, 5, 0, 0);
        printScaleLayout.setConstraints(percentLabel, printScaleGbc);
        pnlPrintScale.add(percentLabel);
        pageOptionsGbc.gridx = 2;
        pageOptionsGbc.gridy = 4;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.HORIZONTAL;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.NORTHWEST;
        pageOptionsGbc.insets = new Insets(10, 0, 0, 0);
        pageOptionsLayout.setConstraints(pnlPrintScale, pageOptionsGbc);
        pnlPageOptions.add(pnlPrintScale);
        JPanel pnlFitPages = new JPanel();
        GridBagLayout fitPagesLayout = new GridBagLayout();
        GridBagConstraints fitPagesGbc = new GridBagConstraints();
        pnlFitPages.setLayout(fitPagesLayout);
        pagesField = new JTextField();
        fitPagesGbc.gridx = 0;
        fitPagesGbc.gridy = 0;
        fitPagesGbc.gridwidth = 1;
        fitPagesGbc.gridheight = 1;
        fitPagesGbc.fill = GridBagConstraints.HORIZONTAL;
        fitPagesGbc.weightx = 1.0F;
        fitPagesGbc.weighty = 0.0F;
        fitPagesGbc.anchor = GridBagConstraints.WEST;
        fitPagesGbc.insets = new Insets(0, 5, 20, 0);
        fitPagesLayout.setConstraints(pagesField, fitPagesGbc);
        pnlFitPages.add(pagesField);
        String[] fitUnits = new String[]{Text.getMessage(encodedStrings[16]), Text.getMessage(encodedStrings[28])};
        fitUnitCombo = new JComboBox(fitUnits);
        fitPagesGbc.gridx = 1;
        fitPagesGbc.gridy = 0;
        fitPagesGbc.gridwidth = 1;
        fitPagesGbc.gridheight = 1;
        fitPagesGbc.fill = GridBagConstraints.HORIZONTAL;
        fitPagesGbc.weightx = 1.0F;
        fitPagesGbc.weighty = 0.0F;
        fitPagesGbc.anchor = GridBagConstraints.WEST;
        fitPagesGbc.insets = new Insets(0, 5, 20, 0);
        fitPagesLayout.setConstraints(fitUnitCombo, fitPagesGbc);
        pnlFitPages.add(fitUnitCombo);
        pageOptionsGbc.gridx = 2;
        pageOptionsGbc.gridy = 5;
        pageOptionsGbc.gridwidth = 1;
        pageOptionsGbc.gridheight = 1;
        pageOptionsGbc.fill = GridBagConstraints.HORIZONTAL;
        pageOptionsGbc.weightx = 0.0F;
        pageOptionsGbc.weighty = 0.0F;
        pageOptionsGbc.anchor = GridBagConstraints.NORTHWEST;
        pageOptionsGbc.insets = new Insets(3, 0, 0, 0);
        pageOptionsLayout.setConstraints(pnlFitPages, pageOptionsGbc);
        pnlPageOptions.add(pnlFitPages);
        tabbedPane.addTab(Text.getMessage(encodedStrings[14]), pnlPageOptions);
        // Tab "Margins"
        JPanel pnlMargins = new JPanel();
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints marginsGbc = new GridBagConstraints();
        pnlMargins.setLayout(marginsLayout);
        JLabel marginsLabel = new JLabel(Text.getMessage(encodedStrings[6]));
        marginsGbc.gridx = 2;
        marginsGbc.gridy = 1;
        marginsGbc.gridwidth = 5;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.NONE;
        marginsGbc.weightx = 0.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 10, 10, 0);
        marginsLayout.setConstraints(marginsLabel, marginsGbc);
        pnlMargins.add(marginsLabel);
        JLabel leftMarginLabel = new JLabel(Text.getMessage(encodedStrings[27]));
        marginsGbc.gridx = 2;
        marginsGbc.gridy = 2;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.NONE;
        marginsGbc.weightx = 0.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.NORTH;
        marginsGbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(leftMarginLabel, marginsGbc);
        pnlMargins.add(leftMarginLabel);
        JLabel topMarginLabel = new JLabel(Text.getMessage(encodedStrings[26]));
        marginsGbc.gridx = 2;
        marginsGbc.gridy = 3;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.NONE;
        marginsGbc.weightx = 0.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(topMarginLabel, marginsGbc);
        pnlMargins.add(topMarginLabel);
        leftMarginField = new JTextField();
        marginsGbc.gridx = 4;
        marginsGbc.gridy = 2;
        marginsGbc.gridwidth = 3;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.HORIZONTAL;
        marginsGbc.weightx = 1.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(leftMarginField, marginsGbc);
        pnlMargins.add(leftMarginField);
        topMarginField = new JTextField();
        marginsGbc.gridx = 4;
        marginsGbc.gridy = 3;
        marginsGbc.gridwidth = 3;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.HORIZONTAL;
        marginsGbc.weightx = 1.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(topMarginField, marginsGbc);
        pnlMargins.add(topMarginField);
        JLabel rightMarginLabel = new JLabel(Text.getMessage(encodedStrings[21]));
        marginsGbc.gridx = 7;
        marginsGbc.gridy = 2;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.NONE;
        marginsGbc.weightx = 0.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(rightMarginLabel, marginsGbc);
        pnlMargins.add(rightMarginLabel);
        JLabel bottomMarginLabel = new JLabel(Text.getMessage(encodedStrings[29]));
        marginsGbc.gridx = 7;
        marginsGbc.gridy = 3;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.NONE;
        marginsGbc.weightx = 0.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(bottomMarginLabel, marginsGbc);
        pnlMargins.add(bottomMarginLabel);
        rightMarginField = new JTextField();
        marginsGbc.gridx = 9;
        marginsGbc.gridy = 2;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.HORIZONTAL;
        marginsGbc.weightx = 1.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(rightMarginField, marginsGbc);
        pnlMargins.add(rightMarginField);
        bottomMarginField = new JTextField();
        marginsGbc.gridx = 9;
        marginsGbc.gridy = 3;
        marginsGbc.gridwidth = 2;
        marginsGbc.gridheight = 1;
        marginsGbc.fill = GridBagConstraints.HORIZONTAL;
        marginsGbc.weightx = 1.0F;
        marginsGbc.weighty = 0.0F;
        marginsGbc.anchor = GridBagConstraints.WEST;
        marginsGbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(bottomMarginField, marginsGbc);
        pnlMargins.add(bottomMarginField);
        tabbedPane.addTab(Text.getMessage(encodedStrings[17]), pnlMargins);
        // Tab - "Headers"
        JPanel pnlHeaderAndFooters = new JPanel();
        GridBagLayout headerAndFootersLayout = new GridBagLayout();
        GridBagConstraints headerAndFootersGbc = new GridBagConstraints();
        pnlHeaderAndFooters.setLayout(headerAndFootersLayout);
        headerCheck = new JCheckBox(Text.getMessage(encodedStrings[25]));
        headerCheck.setSelected(true);
        headerAndFootersGbc.gridx = 2;
        headerAndFootersGbc.gridy = 2;
        headerAndFootersGbc.gridwidth = 1;
        headerAndFootersGbc.gridheight = 1;
        headerAndFootersGbc.fill = GridBagConstraints.NONE;
        headerAndFootersGbc.weightx = 0.0F;
        headerAndFootersGbc.weighty = 0.0F;
        headerAndFootersGbc.anchor = GridBagConstraints.WEST;
        headerAndFootersGbc.insets = new Insets(10, 20, 0, 0);
        headerAndFootersLayout.setConstraints(headerCheck, headerAndFootersGbc);
        pnlHeaderAndFooters.add(headerCheck);
        // footer
        JPanel pnlFooter = new JPanel();
        GridBagLayout footerLayout = new GridBagLayout();
        GridBagConstraints footerGbc = new GridBagConstraints();
        pnlFooter.setLayout(footerLayout);
        JLabel footerLabel = new JLabel(Text.getMessage(encodedStrings[3]));
        footerGbc.gridx = 0;
        footerGbc.gridy = 0;
        footerGbc.gridwidth = 1;
        footerGbc.gridheight = 1;
        footerGbc.fill = GridBagConstraints.NONE;
        footerGbc.weightx = 0.0F;
        footerGbc.weighty = 0.0F;
        footerGbc.anchor = GridBagConstraints.WEST;
        footerLayout.setConstraints(footerLabel, footerGbc);
        pnlFooter.add(footerLabel);
        String[] footerOptions = new String[]{
                Text.getMessage(encodedStrings[22]), Text.getMessage(encodedStrings[2])
        };

        footerCombo = new JComboBox(footerOptions);
        footerGbc.gridx = 1;
        footerGbc.gridy = 0;
        footerGbc.gridwidth = 1;
        footerGbc.gridheight = 1;
        footerGbc.fill = GridBagConstraints.NONE;
        footerGbc.weightx = 0.0F;
        footerGbc.weighty = 0.0F;
        footerGbc.anchor = GridBagConstraints.WEST;
        footerGbc.insets = new Insets(0, 10, 0, 0);
        footerLayout.setConstraints(footerCombo, footerGbc);
        pnlFooter.add(footerCombo);
        JLabel labelFooterTag = new JLabel(Text.getMessage(encodedStrings[19]));
        footerGbc.gridx = 2;
        footerGbc.gridy = 0;
        footerGbc.gridwidth = 1;
        footerGbc.gridheight = 1;
        footerGbc.fill = GridBagConstraints.HORIZONTAL;
        footerGbc.weightx = 1.0F;
        footerGbc.weighty = 1.0F;
        footerGbc.anchor = GridBagConstraints.NORTH;
        footerGbc.insets = new Insets(0, 10, 0, 0);
        footerLayout.setConstraints(labelFooterTag, footerGbc);
        pnlFooter.add(labelFooterTag);

        headerAndFootersGbc.gridx = 2;
        headerAndFootersGbc.gridy = 4;
        headerAndFootersGbc.gridwidth = 1;
        headerAndFootersGbc.gridheight = 1;
        headerAndFootersGbc.fill = GridBagConstraints.NONE;
        headerAndFootersGbc.weightx = 0.0F;
        headerAndFootersGbc.weighty = 0.0F;
        headerAndFootersGbc.anchor = GridBagConstraints.NORTHWEST;
        headerAndFootersGbc.insets = new Insets(10, 22, 0, 0);
        headerAndFootersLayout.setConstraints(pnlFooter, headerAndFootersGbc);
        pnlHeaderAndFooters.add(pnlFooter);
        borderCheck = new JCheckBox(Text.getMessage(encodedStrings[5]));
        headerAndFootersGbc.gridx = 2;
        headerAndFootersGbc.gridy = 3;
        headerAndFootersGbc.gridwidth = 1;
        headerAndFootersGbc.gridheight = 1;
        headerAndFootersGbc.fill = GridBagConstraints.HORIZONTAL;
        headerAndFootersGbc.weightx = 1.0F;
        headerAndFootersGbc.weighty = 0.0F;
        headerAndFootersGbc.anchor = GridBagConstraints.NORTH;
        headerAndFootersGbc.insets = new Insets(10, 20, 0, 0);
        headerAndFootersLayout.setConstraints(borderCheck, headerAndFootersGbc);
        pnlHeaderAndFooters.add(borderCheck);
        tabbedPane.addTab(Text.getMessage(encodedStrings[12]), pnlHeaderAndFooters);
        contentGbc.gridx = 0;
        contentGbc.gridy = 0;
        contentGbc.gridwidth = 1;
        contentGbc.gridheight = 1;
        contentGbc.fill = GridBagConstraints.NONE;
        contentGbc.weightx = 0.0F;
        contentGbc.weighty = 0.0F;
        contentGbc.anchor = GridBagConstraints.WEST;
        contentLayout.setConstraints(tabbedPane, contentGbc);
        jContentPane.add(tabbedPane);
        // JButtonPanel
        JPanel pnlBtnPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonGbc = new GridBagConstraints();
        pnlBtnPanel.setLayout(buttonLayout);
        // Apply
        JButton btnApply = new JButton(Text.getMessage(encodedStrings[24]));
        buttonGbc.gridx = 0;
        buttonGbc.gridy = 0;
        buttonGbc.gridwidth = 1;
        buttonGbc.gridheight = 1;
        buttonGbc.fill = GridBagConstraints.NONE;
        buttonGbc.weightx = 0.0F;
        buttonGbc.weighty = 0.0F;
        buttonGbc.anchor = GridBagConstraints.NORTH;
        buttonGbc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(btnApply, buttonGbc);
        pnlBtnPanel.add(btnApply);
        JButton btnCancel = new JButton(Text.getMessage(encodedStrings[9]));
        buttonGbc.gridx = 1;
        buttonGbc.gridy = 0;
        buttonGbc.gridwidth = 1;
        buttonGbc.gridheight = 1;
        buttonGbc.fill = GridBagConstraints.NONE;
        buttonGbc.weightx = 0.0F;
        buttonGbc.weighty = 0.0F;
        buttonGbc.anchor = GridBagConstraints.NORTH;
        buttonGbc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(btnCancel, buttonGbc);
        pnlBtnPanel.add(btnCancel);
        JButton btnPreview = new JButton(Text.getMessage(encodedStrings[20]));
        buttonGbc.gridx = 2;
        buttonGbc.gridy = 0;
        buttonGbc.gridwidth = 1;
        buttonGbc.gridheight = 1;
        buttonGbc.fill = GridBagConstraints.NONE;
        buttonGbc.weightx = 0.0F;
        buttonGbc.weighty = 0.0F;
        buttonGbc.anchor = GridBagConstraints.NORTH;
        buttonGbc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(btnPreview, buttonGbc);
        pnlBtnPanel.add(btnPreview);
        JButton btnPrint = new JButton(Text.getMessage(encodedStrings[15]));
        buttonGbc.gridx = 3;
        buttonGbc.gridy = 0;
        buttonGbc.gridwidth = 1;
        buttonGbc.gridheight = 1;
        buttonGbc.fill = GridBagConstraints.NONE;
        buttonGbc.weightx = 0.0F;
        buttonGbc.weighty = 0.0F;
        buttonGbc.anchor = GridBagConstraints.NORTH;
        buttonGbc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(btnPrint, buttonGbc);
        pnlBtnPanel.add(btnPrint);
        contentGbc.gridx = 0;
        contentGbc.gridy = 1;
        contentGbc.gridwidth = 1;
        contentGbc.gridheight = 1;
        contentGbc.fill = GridBagConstraints.HORIZONTAL;
        contentGbc.weightx = 0.0F;
        contentGbc.weighty = 0.0F;
        contentGbc.anchor = GridBagConstraints.NORTH;
        contentLayout.setConstraints(pnlBtnPanel, contentGbc);
        jContentPane.add(pnlBtnPanel);

        // Actions
        btnPreview.addActionListener(new PreviewActionListener(this));
        btnPrint.addActionListener(new PrintActionListener(this));
        btnCancel.addActionListener(new CancelActionListener(this));
        btnApply.addActionListener(new ApplyActionListener(this));
        // Input verifier
        scaleField.setInputVerifier(new RangeInputVerifier(1, 100));

        populateFields();
        return jContentPane;
    } // end of buildPanel

    private void populateFields() {

        if (paperIndex == null || paperIndex.length() == 0) paperIndex = "0";
        int pIdx = Integer.parseInt(paperIndex);
        if (pIdx < paperCombo.getItemCount()) paperCombo.setSelectedIndex(pIdx);

        double margLeft = marginLeft / 72.;
        double margTop = marginTop / 72.;
        double margRight = pageWidth == 0 ? 0 : (pageWidth - printableWidth - marginLeft) / 72.;
        double margBottom = (pageHeight - printableHeight - marginTop) / 72.;
        DecimalFormat formatter = new DecimalFormat();
        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT)); // the point that readFields parses
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        String leftMarg = formatter.format(margLeft);
        String topMarg = formatter.format(margTop);
        String rightMarg = formatter.format(margRight);
        String bottomMarg = formatter.format(margBottom);

        leftMarginField.setText(leftMarg);
        topMarginField.setText(topMarg);
        rightMarginField.setText(rightMarg);
        bottomMarginField.setText(bottomMarg);
        // orientation
        if (pageWidth > pageHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (FlagHolder.flag != 0) {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }

        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }
        boolean scalePercents = scaleMode.equals(Text.getMessage(encodedStrings[1]));
        percentButton.setSelected(scalePercents);
        fitButton.setSelected(!scalePercents);
        scaleField.setText(Integer.toString(scalePercent));
        if (scaleMode.equals(encodedStrings[0])) {
            pagesField.setText(Integer.toString(pagesDown));
            fitUnitCombo.setSelectedIndex(1);
            if (FlagHolder.flag != 0) {
                pagesField.setText(Integer.toString(pagesAcross));
                fitUnitCombo.setSelectedIndex(0); // pages across
            }

        } else {
            pagesField.setText(Integer.toString(pagesAcross));
            fitUnitCombo.setSelectedIndex(0); // pages across
        }
        headerCheck.setSelected(includeHeader);
        footerCombo.setSelectedItem(footerOption);
        borderCheck.setSelected(includeBorders);
    } // end of populateFields

    /**
     * Read Dialog fields.
     *
     * @return int result
     */
    private int readFields() {
        int retcode = 0; // success
        double width = 0, height = 0;
        int idx = 0;
        try {
            idx = paperCombo.getSelectedIndex();
            if (paperSizes.size() > 0) {
                PaperSize ps = paperSizes.get(idx);
                pageWidth = ps.getWidth();    // in points
                pageHeight = ps.getHeight();      // in points
            }
        } catch (Exception exc) {
            logMessage(encodedStrings[49], encodedStrings[60] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }

        // check orientation
        try {
            boolean landscape = landscapeButton.isSelected();
            if (landscape && pageWidth > 0) {
                width = pageWidth;
                height = pageHeight;
                pageWidth = height;
                pageHeight = width;
                setOrientation(PageFormat.LANDSCAPE);
                if (FlagHolder.flag != 0) setOrientation(PageFormat.PORTRAIT);

            } else setOrientation(PageFormat.PORTRAIT);
        } catch (Exception exc) {
            logMessage(encodedStrings[49], encodedStrings[56] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }

        // margins
        double marginLeft = 0.;
        double marginRight = 0.;
        double marginTop = 0.;
        double marginBottom = 0.;
        try {
            String leftMarg = leftMarginField.getText();
            String rightMarg = rightMarginField.getText();
            String topMarg = topMarginField.getText();
            String bottomMarg = bottomMarginField.getText();
            try {
                marginLeft = Double.parseDouble(leftMarg);
                marginRight = Double.parseDouble(rightMarg);
                marginTop = Double.parseDouble(topMarg);
                marginBottom = Double.parseDouble(bottomMarg);

            } catch (NumberFormatException nfe) {
                Logger.warning(Text.getMessage(encodedStrings[54]));
                retcode = -1;
            }
        } catch (Exception exc) {
            logMessage(encodedStrings[49], encodedStrings[55] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }
        try {
            double inch2points = 72;
            this.marginLeft = marginLeft * inch2points;
            this.marginTop = marginTop * inch2points;
            printableWidth = pageWidth <= 0 ? 0 : pageWidth - marginLeft * inch2points - marginRight * inch2points;
            printableHeight = pageHeight - marginTop * inch2points - marginBottom * inch2points;

        } catch (Exception exc) {
            logMessage(encodedStrings[49], encodedStrings[47] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }

        if (percentButton.isSelected()) {
            try {
                scaleMode = Text.getMessage(encodedStrings[1]);
                try {
                    scalePercent = Integer.parseInt(scaleField.getText());
                } catch (NumberFormatException nfe) {
                    Logger.warning(Text.getMessage(encodedStrings[53]));
                    retcode = -1;
                }
            } catch (Exception exc) {
                logMessage(encodedStrings[49], encodedStrings[50] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
            }

        } else {
            String pagesStr = pagesField.getText();
            if (fitUnitCombo.getSelectedIndex() == 0) {

                try {
                    scaleMode = encodedStrings[59];
                    try {
                        pagesAcross = Integer.parseInt(pagesStr);
                    } catch (NumberFormatException nfe) {
                        Logger.warning(Text.getMessage(encodedStrings[57]));
                        retcode = -1;
                    }
                } catch (Exception exc) {
                    logMessage(encodedStrings[49], encodedStrings[52] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
                }

            } else {
                try {
                    scaleMode = encodedStrings[0];
                    try {
                        pagesDown = Integer.parseInt(pagesStr);
                    } catch (NumberFormatException nfe) {
                        Logger.warning(Text.getMessage(encodedStrings[51]));
                        retcode = -1;
                    }
                } catch (Exception exc) {
                    logMessage(encodedStrings[49], encodedStrings[48] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
                }
            }
        }
        includeHeader = headerCheck.isSelected();
        try {
            footerOption = (String) footerCombo.getSelectedItem();
            includeBorders = borderCheck.isSelected();
        } catch (Exception exc) {
            logMessage(encodedStrings[49], encodedStrings[61] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }
        // all is OK, modify preferences
        if (retcode == 0) {
            stored = true;
            PrefStore.write(encodedStrings[42], scaleMode);
            PrefStore.write(encodedStrings[38], Integer.toString(scalePercent));
            PrefStore.write(encodedStrings[44], Integer.toString(pagesAcross));
            PrefStore.write(encodedStrings[41], Integer.toString(pagesDown));
            PrefStore.write(encodedStrings[43], includeHeader ? "true" : "false");
            PrefStore.write(encodedStrings[32], footerOption);
            PrefStore.write(encodedStrings[46], includeBorders ? "true" : "false");
            PrefStore.write(encodedStrings[36], Double.toString(pageWidth));
            PrefStore.write(encodedStrings[40], Double.toString(pageHeight));
            PrefStore.write(encodedStrings[33], Double.toString(this.marginLeft));
            PrefStore.write(encodedStrings[35], Double.toString(this.marginTop));
            PrefStore.write(encodedStrings[45], Double.toString(printableWidth));
            PrefStore.write(encodedStrings[37], Double.toString(printableHeight));
            PrefStore.write(encodedStrings[34], Integer.toString(orientation));
            PrefStore.write(encodedStrings[39], Integer.toString(idx));
        }
        return retcode;
    } // end of readFields

    /**
     * Apply changes to a view without preview
     */
    private void applyChanges() {
        if (readFields() == 0) {
            closeDialog();
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.reload();
                AppContext.previewWindow.relayout();
                AppContext.previewWindow.setVisible(true);

            }
        }
    } // end of applyChanges

    private void loadFromSnapshot() {
        marginLeft = snapshot.getMarginLeft();
        marginTop = snapshot.getMarginTop();
        printableHeight = snapshot.getPrintableHeight();
        printableWidth = snapshot.getPrintableWidth();
        pageWidth = snapshot.getPageWidth();
        pageHeight = snapshot.getPageHeight();
        paperIndex = snapshot.getPaperIndex();
        scaleMode = snapshot.getScaleMode();
        scalePercent = snapshot.getScalePercent();
        pagesAcross = snapshot.getPagesAcross();
        pagesDown = snapshot.getPagesDown();
        footerOption = snapshot.getFooterOption();
        includeBorders = snapshot.isIncludeBorders();
        includeHeader = snapshot.isIncludeHeader();
        if (stored) {
            // store the opening values again, and show them in the preview
            populateFields();
            applyChanges();
        }
        // restore previous view
        closeDialog(); // rollback !
    } // end of loadFromSnapshot

    private void applyAndPreview() {

        if (readFields() == 0) {

            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.reload();
                AppContext.previewWindow.relayout();
                AppContext.previewWindow.setVisible(true);
                if (FlagHolder.flag == 0) return;
            }
            AppContext.mainWindow.showPreview();
        }

    } // end of applyAndPreview

    private void applyAndExport() {
        if (readFields() == 0) {
            ExportAction.export();
        }
    }

    private void loadSettings() {

        paperSizes = loadPaperSizes();
        paperIndex = PrefStore.read(encodedStrings[39]);     // index itself
        pageWidth = Double.parseDouble(PrefStore.read(encodedStrings[36]));
        pageHeight = Double.parseDouble(PrefStore.read(encodedStrings[40]));
        marginLeft = Double.parseDouble(PrefStore.read(encodedStrings[33]));
        marginTop = Double.parseDouble(PrefStore.read(encodedStrings[35]));
        printableWidth = Double.parseDouble(PrefStore.read(encodedStrings[45]));
        printableHeight = Double.parseDouble(PrefStore.read(encodedStrings[37]));

        scaleMode = PrefStore.read(encodedStrings[42]);
        scalePercent = Integer.parseInt(PrefStore.read(encodedStrings[38]));
        pagesAcross = Integer.parseInt(PrefStore.read(encodedStrings[44]));
        pagesDown = Integer.parseInt(PrefStore.read(encodedStrings[41]));
        footerOption = PrefStore.read(encodedStrings[32]);
        includeBorders = PrefStore.read(encodedStrings[46]).equals("true");

        includeHeader = PrefStore.read(encodedStrings[43]).equals("true");

        orientation = Integer.parseInt(PrefStore.read(encodedStrings[34]));
    } // end of loadSettings()

    /**
     * Reports a message.
     *
     * @param title title
     * @param message message
     */
    private static void logMessage(String title, String message) {
        AppContext.log(encodedStrings[31] + title + encodedStrings[30] + message);
    }// end of logMessage;

    static void applyChangesOf(PageSetupDialog dialog) {
        dialog.applyChanges();
    }

    static void loadFromSnapshotOf(PageSetupDialog dialog) {
        dialog.loadFromSnapshot();
    }

    static void applyAndPreviewOf(PageSetupDialog dialog) {
        dialog.applyAndPreview();
    }
    static void applyAndExportOf(PageSetupDialog dialog) {
        dialog.applyAndExport();
    }

    private static char[] decodeChars(String t) {
        char[] chars = t.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) return chars;
        } while (length == 0);
        chars[0] ^= 0x17;
        return chars;
    }

    private static String decodeString(char[] c) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 23;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        } while (i < c.length);
        return new String(c).intern();
    }
} // ******************** end of FILE ***************************************
