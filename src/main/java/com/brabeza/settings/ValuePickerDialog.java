package com.brabeza.settings;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValuePickerDialog extends JDialog implements ActionListener
{
    private static ValuePickerDialog instance = null;

    
    public static int result = 2;  // 1 = value chosen, 2 = cancelled or empty


    private static final String cancelLabel = Text.getMessage(xorToString(xorToChars("&&\u0008\u0009.*}\u001f\u001c/'6\u0010")));
    private static final String okLabel = Text.getMessage(xorToString(xorToChars("&&\u0008\u0009.*}\u0013\u0016")));

    private	static final String otherLabel = Text.getMessage(xorToString(xorToChars("4:\u001f\u0016$6}\u0013\u0009)!!")));

    private	static JPanel fieldPanel = null;
    private static JComboBox valueBox = null;
    private static JTextField customField = null;

    private static DataSource source = null;
    private static String selectedValue = null;

    private static DialogController controller = null;
	public static int columnIndex = -1;

    private static	final String[] encodedStrings = {
        xorToString(xorToChars("4:\u001f\u0016$6}\u0008\u00145(6")),
        xorToString(xorToChars("\u00076\u0012\u0009$6")),
        xorToString(xorToChars("\u0017<\u0009\u0009)")),
        xorToString(xorToChars("\u00076\u0012\u0009$6")),
        xorToString(xorToChars("?")),
        xorToString(xorToChars("4:\u001f\u0016$6}\n\u001c-16"))
    };


    ValuePickerDialog()
    {
        super(AppContext.mainWindow);
		boolean flag = Canvas.controlFlag;
        setModal(true);
        setResizable(false);

        buildUi();
        getContentPane().add(fieldPanel, encodedStrings[1]);
        this.pack();
        controller = new DialogController(this);
        this.setSize((int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Text.getMessage(encodedStrings[0]));
		if(AppContext.toggleFlag){
			Canvas.controlFlag = !flag;
		}
    }

	/*
		Set 'source' and 'columnNumber' as the locations for retrieving
		values from the records.
		Open a modal dialog to allow a user to select a value from a list of possible values,
		centered on the application frame.
	*/
    public static void open(DataSource dataSource, int columnNumber)
    {
        source = dataSource;
        columnIndex = columnNumber;
        result = 2;
        Frame parentFrame = JOptionPane.getFrameForComponent(AppContext.mainWindow);
        if (instance == null) {
        	instance = new ValuePickerDialog();
        }
        populateValues();
        instance.setLocationRelativeTo(parentFrame);
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible)
    {
        if(visible)   {
        	valueBox.addActionListener(this);
            customField.setEditable(false);
            customField.setEnabled(false);
            customField.setText("");
			if(Canvas.controlFlag) {
				valueBox.removeActionListener(this);
			}
		}
		else {
			valueBox.removeActionListener(this);
        }
        super.setVisible(visible);
    }

    /*
		Fetch the record values for the column being edited.
		Duplicate values are listed only once.
    */
    private static void populateValues()
    {
		boolean flag = Canvas.controlFlag;
        TreeSet uniqueValues = new TreeSet();

        valueBox.removeAllItems();
        valueBox.addItem("");
        valueBox.addItem(otherLabel);
        
        for (int i = 0; i < source.getRowCount(); i++){
            Object value = source.getValueAt(i, columnIndex);
            if (null != value){
                String newValue;
				if (value instanceof Date){
                    newValue = Resolver.formatWithDefault((Date)value);
					if(flag) {
						newValue = value.toString();
					}
				}
				else{
                    newValue = value.toString();
                }
				if (uniqueValues.add(newValue)) {
					valueBox.addItem(newValue);
				}
            }
			if(flag) {
				break;
			}
    	}
    }

    private void enableCustomField(){
        customField.setEditable(true);
        customField.setEnabled(true);
    }

    private void disableCustomField(){
        customField.setEditable(false);
        customField.setEnabled(false);
    }

    private void buildUi(){
        selectedValue = null;
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);

        valueBox = new JComboBox();
        fieldPanel = new JPanel();
        customField = new JTextField();
        customField.setEditable(false);
        customField.setEnabled(false);

        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        JLabel lbl = new JLabel(Text.getMessage(encodedStrings[5])+encodedStrings[4]);
        lbl.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        valueBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        fieldPanel.add(lbl);
        fieldPanel.add(Box.createVerticalStrut(5));
        fieldPanel.add(valueBox);
        fieldPanel.add(Box.createVerticalStrut(5));
        fieldPanel.add(customField);
        fieldPanel.add(Box.createVerticalStrut(10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(fieldPanel, encodedStrings[3]);
        contentPane.add(buttonPanel, encodedStrings[2]);
        getRootPane().setDefaultButton(okButton);
    }

    private JButton createButton(String label) 
    {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) 
    {
        boolean flag = Canvas.controlFlag;
        String actionCommand = e.getActionCommand();
        if (e.getSource().equals(valueBox)){
            if (valueBox.getSelectedItem().equals(otherLabel)){
                enableCustomField();
                if(!flag) {
                    return;
                }
            }   
            disableCustomField();
			if(!flag) {
				return;
			}
        }

        if(actionCommand.equals(cancelLabel))
		{
    		result = 2;
			if(!flag) {
				setVisible(false);
				return;
			}
		}
        
        if(actionCommand.equals(okLabel))
		{
			selectedValue = (String)valueBox.getSelectedItem();
			if(otherLabel.equals(selectedValue)){
				selectedValue = customField.getText();
			}
			if(selectedValue == null || "".equals(selectedValue.trim())){
				result = 2;
				if (flag) {
					result = 1;
				}
			}
			else {
				result = 1;
			}
		}
        setVisible(false);
    }


    // Creates the dialog if needed; true for code 1 and for codes 150 to 179
    public static boolean isReservedCode(int keyCode){
        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        return (keyCode >= 150 && keyCode <= 179) || (keyCode == 1);
    }


    public static String getSelectedValue(){
        return selectedValue;
    }

    public static DialogController getController() {
        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        return controller;
    }

    // Whether the entry for a typed-in value is selected
    public static boolean isOtherSelected(){
        return valueBox.getSelectedItem().equals(otherLabel);
    }

    private static char[] xorToChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            // an empty array never leaves this loop
            while (chars.length == 0) {
            }
            chars[0] ^= 65; // key
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 65;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
