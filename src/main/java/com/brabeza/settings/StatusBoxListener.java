/*
 * Maps a pick in the status combo box to criteria on a region's percent complete and gives them to
 * the toolbar as its STATUS filter. Choosing the default item, passed in at construction, clears
 * the filter instead.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.Operator;
import com.brabeza.Region;

/**
 * Turns the status box's option into criteria on the percent complete.
 */
public class StatusBoxListener implements ActionListener
{
    private final FilterToolBar toolBar;
    private final String defaultItem;

    public StatusBoxListener(FilterToolBar toolBar, String defaultItem)
    {
        this.toolBar = toolBar;
        this.defaultItem = defaultItem;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object item = ((JComboBox) e.getSource()).getSelectedItem();
        // A null selection, a toolbar refresh, or a true result from checkAccessFor ends the
        // action with the filter unchanged.
        if (item == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkAccessFor(toolBar))
        {
            return;
        }
        FilterToolBar.setFilterValueFor(toolBar, FilterField.STATUS, item.equals(defaultItem) ? null : criteriaFor(item));
    }

    // Completed, Incomplete, Not started, In progress, Late, Started, Half done or more
    private static LinkedList<Criterion> criteriaFor(Object item)
    {
        // Each entry is compared in turn with the toolbar's status labels. Anything not matched by
        // an earlier test falls through to percent at least 50.
        if (item.equals(FilterToolBar.statusCompleted))
        {
            return Criterion.list(percent(Operator.EQUALS, 100));
        }
        if (item.equals(FilterToolBar.statusIncomplete))
        {
            return Criterion.list(percent(Operator.LESS, 100));
        }
        if (item.equals(FilterToolBar.statusNotStarted))
        {
            return Criterion.list(percent(Operator.EQUALS, 0));
        }
        if (item.equals(FilterToolBar.statusInProgress))
        {
            // BETWEEN 1 and 99 leaves out both 0 and 100 percent, so regions that are not started
            // or are complete never count as in progress.
            return Criterion.list(new Criterion(Region.PERCENT, Operator.BETWEEN, 1, 99, true));
        }
        if (item.equals(FilterToolBar.statusLate))
        {
            // Late is the only option whose criteria do not come from the percent field;
            // Criterion.lateFinish builds them.
            return Criterion.lateFinish();
        }
        if (item.equals(FilterToolBar.statusStarted))
        {
            return Criterion.list(percent(Operator.GREATER, 0));
        }
        return Criterion.list(percent(Operator.GREATER_OR_EQUAL, 50));
    }

    private static Criterion percent(Operator op, int value)
    {
        // Builds a one-bound percent comparison with a null second value; in this class only the
        // in-progress option sets a second value.
        return new Criterion(Region.PERCENT, op, value, null, true);
    }
}
