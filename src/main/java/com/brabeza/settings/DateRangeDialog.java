package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class DateRangeDialog extends JDialog implements ActionListener{
    private static DateRangeDialog instance = null;
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat format;
    private static final String cancelText = Text.getMessage(
        fromXorChars(
            toXorChars("i-}J\revj_\u000ch=e")
        )
    );
    private static final String okText = Text.getMessage(
        fromXorChars(
            toXorChars("i-}J\revfU")
        )
    );
    private static final String invalidDateMessage = Text.getMessage(
        fromXorChars(
            toXorChars("o9}[\u0010j6n[Lb6\u007f_\u000eb<M_\u0016n")
        )
    );
    private static final String invalidRangeMessage = Text.getMessage(
        fromXorChars(
            toXorChars("o9}[\u0010j6n[Lb6\u007f_\u000eb<[_\u000cl=")
        )
    );
    private static final String[] strings = {
        fromXorChars(toXorChars("B6\u007f_\u000eb<)M\u0016j*}\u001e\u0006j,l")),
        fromXorChars(toXorChars("o9}[\u0010j6n[Ln6m")),
        fromXorChars(toXorChars("+p")),
        fromXorChars(toXorChars("@")),
        fromXorChars(toXorChars("H=gJ\u0007y")),
        fromXorChars(toXorChars("o9}[\u0010j6n[Lx,hL\u0016")),
        fromXorChars(toXorChars("X7|J\n")),
        fromXorChars(toXorChars("B6\u007f_\u000eb<)[\u000coxm_\u0016n")),
        fromXorChars(toXorChars("o9}[\u0010j6n[L\u007f1}R\u0007"))
    };
    private static int result = 2;

    public DateRangeDialog(Frame frame) {
        super(frame, Text.getMessage( DateRangeDialog.strings[8] ), true );
        buildUi();
    }

    public static void showDialog(Component component) {
        Frame frame = JOptionPane.getFrameForComponent( component );
        if (instance == null) {
             instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        result = 2;
        instance.setVisible(true);
    }

    public void buildUi() {
        int flag = FilterToolBar.tamperFlag;
        
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(
            0, 10, 10, 20));
    
        buttonPane.add(Box.createHorizontalGlue());
        JButton buttonOK = createButton( okText  );
        JButton buttonCancel = createButton( cancelText );

        buttonPane.add(buttonOK);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(buttonCancel);
        format = Resolver.defaultFormat();
        String datePattern = format.toPattern().toUpperCase(); 
        JLabel startLabel = new JLabel( Text.getMessage( DateRangeDialog.strings[ 5] )
             + DateRangeDialog.strings[2]
             + datePattern
             + DateRangeDialog.strings[3]);
        JLabel endLabel = new JLabel( Text.getMessage( DateRangeDialog.strings[1] )
              + DateRangeDialog.strings[2]
              + datePattern
              + DateRangeDialog.strings[3]);
        Font font = new Font( startLabel.getFont().getName(),
             Font.PLAIN,
             startLabel.getFont().getSize() + 2);
        startLabel.setFont(font);
        endLabel.setFont(font);
        BasePanel basePanel = new BasePanel(
            new Dimension(235, 60),
             BoxLayout.Y_AXIS,
             5);
        BasePanel startPanel = new BasePanel(
            new Dimension(210, 20),
             BoxLayout.X_AXIS);
        BasePanel endPanel = new BasePanel(
            new Dimension(210, 20),
            BoxLayout.X_AXIS);
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));
        startPanel.add(startLabel);
        startPanel.addComponent(Box.createHorizontalGlue());
        startPanel.add(startField);
        endPanel.add(endLabel);
        endPanel.addComponent(Box.createHorizontalGlue());
        endPanel.add( endField );
        basePanel.addComponent(startPanel);
        basePanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        basePanel.addComponent(endPanel);
        getContentPane().add( basePanel, DateRangeDialog.strings[4] );
        getContentPane().add( buttonPane, DateRangeDialog.strings[6] );
        setSize(240, 120);
        setResizable(false);
        getRootPane().setDefaultButton(buttonOK);

        if ( AppContext.tamperActive ) {    
            FilterToolBar.tamperFlag = flag + 1;
        }
        
    }

    private JButton createButton( String text ) {
        JButton button = new JButton( text );
        button.setActionCommand( text );
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if( action.equals( cancelText ) ) {
            result = 2;
            setVisible(false);
            if ( FilterToolBar.tamperFlag == 0 ) {
                return;
            }    

        }
        if ( action.equals( okText ) 
            && isValidDate(  startField.getText() )
            && isValidDate( endField.getText() )
            && isRangeValid( startField.getText(), 
            endField.getText() ) ) {
            result = 1;
            setVisible(false);
        }
    }

    private boolean isValidDate(String dateString) {
        format.setLenient(false);
        try {
            format.parse( dateString );
            return true;
        } catch ( ParseException e ) {
            Dialogs.showWarning( invalidDateMessage );
            endField.setText("");
            startField.setText("");
            return false;
        }
    }

    public boolean isRangeValid(String startDateString,
        String endDateString) {
        try {
            Date startDate = format.parse(startDateString);
            Date endDate = format.parse(endDateString);
            if ( startDate.compareTo(endDate) <= 0) {
                return true;
            } else {
                Dialogs.showWarning(invalidRangeMessage);
                endField.setText("");
                startField.setText("");
                return false;
            }
        } catch (Exception ex) {
        }
        return true;
    }

    public static Date getEndDate() {
        try {
            return format.parse( endField.getText() );
        } catch ( ParseException e) {
            e.printStackTrace();
            Dialogs.showError( DateRangeDialog.strings[7] );
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            return format.parse( startField.getText() );
        } catch ( ParseException e ) {
            e.printStackTrace();
            Dialogs.showError( DateRangeDialog.strings[0] );
            return null;
        }
    }

    public static int getResult() {
        return result;
    }
 
    // A string shorter than two characters has its first character masked separately.
    private static char[] toXorChars(final String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 98;
        return chars;
    }

    // Removes the position-dependent XOR mask from an embedded string.
    private static String fromXorChars(final char[] array) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 11;
                    break;
                }
                case 1: {
                    key = 88;
                    break;
                }
                case 2: {
                    key = 9;
                    break;
                }
                case 3: {
                    key = 62;
                    break;
                }
                default: {
                    key = 98;
                    break;
                }
            }
            array[i] = (char) (array[i] ^ key);
            ++i;
        } while (i < array.length);
        return new String(array).intern();
    }
}
