/*
 * Holds a project in memory and moves it to and from an XML file through JDOM. load reads the root
 * element's attributes into settings, then reads the hidden, log, account, record and usage
 * children in that order. It builds maps by name and by id so that each usage can be tied to an
 * account and a record already read. exportTo writes the same elements and attributes, so a
 * written file loads again. Dates use one minute-precision pattern in both directions, and parse
 * or number errors are wrapped in AppException with the path. The getters hand out the live
 * collections, so a caller that changes them changes the document.
 */
package com.brabeza;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.brabeza.settings.TimeValue;

/**
 * A project: records, accounts and their usages, read from and written to an
 * XML project file. The config file is a document of the same format.
 */
public class Document
{
    /**
     * Minute precision: seconds and milliseconds are dropped on export, so a time with 45 seconds
     * loads back with zero seconds; parsing and formatting use the JVM's default time zone.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm";
    /**
     * Shared by every document; Canvas builds its painting font from it, and it stays null until
     * setFontName is called.
     */
    private static String fontName = null;

    private String name = "";
    /**
     * Records in the order their record elements appear, which is the order exportTo writes them
     * back.
     */
    private final LinkedList<Region> regions = new LinkedList<Region>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final List<Usage> usages = new ArrayList<Usage>();
    /**
     * The TreeSet keeps log names sorted and drops duplicates, so export writes them in sorted
     * order rather than file order.
     */
    private final Set<String> logNames = new TreeSet<String>();
    /**
     * Calendar.MONDAY is 2, which matches load's default of "2" for a missing firstDayOfWeek
     * attribute.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    /**
     * DD_MM_YY has the number 1, which matches load's default of "1" for a missing dateFormat.
     */
    private DateFormatType dateType = DateFormatType.DD_MM_YY;
    private ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    private boolean restricted = false;
    /**
     * 2 matches load's fallback when the calendarMode attribute is absent.
     */
    private int calendarMode = 2;
    /**
     * Null when absent: setDate then omits the attribute, and parseDate reads a missing attribute
     * back as null.
     */
    private Date startDate = null;
    private Date statusDate = null;

    public static void setFontName(String name)
    {
        fontName = name;
    }

    public static String getFontName()
    {
        return fontName;
    }

