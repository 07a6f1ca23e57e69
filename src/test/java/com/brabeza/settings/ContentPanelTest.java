/*
 * Checks the accounts view two ways: through the running program, and on a panel built alone and
 * fed a loaded Document. In the running program a DataListener is added to the shared registry and
 * records what the view hands on when OK is pressed. Both tests read the rows through the list's
 * own cell renderer, so the expected strings are the text the list shows, not the model objects.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.Document;
import com.brabeza.Region;
import com.brabeza.UnitKind;

/**
 * The accounts view: lists the document's accounts; OK hands the chosen one on, Cancel clears it.
 */
class ContentPanelTest
{
    @Test
    void accountsViewListsTheAccountsAndOkHandsTheChoiceOn() throws Exception
    {
        TestSupport.startProgram();
        List<Object> heard = new ArrayList<Object>();
        // The listener records each filter change as the chosen account plus the full account list
        // it came with, so the final assertion also checks the list passed along.
        ListenerRegistry.getInstance().add(new DataListener() {
            public void onFilterChanged(Account account, List<Account> accounts)
            {
                heard.add(account + " of " + accounts);
            }

            public void onRecordsLoaded(List<Region> records)
            {
            }
        });
        ListPanel list = TestSupport.find(AppContext.mainWindow, ListPanel.class, l -> true);
        ButtonBar bar = TestSupport.find(AppContext.mainWindow, ButtonBar.class, b -> true);
        // The titled border sits on the button bar, not on the list.
        assertEquals(Text.getMessage("list.accounts"), ((TitledBorder) bar.getBorder()).getTitle());
        assertEquals(Arrays.asList("Alice (Unit kind: work)", "Steel (Unit kind: material)"), rows(list));

        // All four clicks run in one event-thread task. The test expects a single recorded entry:
        // the first OK hands Steel on, Cancel clears the selection, and the second OK then has
        // nothing chosen to pass.
        TestSupport.onEdt(() -> {
            list.setSelectedIndex(1);
            TestSupport.button(bar, "OK").doClick();
            TestSupport.button(bar, "Cancel").doClick();
            TestSupport.button(bar, "OK").doClick();
        });
        assertEquals(Arrays.asList("Steel of [Alice, Steel]"), heard);
        assertNull(list.getSelectedValue());
    }

    @Test
    void refreshAndApplyDataShowTheDocumentsAccounts() throws Exception
    {
        TestSupport.useTempHome();
        ContentPanel panel = new ContentPanel();
        panel.build();
        Document document = Document.load(TestSupport.PROJECT);
        panel.applyData(document);
        // Adding to the document's account list leaves the view at two rows until refresh is
        // called. A later applyData with a freshly loaded document brings it back to the project's
        // two accounts.
        document.getAccounts().add(new Account("Petty cash", UnitKind.COST));
        assertEquals(2, rows(panel.getList()).size());
        panel.refresh();
        assertEquals("Petty cash (Unit kind: cost)", rows(panel.getList()).get(2));
        panel.applyData(Document.load(TestSupport.PROJECT));
        assertEquals(2, rows(panel.getList()).size());
    }

    // the rows as the list shows them
    private static List<String> rows(ListPanel list)
    {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++)
        {
            // Asks the renderer for each row as unselected and without focus, then reads the label
            // text. The cast holds only if the renderer returns a JLabel.
            rows.add(((JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(i), i, false, false)).getText());
        }
        return rows;
    }
}
