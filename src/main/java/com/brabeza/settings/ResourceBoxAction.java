/*
 * Maps a pick in the resource combo box to the toolbar's RESOURCE filter. The default entry clears
 * the filter. An entry equal to some region's resource name becomes an EQUALS criterion on that
 * resource, and any other text goes to the toolbar's parseCriteriaFor.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Criterion;
import com.brabeza.Operator;
import com.brabeza.Region;

/**
 * Turns the resource box's entry into criteria: a resource name, or a prefixed
 * log name read by the toolbar's parseCriteria.
 */
public class ResourceBoxAction extends AbstractAction
{
    private final FilterToolBar toolBar;

    public ResourceBoxAction(FilterToolBar toolBar)
    {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object item = ((JComboBox) e.getSource()).getSelectedItem();
        // A null selection, a refresh in progress on the toolbar, or a true result from
        // checkAccessFor leaves the filter unchanged.
        if (item == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.checkAccessFor(toolBar))
        {
            return;
        }
        if (item.equals(FilterToolBar.resourceDefault))
        {
            FilterToolBar.setFilterValueFor(toolBar, FilterField.RESOURCE, null);
        }
        else if (AppContext.getDocument().getRegions().stream().anyMatch(r -> item.equals(r.getResourceName())))
        {
            // The exact-name test comes before parsing, so an entry that equals a resource name is
            // matched literally and never parsed.
            FilterToolBar.setFilterValueFor(toolBar, FilterField.RESOURCE,
                    Criterion.list(new Criterion(Region.RESOURCE, Operator.EQUALS, item, null, true)));
        }
        else
        {
            FilterToolBar.setFilterValueFor(toolBar, FilterField.RESOURCE, FilterToolBar.parseCriteriaFor(toolBar, (String) item));
        }
    }
}
