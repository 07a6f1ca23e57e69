/*
 * Builds the program's main frame and keeps its record views in step with the filter toolbar. The
 * constructor fills the shared Report with the document's regions, hands the report table's model
 * to the toolbar, and lays out four tabs above a status bar. When the toolbar calls refresh, the
 * regions that pass every non-default box's criteria become the report's rows, and both table
 * models are told to redraw. A preference change only repaints the tables. Closing marks the
 * application as closing and fires the registry's stop.
 */
package com.brabeza.settings;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import com.brabeza.Criterion;
import com.brabeza.Region;

/**
 * The main window: menus, the filter toolbar, the records, report, accounts and
 * order views, and the status line.
 */
public class MainWindow extends JFrame implements FilterHost, Owner, ChangeListener
{
    /**
     * The records table reads this through its ReportModel, and refresh replaces its row list.
     */
    private final Report report = new Report();
    private final ReportTable reportTable;
    // the records table: the rows the toolbar leaves
    private final JTable records = new JTable(new ReportModel(report));
    private final FilterToolBar toolBar;
    private final PageSetupDialog pageSetup = new PageSetupDialog();
    private final ContentPanel accounts = new ContentPanel();
    private final OptionPricingPanel orderPanel;
    private boolean orderShown = false;

    public MainWindow()
    {
        super(AppContext.getInstance().getDisplayName());
        setIconImage(AppSupport.getIcon());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Workspace.getInstance().setCurrentView(this);
        // Starts unfiltered with a new list holding every region, so later setRows calls never
        // share the document's own list.
        report.setRows(new ArrayList<Region>(AppContext.getDocument().getRegions()));
        reportTable = new ReportTable(this);
        // The toolbar takes reportTable.model, so reportTable has to be built on the line before.
        toolBar = new FilterToolBar(Text.getMessage("main.filter"), this, reportTable.model);
        setJMenuBar(createMenus());

        // report view: the mode box over the reportTable
        JComboBox modeBox = new JComboBox(new String[] {Text.getMessage("main.mode.records"),
            Text.getMessage("main.mode.day"), Text.getMessage("main.mode.days"), Text.getMessage("main.mode.week"),
            Text.getMessage("main.mode.month")});
        // The box index picks the column layout, in the order of the labels above: 0 records, 1
        // day, 2 days, 3 week, 4 month.
        modeBox.addActionListener(e -> reportTable.rebuildColumns(modeBox.getSelectedIndex()));
        modeBox.setMaximumSize(modeBox.getPreferredSize());
        JPanel reportView = new JPanel(new BorderLayout());
        reportView.add(modeBox, BorderLayout.NORTH);
        reportView.add(new JScrollPane(reportTable), BorderLayout.CENTER);
        // Builds the columns for index 0, which matches the box's initial selection.
        reportTable.rebuildColumns(0);
        toolBar.onFilterChanged(null, AppContext.getDocument().getAccounts());
        reportTable.getTableHeader().addMouseListener(ValuePickerDialog.getController());
        // Ctrl+C copies the selected block of cells
        reportTable.registerKeyboardAction(e -> reportTable.copySelection(), KeyStroke.getKeyStroke("ctrl C"), JTable.WHEN_FOCUSED);
        reportTable.setFont(AppContext.getInstance().getFont());
        records.setDefaultRenderer(Object.class, new SelectionHandler((ReportModel) records.getModel()));
        records.setFont(AppContext.getInstance().getFont());

        accounts.build();
        accounts.applyData(AppContext.getDocument());
        orderPanel = new OptionPricingPanel(new java.awt.Dimension(700, 300), BoxLayout.Y_AXIS, 5);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Text.getMessage("main.tab.records"), new JScrollPane(records));
        tabs.addTab(Text.getMessage("main.tab.report"), reportView);
        tabs.addTab(Text.getMessage("main.tab.accounts"), accounts.getView());
        tabs.addTab(Text.getMessage("main.tab.order"), orderPanel);
        // verifyKey runs only the first time the order tab is selected; orderShown keeps later
        // visits from running it again.
        tabs.addChangeListener(e -> {
            if (tabs.getSelectedComponent() == orderPanel && !orderShown)
            {
                orderShown = true;
                OptionPricingPanel.verifyKey();
            }
        });

