package com.brabeza.settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import com.brabeza.Account;
import com.brabeza.Instrument;
import com.brabeza.Quote;

public class OptionPricingPanel extends BasePanel implements ActionListener {

    public static int defaultScale = 2;

    private static final String messages[] = {
        xorDecodeString(xorEncodeChars("nV:h,/U+l0uM*t")),
        xorDecodeString(xorEncodeChars("nV:h,/E=n;qP;i")),
        xorDecodeString(xorEncodeChars("QH;l-d\u0004;c*dV~l~pQ?c*hP'#")),
        xorDecodeString(xorEncodeChars("nV:h,/@+\u007f?uM1c")),
        xorDecodeString(xorEncodeChars("QH;l-d\u0004;c*dV~l~wE2x;/")),
        xorDecodeString(xorEncodeChars("QH;l-d\u0004=e1nW;-?o\u00041\u007f:dV~y'qAp")),
        xorDecodeString(xorEncodeChars("nV:h,/I?y+sM*t")),
        xorDecodeString(xorEncodeChars("QH;l-d\u0004;c*dV~l~wK2l*hH7y'/")),
        xorDecodeString(xorEncodeChars("QH;l-d\u0004;c*dV~t1tV~c?lA~d0!P6h~qV;k;sA0n;r\u00048d,rPp")),
        xorDecodeString(xorEncodeChars("tW;\u007fpgQ2a\u0010`I;")),
        xorDecodeString(xorEncodeChars("nV:h,/P'};")),
        xorDecodeString(xorEncodeChars("nV:h,/W*l,u`?y;")),
        xorDecodeString(xorEncodeChars("nV:h,/A0i\u001a`P;")),
        xorDecodeString(xorEncodeChars("nV:h,/Q0d*r")),
        xorDecodeString(xorEncodeChars("nV:h,/T;\u007f")),
        xorDecodeString(xorEncodeChars("nV:h,/R?a+`P7b0EE*h")),
        xorDecodeString(xorEncodeChars("nV:h,/T,d=d")),
        xorDecodeString(xorEncodeChars("nV:h,/J;y")),
        xorDecodeString(xorEncodeChars("w")),
        xorDecodeString(xorEncodeChars("v")),
        xorDecodeString(xorEncodeChars("nV:h,/P7y2d")),
        xorDecodeString(xorEncodeChars("nV:h,/J;u*")),
        xorDecodeString(xorEncodeChars("nV:h,/L*`2")),
        xorDecodeString(xorEncodeChars("nV:h,/M0{?mM:I?uA")),
        xorDecodeString(xorEncodeChars("nV:h,/R1a?uM2d*x"))
    };

    // commands
    private static final String dateModeCommand = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/I1i;/@?y;")));
    private static final String priceModeCommand = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/I1i;/T,d=d")));
    private static final String volatilityModeCommand = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/I1i;/R1a?uM2d*x")));
    private static final String resetCommand = Text.getMessage(xorDecodeString(xorEncodeChars("cQ*y1o\n,h-dP")));
    private static final String submitCommand = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/W+o3hP")));
    private static final String helpCommand = Text.getMessage(xorDecodeString(xorEncodeChars("cQ*y1o\n6h2q")));
    private static final String minutesItem = Text.getMessage(xorDecodeString(xorEncodeChars("tJ7yplM0x*dW")));
    private static final String hoursItem = Text.getMessage(xorDecodeString(xorEncodeChars("tJ7ypiK+\u007f-")));
    private static final String daysItem = Text.getMessage(xorDecodeString(xorEncodeChars("tJ7ypeE'~")));
    private static final String weeksItem = Text.getMessage(xorDecodeString(xorEncodeChars("tJ7ypvA;f-")));
    private static final String monthsItem = Text.getMessage(xorDecodeString(xorEncodeChars("tJ7yplK0y6r")));
    private static final String startLabel = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/W*l,u")));
    private static final String stopLabel = Text.getMessage(xorDecodeString(xorEncodeChars("nV:h,/W*b.")));

    private static Vector<String> unitItems = new Vector<>();

    static {
        unitItems.add(minutesItem);
        unitItems.add(hoursItem);
        unitItems.add(daysItem);
        unitItems.add(weeksItem);
        unitItems.add(monthsItem);
    }

    // instance of this panel
    private static OptionPricingPanel instance = null;

    // subpanels
    private static BasePanel introPanel = null;
    private static BasePanel dateFormPanel = null;
    private static BasePanel priceFormPanel = null;
    private static BasePanel volatilityFormPanel = null;
    private static BasePanel buttonPanel = null;

