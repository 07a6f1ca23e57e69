package com.brabeza.settings;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ReportTable extends JTable implements MouseListener
{
	ReportModel model = null;
	SelectionHandler cellRenderer = null;
	Report report = null;
	Vector<TableColumn> addedColumns = null;

    private Owner owner = null;
    private static final String clipboardErrorMessage;

    /**
     * Table over the owner's report model; contiguous selections can be copied to the clipboard.
     */
    //======================================================
    public ReportTable(Owner owner)
    //======================================================
    {
        super();
        this.owner = owner;
        this.report = (Report)owner.getReport();
        this.initTable();
        this.addedColumns = new Vector<TableColumn>();
    }

    //======================================================
    public void initTable()
    //======================================================
    {
        model = new ReportModel(report);
        super.setAutoCreateColumnsFromModel(false);
        super.setModel(model);

        super.setRowHeight(19);
        super.setGridColor(AppSupport.lightGray);
        super.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        super.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        super.setCellSelectionEnabled(true);
        super.setColumnSelectionAllowed(true);
        super.setRowSelectionAllowed(true);

        cellRenderer = new SelectionHandler(model);
        this.addMouseListener(this);
    }

    /**
     * remove the previously added columns and add one per model column
     */
    //======================================================
    public void rebuildColumns(int mode)
    //======================================================
    {
        int flag = Report.flag;

		this.model.setMode(mode);

        int i = 0;
        while(true)
        {
            if(i < this.addedColumns.size())
            {
                TableColumn column = this.addedColumns.elementAt(i);
                super.removeColumn(super.getColumn(column.getIdentifier()));
                i = i + 1;
                if(0 != flag)
                {
                    break;
                }
                continue;
            }
            this.addedColumns.removeAllElements();
            break;
        }

		int y = 0;
		while(y < this.model.getColumnCount())
        {
			ReportColumn col = this.model.getColumn(y);
			TableColumn tc = new TableColumn(col.modelIndex, 40, this.cellRenderer, null);
			tc.setIdentifier(col.identifier);
			this.addedColumns.add(tc);
			this.addColumn(tc);
			y = y + 1;
			if(0 != flag)
			{
				return;
			}
		}

        super.revalidate();
        super.repaint();
    }

    //======================================================
    public void copySelection()
    //======================================================
    {
        int flag = Report.flag;
        StringBuffer sbf = new StringBuffer();

        //Check to ensure we have selected only a contiguous block of cells
        int numcols = super.getSelectedColumnCount();
        int numrows = super.getSelectedRowCount();
        int[] rowsselected = super.getSelectedRows();
        int[] colsselected = super.getSelectedColumns();
        if((0 == numrows) || (0 == numcols))
        {
            return;
        }
        if((((numrows - 1) == (rowsselected[rowsselected.length - 1] - rowsselected[0])) && (numrows == rowsselected.length)) && (((numcols - 1) == (colsselected[colsselected.length - 1] - colsselected[0])) && (numcols == colsselected.length)))
        {
            int i = 0;
            while((i < numrows) && (0 == flag))
            {
                int j = 0;
                while((j < numcols) && (0 == flag))
                {
                    int modelColumn = super.convertColumnIndexToModel(colsselected[j]);
                    Object o = this.model.getValueAt(rowsselected[i], modelColumn);
                    if(null == o)
                    {
                        sbf.append("");
                    }
                    else if(!(o instanceof Date))
                    {
                        sbf.append(o);
                    }
                    else
                    {
                        sbf.append(Resolver.formatDefault((Date) o));
                    }
                    if(j < (numcols - 1))
                    {
                        sbf.append("\t");
                    }
                    j = j + 1;
                }

                sbf.append("\n");
                i = i + 1;
            }

            StringSelection stsel = new StringSelection(sbf.toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
        }
        else { Logger.log(20, ReportTable.clipboardErrorMessage); }
    }

    //======================================================
    public void mouseClicked(MouseEvent e)
    //======================================================
    {
    }

    //======================================================
    public void mouseEntered(MouseEvent e)
    //======================================================
    {
    }

    //======================================================
    public void mouseExited(MouseEvent e)
    //======================================================
    {
    }

    //======================================================
    public void mousePressed(MouseEvent e)
    //======================================================
    {
    }

    //======================================================
    public void mouseReleased(MouseEvent e)
    //======================================================
    {
        this.owner.getTable().clearSelection();
    }

    // populate key variable
    static
    {
        clipboardErrorMessage = ReportTable.decode("Mz\"1\u0005c4-'Kv})=Jwgn*Imw%hJd4--Ingn+Dl4,-\u0005a{>!@f");
    }

    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 72;
                    break;
                default:
                    mask = 37;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
