package com.brabeza.settings;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.Document;

public class ContentPanel implements PanelSource, DataTarget {
    ListPanel list = null;
    JScrollPane scrollPane = null;
    Box container = null;

    public void build() {
        container = Box.createVerticalBox();
        list = new ListPanel();
        list.initialize();
        scrollPane = new JScrollPane(list);
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        JPanel buttons = createButtonPanel();
        container.add(buttons);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);
    }

    private JPanel createButtonPanel() {
        JPanel buttonPanel = new ButtonBar( this );
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setOpaque(true);
        buttonPanel.setBackground(Color.white);
        Box buttonSetBox = Box.createHorizontalBox();
        buttonSetBox.add(Box.createHorizontalStrut(15));
        JButton okButton = new JButton(buttonLabels[0]);
        okButton.addActionListener(new OkListener(this));
        buttonSetBox.add(okButton);
        buttonSetBox.add(Box.createHorizontalStrut(15));
        JButton cancelButton = new JButton(buttonLabels[1]);
        cancelButton.addActionListener(new CancelListener(this));
        buttonSetBox.add(cancelButton);
        buttonSetBox.add(Box.createHorizontalGlue());        
        
        buttonPanel.add(buttonSetBox);
        buttonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return buttonPanel;
    }

    public void refresh() {
        list.update();
    }

    public void applyData(Document data) {
        list.setDocument(data); 
    }
    
    public void setData(Document data) throws OutOfMemoryError, Exception {
        applyData(data);
    }
    public void onEvent(Account event) {
        
    }

    public ListPanel getList() {
        return list;
    }

    public static String[] labels = {
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0014rs1r\u001bec"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u001bp};"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0000\u007fy*L\u001c\u007ft"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0007ts1u\u0011"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0006eq,s"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0010\u007ft"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0005tb=b\u001be"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0011db?s\u001c~~"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0005c\u007f8n\u0019t"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0002~b5"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u0001~d?k"))),
        Text.getMessage(fromXorChars(toXorChars("\u0019xc*)\u001b~~;")))
    };
    private static final String[] buttonLabels = {fromXorChars(toXorChars(":Z")), fromXorChars(toXorChars("6p~=b\u0019"))};

    public int getType() {
        return 4;
    }

    public JComponent getView() {
        return container;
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
        chars[0] ^= 7;
        return chars;
    }

    // Removes the position-dependent XOR mask from an embedded string.
    private static String fromXorChars(final char[] array) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 117;
                    break;
                }
                case 1: {
                    key = 17;
                    break;
                }
                case 2: {
                    key = 16;
                    break;
                }
                case 3: {
                    key = 94;
                    break;
                }
                default: {
                    key = 7;
                    break;
                }
            }
            array[i] = (char) (array[i] ^ key);
            ++i;
        } while (i < array.length);
        return new String(array).intern();
    }
}
