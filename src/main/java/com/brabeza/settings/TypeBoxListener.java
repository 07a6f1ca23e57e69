/*
 * Turns a combo-box selection into the filter toolbar's TYPE filter: the default item clears the
 * filter, and any other item becomes a one-element list with an EQUALS criterion on the record
 * type.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.Operator;
import com.brabeza.Region;

/**
 * Turns the type box's option into a criterion on the record type.
 */
public class TypeBoxListener implements ActionListener
{
    // the record types of the type options, in their order
    private static final String[] TYPES = {"task", "milestone", "summary"};

    private final FilterToolBar toolBar;
    private final String defaultItem;

    public TypeBoxListener(FilterToolBar toolBar, String defaultItem)
    {
        this.toolBar = toolBar;
        this.defaultItem = defaultItem;
    }

    public void actionPerformed(ActionEvent e)
    {
        JComboBox box = (JComboBox) e.getSource();
        Object item = box.getSelectedItem();
        // Ignores the event when nothing is selected, while the toolbar is refreshing, or when
        // checkAccessFor returns true.
        if (item == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkAccessFor(toolBar))
        {
            return;
        }
        // The minus one assumes the default item sits at index 0, so index 1 gives "task" and
        // index 3 gives "summary".
        FilterToolBar.setFilterValueFor(toolBar, FilterField.TYPE, item.equals(defaultItem) ? null
                : Criterion.list(new Criterion(Region.TYPE, Operator.EQUALS, TYPES[box.getSelectedIndex() - 1], null, true)));
    }
}
