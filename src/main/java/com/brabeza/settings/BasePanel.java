/*
 * Builds Swing forms as a BoxLayout strip. Each add helper creates a control, sets its text and
 * state, and passes it through addComponent. addComponent places a strut of the given gap between
 * neighbours along the panel's axis and left-aligns Swing components so they line up. addGlue
 * bypasses addComponent and adds no strut of its own.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel laid out along one axis, with helpers that add the form controls.
 */
public class BasePanel extends JPanel
{
    private final int axis;
    private final int gap;

    public BasePanel(Dimension size, int axis)
    {
        this(size, axis, 0);
    }

    // gap: space put before each added component but the first
    public BasePanel(Dimension size, int axis, int gap)
    {
        this.axis = axis;
        this.gap = gap;
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public Component addComponent(Component c)
    {
        // Three controls with a gap of 5 get two 5-pixel struts. Glue counts as a component, so
        // the add after addGlue also gets a strut.
        if (gap > 0 && getComponentCount() > 0)
        {
            // X_AXIS and LINE_AXIS get a horizontal strut; any other axis gets a vertical one.
            add(axis == BoxLayout.X_AXIS || axis == BoxLayout.LINE_AXIS
                    ? Box.createHorizontalStrut(gap) : Box.createVerticalStrut(gap));
        }
        if (c instanceof JComponent)
        {
            ((JComponent) c).setAlignmentX(LEFT_ALIGNMENT);
        }
        // Returns the component added, as JPanel.add does.
        return add(c);
    }

    public void addComponents(Component[] components)
    {
        for (Component c : components)
        {
            addComponent(c);
        }
    }

    public void addGlue(Component glue)
    {
        add(glue);
    }

    public JLabel addLabel(String text)
    {
        JLabel label = new JLabel(text);
        addComponent(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon)
    {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        addComponent(label);
        return label;
    }

    public void addLabelField(LabelField field)
    {
        addComponent(field);
    }

    // the button's action command is its first text
    public JRadioButton addRadioButton(String text, boolean selected)
    {
        JRadioButton button = new JRadioButton(text, selected);
        // The action command is set so listeners can tell buttons apart by their text.
        button.setActionCommand(text);
        addComponent(button);
        return button;
    }

    public JRadioButton addRadio(String text, boolean selected)
    {
        return addRadioButton(text, selected);
    }

    public JCheckBox addCheckBox(String text, boolean selected)
    {
        JCheckBox box = new JCheckBox(text, selected);
        box.setActionCommand(text);
        addComponent(box);
        return box;
    }

    public JComboBox addComboBox(Vector<String> items, String selected)
    {
        JComboBox box = new JComboBox(items);
        box.setSelectedItem(selected);
        // Caps the maximum size at the preferred size so BoxLayout does not stretch the combo box
        // across the panel.
        box.setMaximumSize(box.getPreferredSize());
        addComponent(box);
        return box;
    }

    // a number field that takes whole numbers from min to max
    public NumberField addNumberField(String text, int min, int max, int columns)
    {
        NumberField field = new NumberField(text, columns);
        field.setInputVerifier(new RangeInputVerifier(min, max));
        addComponent(field);
        return field;
    }

    public void clear()
    {
        // removeAll only drops the children; revalidate and repaint are needed to lay out and
        // redraw the now-empty panel.
        removeAll();
        revalidate();
        repaint();
    }
}
