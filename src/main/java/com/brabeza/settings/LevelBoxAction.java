/*
 * Reacts to a pick in the outline-level combo box by setting the toolbar's LEVEL filter. The
 * default entry clears the filter, and the top entry matches level 1 exactly. Any other entry is
 * read as a number n and matches levels 1 through n.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.Operator;
import com.brabeza.Region;

/**
 * Turns the level box's entry into a criterion on the outline level: the top
 * level alone, or the levels 1 to n.
 */
public class LevelBoxAction extends AbstractAction
{
    private final FilterToolBar toolBar;

    public LevelBoxAction(FilterToolBar toolBar)
    {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object item = ((JComboBox) e.getSource()).getSelectedItem();
        // A null selection, a refresh in progress on the toolbar, or a true result from
        // checkAccessFor ends the action and leaves the filter as it was.
        if (item == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkAccessFor(toolBar))
        {
            return;
        }
        Criterion level;
        if (item.equals(FilterToolBar.levelDefault))
        {
            level = null;
        }
        else if (item.equals(FilterToolBar.levelTop))
        {
            level = new Criterion(Region.LEVEL, Operator.EQUALS, 1, null, true);
        }
        else
        {
            // Other entries must be decimal strings: "3" builds LEVEL BETWEEN 1 and 3, and a
            // non-numeric entry makes Integer.valueOf throw NumberFormatException.
            level = new Criterion(Region.LEVEL, Operator.BETWEEN, 1, Integer.valueOf((String) item), true);
        }
        FilterToolBar.setFilterValueFor(toolBar, FilterField.LEVEL, level == null ? null : Criterion.list(level));
    }
}
