package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueInputDialog extends JDialog implements ActionListener {
    private static ValueInputDialog dialog = null;
    private static InputMode mode = InputMode.DATE;
    private static JTextField textField;
    private static String inputText = "";
    private static SimpleDateFormat sdf;
    private static Date date;

    private static final String CANCEL;
    private static final String OK;

    private static int result;

    private static final String[] messages = {
            decode("9"),
            decode("Zx;\u0012W\u001dx>\nAVd"),
            decode("\u0013>"),
            decode("ps%\u0013FA"),
            decode("`y>\u0013K"),
            decode("Zx;\u0012W\u001dx>\nAVde\u0013JGz."),
            decode("Zx;\u0012W\u001dr*\u0013F"),
            decode("Zx;\u0012W\u001dr*\u0013F\u001db\"\u0013OV"),
    };

    static {
        CANCEL = Text.getMessage(decode("Qc?\u0013L]8(\u0006MPs'"));
        OK = Text.getMessage(decode("Qc?\u0013L]8$\u000c"));
        result = 2;
    }

    public ValueInputDialog(Frame parent) {
        super(parent, "", true);
    }

    public static void show(Component component, InputMode mode) {
        Frame owner = JOptionPane.getFrameForComponent(component);
        if (dialog == null) {
            dialog = new ValueInputDialog(owner);
        }

        ValueInputDialog.mode = mode;
        dialog.setLocationRelativeTo(owner);
        build();
    }

    public static void build() {
        dialog.getContentPane().removeAll();
        dialog.setModal(true);
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPane.add(Box.createHorizontalGlue());
        JButton okButton = createButton(OK);
        JButton cancelButton = createButton(CANCEL);
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);
        textField = new JTextField(10);
        textField.setMaximumSize(new Dimension(60, 18));
        date = null;
        result = 2;
        JLabel label = new JLabel();
        String pattern = null;
        switch(InputModeSwitch.cases[mode.ordinal()]) {
            case 1:
                dialog.setTitle(Text.getMessage(messages[7]));
                sdf = Resolver.defaultFormat();
                pattern = sdf.toPattern().toUpperCase();
                label.setText(Text.getMessage(messages[6]) + messages[2] + pattern + messages[0]);
                if (FilterToolBar.tamperFlag == 0) {
                    break;
                }
            case 2:
                dialog.setTitle(Text.getMessage(messages[5]));
                textField.setInputVerifier(new NumberInputVerifier());
                NumberFormat numberFormat = AppContext.getInstance().getNumberFormat();
                String sample = "";
                if (numberFormat != null) {
                    sample = numberFormat.format(1.0D).substring(0, 1);
                }

                label.setText(Text.getMessage(messages[1]) + messages[2] + sample + messages[0]);
        }

        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));
        BasePanel textPane = new BasePanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        textPane.add(label);
        textPane.addGlue(Box.createHorizontalGlue());
        textPane.add(textField);
        dialog.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        dialog.getContentPane().add(textPane, messages[3]);
        dialog.getContentPane().add(buttonPane, messages[4]);
        dialog.setSize(200, 90);
        dialog.setResizable(false);
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.setVisible(true);
    }

    private static JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(dialog);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        int flag = FilterToolBar.tamperFlag;
        String cmd = e.getActionCommand();
        if (cmd.equals(CANCEL)) {
            result = 2;
            this.setVisible(false);
            if (flag == 0) {
                return;
            }
        }

        if (cmd.equals(OK)) {
            inputText = textField.getText();
            switch(InputModeSwitch.cases[mode.ordinal()]) {
                case 1:
                    date = parseDate(inputText);
                    result = 1;
                    this.setVisible(false);
                    if (flag == 0) {
                        return;
                    }
                case 2:
                    result = 1;
                    this.setVisible(false);
            }
        }

    }

    private static Date parseDate(String text) {
        try {
            return sdf.parse(text);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return inputText;
    }

    public static Date getDate() {
        return date;
    }

    // Restores a scrambled string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x23);
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
