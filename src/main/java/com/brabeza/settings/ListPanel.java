/*
 * Shows a document's accounts in a single-selection list. Each account is drawn as its name, then
 * the third ContentPanel label and its unit kind in lower case. initialize must run first to
 * install the model and renderer. setDocument then stores the document and refills the model
 * through update.
 */
package com.brabeza.settings;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import com.brabeza.Account;
import com.brabeza.Document;
import com.brabeza.UnitKind;

/**
 * The list of a document's accounts: name and unit kind under ContentPanel's labels.
 */
public class ListPanel extends JList<Account>
{
    private final DefaultListModel<Account> accounts = new DefaultListModel<Account>();
    private Document document = null;

    public void initialize()
    {
        setModel(accounts);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean selected, boolean focus)
            {
                Account account = (Account) value;
                UnitKind kind = (UnitKind) account.getProperty(Account.UNIT_KIND);
                // An account named Steel of kind MATERIAL is drawn as "Steel (L: material)", where
                // L is ContentPanel.labels[2]. The default renderer gets this string in place of
                // the account, so it only formats text.
                String text = account.getProperty(Account.NAME) + " (" + ContentPanel.labels[2] + ": " + kind.name().toLowerCase() + ")";
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
    }

    public void setDocument(Document document)
    {
        this.document = document;
        update();
    }

    // shows the accounts of the document
    public void update()
    {
        // Emptying the model before refilling keeps repeated updates from adding duplicates. A
        // null document leaves the list empty.
        accounts.clear();
        if (document != null)
        {
            for (Account a : document.getAccounts())
            {
                accounts.addElement(a);
            }
        }
    }
}
