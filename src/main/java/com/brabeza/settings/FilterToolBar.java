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

    public static final String dateInProgressToday =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0001,Fa")));

    public static final String dateRange =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6a\u000f<BJd\u0000/B")));

    public static final String dateStartingThisWeek =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u001fB}n")));

    public static final String dateFinishingThisWeek =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;p}`\u0005")));

    public static final String dateStartingThisMonth =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0005Hvq\u0006")));

    public static final String dateFinishingThisMonth =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;jwk\u001a ")));

    public static final String dateOnDate =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6j\u0000\u000cFl`")));

    public static final String datePast =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6u\u000f;S")));

    public static final String dateFuture =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u001b<Rj`")));

    public static final String dateCurrent =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6f\u001b:U}k\u001a")));
    public static final String dateLateStart =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6i\u000f<BKq\u000f:S")));
    public static final String dateLateFinish =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6i\u000f<B^l\u0000!Tp")));
    public static final String dateStartingToday =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/swa\u000f1")));
    public static final String dateFinishingToday =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lj\n)^")));
    public static final String dateStartingThisQuarter =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0019Ryw\u001a-U")));
    public static final String dateFinishingThisQuarter =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;vmd\u001c<Bj")));
    public static final String dateStartingThisYear =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/spl\u001d\u0011Byw")));
    public static final String dateFinishingThisYear =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@Lm\u0007;~}d\u001c")));
    public static final String dateInProgressThisWeek =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TO`\u000b#")));
    public static final String dateInProgressThisMonth =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TUj\u0000<O")));
    public static final String dateInProgressThisQuarter =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TIp\u000f:S}w")));
    public static final String dateInProgressThisYear =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6l\u0000\u0018Uwb\u001c-TkQ\u0006!TA`\u000f:")));
    public static final String dateOutsideRange =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6j\u001b<Tqa\u000b\u000cFl`<)I\u007f`")));
    public static final String dateFromTodayOn =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u001c'JLj\n)^Wk")));
    public static final String dateOption25 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/i}}\u001a\u001fB}n")));
    public static final String dateOption26 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6v\u001a)Ull\u0000/i}}\u001a\u0005Hvq\u0006")));
    public static final String dateOption27 =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6a\u000f<B6c\u0007&Nkm\u0007&@V`\u0016<jwk\u001a ")));

    public static final String statusCompleted =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@+Huu\u0002-S}a")));
    public static final String statusIncomplete =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@!I{j\u00038K}q\u000b")));
    public static final String statusNotStarted =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@&HlV\u001a)Ul`\n")));
    public static final String statusInProgress =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@!IHw\u0001/U}v\u001d")));
    public static final String statusLate =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@$Fl`")));
    public static final String statusStarted =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@;Syw\u001a-C")));
    public static final String statusHalfDoneOrMore =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6v\u001a)Smv@ Ftc*'I}J\u001c\u0005Hj`")));

    public static final String typeTasks =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6q\u000f;Lk")));
    public static final String typeMilestones =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6h\u0007$Bkq\u0001&Bk")));
    public static final String typeSummaries =
            Text.getMessage(decodeString(decodeChars("Aqi\u001a-U6q\u00178B6v\u001b%Jyw\u0007-T")));

    public static final String levelTop =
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

        if (p_list == null) {
            p_list = criteriaList;
        }
        selectionValues.set(p_type.ordinal(), AppContext.getDocument().describe(p_list));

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
        statuses.addElement(statusCompleted);
        statuses.addElement(statusIncomplete);
        statuses.addElement(statusNotStarted);
        statuses.addElement(statusInProgress);
        statuses.addElement(statusLate);
        statuses.addElement(statusStarted);
        statuses.addElement(statusHalfDoneOrMore);
        statusBox = new JComboBox(statuses);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // Type
        Vector types = new Vector();
        types.addElement(typeDefault);
        types.addElement(typeTasks);
        types.addElement(typeMilestones);
        types.addElement(typeSummaries);
        typeBox = new JComboBox(types);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // Date
        Vector dates = new Vector();
        dates.addElement(dateDefault);
        dates.addElement(dateInProgressToday);
        dates.addElement(dateRange);
        dates.addElement(dateStartingThisWeek);
        dates.addElement(dateFinishingThisWeek);
        dates.addElement(dateStartingThisMonth);
        dates.addElement(dateFinishingThisMonth);
        dates.addElement(dateOnDate);
        dates.addElement(datePast);
        dates.addElement(dateFuture);
        dates.addElement(dateCurrent);
        dates.addElement(dateLateStart);
        dates.addElement(dateLateFinish);

        if (visible == false) {
            dates.addElement(dateStartingToday);
            dates.addElement(dateFinishingToday);
            dates.addElement(dateStartingThisQuarter);
            dates.addElement(dateFinishingThisQuarter);
            dates.addElement(dateStartingThisYear);
            dates.addElement(dateFinishingThisYear);
            dates.addElement(dateInProgressThisWeek);
            dates.addElement(dateInProgressThisMonth);
            dates.addElement(dateInProgressThisQuarter);
            dates.addElement(dateInProgressThisYear);
        }

        dateBox = new JComboBox(dates);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // criteria list
        criteriaList = new LinkedList();
        criteriaList.add(new com.brabeza.Criterion(com.brabeza.Region.ID, com.brabeza.Operator.IS_ANY_VALUE, null, null, true));

        // Event Level
        Vector levels = new Vector();
        levels.addElement(levelDefault);
        levels.addElement(levelTop);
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
    public void applyDatePreset(String p_preset, GregorianCalendar p_cal) {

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
        boolean fixedDates = true;
        LinkedList<com.brabeza.Criterion> list = null;
        String datePreset;

        // use appropriate control
        if (!p_preset.equals("")) {
            datePreset = p_preset;
        } else {
            datePreset = (String) dateBox.getSelectedItem();
        }
        // this is the date that we want range for
        baseCal = new GregorianCalendar();
        if (p_cal == null) {
            baseCal.setTimeInMillis(System.currentTimeMillis());
            fixedDates = false;
            if (tamperFlag != 0) {
                baseCal.setTimeInMillis(p_cal.getTimeInMillis());
                fixedDates = true;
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
        GregorianCalendar quarterStart = (GregorianCalendar) baseCal.clone();
        quarterStart.set(Calendar.MONTH, quarter * 3 - 3);
        DateUtils.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        // setup year range
        yearStart = (GregorianCalendar) baseCal.clone();
        DateUtils.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        // set proper range
        if (datePreset.equals(dateDefault) && tamperFlag == 0) {
            // clear the date filter
            lastDateIndex = dateBox.getSelectedIndex();
            setFilterValue(FilterField.DATE, list);
            return;

        } else if (datePreset.equals(dateRange)) {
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
        } else if (datePreset.equals(dateStartingToday)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        dayStart.getTime(),
                        dayEnd.getTime(),
                        true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.START,
                        dayStart.getTime(),
                        dayEnd.getTime());
            }
        } else if (datePreset.equals(dateStartingThisWeek)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        weekStart.getTime(),
                        weekEnd.getTime(),
                        true);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.START,
                        weekStart.getTime(),
                        weekEnd.getTime());
            }
        } else if (datePreset.equals(dateStartingThisMonth)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        monthStart.getTime(),
                        monthEnd.getTime(),
                        true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.START,
                        monthStart.getTime(),
                        monthEnd.getTime());
            }
        } else if (datePreset.equals(dateStartingThisQuarter)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.START,
                        quarterStart.getTime(), quarterEnd.getTime());
            }

        } else if (datePreset.equals(dateStartingThisYear)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        yearStart.getTime(),
                        yearEnd.getTime(),
                        true);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.START,
                        yearStart.getTime(),
                        yearEnd.getTime());
            }

        } else if (datePreset.equals(dateFinishingToday)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        dayStart.getTime(),
                        dayEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.FINISH,
                        dayStart.getTime(),
                        dayEnd.getTime());
            }

        } else if (datePreset.equals(dateFinishingThisWeek)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        weekStart.getTime(),
                        weekEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.FINISH,
                        weekStart.getTime(),
                        weekEnd.getTime());
            }

        } else if (datePreset.equals(dateFinishingThisMonth)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        monthStart.getTime(),
                        monthEnd.getTime(),
                        false);
            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.FINISH,
                        monthStart.getTime(),
                        monthEnd.getTime());
            }

        } else if (datePreset.equals(dateFinishingThisQuarter)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        quarterStart.getTime(),
                        quarterEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.FINISH,
                        quarterStart.getTime(),
                        quarterEnd.getTime());
            }

        } else if (datePreset.equals(dateFinishingThisYear)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedRange(
                        yearStart.getTime(),
                        yearEnd.getTime(),
                        false);

            } else {
                list = com.brabeza.Criterion.relativeRange(
                        com.brabeza.Region.FINISH,
                        yearStart.getTime(),
                        yearEnd.getTime());
            }


        } else if (datePreset.equals(dateInProgressToday)) {
            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        dayStart.getTime(),
                        dayEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        dayStart.getTime(),
                        dayEnd.getTime());
            }

        } else if (datePreset.equals(dateInProgressThisWeek)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        weekStart.getTime(),
                        weekEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        weekStart.getTime(),
                        weekEnd.getTime());
            }

        } else if (datePreset.equals(dateInProgressThisMonth)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        monthStart.getTime(),
                        monthEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        monthStart.getTime(),
                        monthEnd.getTime());
            }

        } else if (datePreset.equals(dateInProgressThisQuarter)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        quarterStart.getTime(),
                        quarterEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        quarterStart.getTime(),
                        quarterEnd.getTime());
            }

        } else if (datePreset.equals(dateInProgressThisYear)) {

            if (fixedDates == true) {
                list = com.brabeza.Criterion.fixedSpan(
                        yearStart.getTime(),
                        yearEnd.getTime());

            } else {
                list = com.brabeza.Criterion.relativeSpan(
                        yearStart.getTime(),
                        yearEnd.getTime());
            }

        } else if (datePreset.equals(dateOnDate)) {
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
        } else if (datePreset.equals(dateOutsideRange)) {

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

        } else if (datePreset.equals(datePast)) {
            list = com.brabeza.Criterion.past();

        } else if (datePreset.equals(dateFuture)) {
            list = com.brabeza.Criterion.future();

        } else if (datePreset.equals(dateCurrent)) {
            list = com.brabeza.Criterion.current();

        } else if (datePreset.equals(dateLateStart)) {
            list = com.brabeza.Criterion.lateStart();

        } else if (datePreset.equals(dateLateFinish)) {
            list = com.brabeza.Criterion.lateFinish();

        } else if (datePreset.equals(dateFromTodayOn)) {
            list = com.brabeza.Criterion.fromTodayOn();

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

        Component[] components;

        components = getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(p_enabled);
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
    private void populateLevels(int p_maxLevel) {
        JComboBox box;
        String entry;

        box = getLevelBox();
        box.removeAllItems();
        // add defaults
        box.addItem(levelDefault);
        box.addItem(levelTop);
        for (int x = 1; x <= p_maxLevel; x++) {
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
        LinkedList<String> resourceNames;
        Set logNames;
        Iterator it;
        String resourceName;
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
        resourceNames = new LinkedList<String>();
        it = list.iterator();
        while (it.hasNext()) {
            resourceName = ((com.brabeza.Region) it.next()).getResourceName();
            if (tamperFlag != 0) {
                break;
            }
            if (resourceName != null && resourceName.length() > 0) {
                resourceNames.add(resourceName);
            }
        }
        // sort it
        if (tamperFlag == 0) {
            Collections.sort(resourceNames);
        }
        // add resources
        box = getResourceBox();
        box.removeAllItems();
        box.addItem(resourceDefault);
        it = resourceNames.iterator();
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
        logNames = AppContext.getDocument().getLogNames();
        it = logNames.iterator();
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

    static FilterHost getHost(FilterToolBar toolBar) {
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
