package com.brabeza.settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Document;
import com.brabeza.DateFormatType;

public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

    private static SettingsDialog instance = null;
    private static JList pageList;
    // 0 while the dialog is open, 1 after OK, 2 after cancel or a failed load
    public static int state = 2;

    private static final String[] encodedStrings = {xorToString(toXorChars("U\u0019\ru|d")), xorToString(toXorChars("O1'")), xorToString(toXorChars("[8:")), xorToString(toXorChars("R1:")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u0018\u0006ux\u007f\u0010\u0006e")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u000f\u0017`wr\u001d\u0011e")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u000c\u000f`px")), xorToString(toXorChars("f\u000e\u0006wps\u000bMqwq")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u0018\u0006ux\u007f\u0010\u0010")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u001f\u0016rmy\u0011")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u0008\nuus")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u0009\u0010dId\u0013\u0009dzb")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/vf\u0019\r/uw\u001e\u0006m")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/vf\u0019\r/ms\u0011\u0013mxb\u0019")), xorToString(toXorChars("5")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/kw\u0012\u0004d7p\u0015\u0011rm")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/o\u007f\u0019\u0014/m\u007f\u0008\u000fd")),
            xorToString(toXorChars("p\u0015\u0011rm")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/kw\u0012\u0004d7f\u001d\u0004dj")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/vf\u0019\r/id\u0013\u0009dzb")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/kw\u0012\u0004d7z\u001d\u0010u")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007f\u007f\u0008Mmxt\u0019\u000f")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/kw\u0012\u0004d7w\u0010\u000f")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/kw\u0012\u0004d7e\u0013\u000ed")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/vf\u0019\r/q\u007f\u0012\u0017")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007f\u007f\u0008Mqxq\u0019\u0010")),
            xorToString(toXorChars("z\u001d\u0010u")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/j~\u0013\u0014Ipr\u0018\u0006o")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/uy\u001b\"uJb\u001d\u0011u")),
            xorToString(toXorChars("r\u001d\u0017d7e\u0019\u0013`kw\u0008\u000cs")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/}w\u0008\u0006/m\u007f\u0008\u000fd")),
            xorToString(toXorChars("r\u001d\u0017d7y\u000e\u0007dk")), xorToString(toXorChars("r\u001d\u0017d7f\u001d\u0017u|d\u0012")),
            xorToString(toXorChars("C\u000f\u0006!m~\u0019Cexb\u0019Cgvd\u0011\u0002u9y\u001aCuqs\\\u0013sv|\u0019\u0000u")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/}w\u0008\u0006/vd\u0018\u0006s")),
            xorToString(toXorChars("E\u0019\u0013`kw\u0008\u000cs#")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/ks\u000f\u0006u7g\u0009\u0006rm\u007f\u0013\r")),
            xorToString(toXorChars("B\u0014\u0006!\u007fy\u000e\u000e`m6\u000f\u0017nks\u0018Chw6\u0008\u000bd9f\u000e\u000ck|u\u0008Cvpz\u0010Cc|6\u0009\u0010d}")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/ks\u000f\u0006u7~\u0015\ru")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/ks\u000f\u0006u7b\u0015\u0017m|")), xorToString(toXorChars("A\u0019\u0010u")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/m\u007f\u0008\u000fd")),
            xorToString(toXorChars("E\u0013\u0016uq")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/iw\u001b\u0006r7z\u001d\u0001du")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u0012\u0002w")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/o\u007f\u0019\u0014/ww\n")), xorToString(toXorChars("<\u0012\u000co|<")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/iw\u000f\u0010vvd\u0018")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/\u007fy\u0010\u0007dk")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/va\u0012\u0006s")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/le\u00193`je\u000b\u000cs}")),
            xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/le\u0019\u0011/ww\u0011\u0006")), xorToString(toXorChars("`\u0015\u0006v7d\u001d\rf|E\u0008\u0002sm")),
            xorToString(toXorChars("`\u0015\u0006v7f\u001d\u0004dZy\u0009\ru")), xorToString(toXorChars("c\u000f\u0006s7p\u0013\u000fe|d")),
            xorToString(toXorChars("c\u000f\u0006s7f\u001d\u0010rny\u000e\u0007")),
            xorToString(toXorChars("s\u0004\u0013nkbR\u0016r|F\u000e\u000ck|u\u0008%nk{\u001d\u0017")),
            xorToString(toXorChars("`\u0015\u0006v7d\u001d\rf|[\u0013\u0007d")),
            xorToString(toXorChars("`\u0015\u0006v7e\u0014\u000cvQ\u007f\u0018\u0007dw")), xorToString(toXorChars("c\u000f\u0006s7y\u000b\rdk")),
            xorToString(toXorChars("c\u000f\u0006s7p\u0009\u000fmWw\u0011\u0006")), xorToString(toXorChars("s\u0004\u0013nkbR\u0007dmw\u0015\u000fr")),
            xorToString(toXorChars("`\u0015\u0006v7d\u001d\rf|S\u0012\u0007")), xorToString(toXorChars("`\u0015\u0006v7z\u0013\u0004@mE\u0008\u0002sm")),
            xorToString(toXorChars("s\u0004\u0013nkbR\u0005nk{\u001d\u0017")),
            xorToString(toXorChars("`\u0015\u0006v7y\u000c\u0006oTy\u0018\u0006")),
            xorToString(toXorChars("r\u001d\u0017d7c\u000f\u0006Qky\u0016\u0006bmP\u0013\u0011lxb")), xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/m\u007f\u0008\u000fd")),
            xorToString(toXorChars("F\u0010\u0006`js\\\u0005huz\\\no9b\u0014\u0006!ww\u0011\u0006!1 \\\u0000ixd\u001d\u0000u|d\u000fCnk6\u0011\u000cs|?PCuqs\\\u000cvws\u000eC`wr\\\u0017i|6\u001a\u000cm}s\u000eM"))};

    private static final String cancelCommand = Text.getMessage(xorToString(toXorChars("t\u0009\u0017uvxR\u0000`wu\u0019\u000f")));
    private static final String okCommand = Text.getMessage(xorToString(toXorChars("t\u0009\u0017uvxR\u000cj")));
    private static final String resetCommand = Text.getMessage(xorToString(toXorChars("t\u0009\u0017uvxR\u0011djs\u0008")));

    private static final String standardPreview = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u000c\u0011do\u007f\u0019\u0014/jb\u001d\rexd\u0018")));

    private static final String detailedPreview = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u000c\u0011do\u007f\u0019\u0014/}s\u0008\u0002hus\u0018")));

    private static final String customPreview = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/\u007fy\u000e\u000e`m8\u000c\u0011do\u007f\u0019\u0014/zc\u000f\u0017nt")));

    private static JPanel pageHost = null;
    private static BasePanel viewPage = null;
    private static BasePanel formatPage = null;
    private static BasePanel datePage = null;
    private static BasePanel userPage = null;
    private static BasePanel labelColumn = null;
    private static BasePanel fieldColumn = null;
    private static BasePanel contentColumn = null;
    private static int selectedPage = 0;

    private static NumberField countField = null;
    private static JRadioButton fullRadio = null;
    private static JRadioButton rangeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeUnitBox = null;
    private static ButtonGroup rangeGroup = null;
    private static JCheckBox showHiddenCheck = null;
    private static JComboBox openModeBox = null;
    private static JCheckBox logAtStartCheck = null;

    private static JLabel previewLabel = null;
    private static JRadioButton plainRadio = null;
    private static JRadioButton standardRadio = null;
    private static JRadioButton detailedRadio = null;
    private static JRadioButton customRadio = null;
    private static ButtonGroup formatGroup = null;
    private static JComboBox separatorBox = null;
    private static JComboBox dateBox = null;

    private static JRadioButton dmyRadio = null;
    private static JRadioButton mdyRadio = null;
    private static JRadioButton ymdRadio = null;
    private static ButtonGroup dateGroup = null;
    private static JCheckBox useProjectDateCheck = null;

    private static JCheckBox useProjectFormatCheck = null;
    private static JCheckBox detailsCheck = null;

    private static SettingsTextField nameField = null;
    private static SettingsTextField ownerField = null;
    private static SettingsTextField pathField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordCheck = null;
    private static JLabel passwordLabel = null;

    private static Dimension defaultSize = new Dimension(180, 20);

    private static String rangeMode = "";
    private static int pageCount = 0;
    private static int rangeStart = 0;
    private static int rangeEnd = 0;

    private static String openMode = "";
    private static boolean logAtStart = false;
    private static boolean showHidden = false;

    private static String formatKey = "";
    private static boolean useProjectFormat = false;
    private static boolean showDetails = true;

    private static String dateFormat = "";
    private static String dateCode = "";
    private static String dateSeparator = "";
    private static boolean useProjectDateFormat = true;

    private static String nameValue = "";
    private static String ownerValue = "";
    private static String pathValue = "";
    private static String passwordValue = "";

    private static boolean userDetailsRequired = false;

    private static final String dmyText = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/}w\u0008\u0006/}{\u0005")));
    private static final String mdyText = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/}w\u0008\u0006/tr\u0005")));
    private static final String ymdText = Text.getMessage(xorToString(toXorChars("e\u0019\u0017upx\u001b\u0010/}w\u0008\u0006/`{\u0018")));

    public static boolean show(Frame frame) {
        return show(frame, 0);
    }

    public static boolean show(Frame frame, int pageIndex) {
        if (state == 0) return true;
        if (!loadSettings()) {
            state = 2;
            return false;
        }
        state = 0;
        if (instance == null) {
            instance = new SettingsDialog(frame);
            if (PrefStore.dispatchFlag != 0) {
                refreshControls();
            }
        } else {
            refreshControls();
        }
        if (pageIndex == 3) {
            userDetailsRequired = true;
        }
        instance.showPage(pageIndex);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        return true;
    }

    private SettingsDialog(Frame frame) {
        super(frame, Text.getMessage(encodedStrings[67]), true);
        buildLayout();
        // closing the window is a cancel
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                userDetailsRequired = false;
                state = 2;
            }
        });
    }

    private static boolean loadSettings() {
        final int dispatch = PrefStore.dispatchFlag;
        rangeMode = PrefStore.read(encodedStrings[57]);
        pageCount = Integer.parseInt(PrefStore.read(encodedStrings[53]));
        rangeStart = Integer.parseInt(PrefStore.read(encodedStrings[52]));
        rangeEnd = Integer.parseInt(PrefStore.read(encodedStrings[62]));
        openMode = PrefStore.read(encodedStrings[65]);
        logAtStart = PrefStore.read(encodedStrings[63]).equals("true");
        showHidden = PrefStore.read(encodedStrings[58]).equals("true");
        formatKey = PrefStore.read(encodedStrings[64]);
        useProjectFormat = PrefStore.read(encodedStrings[56]).equals("true");
        showDetails = PrefStore.read(encodedStrings[61]).equals("true");
        useProjectDateFormat = PrefStore.read(encodedStrings[66]).equals("true");
        Document document = AppContext.getDocument();
        if (useProjectDateFormat && document != null) {
            DateFormatType dateType = document.getDateType();
            String code;
            switch (FormatMapping.indexes[dateType.getFormatFirst().ordinal()]) {
                case 1:
                    code = dmyText;
                    dateCode = encodedStrings[3];
                    if (dispatch == 0) break;
                case 2:
                    code = mdyText;
                    dateCode = encodedStrings[2];
                    if (dispatch == 0) break;
                default:
                    code = ymdText;
                    dateCode = encodedStrings[1];
                    break;
            }
            dateFormat = Resolver.formatPattern(dateType.getValue(), code);
            dateSeparator = dateType.getDateSeparator();
            if (dispatch != 0) {
                dateFormat = PrefStore.read(encodedStrings[32]);
                dateSeparator = PrefStore.read(encodedStrings[29]);
                dateCode = PrefStore.read(encodedStrings[31]);
            }
        } else {
            dateFormat = PrefStore.read(encodedStrings[32]);
            dateSeparator = PrefStore.read(encodedStrings[29]);
            dateCode = PrefStore.read(encodedStrings[31]);
        }
        nameValue = PrefStore.read(encodedStrings[60]);
        ownerValue = PrefStore.read(encodedStrings[59]);
        pathValue = PrefStore.read(encodedStrings[54]);
        passwordValue = PrefStore.read(encodedStrings[55]);
        refreshDateList();
        return true;
    }

    private static boolean saveSettings() {
        final int dispatch = PrefStore.dispatchFlag;
        nameValue = nameField.getText();
        ownerValue = ownerField.getText();
        pathValue = pathField.getText();
        if (userDetailsRequired && (nameValue.equals(PrefStore.defaultFor(encodedStrings[60]))
                || nameValue.length() < 6 || ownerValue.length() < 3 || pathValue.length() < 1)) {
            Dialogs.log(20, encodedStrings[68]);
            return false;
        }
        if (showPasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (dispatch != 0) {
                passwordValue = encodedStrings[46];
            }
        } else {
            passwordValue = encodedStrings[46];
        }
        rangeMode = rangeGroup.getSelection().getActionCommand();
        if (rangeMode.equals(Text.getMessage(encodedStrings[23]))) {
            String unitValue = (String) rangeUnitBox.getSelectedItem();
            String startText = rangeField.getText();
            if (unitValue.equals(Text.getMessage(encodedStrings[15]))) {
                rangeStart = (startText.length() > 0) ? Integer.parseInt(startText) : 1;
                rangeMode = encodedStrings[17];
                if (dispatch != 0) {
                    rangeEnd = (startText.length() > 0) ? Integer.parseInt(startText) : 1;
                    rangeMode = encodedStrings[26];
                }
            } else {
                rangeEnd = (startText.length() > 0) ? Integer.parseInt(startText) : 1;
                rangeMode = encodedStrings[26];
            }
        }
        pageCount = (countField.getText().length() > 0) ? Integer.parseInt(countField.getText()) : 1;
        openMode = (String) openModeBox.getSelectedItem();
        logAtStart = logAtStartCheck.isSelected();
        showHidden = showHiddenCheck.isSelected();
        formatKey = formatGroup.getSelection().getActionCommand();
        useProjectFormat = useProjectFormatCheck.isSelected();
        showDetails = detailsCheck.isSelected();
        dateCode = dateGroup.getSelection().getActionCommand();
        String dateKey;
        found: {
            if (dateCode.equals(dmyText)) {
                dateKey = encodedStrings[3];
                if (dispatch == 0) break found;
            }
            if (dateCode.equals(mdyText)) {
                dateKey = encodedStrings[2];
                if (dispatch != 0) {
                    dateKey = encodedStrings[1];
                }
            } else {
                dateKey = encodedStrings[1];
            }
        }
        PrefStore.write(encodedStrings[31], dateKey);
        dateFormat = Resolver.formatPattern(dateBox.getSelectedIndex(), dateKey);
        dateSeparator = (String) separatorBox.getSelectedItem();
        useProjectDateFormat = useProjectDateCheck.isSelected();
        if (pageCount < 1) {
            pageCount = 1;
        }
        if (pageCount > 100) {
            pageCount = 100;
        }
        rangeStart = rangeStart < 1 ? 1 : rangeStart;
        rangeEnd = rangeEnd < 1 ? 1 : rangeEnd;
        PrefStore.write(encodedStrings[57], rangeMode);
        PrefStore.write(encodedStrings[53], Integer.toString(pageCount));
        PrefStore.write(encodedStrings[52], Integer.toString(rangeStart));
        PrefStore.write(encodedStrings[62], Integer.toString(rangeEnd));
        PrefStore.write(encodedStrings[65], openMode);
        PrefStore.write(encodedStrings[63], logAtStart ? "true" : "false");
        PrefStore.write(encodedStrings[58], showHidden ? "true" : "false");
        PrefStore.write(encodedStrings[64], formatKey);
        PrefStore.write(encodedStrings[32], dateFormat);
        PrefStore.write(encodedStrings[29], dateSeparator);
        PrefStore.write(encodedStrings[66], useProjectDateFormat ? "true" : "false");
        PrefStore.write(encodedStrings[56], useProjectFormat ? "true" : "false");
        PrefStore.write(encodedStrings[61], showDetails ? "true" : "false");
        PrefStore.write(encodedStrings[60], nameValue);
        PrefStore.write(encodedStrings[59], ownerValue);
        PrefStore.write(encodedStrings[54], pathValue);
        PrefStore.write(encodedStrings[55], passwordValue);
        return true;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        final int dispatch = PrefStore.dispatchFlag;
        String command = actionEvent.getActionCommand();
        if (command.equals(cancelCommand)) {
            userDetailsRequired = false;
            setVisible(false);
            state = 2;
            if (dispatch == 0) return;
        }
        if (command.equals(okCommand)) {
            if (!saveSettings()) {
                return;
            }
            userDetailsRequired = false;
            setVisible(false);
            state = 1;
            if (dispatch == 0) return;
        }
        if (command.equals(resetCommand)) {
            userDetailsRequired = false;
            int result = JOptionPane.showConfirmDialog(this,
                    Text.getMessage(encodedStrings[36]) + Text.getMessage(encodedStrings[38]),
                    Text.getMessage(encodedStrings[39]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    pageHost.revalidate();
                    pageHost.repaint();
                    if (dispatch == 0) break;
                case JOptionPane.NO_OPTION:
                    resetSettings(selectedPage);
                    pageHost.revalidate();
                    pageHost.repaint();
                    break;
            }
            if (dispatch == 0) return;
        }
        if (command.equals(Text.getMessage(encodedStrings[11]))) {
            syncFormatRadios();
            if (useProjectFormatCheck.isSelected()) {
                Dialogs.log(10, encodedStrings[37]);
            }
        }
    }

    private static void syncFormatRadios() {
        boolean enabled = !useProjectFormatCheck.isSelected();
        plainRadio.setEnabled(enabled);
        standardRadio.setEnabled(enabled);
        detailedRadio.setEnabled(enabled);
        customRadio.setEnabled(enabled);
    }

    private void showPage(int index) {
        final int dispatch = PrefStore.dispatchFlag;
        if (null != pageHost) {
            getContentPane().remove(pageHost);
        }
        selectedPage = index;
        switch (selectedPage) {
            case 0:
                pageHost = viewPage;
                if (dispatch == 0) break;
            case 1:
                pageHost = formatPage;
                if (dispatch == 0) break;
            case 2:
                pageHost = datePage;
                if (dispatch == 0) break;
            case 3:
                pageHost = userPage;
        }
        getContentPane().add(pageHost, encodedStrings[0]);
        pageList.setSelectedIndex(selectedPage);
        pageHost.revalidate();
        pageHost.repaint();
    }

    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        showPage(pageList.getSelectedIndex());
    }

    private void resetSettings(int pageIndex) {
        final int dispatch = PrefStore.dispatchFlag;
        switch (pageIndex) {
            case 0:
                PrefStore.setDefault(encodedStrings[57]);
                PrefStore.setDefault(encodedStrings[53]);
                PrefStore.setDefault(encodedStrings[52]);
                PrefStore.setDefault(encodedStrings[62]);
                PrefStore.setDefault(encodedStrings[65]);
                PrefStore.setDefault(encodedStrings[63]);
                PrefStore.setDefault(encodedStrings[58]);
                if (dispatch == 0) break;
            case 1:
                PrefStore.setDefault(encodedStrings[64]);
                PrefStore.setDefault(encodedStrings[56]);
                PrefStore.setDefault(encodedStrings[61]);
                if (dispatch == 0) break;
            case 2:
                PrefStore.setDefault(encodedStrings[32]);
                PrefStore.setDefault(encodedStrings[66]);
                if (dispatch == 0) break;
            case 3:
                PrefStore.setDefault(encodedStrings[60]);
                PrefStore.setDefault(encodedStrings[59]);
                PrefStore.setDefault(encodedStrings[54]);
                PrefStore.setDefault(encodedStrings[55]);
        }
        PrefStore.save();
        loadSettings();
        refreshControls();
    }

    private static void refreshControls() {
        final int dispatch = PrefStore.dispatchFlag;
        boolean isFull = rangeMode.equals(Text.getMessage(encodedStrings[22]));
        fullRadio.setSelected(isFull);
        rangeRadio.setSelected(!isFull);
        countField.setText(Integer.toString(pageCount));
        if (rangeMode.equals(encodedStrings[26])) {
            rangeField.setText(Integer.toString(rangeEnd));
            rangeUnitBox.setSelectedItem(Text.getMessage(encodedStrings[20]));
            if (dispatch != 0) {
                rangeField.setText(Integer.toString(rangeStart));
                rangeUnitBox.setSelectedItem(Text.getMessage(encodedStrings[15]));
            }
        } else {
            rangeField.setText(Integer.toString(rangeStart));
            rangeUnitBox.setSelectedItem(Text.getMessage(encodedStrings[15]));
        }
        openModeBox.setSelectedItem(openMode);
        logAtStartCheck.setSelected(logAtStart);
        showHiddenCheck.setSelected(showHidden);
        formatSelection: {
            if (formatKey.equals(Text.getMessage(encodedStrings[5]))) {
                standardRadio.setSelected(true);
                if (dispatch == 0) break formatSelection;
            }
            if (formatKey.equals(Text.getMessage(encodedStrings[4]))) {
                detailedRadio.setSelected(true);
                if (dispatch == 0) break formatSelection;
            }
            if (formatKey.equals(Text.getMessage(encodedStrings[9]))) {
                customRadio.setSelected(true);
                if (dispatch != 0) {
                    plainRadio.setSelected(true);
                }
            } else {
                plainRadio.setSelected(true);
            }
        }
        String code = PrefStore.read(encodedStrings[31]);
        dmyRadio.setSelected(code.equals(encodedStrings[3]));
        mdyRadio.setSelected(code.equals(encodedStrings[2]));
        ymdRadio.setSelected(code.equals(encodedStrings[1]));
        int detected = Resolver.detectFormatKey();
        if (detected != -1) {
            dateBox.setSelectedIndex(detected);
            if (dispatch != 0) {
                dateBox.setSelectedItem(Resolver.defaultPattern(PrefStore.read(encodedStrings[31])));
            }
        } else {
            dateBox.setSelectedItem(Resolver.defaultPattern(PrefStore.read(encodedStrings[31])));
        }
        separatorBox.setSelectedItem(PrefStore.read(encodedStrings[29]));
        useProjectFormatCheck.setSelected(useProjectFormat);
        syncFormatRadios();
        detailsCheck.setSelected(showDetails);
        nameField.setText(nameValue);
        ownerField.setText(ownerValue);
        pathField.setText(pathValue);
        if (passwordValue.equals(encodedStrings[46])) {
            passwordValue = "";
        }
        showPasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordRow();
    }

    private void buildLayout() {
        setResizable(false);
        setSize((int) AppSupport.scaled(430.0F), (int) AppSupport.scaled(320.0F));
        Vector<String> items = new Vector<String>();
        items.add(Text.getMessage(encodedStrings[45]));
        items.add(Text.getMessage(encodedStrings[44]));
        items.add(Text.getMessage(encodedStrings[30]));
        items.add(Text.getMessage(encodedStrings[41]));
        pageList = new JList(items);
        JScrollPane scrollPane = new JScrollPane(pageList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel labelHost = new JPanel();
        labelHost.setLayout(new BoxLayout(labelHost, BoxLayout.PAGE_AXIS));
        JLabel navLabel = new JLabel(Text.getMessage(encodedStrings[43]));
        navLabel.setLabelFor(pageList);
        labelHost.add(navLabel);
        labelHost.add(Box.createRigidArea(new Dimension(0, 5)));
        labelHost.add(scrollPane);
        labelHost.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPanels();
        showPage(0);
        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonBar.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonBar.add(resetButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(okButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(cancelButton);
        Container content = getContentPane();
        content.add(labelHost, encodedStrings[40]);
        content.add(pageHost, encodedStrings[0]);
        content.add(buttonBar, encodedStrings[42]);
        pageList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    private void buildPanels() {
        double scale = AppSupport.isSupportedLocale() ? 1.3 : 1.0;
        Dimension rowSize = new Dimension((int) (AppSupport.scaled(220.0F) * scale), 30);
        buildViewPage(rowSize, 12);
        buildFormatPage(rowSize, 12);
        buildDatePage(rowSize, 12);
        buildUserPage(rowSize, 12);
    }

    private void buildUserPage(Dimension rowSize, int vgap) {
        userPage = createPanel();
        int labelWidth = (int) AppSupport.scaled(65.0F);
        int fieldWidth = (int) AppSupport.scaled(160.0F);
        int columnHeight = (int) AppSupport.scaled(150.0F);
        int smallGap = (int) AppSupport.scaled(15.0F);
        labelColumn = new BasePanel(new Dimension(labelWidth, columnHeight), BoxLayout.Y_AXIS);
        fieldColumn = new BasePanel(new Dimension(fieldWidth, columnHeight), BoxLayout.Y_AXIS);
        contentColumn = new BasePanel(new Dimension((int) rowSize.getWidth(), 200), BoxLayout.X_AXIS);
        labelColumn.addComponent(AppSupport.createVerticalGap((int) AppSupport.scaled(4.0F)));
        labelColumn.addLabel(Text.getMessage(encodedStrings[51]));
        labelColumn.addComponent(AppSupport.createVerticalGap(smallGap));
        nameField = new SettingsTextField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(AppSupport.createDefaultVerticalGap());
        labelColumn.addLabel(Text.getMessage(encodedStrings[49]));
        labelColumn.addComponent(AppSupport.createVerticalGap(smallGap));
        ownerField = new SettingsTextField(this, null);
        fieldColumn.addComponent(ownerField);
        fieldColumn.addComponent(AppSupport.createDefaultVerticalGap());
        labelColumn.addLabel(Text.getMessage(encodedStrings[48]));
        labelColumn.addComponent(AppSupport.createVerticalGap(smallGap));
        pathField = new SettingsTextField(this, null);
        fieldColumn.addComponent(pathField);
        fieldColumn.addComponent(AppSupport.createDefaultVerticalGap());
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        showPasswordCheck = new JCheckBox(Text.getMessage(encodedStrings[50]));
        showPasswordCheck.addActionListener(new ShowPasswordListener(this));
        passwordLabel = new JLabel(Text.getMessage(encodedStrings[47]) + encodedStrings[14]);
        contentColumn.addComponent(labelColumn);
        contentColumn.addComponent(fieldColumn);
        userPage.addComponents(new Component[]{
                createLabel(Text.getMessage(encodedStrings[41])),
                Box.createVerticalStrut(vgap),
                contentColumn,
                showPasswordCheck
        });
    }

    private static void updatePasswordRow() {
        if (showPasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (PrefStore.dispatchFlag != 0) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        contentColumn.revalidate();
        contentColumn.repaint();
    }

    private void buildViewPage(Dimension rowSize, int vgap) {
        viewPage = createPanel();
        BasePanel modeRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        BasePanel rangeRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        BasePanel showHiddenRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        BasePanel openModeRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        BasePanel logAtStartRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        fullRadio = modeRow.addRadio(Text.getMessage(encodedStrings[22]),
                rangeMode.equals(Text.getMessage(encodedStrings[22])));
        StringBuffer fullLabel = new StringBuffer(fullRadio.getText());
        fullLabel.append(encodedStrings[14]);
        fullRadio.setText(fullLabel.toString());
        modeRow.addLabel(Text.getMessage(encodedStrings[21]));
        countField = modeRow.addNumberField(Integer.toString(pageCount), 1, 100, 3);
        modeRow.addLabel(Text.getMessage(encodedStrings[25]));
        modeRow.setLayout(new BoxLayout(modeRow, BoxLayout.X_AXIS));
        if (rangeStart < 1) {
            rangeStart = 0;
        }
        if (rangeEnd < 1) {
            rangeEnd = 0;
        }
        rangeRadio = rangeRow.addRadio(Text.getMessage(encodedStrings[23]),
                rangeMode.equals(encodedStrings[17]) || rangeMode.equals(encodedStrings[26]));
        StringBuffer rangeLabel = new StringBuffer(rangeRadio.getText());
        rangeLabel.append(encodedStrings[14]);
        rangeRadio.setText(rangeLabel.toString());
        rangeRow.addLabel(Text.getMessage(encodedStrings[18]));
        Vector<String> directions = new Vector<String>();
        directions.add(Text.getMessage(encodedStrings[15]));
        directions.add(Text.getMessage(encodedStrings[20]));
        String startValue;
        String directionValue;
        if (rangeMode.equals(encodedStrings[26])) {
            startValue = Integer.toString(rangeEnd);
            directionValue = Text.getMessage(encodedStrings[20]);
            if (PrefStore.dispatchFlag != 0) {
                startValue = Integer.toString(rangeStart);
                directionValue = Text.getMessage(encodedStrings[15]);
            }
        } else {
            startValue = Integer.toString(rangeStart);
            directionValue = Text.getMessage(encodedStrings[15]);
        }
        rangeField = rangeRow.addNumberField(startValue, 1, 100, 3);
        rangeRow.addLabel(" ");
        rangeUnitBox = rangeRow.addComboBox(directions, directionValue);
        rangeUnitBox.addItemListener(new RangeUnitListener(this));
        boolean isFull = rangeMode.equals(Text.getMessage(encodedStrings[22]));
        fullRadio.setSelected(isFull);
        rangeRadio.setSelected(!isFull);
        rangeGroup = new ButtonGroup();
        rangeGroup.add(fullRadio);
        rangeGroup.add(rangeRadio);
        showHiddenCheck = showHiddenRow.addCheckBox(Text.getMessage(encodedStrings[27]), showHidden);
        Vector<String> docTypes = new Vector<String>();
        docTypes.add(Text.getMessage(encodedStrings[19]));
        docTypes.add(Text.getMessage(encodedStrings[13]));
        openModeRow.addLabel(Text.getMessage(encodedStrings[12]));
        openModeBox = openModeRow.addComboBox(docTypes, openMode);
        openModeRow.addLabel(Text.getMessage(encodedStrings[24]));
        logAtStartCheck = logAtStartRow.addCheckBox(Text.getMessage(encodedStrings[28]), logAtStart);
        viewPage.addComponents(new Component[]{
                createLabel(Text.getMessage(encodedStrings[16])),
                Box.createVerticalStrut(vgap),
                modeRow,
                rangeRow,
                showHiddenRow,
                openModeRow,
                logAtStartRow
        });
    }

    private void buildFormatPage(Dimension rowSize, int vgap) {
        final int dispatch = PrefStore.dispatchFlag;
        formatPage = createPanel();
        BasePanel previewRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        String plainFormat = Text.getMessage(encodedStrings[6]);
        String standardFormat = Text.getMessage(encodedStrings[5]);
        String detailedFormat = Text.getMessage(encodedStrings[4]);
        String customFormat = Text.getMessage(encodedStrings[9]);
        String previewText = "";
        preview: {
            if (formatKey.equals(plainFormat)) {
                previewText = "";
                if (dispatch == 0) break preview;
            }
            if (formatKey.equals(standardFormat)) {
                previewText = standardPreview;
                if (dispatch == 0) break preview;
            }
            if (formatKey.equals(detailedFormat)) {
                previewText = detailedPreview;
                if (dispatch == 0) break preview;
            }
            if (formatKey.equals(customFormat)) {
                previewText = customPreview;
            }
        }
        previewLabel = previewRow.addIconLabel(previewText,
                new ImageIcon(AppSupport.getDataPath() + encodedStrings[7]));
        plainRadio = previewRow.addRadio(plainFormat, formatKey.equals(plainFormat));
        standardRadio = previewRow.addRadio(standardFormat, formatKey.equals(standardFormat));
        detailedRadio = previewRow.addRadio(detailedFormat, formatKey.equals(detailedFormat));
        customRadio = previewRow.addRadio(customFormat, formatKey.equals(customFormat));
        formatGroup = new ButtonGroup();
        formatGroup.add(plainRadio);
        formatGroup.add(standardRadio);
        formatGroup.add(detailedRadio);
        formatGroup.add(customRadio);
        plainRadio.addActionListener(new FormatNoneListener(this));
        standardRadio.addActionListener(new FormatDefaultListener(this));
        detailedRadio.addActionListener(new FormatAltListener(this));
        customRadio.addActionListener(new FormatExtraListener(this));
        BasePanel useProjectFormatRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        useProjectFormatCheck = useProjectFormatRow.addCheckBox(Text.getMessage(encodedStrings[11]), useProjectFormat);
        useProjectFormatCheck.addActionListener(this);
        BasePanel detailRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        detailsCheck = detailRow.addCheckBox(Text.getMessage(encodedStrings[8]), showDetails);
        formatPage.addComponents(new Component[]{
                createLabel(Text.getMessage(encodedStrings[10])),
                Box.createVerticalStrut(vgap),
                previewLabel,
                plainRadio,
                standardRadio,
                detailedRadio,
                customRadio,
                useProjectFormatRow,
                detailRow
        });
    }

    private void buildDatePage(Dimension rowSize, int vgap) {
        datePage = createPanel();
        datePage.add(createLabel(Text.getMessage(encodedStrings[30])));
        datePage.add(Box.createVerticalStrut(vgap));
        datePage.addLabel(Text.getMessage(encodedStrings[34]));
        dmyRadio = datePage.addRadio(dmyText, false);
        mdyRadio = datePage.addRadio(mdyText, false);
        ymdRadio = datePage.addRadio(ymdText, false);
        DateTypeListener dateTypeListener = new DateTypeListener(this);
        dmyRadio.addActionListener(dateTypeListener);
        mdyRadio.addActionListener(dateTypeListener);
        ymdRadio.addActionListener(dateTypeListener);
        dateGroup = new ButtonGroup();
        dateGroup.add(dmyRadio);
        dateGroup.add(mdyRadio);
        dateGroup.add(ymdRadio);
        String currentFormat = PrefStore.read(encodedStrings[32]);
        String currentSeparator = PrefStore.read(encodedStrings[29]);
        Vector<String> dateFormats = Resolver.formatAll(Calendar.getInstance().getTime(),
                PrefStore.read(encodedStrings[31]));
        BasePanel formatRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        dateBox = formatRow.addComboBox(dateFormats, currentFormat);
        BasePanel separatorRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        separatorRow.addLabel(encodedStrings[35]);
        separatorBox = separatorRow.addComboBox(Text.choices, currentSeparator);
        separatorBox.addItemListener(new DateSeparatorListener(this, currentSeparator));
        datePage.add(separatorRow);
        datePage.add(formatRow);
        datePage.add(Box.createVerticalStrut(vgap));
        BasePanel checkRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        useProjectDateCheck = checkRow.addCheckBox(encodedStrings[33], useProjectDateFormat);
        datePage.add(useProjectDateCheck);
    }

    private BasePanel createPanel() {
        BasePanel panel = new BasePanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    private static void refreshDateList() {
        final int dispatch = PrefStore.dispatchFlag;
        if (null == dateBox) return;
        String dateKey;
        found: {
            if (dmyRadio.isSelected()) {
                dateKey = encodedStrings[3];
                if (dispatch == 0) break found;
            }
            if (mdyRadio.isSelected()) {
                dateKey = encodedStrings[2];
                if (dispatch != 0) {
                    dateKey = encodedStrings[1];
                }
            } else {
                dateKey = encodedStrings[1];
            }
        }
        int savedIndex = dateBox.getSelectedIndex();
        dateBox.removeAllItems();
        Iterator iterator = Resolver.formatAll(Calendar.getInstance().getTime(), dateKey).iterator();
        boolean stoppedEarly = false;
        while (iterator.hasNext()) {
            String format = (String) iterator.next();
            dateBox.addItem(format);
            if (dispatch != 0) {
                stoppedEarly = true;
                break;
            }
        }
        if (!stoppedEarly && savedIndex != -1) {
            dateBox.setSelectedIndex(savedIndex);
            if (dispatch == 0) return;
        }
        dateBox.setSelectedItem(Resolver.defaultPattern(dateKey));
    }

    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    static int getRangeEnd() {
        return rangeEnd;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getRangeStart() {
        return rangeStart;
    }

    static JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getStandardPreview() {
        return standardPreview;
    }

    static String getDetailedPreview() {
        return detailedPreview;
    }

    static String getCustomPreview() {
        return customPreview;
    }

    static void refreshDates() {
        refreshDateList();
    }

    static JComboBox getSeparatorBox() {
        return separatorBox;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // First decoding step for the string constants: a single character is xored with a fixed key
    private static char[] toXorChars(String str) {
        char[] currentChars = str.toCharArray();
        char[] decoded = currentChars;
        while (decoded.length < 2) {
            currentChars = decoded;
            if (decoded.length == 0) {
                return decoded;
            }
            decoded[0] = (char) (decoded[0] ^ 25);
            return decoded;
        }
        return currentChars;
    }

    // Second decoding step: every character is xored with a key cycling over five values
    private static String xorToString(char[] chars) {
        char[] current = chars;
        for (int i = 0; i < current.length; i++) {
            char ch = current[i];
            int pos = i;
            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 22;
                    break;
                case 1:
                    xorKey = 124;
                    break;
                case 2:
                    xorKey = 99;
                    break;
                case 3:
                    xorKey = 1;
                    break;
                default:
                    xorKey = 25;
                    break;
            }
            current[pos] = (char) (ch ^ xorKey);
        }
        return new String(current).intern();
    }
}