        getContentPane().add(toolBar.filterPanel, BorderLayout.NORTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(new StatusBar(), BorderLayout.SOUTH);
        PrefStore.addListener(null, this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // Both the window's close button and the Exit item reach this point, since Exit
                // dispatches WINDOW_CLOSING. The application is flagged as closing before
                // listeners are told to stop, and DISPOSE_ON_CLOSE then disposes the frame.
                AppState.setClosing(true);
                ListenerRegistry.getInstance().fireStop();
            }
        });
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    private JMenuBar createMenus()
    {
        JMenu file = new JMenu(Text.getMessage("main.menu.file"));
        file.add(item("main.menu.preferences", e -> SettingsDialog.show(this)));
        file.add(item("main.menu.pageSetup", e -> pageSetup.showDialog(this)));
        file.add(item("main.menu.preview", e -> showPreview()));
        file.add(item("main.menu.export", e -> ExportAction.export()));
        file.addSeparator();
        file.add(item("main.menu.exit", e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING))));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        return bar;
    }

    /**
     * Builds a menu item captioned with the message for key that runs action when clicked.
     */
    private static JMenuItem item(String key, ActionListener action)
    {
        JMenuItem item = new JMenuItem(Text.getMessage(key));
        item.addActionListener(action);
        return item;
    }

    /**
     * Opens the print preview on its first page.
     */
    public void showPreview()
    {
        // The preview window is made once and kept in AppContext for reuse. Each call still
        // returns to page 0 and rereads the setup and rows. The call to relayout comes after
        // setVisible so the canvas has its real size.
        if (AppContext.previewWindow == null)
        {
            AppContext.previewWindow = new PreviewWindow();
            AppContext.previewWindow.setLocationRelativeTo(this);
        }
        AppContext.previewWindow.setPage(0);
        AppContext.previewWindow.reload();
        AppContext.previewWindow.setVisible(true);
        AppContext.previewWindow.relayout();
    }

    /**
     * Shows the records that pass every box's criteria.
     */
    public void refresh(boolean full, FilterToolBar bar)
    {
        // A box value equal to any of these defaults adds no criteria, so a toolbar left at its
        // defaults keeps every region.
        List<String> defaults = Arrays.asList(FilterToolBar.statusDefault, FilterToolBar.typeDefault,
            FilterToolBar.dateDefault, FilterToolBar.levelDefault, FilterToolBar.resourceDefault);
        List<LinkedList<Criterion>> filters = new ArrayList<LinkedList<Criterion>>();
        for (String value : bar.getSelectionValues())
        {
            if (!defaults.contains(value))
            {
                filters.add(FilterToolBar.parseCriteriaFor(bar, value));
            }
        }
        List<Region> rows = new ArrayList<Region>();
        for (Region r : AppContext.getDocument().getRegions())
        {
            boolean passes = true;
            for (LinkedList<Criterion> criteria : filters)
            {
                // A region is kept only if every box's list matches. With no active filters,
                // passes stays true and every region is shown.
                passes &= Criterion.matches(criteria, r);
            }
            if (passes)
            {
                rows.add(r);
            }
        }
        report.setRows(rows);
        // Both table models are told their data changed, so each redraws from the new rows.
        reportTable.model.fireTableDataChanged();
        ((ReportModel) records.getModel()).fireTableDataChanged();
    }

    public Object getReport()
    {
        return report;
    }

    public JTable getTable()
    {
        return records;
    }

    // a preference changed: redraw the dates in its format
    public void preferenceChanged(String key, String value, String oldValue)
    {
        // The key and values are not used, so any preference change repaints both tables.
        reportTable.repaint();
        records.repaint();
    }
}
