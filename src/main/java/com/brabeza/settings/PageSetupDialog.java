package com.brabeza.settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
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
    private int copies = 0;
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
     * Bottom margin in points.
     */
    private double bottomY = 0;
    /**
     * Right margin in points.
     */
    private double rightX = 0;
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
    private String selectedOption = "";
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
                showError(encodedStrings[66], errMsg);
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
            showError(encodedStrings[66], info);

        } catch (Exception e) {
            Logger.error(e.getMessage());
            String errMsg = encodedStrings[63] + e.getMessage() + encodedStrings[58] + e.getClass().getName();
            showError(encodedStrings[66], errMsg);
        }
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }

        return paperSizes;
    }


    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getBottomY() {
        return bottomY;
    }

    public double getRightX() {
        return rightX;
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

    public String getSelectedOption() {
        return selectedOption;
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

            double horIndent = AppSupport.isSupportedLocale() ? 1.2 : 1.0;
            double deltaX = 35;
            double deltaY = 35;
            Point pTLC = AppContext.mainWindow.getLocation();
            double leftX = pTLC.getX() + deltaX;
            double topY = pTLC.getY() + deltaY;
            frame.setLocation((int) leftX, (int) topY);

            int defWidth = (int) (350.0F * AppSupport.getScale() * horIndent);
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
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        jContentPane.setLayout(gridBagLayout1);
        // JTabbedPane starts here
        JTabbedPane tabbedPane = new JTabbedPane();
        // Tab
        JPanel pnlPageOptions = new JPanel();
        ButtonGroup grpOrientation = new ButtonGroup();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagConstraints gbc1 = new GridBagConstraints();
        pnlPageOptions.setLayout(gridBagLayout2);
        JLabel paperLabel = new JLabel(Text.getMessage(encodedStrings[8]));
        gbc1.gridx = 1;
        gbc1.gridy = 1;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(15, 5, 0, 0);
        gridBagLayout2.setConstraints(paperLabel, gbc1);
        pnlPageOptions.add(paperLabel);
        JLabel orientationLabel = new JLabel(Text.getMessage(encodedStrings[13]));
        gbc1.gridx = 1;
        gbc1.gridy = 2;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 5, 0, 0);
        gridBagLayout2.setConstraints(orientationLabel, gbc1);
        pnlPageOptions.add(orientationLabel);
        JLabel scaleLabel = new JLabel(Text.getMessage(encodedStrings[10]));
        gbc1.gridx = 1;
        gbc1.gridy = 3;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 5, 0, 0);
        gridBagLayout2.setConstraints(scaleLabel, gbc1);
        pnlPageOptions.add(scaleLabel);
        paperCombo = new JComboBox(paperSizeNames());
        gbc1.gridx = 2;
        gbc1.gridy = 1;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(15, 0, 0, 0);
        gridBagLayout2.setConstraints(paperCombo, gbc1);
        pnlPageOptions.add(paperCombo);
        percentButton = new JRadioButton(Text.getMessage(encodedStrings[7]) + " ");
        grpOrientation.add(percentButton);
        gbc1.gridx = 1;
        gbc1.gridy = 4;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 15, 0, 0);
        gridBagLayout2.setConstraints(percentButton, gbc1);
        pnlPageOptions.add(percentButton);
        fitButton = new JRadioButton(Text.getMessage(encodedStrings[23]));
        fitButton.setSelected(true);
        grpOrientation.add(fitButton);
        gbc1.gridx = 1;
        gbc1.gridy = 5;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(3, 15, 20, 0);
        gridBagLayout2.setConstraints(fitButton, gbc1);
        pnlPageOptions.add(fitButton);
        JPanel pnlRadios = new JPanel();
        ButtonGroup grpScaleMode = new ButtonGroup();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        GridBagConstraints gbc12 = new GridBagConstraints();
        pnlRadios.setLayout(gridBagLayout4);
        portraitButton = new JRadioButton(Text.getMessage(encodedStrings[11]));
        portraitButton.setSelected(true);
        grpScaleMode.add(portraitButton);
        gbc12.gridx = 0;
        gbc12.gridy = 0;
        gbc12.gridwidth = 3;
        gbc12.gridheight = 1;
        gbc12.fill = GridBagConstraints.NONE;
        gbc12.weightx = 1.0F;
        gbc12.weighty = 0.0F;
        gbc12.anchor = GridBagConstraints.WEST;
        gridBagLayout4.setConstraints(portraitButton, gbc12);
        pnlRadios.add(portraitButton);
        landscapeButton = new JRadioButton(Text.getMessage(encodedStrings[18]));
        grpScaleMode.add(landscapeButton);
        gbc12.gridx = 3;
        gbc12.gridy = 0;
        gbc12.gridwidth = 2;
        gbc12.gridheight = 1;
        gbc12.fill = GridBagConstraints.NONE;
        gbc12.weightx = 1.0F;
        gbc12.weighty = 0.0F;
        gbc12.anchor = GridBagConstraints.WEST;
        gbc12.insets = new Insets(0, 15, 0, 0);
        gridBagLayout4.setConstraints(landscapeButton, gbc12);
        pnlRadios.add(landscapeButton);
        gbc1.gridx = 2;
        gbc1.gridy = 2;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(10, 0, 0, 0);
        gridBagLayout2.setConstraints(pnlRadios, gbc1);
        pnlPageOptions.add(pnlRadios);
        JPanel pnlPrintScale = new JPanel();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        GridBagConstraints gbc13 = new GridBagConstraints();
        pnlPrintScale.setLayout(gridBagLayout5);
        scaleField = new JTextField();
        gbc13.gridx = 0;
        gbc13.gridy = 0;
        gbc13.gridwidth = 1;
        gbc13.gridheight = 1;
        gbc13.fill = GridBagConstraints.HORIZONTAL;
        gbc13.weightx = 1.0F;
        gbc13.weighty = 0.0F;
        gbc13.anchor = GridBagConstraints.WEST;
        gbc13.insets = new Insets(0, 5, 0, 0);
        gridBagLayout5.setConstraints(scaleField, gbc13);
        pnlPrintScale.add(scaleField);
        JLabel percentLabel = new JLabel(Text.getMessage(encodedStrings[4]));
        gbc13.gridx = 1;
        gbc13.gridy = 0;
        gbc13.gridwidth = 1;
        gbc13.gridheight = 1;
        gbc13.fill = GridBagConstraints.NONE;
        gbc13.weightx = 0.0F;
        gbc13.weighty = 0.0F;
        gbc13.anchor = GridBagConstraints.WEST;
        gbc13.insets = new Insets(0, 5, 0, 0);
        gridBagLayout5.setConstraints(percentLabel, gbc13);
        pnlPrintScale.add(percentLabel);
        gbc1.gridx = 2;
        gbc1.gridy = 4;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(10, 0, 0, 0);
        gridBagLayout2.setConstraints(pnlPrintScale, gbc1);
        pnlPageOptions.add(pnlPrintScale);
        JPanel pnlFitPages = new JPanel();
        GridBagLayout gridBagLayout6 = new GridBagLayout();
        GridBagConstraints gbc14 = new GridBagConstraints();
        pnlFitPages.setLayout(gridBagLayout6);
        pagesField = new JTextField();
        gbc14.gridx = 0;
        gbc14.gridy = 0;
        gbc14.gridwidth = 1;
        gbc14.gridheight = 1;
        gbc14.fill = GridBagConstraints.HORIZONTAL;
        gbc14.weightx = 1.0F;
        gbc14.weighty = 0.0F;
        gbc14.anchor = GridBagConstraints.WEST;
        gbc14.insets = new Insets(0, 5, 20, 0);
        gridBagLayout6.setConstraints(pagesField, gbc14);
        pnlFitPages.add(pagesField);
        String[] fitUnits = new String[]{Text.getMessage(encodedStrings[16]), Text.getMessage(encodedStrings[28])};
        fitUnitCombo = new JComboBox(fitUnits);
        gbc14.gridx = 1;
        gbc14.gridy = 0;
        gbc14.gridwidth = 1;
        gbc14.gridheight = 1;
        gbc14.fill = GridBagConstraints.HORIZONTAL;
        gbc14.weightx = 1.0F;
        gbc14.weighty = 0.0F;
        gbc14.anchor = GridBagConstraints.WEST;
        gbc14.insets = new Insets(0, 5, 20, 0);
        gridBagLayout6.setConstraints(fitUnitCombo, gbc14);
        pnlFitPages.add(fitUnitCombo);
        gbc1.gridx = 2;
        gbc1.gridy = 5;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0.0F;
        gbc1.weighty = 0.0F;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(3, 0, 0, 0);
        gridBagLayout2.setConstraints(pnlFitPages, gbc1);
        pnlPageOptions.add(pnlFitPages);
        tabbedPane.addTab(Text.getMessage(encodedStrings[14]), pnlPageOptions);
        // Tab "Margins"
        JPanel pnlMargins = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        pnlMargins.setLayout(gridBagLayout3);
        JLabel marginsLabel = new JLabel(Text.getMessage(encodedStrings[6]));
        gbc2.gridx = 2;
        gbc2.gridy = 1;
        gbc2.gridwidth = 5;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 10, 10, 0);
        gridBagLayout3.setConstraints(marginsLabel, gbc2);
        pnlMargins.add(marginsLabel);
        JLabel leftMarginLabel = new JLabel(Text.getMessage(encodedStrings[27]));
        gbc2.gridx = 2;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.NORTH;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gridBagLayout3.setConstraints(leftMarginLabel, gbc2);
        pnlMargins.add(leftMarginLabel);
        JLabel topMarginLabel = new JLabel(Text.getMessage(encodedStrings[26]));
        gbc2.gridx = 2;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gridBagLayout3.setConstraints(topMarginLabel, gbc2);
        pnlMargins.add(topMarginLabel);
        leftMarginField = new JTextField();
        gbc2.gridx = 4;
        gbc2.gridy = 2;
        gbc2.gridwidth = 3;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gridBagLayout3.setConstraints(leftMarginField, gbc2);
        pnlMargins.add(leftMarginField);
        topMarginField = new JTextField();
        gbc2.gridx = 4;
        gbc2.gridy = 3;
        gbc2.gridwidth = 3;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gridBagLayout3.setConstraints(topMarginField, gbc2);
        pnlMargins.add(topMarginField);
        JLabel rightMarginLabel = new JLabel(Text.getMessage(encodedStrings[21]));
        gbc2.gridx = 7;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gridBagLayout3.setConstraints(rightMarginLabel, gbc2);
        pnlMargins.add(rightMarginLabel);
        JLabel bottomMarginLabel = new JLabel(Text.getMessage(encodedStrings[29]));
        gbc2.gridx = 7;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gridBagLayout3.setConstraints(bottomMarginLabel, gbc2);
        pnlMargins.add(bottomMarginLabel);
        rightMarginField = new JTextField();
        gbc2.gridx = 9;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gridBagLayout3.setConstraints(rightMarginField, gbc2);
        pnlMargins.add(rightMarginField);
        bottomMarginField = new JTextField();
        gbc2.gridx = 9;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1.0F;
        gbc2.weighty = 0.0F;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gridBagLayout3.setConstraints(bottomMarginField, gbc2);
        pnlMargins.add(bottomMarginField);
        tabbedPane.addTab(Text.getMessage(encodedStrings[17]), pnlMargins);
        // Tab - "Headers"
        JPanel pnlHeaderAndFooters = new JPanel();
        GridBagLayout gridBagLayout7 = new GridBagLayout();
        GridBagConstraints gbc4 = new GridBagConstraints();
        pnlHeaderAndFooters.setLayout(gridBagLayout7);
        headerCheck = new JCheckBox(Text.getMessage(encodedStrings[25]));
        headerCheck.setSelected(true);
        gbc4.gridx = 2;
        gbc4.gridy = 2;
        gbc4.gridwidth = 1;
        gbc4.gridheight = 1;
        gbc4.fill = GridBagConstraints.NONE;
        gbc4.weightx = 0.0F;
        gbc4.weighty = 0.0F;
        gbc4.anchor = GridBagConstraints.WEST;
        gbc4.insets = new Insets(10, 20, 0, 0);
        gridBagLayout7.setConstraints(headerCheck, gbc4);
        pnlHeaderAndFooters.add(headerCheck);
        // footer
        JPanel pnlFooter = new JPanel();
        GridBagLayout gridBagLayout8 = new GridBagLayout();
        GridBagConstraints gbc5 = new GridBagConstraints();
        pnlFooter.setLayout(gridBagLayout8);
        JLabel footerLabel = new JLabel(Text.getMessage(encodedStrings[3]));
        gbc5.gridx = 0;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.NONE;
        gbc5.weightx = 0.0F;
        gbc5.weighty = 0.0F;
        gbc5.anchor = GridBagConstraints.WEST;
        gridBagLayout8.setConstraints(footerLabel, gbc5);
        pnlFooter.add(footerLabel);
        String[] footerOptions = new String[]{
                Text.getMessage(encodedStrings[22]), Text.getMessage(encodedStrings[2])
        };

        footerCombo = new JComboBox(footerOptions);
        gbc5.gridx = 1;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.NONE;
        gbc5.weightx = 0.0F;
        gbc5.weighty = 0.0F;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.insets = new Insets(0, 10, 0, 0);
        gridBagLayout8.setConstraints(footerCombo, gbc5);
        pnlFooter.add(footerCombo);
        JLabel labelFooterTag = new JLabel(Text.getMessage(encodedStrings[19]));
        gbc5.gridx = 2;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.HORIZONTAL;
        gbc5.weightx = 1.0F;
        gbc5.weighty = 1.0F;
        gbc5.anchor = GridBagConstraints.NORTH;
        gbc5.insets = new Insets(0, 10, 0, 0);
        gridBagLayout8.setConstraints(labelFooterTag, gbc5);
        pnlFooter.add(labelFooterTag);

        gbc4.gridx = 2;
        gbc4.gridy = 4;
        gbc4.gridwidth = 1;
        gbc4.gridheight = 1;
        gbc4.fill = GridBagConstraints.NONE;
        gbc4.weightx = 0.0F;
        gbc4.weighty = 0.0F;
        gbc4.anchor = GridBagConstraints.NORTHWEST;
        gbc4.insets = new Insets(10, 22, 0, 0);
        gridBagLayout7.setConstraints(pnlFooter, gbc4);
        pnlHeaderAndFooters.add(pnlFooter);
        borderCheck = new JCheckBox(Text.getMessage(encodedStrings[5]));
        gbc4.gridx = 2;
        gbc4.gridy = 3;
        gbc4.gridwidth = 1;
        gbc4.gridheight = 1;
        gbc4.fill = GridBagConstraints.HORIZONTAL;
        gbc4.weightx = 1.0F;
        gbc4.weighty = 0.0F;
        gbc4.anchor = GridBagConstraints.NORTH;
        gbc4.insets = new Insets(10, 20, 0, 0);
        gridBagLayout7.setConstraints(borderCheck, gbc4);
        pnlHeaderAndFooters.add(borderCheck);
        tabbedPane.addTab(Text.getMessage(encodedStrings[12]), pnlHeaderAndFooters);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0F;
        gbc.weighty = 0.0F;
        gbc.anchor = GridBagConstraints.WEST;
        gridBagLayout1.setConstraints(tabbedPane, gbc);
        jContentPane.add(tabbedPane);
        // JButtonPanel
        JPanel pnlBtnPanel = new JPanel();
        GridBagLayout gridBagLayout9 = new GridBagLayout();
        GridBagConstraints gbc16 = new GridBagConstraints();
        pnlBtnPanel.setLayout(gridBagLayout9);
        // Apply
        JButton btnApply = new JButton(Text.getMessage(encodedStrings[24]));
        gbc16.gridx = 0;
        gbc16.gridy = 0;
        gbc16.gridwidth = 1;
        gbc16.gridheight = 1;
        gbc16.fill = GridBagConstraints.NONE;
        gbc16.weightx = 0.0F;
        gbc16.weighty = 0.0F;
        gbc16.anchor = GridBagConstraints.NORTH;
        gbc16.insets = new Insets(10, 7, 0, 7);
        gridBagLayout9.setConstraints(btnApply, gbc16);
        pnlBtnPanel.add(btnApply);
        JButton btnCancel = new JButton(Text.getMessage(encodedStrings[9]));
        gbc16.gridx = 1;
        gbc16.gridy = 0;
        gbc16.gridwidth = 1;
        gbc16.gridheight = 1;
        gbc16.fill = GridBagConstraints.NONE;
        gbc16.weightx = 0.0F;
        gbc16.weighty = 0.0F;
        gbc16.anchor = GridBagConstraints.NORTH;
        gbc16.insets = new Insets(10, 7, 0, 7);
        gridBagLayout9.setConstraints(btnCancel, gbc16);
        pnlBtnPanel.add(btnCancel);
        JButton btnPreview = new JButton(Text.getMessage(encodedStrings[20]));
        gbc16.gridx = 2;
        gbc16.gridy = 0;
        gbc16.gridwidth = 1;
        gbc16.gridheight = 1;
        gbc16.fill = GridBagConstraints.NONE;
        gbc16.weightx = 0.0F;
        gbc16.weighty = 0.0F;
        gbc16.anchor = GridBagConstraints.NORTH;
        gbc16.insets = new Insets(10, 7, 0, 7);
        gridBagLayout9.setConstraints(btnPreview, gbc16);
        pnlBtnPanel.add(btnPreview);
        JButton btnPrint = new JButton(Text.getMessage(encodedStrings[15]));
        gbc16.gridx = 3;
        gbc16.gridy = 0;
        gbc16.gridwidth = 1;
        gbc16.gridheight = 1;
        gbc16.fill = GridBagConstraints.NONE;
        gbc16.weightx = 0.0F;
        gbc16.weighty = 0.0F;
        gbc16.anchor = GridBagConstraints.NORTH;
        gbc16.insets = new Insets(10, 7, 0, 7);
        gridBagLayout9.setConstraints(btnPrint, gbc16);
        pnlBtnPanel.add(btnPrint);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0F;
        gbc.weighty = 0.0F;
        gbc.anchor = GridBagConstraints.NORTH;
        gridBagLayout1.setConstraints(pnlBtnPanel, gbc);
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
        double margRight = pageWidth == 0 ? 0 : (pageWidth - rightX - marginLeft) / 72.;
        double margBottom = (pageHeight - bottomY - marginTop) / 72.;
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
        footerCombo.setSelectedItem(selectedOption);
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
            showError(encodedStrings[49], encodedStrings[60] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }

        // check orientation
        try {
            boolean landscape = landscapeButton.isSelected();
            if (landscape && pageWidth > 0) {
                width = pageWidth;
                height = pageHeight;
                pageWidth = height;
                pageHeight = width;
                setCopies(0);
                if (FlagHolder.flag != 0) setCopies(1);

            } else setCopies(1);
        } catch (Exception exc) {
            showError(encodedStrings[49], encodedStrings[56] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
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
            showError(encodedStrings[49], encodedStrings[55] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }
        try {
            double inch2points = 72;
            this.marginLeft = marginLeft * inch2points;
            this.marginTop = marginTop * inch2points;
            rightX = pageWidth <= 0 ? 0 : pageWidth - marginLeft * inch2points - marginRight * inch2points;
            bottomY = pageHeight - marginTop * inch2points - marginBottom * inch2points;

        } catch (Exception exc) {
            showError(encodedStrings[49], encodedStrings[47] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }

        if (percentButton.isSelected()) {
            try {
                scaleMode = Text.getMessage(encodedStrings[1]);
                String prcntStr = scaleField.getText();
                try {
                    scalePercent = Integer.parseInt(prcntStr);
                } catch (NumberFormatException nfe) {
                    Logger.warning(Text.getMessage(encodedStrings[53]));
                    retcode = -1;
                }
            } catch (Exception exc) {
                showError(encodedStrings[49], encodedStrings[50] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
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
                    showError(encodedStrings[49], encodedStrings[52] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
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
                    showError(encodedStrings[49], encodedStrings[48] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
                }
            }
        }
        includeHeader = headerCheck.isSelected();
        try {
            selectedOption = (String) footerCombo.getSelectedItem();
            includeBorders = borderCheck.isSelected();
        } catch (Exception exc) {
            showError(encodedStrings[49], encodedStrings[61] + exc.getClass().getName() + encodedStrings[58] + exc.getMessage());
        }
        // all is OK, modify preferences
        if (retcode == 0) {
            stored = true;
            PrefStore.write(encodedStrings[42], scaleMode);
            PrefStore.write(encodedStrings[38], Integer.toString(scalePercent));
            PrefStore.write(encodedStrings[44], Integer.toString(pagesAcross));
            PrefStore.write(encodedStrings[41], Integer.toString(pagesDown));
            PrefStore.write(encodedStrings[43], includeHeader ? "true" : "false");
            PrefStore.write(encodedStrings[32], selectedOption);
            PrefStore.write(encodedStrings[46], includeBorders ? "true" : "false");
            PrefStore.write(encodedStrings[36], Double.toString(pageWidth));
            PrefStore.write(encodedStrings[40], Double.toString(pageHeight));
            PrefStore.write(encodedStrings[33], Double.toString(this.marginLeft));
            PrefStore.write(encodedStrings[35], Double.toString(this.marginTop));
            PrefStore.write(encodedStrings[45], Double.toString(rightX));
            PrefStore.write(encodedStrings[37], Double.toString(bottomY));
            PrefStore.write(encodedStrings[34], Integer.toString(copies));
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
        bottomY = snapshot.getBottomY();
        rightX = snapshot.getRightX();
        pageWidth = snapshot.getPageWidth();
        pageHeight = snapshot.getPageHeight();
        paperIndex = snapshot.getPaperIndex();
        scaleMode = snapshot.getScaleMode();
        scalePercent = snapshot.getScalePercent();
        pagesAcross = snapshot.getPagesAcross();
        pagesDown = snapshot.getPagesDown();
        selectedOption = snapshot.getSelectedOption();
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
        rightX = Double.parseDouble(PrefStore.read(encodedStrings[45]));
        bottomY = Double.parseDouble(PrefStore.read(encodedStrings[37]));

        scaleMode = PrefStore.read(encodedStrings[42]);
        scalePercent = Integer.parseInt(PrefStore.read(encodedStrings[38]));
        pagesAcross = Integer.parseInt(PrefStore.read(encodedStrings[44]));
        pagesDown = Integer.parseInt(PrefStore.read(encodedStrings[41]));
        selectedOption = PrefStore.read(encodedStrings[32]);
        String pref1 = PrefStore.read(encodedStrings[46]);
        includeBorders = pref1.equals("true");

        String pref2 = PrefStore.read(encodedStrings[43]);
        includeHeader = pref2.equals("true");

        copies = Integer.parseInt(PrefStore.read(encodedStrings[34]));
    } // end of loadSettings()

    /**
     * Reports a message.
     *
     * @param t title
     * @param m message
     */
    private static void showError(String t, String m) {
        AppContext.log(encodedStrings[31] + t + encodedStrings[30] + m);
    }// end of showError;

    static void applyChangesOf(PageSetupDialog panel) {
        panel.applyChanges();
    }

    static void loadFromSnapshotOf(PageSetupDialog panel) {
        panel.loadFromSnapshot();
    }

    static void applyAndPreviewOf(PageSetupDialog panel) {
        panel.applyAndPreview();
    }
    static void applyAndExportOf(PageSetupDialog panel) {
        panel.applyAndExport();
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