    /**
     * Reads a project file.
     */
    public static Document load(String path) throws AppException
    {
        // A malformed number, an unknown enum name or a bad date raises a RuntimeException or
        // ParseException that is caught below, so a partly bad file yields no document at all.
        try
        {
            SAXBuilder builder = new SAXBuilder();
            Element root = builder.build(new java.io.File(path)).getRootElement();
            Document doc = new Document();
            doc.name = root.getAttributeValue("name", "");
            doc.firstDayOfWeek = Integer.parseInt(root.getAttributeValue("firstDayOfWeek", "2"));
            // DateOrder.valueOf throws IllegalArgumentException for any name other than DMY, MDY
            // or YMD, and that exception is caught as a RuntimeException.
            doc.dateType = new DateFormatType(Integer.parseInt(root.getAttributeValue("dateFormat", "1")),
                    DateOrder.valueOf(root.getAttributeValue("dateOrder", "DMY")),
                    root.getAttributeValue("dateSeparator", "/"));
            doc.restricted = Boolean.parseBoolean(root.getAttributeValue("restricted", "false"));
            doc.calendarMode = Integer.parseInt(root.getAttributeValue("calendarMode", "2"));
            doc.startDate = parseDate(root.getAttributeValue("start"));
            doc.statusDate = parseDate(root.getAttributeValue("status"));
            for (Object o : root.getChildren("hidden"))
            {
                // Integer.valueOf throws NumberFormatException when the index attribute is missing
                // (null) or not a number.
                doc.hiddenIndices.add(Integer.valueOf(((Element) o).getAttributeValue("index")));
            }
            for (Object o : root.getChildren("log"))
            {
                // A log element without a name adds null to the TreeSet, which throws
                // NullPointerException under natural ordering; load then fails as a whole.
                doc.logNames.add(((Element) o).getAttributeValue("name"));
            }
            // Accounts are keyed by name. With a repeated name, both accounts stay in the list,
            // but the map points at the later one, so usages attach to that one.
            Map<String, Account> accountsByName = new HashMap<String, Account>();
            for (Object o : root.getChildren("account"))
            {
                Element e = (Element) o;
                // A missing kind attribute passes null to valueOf, which throws.
                Account a = new Account(e.getAttributeValue("name"), UnitKind.valueOf(e.getAttributeValue("kind")));
                doc.accounts.add(a);
                accountsByName.put(e.getAttributeValue("name"), a);
            }
            // Lets each usage find its record by id. With a duplicate id, the later record wins in
            // the map, while both stay in the list.
            Map<Integer, Region> regionsById = new HashMap<Integer, Region>();
            for (Object o : root.getChildren("record"))
            {
                Element e = (Element) o;
                // Only the presence of a calendar attribute matters: any value gives
                // RateModel.STANDARD and absence gives null. Export writes the value back as
                // "standard".
                Region r = new Region(Integer.parseInt(e.getAttributeValue("id")), e.getAttributeValue("name"),
                        Integer.parseInt(e.getAttributeValue("level", "1")), e.getAttributeValue("resource", ""),
                        parseDate(e.getAttributeValue("start")), parseDate(e.getAttributeValue("finish")),
                        Integer.parseInt(e.getAttributeValue("percent", "0")), e.getAttributeValue("type", "task"),
                        e.getAttributeValue("calendar") == null ? null : RateModel.STANDARD);
                doc.regions.add(r);
                regionsById.put(r.getId(), r);
            }
            for (Object o : root.getChildren("usage"))
            {
                Element e = (Element) o;
                // A usage naming an unknown record id or account name gets null on that side
                // instead of failing. The work attribute is read as minutes, the unit exportTo
                // converts to.
                doc.usages.add(new Usage(regionsById.get(Integer.valueOf(e.getAttributeValue("record"))),
                        accountsByName.get(e.getAttributeValue("account")), parseDate(e.getAttributeValue("start")),
                        parseDate(e.getAttributeValue("end")), Double.parseDouble(e.getAttributeValue("percent")),
                        new TimeValue(Double.parseDouble(e.getAttributeValue("work")), Instrument.MINUTES),
                        Integer.parseInt(e.getAttributeValue("profile", "0"))));
            }
            return doc;
        }
        catch (JDOMException | IOException | RuntimeException | ParseException e)
        {
            // The message starts with the path, as in "p.xml: ...", so the error dialog in
            // AppContext.start names the file that failed.
            throw new AppException(path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Writes the project in the format load reads.
     */
    public void exportTo(String path) throws AppException
    {
        // Attribute names mirror load's so the file round-trips; load does not check the root
        // element's name.
        Element root = new Element("project");
        root.setAttribute("name", name);
        root.setAttribute("firstDayOfWeek", Integer.toString(firstDayOfWeek));
        root.setAttribute("dateFormat", Integer.toString(dateType.getValue()));
        root.setAttribute("dateOrder", dateType.getFormatFirst().name());
        root.setAttribute("dateSeparator", dateType.getDateSeparator());
        root.setAttribute("restricted", Boolean.toString(restricted));
        root.setAttribute("calendarMode", Integer.toString(calendarMode));
        // A null date writes no attribute, which load reads back as null.
        setDate(root, "start", startDate);
        setDate(root, "status", statusDate);
        for (Integer i : hiddenIndices)
        {
            root.addContent(new Element("hidden").setAttribute("index", i.toString()));
        }
        for (String log : logNames)
        {
            root.addContent(new Element("log").setAttribute("name", log));
        }
        for (Account a : accounts)
        {
            // The name comes from toString, which returns it; the kind is read back through the
            // UNIT_KIND property id.
            root.addContent(new Element("account").setAttribute("name", a.toString())
                    .setAttribute("kind", ((UnitKind) a.getProperty(Account.UNIT_KIND)).name()));
        }
        for (Region r : regions)
        {
            Element e = new Element("record");
            e.setAttribute("id", Integer.toString(r.getId()));
            e.setAttribute("name", r.getName());
            e.setAttribute("level", Integer.toString(r.getOutlineLevel()));
            e.setAttribute("resource", r.getResourceName());
            setDate(e, "start", r.getStart());
            setDate(e, "finish", r.getFinish());
            e.setAttribute("percent", Integer.toString(r.getPercent()));
            e.setAttribute("type", r.getType());
            // Any non-null rate model is written as "standard", since load only tests whether the
            // attribute is present.
            if (r.getRateModel() != null)
            {
                e.setAttribute("calendar", "standard");
            }
            root.addContent(e);
        }
        for (Usage u : usages)
        {
            Element e = new Element("usage");
            // A usage refers to its record by id and its account by name, the same keys load uses
            // to resolve it.
            e.setAttribute("record", Integer.toString(u.getRegion().getId()));
            e.setAttribute("account", u.getAccount().toString());
            setDate(e, "start", u.getStart());
            setDate(e, "end", u.getEnd());
            e.setAttribute("percent", Double.toString(u.getPercent()));
            // Work is written as the duration converted to minutes, the unit load assumes.
            e.setAttribute("work", Double.toString(u.getDuration().convertTo(Instrument.MINUTES).getValue()));
            e.setAttribute("profile", Integer.toString(u.getTypeIndex()));
            root.addContent(e);
        }
        // FileOutputStream overwrites an existing file. try-with-resources closes the stream even
        // when output fails, and an IOException becomes an AppException carrying the path.
        try (OutputStream out = new FileOutputStream(path))
        {
            new XMLOutputter(Format.getPrettyFormat()).output(new org.jdom.Document(root), out);
        }
        catch (IOException e)
        {
            throw new AppException(path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Delegates to Criterion.describe; the document's own state plays no part.
     */
    public String describe(List<Criterion> criteria)
    {
        return Criterion.describe(criteria);
    }

    /**
     * Makes a new SimpleDateFormat on each call, so no formatter instance is shared; null text
     * gives null, so optional attributes may be missing.
     */
    private static Date parseDate(String text) throws ParseException
    {
        return text == null ? null : new SimpleDateFormat(DATE_PATTERN).parse(text);
    }

    private static void setDate(Element e, String attribute, Date date)
    {
        if (date != null)
        {
            e.setAttribute(attribute, new SimpleDateFormat(DATE_PATTERN).format(date));
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the live list, not a copy; AppContext.start passes it to the records-loaded
     * listeners.
     */
    public LinkedList<Region> getRegions()
    {
        return regions;
    }

    public List<Account> getAccounts()
    {
        return accounts;
    }

    public List<Usage> getUsages()
    {
        return usages;
    }

    public Set<String> getLogNames()
    {
        return logNames;
    }

    public int getFirstDayOfWeek()
    {
        return firstDayOfWeek;
    }

    public DateFormatType getDateType()
    {
        return dateType;
    }

    /**
     * Live list: changes made by a caller are what exportTo writes.
     */
    public ArrayList<Integer> getHiddenIndices()
    {
        return hiddenIndices;
    }

    public boolean isRestricted()
    {
        return restricted;
    }

    // which date periods are aligned on: 2 project start, 3 status date, 9 current date
    public int getCalendarMode()
    {
        return calendarMode;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Date getStatusDate()
    {
        return statusDate;
    }
}
