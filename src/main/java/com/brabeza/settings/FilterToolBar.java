package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Provides a toolbar with combo boxes for filtering records.
 */
public class FilterToolBar extends JToolBar implements ApplicationListener, DataListener {

    private ArrayList<String> selectionValues = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private FilterHost host = null;
    FilterPreset selectedPreset = null;
    private int lastDateIndex = 0;
    private boolean visible = false;
    FilterPanel filterPanel;
    LinkedList<com.brabeza.Criterion> criteriaList = null;
    // object, stores filter settings
    FilterState filterState = null;
    // true if we are in the proces of updating filter toolbar
    private boolean updating = false;
    // Action listeners for events
    private Action levelListener = null;
    private Action resourceListener = null;
    // datasource
    private DataSource source = null;
    // refreshing
    private boolean refreshing = false;

    // strings used in GUI
    public static final String statusDefault =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@)Kt")));
    public static final String typeDefault =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6d\u0002$")));
    public static final String dateDefault =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6d\u0002$")));
    public static final String levelDefault =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6i\u000b>Bt+\u000f$K")));
    public static final String resourceDefault =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6w\u000b;Hmw\r-\u0009yi\u0002")));

    public static final String dateOption1 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0001,Fa")));

    public static final String dateOption2 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6a\u000f<BJd\u0000/B")));

    public static final String dateOption3 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u001fB}n")));

    public static final String dateOption4 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;p}`\u0005")));

    public static final String dateOption5 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0005Hvq\u0006")));

    public static final String dateOption6 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;jwk\u001a ")));

    public static final String dateOption7 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6j\u0000\u000cFl`")));

    public static final String dateOption8 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6u\u000f;S")));

    public static final String dateOption9 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u001b<Rj`")));

    public static final String dateOption10 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6f\u001b:U}k\u001a")));
    public static final String dateOption11 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6i\u000f<BKq\u000f:S")));
    public static final String dateOption12 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6i\u000f<B^l\u0000!Tp")));
    public static final String dateOption13 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/swa\u000f1")));
    public static final String dateOption14 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lj\n)^")));
    public static final String dateOption15 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0019Ryw\u001a-U")));
    public static final String dateOption16 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;vmd\u001c<Bj")));
    public static final String dateOption17 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0011Byw")));
    public static final String dateOption18 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;~}d\u001c")));
    public static final String dateOption19 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TO`\u000b#")));
    public static final String dateOption20 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TUj\u0000<O")));
    public static final String dateOption21 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TIp\u000f:S}w")));
    public static final String dateOption22 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TA`\u000f:")));
    public static final String dateOption23 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6j\u001b<Tqa\u000b\u000cFl`<)I\u007f`")));
    public static final String dateOption24 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u001c'JLj\n)^Wk")));
    public static final String dateOption25 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/i}}\u001a\u001fB}n")));
    public static final String dateOption26 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/i}}\u001a\u0005Hvq\u0006")));
    public static final String dateOption27 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@V`\u0016<jwk\u001a ")));

    public static final String statusOption1 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@+Huu\u0002-S}a")));
    public static final String statusOption2 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@!I{j\u00038K}q\u000b")));
    public static final String statusOption3 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@&HlV\u001a)Ul`\n")));
    public static final String statusOption4 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@!IHw\u0001/U}v\u001d")));
    public static final String statusOption5 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@$Fl`")));
    public static final String statusOption6 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@;Syw\u001a-C")));
    public static final String statusOption7 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@ Ftc*'I}J\u001c\u0005Hj`")));

    public static final String typeOption1 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6q\u000f;Lk")));
    public static final String typeOption2 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6h\u0007$Bkq\u0001&Bk")));
    public static final String typeOption3 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6v\u001b%Jyw\u0007-T")));

    public static final String levelOption1 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6i\u000b>Bt+\u001a'W")));

    public static int tamperFlag;

    // encoded strings!
    private static final String[] encodedStrings = {

            decodeString(decodeChars("Aqi\u001a-U6i\u0001/wj`\u0008!_")),
            decodeString(decodeChars("dwp\u0002,\u0007vj\u001ahU}d\nhSp`N:B{j\u001c,T6")),
            decodeString(decodeChars("Aqi\u001a-U6q\u0007<K}")),
            decodeString(decodeChars("spl\u001dhAmk\r<NwkN!T8k\u0001<\u0007ys\u000f!Kyg\u0002-\u0007qkN<O}%\u001c-Tlw\u0007+S}aN>Bjv\u0007'I6")),
            decodeString(decodeChars("Aqi\u001a-U6l\u0000>Ftl\n"))
    };

    /**
     * Creates a new instance of FilterToolBar
     */
    public FilterToolBar(String p_name, FilterHost p_parent, boolean p_visible) {
        super(p_name);
        this.visible = p_visible;
        init(p_parent);

    }

    public FilterToolBar(String p_name, FilterHost p_parent, DataSource p_source) {
        super(p_name);
        this.visible = true;
        this.source = p_source;
        init(p_parent);

    }

    // set the specified value on the filter
    private void setFilterValue(FilterField p_type, LinkedList<com.brabeza.Criterion> p_list) {
        String str;

        if (p_list == null) {
            p_list = criteriaList;
        }
        str = AppContext.getDocument().describe(p_list);
        selectionValues.set(p_type.ordinal(), str);

        // build new filter state object
        if (updating == false) {

            filterState = new FilterState(filterState.getName(), selectionValues);

            if (AppContext.isStarted() == true && Session.isBusy() == false) {

                AppContext.post(new FilterChangeEvent(
                        Workspace.getInstance().getCurrentView().getTable(),
                        new FilterState(filterState.getName(), selectionValues)));

                host.refresh(false, FilterToolBar.this);
            }

        }

    }

    /**
     * Builds the toolbar's components
     */
    public void init(FilterHost p_parent) {

        ListenerRegistry.getInstance().add(this);
        host = p_parent;
        setFloatable(false);
        add(new JLabel(Text.getMessage(encodedStrings[2])));
        addSeparator();

        filterPanel = new FilterPanel(this);

        // selection values
        selectionValues = new ArrayList(FilterField.values().length);
        resetSelectionValues();
        filterState = new FilterState("", selectionValues);

        // Status
        Vector statuses = new Vector();
        statuses.addElement(statusDefault);
        statuses.addElement(statusOption1);
        statuses.addElement(statusOption2);
        statuses.addElement(statusOption3);
        statuses.addElement(statusOption4);
        statuses.addElement(statusOption5);
        statuses.addElement(statusOption6);
        statuses.addElement(statusOption7);
        statusBox = new JComboBox(statuses);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // Type
        Vector types = new Vector();
        types.addElement(typeDefault);
        types.addElement(typeOption1);
        types.addElement(typeOption2);
        types.addElement(typeOption3);
        typeBox = new JComboBox(types);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // Date
        Vector dates = new Vector();
        dates.addElement(dateDefault);
        dates.addElement(dateOption1);
        dates.addElement(dateOption2);
        dates.addElement(dateOption3);
        dates.addElement(dateOption4);
        dates.addElement(dateOption5);
        dates.addElement(dateOption6);
        dates.addElement(dateOption7);
        dates.addElement(dateOption8);
        dates.addElement(dateOption9);
        dates.addElement(dateOption10);
        dates.addElement(dateOption11);
        dates.addElement(dateOption12);

        if (visible == false) {
            dates.addElement(dateOption13);
            dates.addElement(dateOption14);
            dates.addElement(dateOption15);
            dates.addElement(dateOption16);
            dates.addElement(dateOption17);
            dates.addElement(dateOption18);
            dates.addElement(dateOption19);
            dates.addElement(dateOption20);
            dates.addElement(dateOption21);
            dates.addElement(dateOption22);
        }

        dateBox = new JComboBox(dates);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // criteria list
        criteriaList = new LinkedList();
        criteriaList.add(new com.brabeza.Criterion(0, com.brabeza.Operator.IS_ANY_VALUE, null, null, true));

        // Event Level
        Vector levels = new Vector();
        levels.addElement(levelDefault);
        levels.addElement(levelOption1);
        levelBox = new JComboBox(levels);
        levelBox.setMaximumSize(new Dimension(
                (int) levelBox.getPreferredSize().getWidth(),
                (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        // Source
        Vector sources = new Vector();
        sources.addElement(resourceDefault);
        resourceBox = new JComboBox(sources);
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        // add events
        statusBox.addActionListener(new StatusBoxListener(this, statusDefault));
        typeBox.addActionListener(new TypeBoxListener(this, typeDefault));
        dateBox.addActionListener(new DateBoxListener(this, dateDefault));

        // Level listener
        bindLevelListener();
        // Resource listener
        bindResourceListener();

        if (tamperFlag != 0) {
            AppContext.checkFlag = !AppContext.checkFlag;
        }

    }	// init

    private void bindLevelListener() {
        if (levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }
        levelListener = new LevelBoxAction(this);
        levelBox.addActionListener(levelListener);
    }

    private void bindResourceListener() {
        if (resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceBoxAction(this);
        resourceBox.addActionListener(resourceListener);
    }

    // validate access
    private boolean checkAccess() {
        if (AppSupport.isRestricted() == true) {
            Dialogs.show(10, encodedStrings[3]);
        }
        return AppSupport.isRestricted();
    }

    // apply preset on the date filter
    public void applyDatePreset(String p_date, GregorianCalendar p_cal) {

        int offset;
        GregorianCalendar dayStart;
        GregorianCalendar dayEnd;
        GregorianCalendar weekStart;
        GregorianCalendar weekEnd;
        GregorianCalendar monthStart;
        GregorianCalendar monthEnd;
        GregorianCalendar yearStart;
        GregorianCalendar yearEnd;
        GregorianCalendar baseCal;
        boolean isDatePatterns = true;
        LinkedList<com.brabeza.Criterion> list = null;
        String datePreset;

        // use appropriate control
        if (!p_date.equals("")) {
            datePreset = p_date;
        } else {
            datePreset = (String) dateBox.getSelectedItem();
        }
        // this is the date that we want range for
        baseCal = new GregorianCalendar();
        if (p_cal == null) {
            baseCal.setTimeInMillis(System.currentTimeMillis());
            isDatePatterns = false;
            if (tamperFlag != 0) {
                baseCal.setTimeInMillis(p_cal.getTimeInMillis());
                isDatePatterns = true;
            }
        } else {
            baseCal.setTimeInMillis(p_cal.getTimeInMillis());
        }
        // setup day range (beginning and end)
        dayStart = (GregorianCalendar) baseCal.clone();
        DateUtils.truncate(dayStart, false);
        dayEnd = (GregorianCalendar) dayStart.clone();
        DateUtils.truncate(dayEnd, false);
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);
        // setup week range starting on the configured first day of week
        baseCal.setFirstDayOfWeek(AppContext.getDocument().getFirstDayOfWeek());
        offset = baseCal.get(Calendar.DAY_OF_WEEK) - baseCal.getFirstDayOfWeek();
        if (offset < 0) {
            offset += 7;
        }
        weekStart = (GregorianCalendar) baseCal.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, - offset);
        DateUtils.truncate(weekStart, false);
        weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        weekEnd.add(Calendar.SECOND, -1);
        // setup month range
        monthStart = (GregorianCalendar) baseCal.clone();
        DateUtils.truncate(monthStart, true);
        monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);
        // setup quarter range
        int quarter = DateUtils.getQuarter(baseCal.get(Calendar.MONTH));
        GregorianCalendar q1Start = (GregorianCalendar) baseCal.clone();
        q1Start.set(Calendar.MONTH, quarter * 3 - 3);
        DateUtils.truncate(q1Start, true);
        GregorianCalendar q1End = (GregorianCalendar) q1Start.clone();
        q1End.add(Calendar.MONTH, 3);
        q1End.add(Calendar.SECOND, -1);

        // setup year range
        yearStart = (GregorianCalendar) baseCal.clone();
        DateUtils.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, 0);
        yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        // set proper range
        if (datePreset.equals(dateDefault) && tamperFlag == 0) {
            // clear the date filter
            lastDateIndex = dateBox.getSelectedIndex();
            setFilterValue(FilterField.DATE, list);
            return;

        } else if (datePreset.equals(dateOption2)) {
            DateRangeDialog.showDialog(AppContext.mainWindow);
            // set <date range> preset
            if (DateRangeDialog.getResult() == 1) {
                list = com.brabeza.Criterion.between(
                        DateRangeDialog.getStartDate(),
                        DateRangeDialog.getEndDate());
            } else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
        } else if (datePreset.equals(dateOption13)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        dayStart.getTime(),
                        dayEnd.getTime(),
                        true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        2,
                        dayStart.getTime(),
                        dayEnd.getTime());
            }
        } else if (datePreset.equals(dateOption3)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        weekStart.getTime(),
                        weekEnd.getTime(),
                        true);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        2,
                        weekStart.getTime(),
                        weekEnd.getTime());
            }
        } else if (datePreset.equals(dateOption5)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        monthStart.getTime(),
                        monthEnd.getTime(),
                        true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        2,
                        monthStart.getTime(),
                        monthEnd.getTime());
            }
        } else if (datePreset.equals(dateOption15)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        q1Start.getTime(), q1End.getTime(), true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        2,
                        q1Start.getTime(), q1End.getTime());
            }

        } else if (datePreset.equals(dateOption17)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        yearStart.getTime(),
                        yearEnd.getTime(),
                        true);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        2,
                        yearStart.getTime(),
                        yearEnd.getTime());
            }

        } else if (datePreset.equals(dateOption14)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        dayStart.getTime(),
                        dayEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        3,
                        dayStart.getTime(),
                        dayEnd.getTime());
            }

        } else if (datePreset.equals(dateOption4)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        weekStart.getTime(),
                        weekEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        3,
                        weekStart.getTime(),
                        weekEnd.getTime());
            }

        } else if (datePreset.equals(dateOption6)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        monthStart.getTime(),
                        monthEnd.getTime(),
                        false);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        3,
                        monthStart.getTime(),
                        monthEnd.getTime());
            }

        } else if (datePreset.equals(dateOption16)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        q1Start.getTime(),
                        q1End.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        3,
                        q1Start.getTime(),
                        q1End.getTime());
            }

        } else if (datePreset.equals(dateOption18)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedRange(
                        yearStart.getTime(),
                        yearEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        3,
                        yearStart.getTime(),
                        yearEnd.getTime());
            }


        } else if (datePreset.equals(dateOption1)) {
            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        dayStart.getTime(),
                        dayEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        dayStart.getTime(),
                        dayEnd.getTime());
            }

        } else if (datePreset.equals(dateOption19)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        weekStart.getTime(),
                        weekEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        weekStart.getTime(),
                        weekEnd.getTime());
            }

        } else if (datePreset.equals(dateOption20)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        monthStart.getTime(),
                        monthEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        monthStart.getTime(),
                        monthEnd.getTime());
            }

        } else if (datePreset.equals(dateOption21)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        q1Start.getTime(),
                        q1End.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        q1Start.getTime(),
                        q1End.getTime());
            }

        } else if (datePreset.equals(dateOption22)) {

            if (isDatePatterns == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        yearStart.getTime(),
                        yearEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        yearStart.getTime(),
                        yearEnd.getTime());
            }

        } else if (datePreset.equals(dateOption7)) {
            ValueInputDialog.show(AppContext.mainWindow, InputMode.DATE);
            if (ValueInputDialog.getResult() == 1) {
                Date date = ValueInputDialog.getDate();
                if (date != null) {
                    list = com.brabeza.Criterion.onDate(date);
                }
            } else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
        } else if (datePreset.equals(dateOption23)) {

            DateRangeDialog.showDialog(AppContext.mainWindow);
            // set <date range> preset
            if (DateRangeDialog.getResult() == 1) {
                list = com.brabeza.Criterion.outside(
                        DateRangeDialog.getStartDate(),
                        DateRangeDialog.getEndDate());
            } else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }

        } else if (datePreset.equals(dateOption8)) {
            list = com.brabeza.Criterion.forDateOption8();

        } else if (datePreset.equals(dateOption9)) {
            list = com.brabeza.Criterion.forDateOption9();

        } else if (datePreset.equals(dateOption10)) {
            list = com.brabeza.Criterion.forDateOption10();

        } else if (datePreset.equals(dateOption11)) {
            list = com.brabeza.Criterion.forDateOption11();

        } else if (datePreset.equals(dateOption12)) {
            list = com.brabeza.Criterion.forDateOption12();

        } else if (datePreset.equals(dateOption24)) {
            list = com.brabeza.Criterion.forDateOption24();

        }
        lastDateIndex = dateBox.getSelectedIndex();
        setFilterValue(FilterField.DATE, list);

    }

    /**
     * Accessor for date picker combo box
     */
    public JComboBox getDateBox() {
        return dateBox;
    }

    /**
     * Accessor for level combo box
     */
    public JComboBox getLevelBox() {
        return levelBox;
    }

    /**
     * Accessor for resource box
     */
    public JComboBox getResourceBox() {
        return resourceBox;
    }

    /**
     * Accessor for status box
     */
    public JComboBox getStatusBox() {
        return statusBox;
    }

    /**
     * Accessor method for type combo box
     */
    public JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * Indicates if this toolbar is visible
     */
    @Override
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Overriden method
     */
    @Override
    public void setEnabled(boolean p_enabled) {

        Component[] component;

        component = getComponents();
        for (int xy = 0; xy < component.length; xy++) {
            component[xy].setEnabled(p_enabled);
            if (tamperFlag != 0) {
                return;
            }
        }
        super.setEnabled(p_enabled);
    }

    /**
     * Resets all filter selections to their defaults
     */
    public void resetSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedPreset = null;
    }

    /**
     * Accessor method for updating filter criteria
     */
    public ArrayList<String> getSelectionValues() {
        return selectionValues;
    }


    /**
     * Parses the specified criteria and returns it as a LinkedList.
     * If the specified criteria starts with the message prefix,
     * then this method strips it out and parses the rest with the flag set.
     */
    private LinkedList<com.brabeza.Criterion> parseCriteria(String p_criteria) {

        String prefix;

        prefix = Text.getMessage(encodedStrings[0]) + " ";
        if (p_criteria.startsWith(prefix)) {
            return com.brabeza.Criterion.parse(p_criteria.substring(prefix.length()), true, AppContext.getDocument());
        }
        return com.brabeza.Criterion.parse(p_criteria, false, AppContext.getDocument());
    }	// parseCriteria

    /**
     * Returns the filter state
     */
    public FilterState getFilterState() {
        return filterState;
    }

    // utility method - populate selection values
    private void resetSelectionValues() {
        selectionValues.clear();
        selectionValues.add(statusDefault);
        selectionValues.add(typeDefault);
        selectionValues.add(dateDefault);
        selectionValues.add(levelDefault);
        selectionValues.add(resourceDefault);
    }

    /**
     * Sets the filter state
     */
    public void setFilterState(FilterState p_filter) {
        ArrayList states;

        if (!AppState.isClosing()) {
            // set new filter state
            filterState = p_filter;
            updating = true;
            // if the state contains the marker message, reset it to the default values
            if (filterState.getDescription().contains(Text.getMessage(encodedStrings[4])) == true) {
                filterState.setName("");
                resetSelectionValues();
                filterState.setValues(selectionValues);
            }
            boolean empty = p_filter.isEmpty();
            if (empty) {
                getStatusBox().setSelectedIndex(0);
                getTypeBox().setSelectedIndex(0);
                getDateBox().setSelectedIndex(0);
                getLevelBox().setSelectedIndex(0);
                getResourceBox().setSelectedIndex(0);
            }
            if (!empty || tamperFlag != 0) {
                // update boxes
                states = p_filter.getValues();
                getStatusBox().setSelectedItem(states.get(FilterField.STATUS.ordinal()));
                getTypeBox().setSelectedItem(states.get(FilterField.TYPE.ordinal()));
                getDateBox().setSelectedItem(states.get(FilterField.DATE.ordinal()));
                getLevelBox().setSelectedItem(states.get(FilterField.LEVEL.ordinal()));
                getResourceBox().setSelectedItem(states.get(FilterField.RESOURCE.ordinal()));
                selectionValues.clear();
                selectionValues.addAll(states);
            }

            updating = false;
        }
    }

    /**
     * Sets every selection value to the description of the criteria list
     */
    public void resetCriteria() {
        com.brabeza.Document doc;

        doc = AppContext.getDocument();
        selectionValues.set(FilterField.STATUS.ordinal(), doc.describe(criteriaList));
        selectionValues.set(FilterField.TYPE.ordinal(), doc.describe(criteriaList));
        selectionValues.set(FilterField.DATE.ordinal(), doc.describe(criteriaList));
        selectionValues.set(FilterField.LEVEL.ordinal(), doc.describe(criteriaList));
        selectionValues.set(FilterField.RESOURCE.ordinal(), doc.describe(criteriaList));
    }

    /**
     * Updates the levels button to contain the levels 1 thru the specified max,
     * then repopulates the resource list.
     */
    public void setMaxLevel(int p_max) {
        populateLevels(p_max);
        populateResources();
    }

    // populate Levels list
    private void populateLevels(int p_level) {
        JComboBox box;
        String entry;

        box = getLevelBox();
        box.removeAllItems();
        // add defaults
        box.addItem(levelDefault);
        box.addItem(levelOption1);
        for (int x = 1; x <= p_level; x++) {
            entry = String.valueOf(x);
            // add to levels
            box.addItem(entry);
            if (tamperFlag != 0) {
                break;
            }
        }

    }

    // populate resource list
    private void populateResources() {
        LinkedList<com.brabeza.Region> list;
        LinkedList<String> rList;
        Set rSet;
        Iterator it;
        String source;
        JComboBox box;
        String entry;

        try {
            list = AppContext.getDocument().getRegions();
        } catch (OutOfMemoryError ex) {
            throw ex;
        } catch (Exception ex) {
            // error retrieving records
            Dialogs.showError(encodedStrings[1]);
            return;
        }

        // populate lists
        rList = new LinkedList<String>();
        it = list.iterator();
        while (it.hasNext()) {
            source = ((com.brabeza.Region) it.next()).getResourceName();
            if (tamperFlag != 0) {
                break;
            }
            if (source != null && source.length() > 0) {
                rList.add(source);
            }
        }
        // sort it
        if (tamperFlag == 0) {
            Collections.sort(rList);
        }
        // add resources
        box = getResourceBox();
        box.removeAllItems();
        box.addItem(resourceDefault);
        it = rList.iterator();
        while (true) {
            if (!it.hasNext()) {
                entry = Text.getMessage(encodedStrings[0]) + " ";
                break;
            }
            entry = (String) it.next();
            if (tamperFlag != 0) {
                break;
            }
            box.addItem(entry);
        }
        // add prefixed log names
        rSet = AppContext.getDocument().getLogNames();
        it = rSet.iterator();
        while (it.hasNext()) {
            box.addItem(entry + it.next());
            if (tamperFlag != 0) {
                break;
            }
        }

    }	// populateResources


    public void onStart() {
    }

    public void onStop() {
    }

    public void onFilterChanged(com.brabeza.Account p_filter, List<com.brabeza.Account> p_list) {
        if (p_list != null && p_list.size() > 0) {
            refreshing = true;
            if (source != null) {
                populateLevels(source.getMaxLevel());
            }
            refreshing = false;
        }
    } // onFilterChanged()

    public void onRecordsLoaded(List<com.brabeza.Region> p_list) {
        if (p_list != null && p_list.size() > 0) {
            refreshing = true;
            populateResources();
            refreshing = false;
        }
    } // onRecordLoaded

    static FilterHost getListener(FilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean checkAccessFor(FilterToolBar toolBar) {
        return toolBar.checkAccess();
    }

    static void setFilterValueFor(FilterToolBar toolBar, FilterField type, LinkedList criteria) {
        toolBar.setFilterValue(type, criteria);

    }

    static boolean isRefreshing(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseCriteriaFor(FilterToolBar toolBar, String criteria) {
        return toolBar.parseCriteria(criteria);
    }

    // first step of decoding an obfuscated string literal
    private static char[] decodeChars(String string) {

        char[] chars = string.toCharArray();

        while (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'H');
            break;
        }

        return chars;
    }

    // second step of decoding an obfuscated string literal
    private static String decodeString(char[] chars) {
        int _x_ = 0;
        boolean toDecode = false;
        int toSize;

        if (chars.length > 1) {
            toDecode = true;
        }

        while (true) {

            if (toDecode == true) {
                toSize = chars.length;
                if (toSize <= _x_) {
                    break;
                }
                toDecode = false;
            } else {
                char[] _tmp_ = chars;
                int _bitShift_ = _x_;
                chars = _tmp_;
                toDecode = false;

                while (true) {
                    int charCode = 0;
                    char _char_ = chars[_bitShift_];

                    switch (_x_ % 5) {

                        case 0:
                            charCode = 39;
                            break;
                        case 1:
                            charCode = 24;
                            break;
                        case 2:
                            charCode = 5;
                            break;
                        case 3:
                            charCode = 110;
                            break;
                        default:
                            charCode = 72;
                            break;
                    }

                    chars[_bitShift_] = (char) (_char_ ^ charCode);

                    _x_++;
                    toDecode = true;

                    break;
                }
            }
        }

        return (new String(chars)).intern();
    }


}	// FilterToolBar