    // components
    private static ButtonGroup modeGroup = null;
    private static JButton submitButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;

    private static Account selectedAccount = null;

    // modes
    private static int mode = 1;

    private static Dimension fieldSize = new Dimension(680, 22);

    // text field rows
    private static BasePanel dateRow = null;
    private static BasePanel headerRow = null;
    private static BasePanel typeRow = null;
    private static BasePanel valueRow = null;
    private static BasePanel actionRow = null;
    private static BasePanel titleRow = null;

    // row components
    private static DateTextField dateField = null;
    private static DateTextField maturityDateField = null;
    private static NumberField quantityField = null;
    private static NumberField priceField = null;
    private static JComboBox instrumentCombo = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel hintLabel = null;

    // dimensions
    private static final Dimension labelSize = new Dimension((int) AppSupport.scaled(180.0F), 22);
    private static final Dimension buttonSize = new Dimension((int) AppSupport.scaled(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    public static boolean confirmed = false;

    /**************************************************************
     * Constructor
     * @param layoutSize
     * @param axis
     * @param gap
     **************************************************************/
    public OptionPricingPanel(Dimension layoutSize, int axis, int gap) {

        super(layoutSize, axis, gap);

        introPanel = new BasePanel(new Dimension(1000, (int) layoutSize.getHeight()), axis, gap);

        dateFormPanel = new BasePanel(layoutSize, axis, gap);
        priceFormPanel = new BasePanel(layoutSize, axis, gap);
        volatilityFormPanel = new BasePanel(layoutSize, axis, gap);

        instance = this;
        dateField = new DateTextField(this, null);
        maturityDateField = new DateTextField(this, null);

        buildLayout();
    }

    /**************************************************************
     * Construct Component Panel
     **************************************************************/
    private void buildLayout() {

        // initialize rows
        dateRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        headerRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        typeRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        valueRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        actionRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        titleRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        submitButton = AppSupport.createButton(submitCommand, this);

        // add padding around the buttons
        Border buttonPadding = BorderFactory.createEmptyBorder(0, 10, 10, 10);
        buttonPanel = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(buttonPadding);

        // create toggle button
        toggleButton = new JButton(new ToggleAction(this, startLabel));

        // create help button
        helpButton = AppSupport.createButton(helpCommand, this);

        // create reset button
        resetButton = AppSupport.createButton(resetCommand, this);

        // set mode
        mode = 0;
        reloadMode();

        // add help button
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**************************************************************
     * Get Date Format Label
     * @return
     **************************************************************/
    private static String getPatternLabel() {

        // get pattern
        String pattern = Resolver.defaultFormat().toPattern();
        return messages[18] + pattern.toLowerCase() + messages[19];
    }

    /**************************************************************
     * Reload Settings from current Mode
     **************************************************************/
    private static void reloadMode() {

        // show panel
        showMode(mode);
    }

    /**************************************************************
     * Show Mode Panel
     * @param modeIn
     **************************************************************/
    public static void showMode(int modeIn) {

        boolean isConfirmed = confirmed;

        // set mode
        mode = modeIn;

        // hide panel
        instance.setVisible(false);
        instance.removeAll();

        // build date pattern labels
        String pattern = Resolver.defaultFormat().toPattern();
        dateLabel = new JLabel(messages[18] + pattern.toLowerCase() + messages[19]);
        hintLabel = new JLabel(messages[18] + pattern.toLowerCase() + messages[19]);

        titleRow.removeAll();
        dateRow.removeAll();
        headerRow.removeAll();
        typeRow.removeAll();
        valueRow.removeAll();
        actionRow.removeAll();

        // reset status
        resetStatus();

        // select mode
        switch (modeIn) {

            case 0:

                // load and add intro panel
                buildIntroPanel();
                if (!isConfirmed) {

                    // reset buttons
                    rebuildButtons();

                    // add button panel
                    instance.add(buttonPanel);

                    // show panel
                    instance.setVisible(true);
                    break;
                }

            case 1:

                // load and add date form panel
                buildDateFormPanel();
                if (!isConfirmed) {

                    // reset buttons
                    rebuildButtons();

                    // add button panel
                    instance.add(buttonPanel);

                    // show panel
                    instance.setVisible(true);
                    break;
                }

            case 2:

                // load and add form panel 2
                buildPriceFormPanel();
                if (!isConfirmed) {

                    // reset buttons
                    rebuildButtons();

                    // add button panel
                    instance.add(buttonPanel);

                    // show panel
                    instance.setVisible(true);
                    break;
                }

            case 3:

                // load and add form panel 3
                buildVolatilityFormPanel();

                // reset buttons
                rebuildButtons();

                // add button panel
                instance.add(buttonPanel);

                // show panel
                instance.setVisible(true);
                break;

            // no form panel
            default:

                // reset buttons
                rebuildButtons();

                // add button panel
                instance.add(buttonPanel);

                // show panel
                instance.setVisible(true);
                break;
        }
    }

    private Date parseDate(String dateStr) {

        // check for missing input
        if (null == dateStr || dateStr.length() == 0) {
            Dialogs.showError(Text.getMessage(messages[23]));
            return null;
        }

        // initialize date format
        SimpleDateFormat simpleFormat = Resolver.defaultFormat();
        simpleFormat.setLenient(false);

        // parse date
        Date dateOut;
        try {
            dateOut = simpleFormat.parse(dateStr);
        } catch (ParseException ex) {
            Dialogs.showError(Text.getMessage(messages[23]));
            return null;
        }

        // return parsed date
        return dateOut;
    }

    private static void resetStatus() {

        // reset toggle button
        toggleButton.setText(startLabel);

        // reset status text
        StatusBar.setStatus("");
    }

    /**************************************************************
     * Check that the stored preference has been set
     **************************************************************/
    public static void verifyKey() {

        // load stored value
        String storedValue = PrefStore.read(messages[9]);

        // check for no default
        if (storedValue.equals(PrefStore.defaultFor(messages[9])) || storedValue.equals("")) {

            // show notice
            Dialogs.showInfo(20, messages[8]);

            // show settings dialog
            SettingsDialog.show(AppContext.mainWindow, 3);
         }
    }

    /**************************************************************
     * Build Intro Panel
     **************************************************************/
    private static void buildIntroPanel() {

        // add title message
        introPanel.removeAll();
        titleRow.addLabel(Text.getMessage(messages[20]));
        titleRow.clear();

        // get current fonts
        Font currentFont = titleRow.getFont();
        Font boldFont = new Font(currentFont.getName(), Font.BOLD, currentFont.getSize());

        // get display name
        String planNameStr = AppContext.getInstance().getDisplayName();
        LabelField titleField = new LabelField(planNameStr, labelSize, boldFont);
        titleRow.addLabelField(titleField);

        // get italic font
        Font italicFont = new Font(
                currentFont.getName(),
                Font.ITALIC,
                currentFont.getSize()
        );

        // add caption label
        LabelField captionField = new LabelField(Text.getMessage(messages[10]), labelSize, italicFont);
        dateRow.addLabelField(captionField);

        // add first radio buttons
        JRadioButton dateModeButton = headerRow.addRadioButton(dateModeCommand, false);
        JRadioButton priceModeButton = typeRow.addRadioButton(priceModeCommand, false);
        JRadioButton volatilityModeButton = valueRow.addRadioButton(volatilityModeCommand, false);

        // create radio button group
        modeGroup = new ButtonGroup();
        modeGroup.add(dateModeButton);
        modeGroup.add(priceModeButton);
        modeGroup.add(volatilityModeButton);

        introPanel.setLayout(new BoxLayout(introPanel, BoxLayout.Y_AXIS));
        introPanel.add(titleRow);
        introPanel.add(dateRow);
        introPanel.add(headerRow);
        introPanel.add(typeRow);
        introPanel.add(valueRow);

        // set submit button text
        submitButton.setText(Text.getMessage(messages[21]));

        // add reset button
        buttonPanel.add(resetButton);

        // add intro panel
        instance.add(introPanel);
    }

    /**************************************************************
     * Build Date Form Panel
     **************************************************************/
    private static void buildDateFormPanel() {

        // add date row
        dateRow.addLabel(Text.getMessage(messages[11]));
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.addLabel(getPatternLabel());

        // add caption
        headerRow.addLabel(Text.getMessage(messages[10]));

        // add first radio buttons
        JRadioButton durationButton = typeRow.addRadioButton(Text.getMessage(messages[3]), false);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        quantityField = typeRow.addNumberField("", 0, 32767, 3);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        instrumentCombo = typeRow.addComboBox(unitItems, hoursItem);

        // add second radio button with its field
        JRadioButton endDateButton = valueRow.addRadioButton(Text.getMessage(messages[12]), false);
        priceField = new NumberField("", 6);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        valueRow.add(priceField);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        valueRow.add(hintLabel);

        // add radio buttons to group
        modeGroup = new ButtonGroup();
        modeGroup.add(durationButton);
        modeGroup.add(endDateButton);

        // add toggle button
        actionRow.add(toggleButton);

        // add rows to panel
        dateFormPanel.removeAll();
        dateFormPanel.add(dateRow);
        dateFormPanel.add(headerRow);
        dateFormPanel.add(typeRow);
        dateFormPanel.add(valueRow);
        dateFormPanel.add(Box.createRigidArea(spacerSize));
        dateFormPanel.add(actionRow);

        // set button text
        submitButton.setText(submitCommand);

        // remove reset button
        buttonPanel.remove(resetButton);

        // add form panel
        instance.add(dateFormPanel);
    }

    /**************************************************************
     * Build Price Form Panel
     **************************************************************/
    private static void buildPriceFormPanel() {

        // add date row
        dateRow.addLabel(Text.getMessage(messages[15]));
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.add(dateLabel);

        // add caption
        headerRow.addLabel(Text.getMessage(messages[10]));

        // add first radio buttons
        JRadioButton quantityButton = typeRow.addRadioButton(Text.getMessage(messages[0]), false);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        quantityField = typeRow.addNumberField("", 0, 100, 10);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        typeRow.addLabel(Text.getMessage(messages[13]));

        // add second radio button with its fields
        JRadioButton priceButton = valueRow.addRadioButton(Text.getMessage(messages[16]), false);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        priceField = valueRow.addNumberField("", 0, 32767, 10);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        valueRow.addLabel(Text.getMessage(messages[14]));
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        instrumentCombo = valueRow.addComboBox(unitItems, hoursItem);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        valueRow.addLabel(Text.getMessage(messages[17]));

        // add radio buttons to group
        modeGroup = new ButtonGroup();
        modeGroup.add(quantityButton);
        modeGroup.add(priceButton);

        // add toggle button
        actionRow.add(toggleButton);

        // add rows to panel
        priceFormPanel.removeAll();
        priceFormPanel.add(dateRow);
        priceFormPanel.add(headerRow);
        priceFormPanel.add(typeRow);
        priceFormPanel.add(valueRow);
        priceFormPanel.add(Box.createRigidArea(spacerSize));
        priceFormPanel.add(actionRow);

        // set button text
        submitButton.setText(submitCommand);

        // add reset button
        buttonPanel.add(resetButton);

        // add form panel
        instance.add(priceFormPanel);
    }

    /**************************************************************
     * Build Volatility Form Panel
     **************************************************************/
    private static void buildVolatilityFormPanel() {

        // add date row
        dateRow.addLabel(Text.getMessage(messages[15]));
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppSupport.createDefaultHorizontalGap());
        dateRow.add(dateLabel);

        // add caption
        headerRow.addLabel(Text.getMessage(messages[10]));

        // add first radio buttons
        JRadioButton maturityButton = typeRow.addRadioButton(Text.getMessage(messages[6]), false);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        typeRow.add(maturityDateField);
        typeRow.add(AppSupport.createDefaultHorizontalGap());
        typeRow.add(hintLabel);

        // add second radio button with its fields
        JRadioButton volatilityButton = valueRow.addRadioButton(Text.getMessage(messages[24]), false);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        priceField = valueRow.addNumberField("", 0, 32767, 10);
        valueRow.add(AppSupport.createDefaultHorizontalGap());
        instrumentCombo = valueRow.addComboBox(unitItems, hoursItem);

        // add radio buttons to group
        modeGroup = new ButtonGroup();
        modeGroup.add(maturityButton);
        modeGroup.add(volatilityButton);

        // add toggle button
        actionRow.add(toggleButton);

        // add rows to panel
        volatilityFormPanel.removeAll();
        volatilityFormPanel.add(dateRow);
        volatilityFormPanel.add(headerRow);
        volatilityFormPanel.add(typeRow);
        volatilityFormPanel.add(valueRow);
        volatilityFormPanel.add(Box.createRigidArea(spacerSize));
        volatilityFormPanel.add(actionRow);

        // set button text
        submitButton.setText(submitCommand);

        // add reset button
        buttonPanel.add(resetButton);

        // add form panel
        instance.add(volatilityFormPanel);
    }

    /**************************************************************
     * Reset Dialog
     **************************************************************/
    public static void reset() {

        // set mode to default 0
        mode = 0;

        // clear inputs
        clearInputs();

        // reload components based on mode
        reloadMode();
    }

    /**************************************************************
     * Set Selected Account
     * @param account
     **************************************************************/
    public static void setSelectedAccount(Account account) {

        // input account
        selectedAccount = account;
    }

    /**************************************************************
     * Clear text inputs
     **************************************************************/
    private static void clearInputs() {

        // check fields
        if (null != dateField) {
            dateField.setText("");
        }
        if (null != maturityDateField) {
            maturityDateField.setText("");
        }
        if (null != quantityField) {
            quantityField.setText("");
        }
        if (null != priceField) {
            priceField.setText("");
        }
        if (null != instrumentCombo && instrumentCombo.getItemCount() > 0) {
            instrumentCombo.setSelectedIndex(0);
        }
    }

    /**************************************************************
     * Validate and save order
     * @return 
     **************************************************************/
    private boolean validateAndSave() {

        boolean isConfirmed = confirmed;

        // create order builder
        OrderBuilder orderBuilder = new OrderBuilder();
        orderBuilder.setAccount(selectedAccount);

        // get date
        String dateInput = dateField.getText();
        Date dateOut = parseDate(dateInput);

        // get checked radio button
        ButtonModel buttonModel = modeGroup.getSelection();
        if (null == buttonModel) {

            // show warning dialog
            Dialogs.showWarning(messages[5]);
            return false;
        }

        // get command string from button model
        String modeCommand = buttonModel.getActionCommand();
        if (null == modeCommand) {
            return false;
        }

        // check date validity
        if (null == dateOut) {
            dateField.requestFocusInWindow();
            return false;
        }

        // set status context
        orderBuilder.setContext(StatusBar.getCurrentStatus());

        // select panel mode
        switch (mode) {

            // date mode
            case 1:

                // set date
                orderBuilder.setDate(dateOut);

                // set order type
                if (modeCommand.equals(Text.getMessage(messages[3]))) {

                    // get selected instrument and text from field
                    Instrument selectedInstrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                    String quantityStr = quantityField.getText();

                    // check for blank
                    if (quantityStr.length() == 0) {

                        // show warning dialog
                        Dialogs.showWarning(messages[4]);

                        // request focus
                        quantityField.requestFocusInWindow();
                        return false;
                    }

                    // parse quantity
                    double unitCount = Integer.parseInt(quantityStr);

                    // create quote
                    orderBuilder.setUnitQuote(new Quote(unitCount, selectedInstrument, AppContext.getInstance()));

                    if (!isConfirmed) {
                        break;
                    }
                }

                // get end date
                String dateStr = priceField.getText();
                dateOut = parseDate(dateStr);

                // check date validity
                if (null == dateOut) {
                    priceField.requestFocusInWindow();
                    return false;
                }

                orderBuilder.setEndDate(dateOut);
                if (!isConfirmed) {
                    break;
                }

            // price mode
            case 2:

                // set valuation date
                orderBuilder.setValuationDate(dateOut);

                // set order type
                if (modeCommand.equals(Text.getMessage(messages[0]))) {

                    // get quantity
                    String quantityStr = quantityField.getText();

                    // check for blank
                    if (quantityStr.length() == 0) {

                        // show warning dialog
                        Dialogs.showWarning(messages[2]);

                        // request focus
                        quantityField.requestFocusInWindow();
                        return false;
                    }

                    // set quantity
                    orderBuilder.setQuantity(Integer.parseInt(quantityStr));

                    if (!isConfirmed) {
                        break;
                    }
                }

                // get selected instrument and text from field
                Instrument instrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                String priceStr = priceField.getText();

                // check for blank
                if (priceStr.length() == 0) {

                    // show warning dialog
                    Dialogs.showWarning(messages[4]);

                    // request focus
                    priceField.requestFocusInWindow();
                    return false;
                }

                // parse price
                double tradePrice = Double.parseDouble(priceStr);

                // create quote
                orderBuilder.setPriceQuote(new Quote(tradePrice, instrument, AppContext.getInstance()));

                if (!isConfirmed) {
                    break;
                }

            // volatility mode
            case 3:

                // set valuation date
                orderBuilder.setValuationDate(dateOut);

                // set order type
                if (modeCommand.equals(Text.getMessage(messages[6]))) {

                    // get maturity date
                    String maturityDateStr = maturityDateField.getText();
                    Date maturityDate = parseDate(maturityDateStr);

                    // check date validity
                    if (null == maturityDate) {
                        maturityDateField.requestFocusInWindow();
                        return false;
                    }

                    orderBuilder.setMaturityDate(maturityDate);
                    if (!isConfirmed) {
                        break;
                    }
                }

                // get selected instrument and text from field
                instrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                priceStr = priceField.getText();

                // check for blank
                if (priceStr.length() == 0) {

                    // show warning dialog
                    Dialogs.showWarning(messages[7]);

                    // request focus
                    priceField.requestFocusInWindow();
                    return false;
                }

                // parse price
                tradePrice = Double.parseDouble(priceStr);

                // create quote
                orderBuilder.setVolatilityQuote(new Quote(tradePrice, instrument, AppContext.getInstance()));
        }

        // validate order
        ArrayList<String> errorMsgs = orderBuilder.validate(selectedAccount);

        // check for successful completion
        if (errorMsgs.isEmpty()) {

            // show summary
            Dialogs.showStatus(10, Text.getMessage(messages[1]) + " " + orderBuilder.getSummary());

            // reset status
            resetStatus();

            // return true
            return true;
        }

        // show first error
        Dialogs.showStatus(10, errorMsgs.get(0));

        // return false
        return false;
    }

    /**************************************************************
     * Action Performed
     * @param eventIn
     **************************************************************/
    @Override
    public void actionPerformed(ActionEvent eventIn) {

        boolean isConfirmed = confirmed;

        // begin action
        AppContext.beginAction();

        // get command from event
        String commandStr = eventIn.getActionCommand();

        // check for submit button press
        if (commandStr.equals(submitCommand)) {

            // get mode from button press
            switch (mode) {

                // advance to next panel
                case 0:

                    // get checked radio button
                    ButtonModel buttonModel = modeGroup.getSelection();
                    if (null == buttonModel) {
                        break;
                    }

                    // get command string from button model
                    String modeCommand = buttonModel.getActionCommand();

                    // check command type
                    selectMode:
                    {
                        if (modeCommand.equals(dateModeCommand)) {
                            mode = 1;
                            if (!isConfirmed) {
                                break selectMode;
                            }
                        }
                        if (modeCommand.equals(priceModeCommand)) {
                            mode = 2;
                            if (!isConfirmed) {
                                break selectMode;
                            }
                        }
                        if (!modeCommand.equals(volatilityModeCommand)) {
                            break;
                        }
                        mode = 3;
                    }

                    // reload mode
                    reloadMode();
                    if (!isConfirmed) {
                        break;
                    }

                // validate and save order
                case 1:
                case 2:
                case 3:
                default:

                    // validate all data
                    if (validateAndSave()) {

                        // reset dialog
                        reset();
                    }

                    break;
            }

            // end action
            if (!isConfirmed) {
                AppContext.endAction();
                return;
            }
        }

        // show intro panel
        if (commandStr.equals(resetCommand)) {
            reset();
            if (!isConfirmed) {
                AppContext.endAction();
                return;
            }
        }

        // check for help button press
        if (commandStr.equals(helpCommand)) {

            // open help page
            AppSupport.openInBrowser(AppSupport.getJrePath() + messages[22]);
        }

        // end action
        AppContext.endAction();
    }

    /**************************************************************
     * Rebuild button panel
     **************************************************************/
    private static void rebuildButtons() {

        // remove all buttons
        buttonPanel.removeAll();

        // push buttons to the right
        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode) {

            // add reset button
            case 1:
            case 2:
            case 3:
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        }

        // add help button
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        // add submit button
        buttonPanel.add(submitButton);
    }

    /**************************************************************
     * Set Toggle Button Text
     * @param running
     **************************************************************/
    static void setToggleState(boolean running) {
        toggleButton.setText(running ? stopLabel : startLabel);
    }

    /**************************************************************
     * Get Button Size
     * @return
     **************************************************************/
    static Dimension getButtonSize() {
        return buttonSize;
    }

    private static char[] xorEncodeChars(String input) {
        char[] buf = input.toCharArray();
        // single characters get an extra mask
        if (buf.length < 2) {
            buf[0] ^= 0x5E;
        }
        return buf;
    }

    private static String xorDecodeString(char[] buf) {
        for (int i = 0; i < buf.length; i++)
            buf[i] ^= (i % 5 == 0) ? 0x01 :
                      (i % 5 == 1) ? 0x24 :
                      (i % 5 == 2) ? 0x5E :
                      (i % 5 == 3) ? 0x0D :
                                     0x5E;
        return new String(buf).intern();
    }
}
