package com.brabeza.settings;

import com.brabeza.Account;
import com.brabeza.Document;
import com.brabeza.Instrument;
import com.brabeza.RateModel;
import com.brabeza.Region;
import com.brabeza.UnitKind;
import com.brabeza.Usage;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class UsageCalculator {
    private static HashMap<Usage, ArrayList<HashMap<String,TimeValue>>> cache = new HashMap<Usage, ArrayList<HashMap<String,TimeValue>>>();
    private static boolean[] loaded = new boolean[5];
    private static String[] lastKeys = new String[5];
    private static final TimeValue ZERO = new TimeValue(0.0, Instrument.MINUTES);
    private static final HashMap<String,TimeValue> EMPTY = new HashMap<String, TimeValue>();

    private static final String[] messages = {
            decode("8F\\tf\u001aF\u0017yh\u0001MY~h\u001f\u0008Zum\u0008"),
            decode("#G\u0017lh\u0001]Ri)\u000bGE:y\u0008Z^umM"),
            decode("MGQ:"),
    };

    // Restores a scrambled string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static void init(Document document) {
        boolean flag = Canvas.flag;
        cache.clear();
        int i = 0;

        while (i < loaded.length) {
            loaded[i] = false;
            ++i;
            if (flag) {
                break;
            }
        }

        Iterator it = document.getUsages().iterator();

        while (it.hasNext()) {
            Usage u = (Usage)it.next();
            ArrayList<HashMap<String, TimeValue>> list = new ArrayList<HashMap<String, TimeValue>>(5);
            list.add(new HashMap());
            list.add(new HashMap());
            list.add(new HashMap());
            list.add(new HashMap());
            list.add(new HashMap());
            cache.put(u, list);
            if (flag) {
                break;
            }
        }

    }

    public static HashMap<String, TimeValue> getValues(Usage usage, int period) {
        if (!loaded[period]) {
            load(period);
        }

        ArrayList<HashMap<String, TimeValue>> list = cache.get(usage);
        if (null == list) {
            Logger.error(messages[1] + period + messages[2] + usage.getAccount().getProperty(1));
            return null;
        } else {
            return list.get(period);
        }
    }

    private static void load(int period) {
        boolean flag = Canvas.flag;
        Iterator it = cache.keySet().iterator();

        while (it.hasNext()) {
            Usage u = (Usage)it.next();
            HashMap<String, TimeValue> map = compute(u, period);
            cache.get(u).set(period, map);
            if (flag) {
                return;
            }

            if (flag) {
                break;
            }
        }

        loaded[period] = true;
    }

    private static HashMap<String, TimeValue> compute(Usage usage, int period) {
        boolean flag = Canvas.flag;
        double loadPercent = usage.getPercent() / 100.0;
        GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
        cal.setTime(usage.getStart());
        long startOfDay = cal.getTimeInMillis();
        DateUtils.truncate(cal, false);
        RateModel rm = usage.getRegion().getRateModel();
        int typeIdx = usage.getTypeIndex();
        double[] loadProfile = LoadProfiles.getProfile(typeIdx);
        if (null == rm) return EMPTY;
        double totalHours = rm.getWorkTime(usage.getStart().getTime(), usage.getEnd().getTime());
        double totalMins = usage.getDuration().convertTo(Instrument.MINUTES).getValue();
        Account account = usage.getAccount();
        if (null == account) {
            return EMPTY;
        }
        UnitKind uk = (UnitKind)account.getProperty(180);
        double totalTime;
        switch(UnitKindSwitch.cases[uk.ordinal()]) {
            case 1:
                totalTime = totalMins / 10.0D;
                if (!flag) {
                    break;
                }
            case 2:
                totalTime = totalMins * LoadProfiles.factors[typeIdx] / 10.0D;
                if (!flag) {
                    break;
                }
            default:
                totalTime = totalHours / 10.0D;
        }

        double[] usedTime = new double[10];

        for(int i = 0; i < usedTime.length; ++i) {
            usedTime[i] = totalTime;
            if (flag) {
                break;
            }
        }

        HashMap<String, TimeValue> result = new HashMap<String, TimeValue>();
        double acc = 0.0D;
        int slot = 0;

        while(cal.getTime().compareTo(usage.getEnd()) < 0) {
            GregorianCalendar calEnd = (GregorianCalendar)cal.clone();
            switch(period) {
                case 1:
                    if (result.size() == 0) {
                        calEnd = alignDate(3, startOfDay, cal);
                    }

                    calEnd.add(5, 3);
                    if (!flag) {
                        break;
                    }
                case 2:
                    if (result.size() == 0) {
                        calEnd = alignDate(7, startOfDay, cal);
                    }

                    calEnd.add(5, 7);
                    if (!flag) {
                        break;
                    }
                case 3:
                case 4:
                    DateUtils.truncate(cal, true);
                    calEnd.setTimeInMillis(cal.getTimeInMillis());
                    calEnd.add(2, 1);
                    if (!flag) {
                        break;
                    }
                default:
                    calEnd.add(5, 1);
            }

            calEnd.add(14, -1);
            long calEndTime;
            if (usage.getEnd().before(calEnd.getTime())) {
                calEndTime = usage.getEnd().getTime();
                if (flag) {
                    calEndTime = calEnd.getTimeInMillis();
                }
            } else {
                calEndTime = calEnd.getTimeInMillis();
            }

            double dayUsage;
            if (result.size() == 0) {
                dayUsage = rm.getWorkTime(startOfDay, calEndTime);
            } else {
                dayUsage = rm.getWorkTime(cal.getTimeInMillis(), calEndTime);
            }

            dayUsage *= loadPercent;
            double dayAcc = dayUsage;
            double hoursUsed = 0.0D;
            String key;
            if (dayUsage > 0.0D) {
                // Fill the load slots in order while the remaining usage covers a whole slot.
                while (slot < 10) {
                    int remaining = toRoundedInt(dayAcc);
                    int available = toRoundedInt(usedTime[slot]);
                    if (flag) {
                        continue;
                    }

                    if (remaining < available) {
                        break;
                    }

                    dayAcc -= usedTime[slot];
                    hoursUsed += usedTime[slot] * loadProfile[slot++];
                }

                if (toRoundedInt(dayAcc) > 0 && slot < usedTime.length) {
                    double[] profile = LoadProfiles.getProfile(usage.getTypeIndex());
                    hoursUsed += dayAcc * profile[slot];
                    usedTime[slot] -= dayAcc;
                }

                acc += (double) toRoundedInt(hoursUsed);
                key = Long.toString(cal.getTimeInMillis());
                result.put(key, new TimeValue(hoursUsed / 60.0D, Instrument.HOURS));
                if (toRoundedInt(acc) == toRoundedInt(totalMins)) {
                    return result;
                }
            } else {
                key = Long.toString(cal.getTimeInMillis());
                result.put(key, ZERO);
            }

            if (result.size() == 1) {
                lastKeys[period] = key;
            }

            cal.setTime(calEnd.getTime());
            cal.add(14, 1);
            if (flag) {
                break;
            }
        }

        return result;
    }

    // Moves the calendar to the start of the interval of alignBy days that contains usageStart.
    public static GregorianCalendar alignDate(int alignBy, long usageStart, GregorianCalendar date) {
        boolean flag = Canvas.flag;
        long req;
        switch(AppContext.getInstance().getSettings().getCalendarMode()) {
            case 2:
                req = ProjectStartDate.get().getTime();
                if (!flag) {
                    break;
                }
            case 3:
                req = StatusDate.get().getTime();
                if (!flag) {
                    break;
                }
            case 9:
                req = CurrentDate.get().getTime();
                if (!flag) {
                    break;
                }
            default:
                Logger.error(messages[0]);
                return (GregorianCalendar)date.clone();
        }

        long delta = 86400000L * alignBy;
        long alignedDate = req + delta;

        while (alignedDate < usageStart) {
            alignedDate += delta;
            if (flag) {
                break;
            }
        }

        if (usageStart == alignedDate) {
            date.setTimeInMillis(usageStart);
        } else {
            date.setTimeInMillis(alignedDate - delta);
        }

        return (GregorianCalendar)date.clone();
    }

    private static int toRoundedInt(double val) {
        return (int)(val + 0.001D);
    }

    public static HashMap sumByRegion(Region region, int period) {
        boolean flag = Canvas.flag;
        if (!loaded[period]) {
            load(period);
        }

        HashMap<String, TimeValue> totalValues = new HashMap<String, TimeValue>();
        Iterator it = cache.keySet().iterator();

        HashMap<String, TimeValue> values;
        label57:
        do {
            while(true) {
                if (!it.hasNext()) {
                    break label57;
                }

                Usage usage = (Usage)it.next();
                if (usage.getRegion().getId() == region.getId()) {
                    values = cache.get(usage).get(period);
                    Iterator keys = values.keySet().iterator();

                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        TimeValue hours = values.get(key);
                        if (flag || totalValues.containsKey(key)) {
                            if (hours.getValue() != 0.0D) {
                                totalValues.put(key, new TimeValue(totalValues.get(key).getValue() + hours.getValue(), Instrument.HOURS));
                                if (flag) {
                                    totalValues.put(key, values.get(key));
                                }
                            }
                        } else {
                            totalValues.put(key, values.get(key));
                        }

                        if (flag) {
                            break;
                        }
                    }
                }

                if (flag) {
                    break label57;
                }
            }
        } while(!flag);

        return totalValues;
    }

    public static HashMap<String, TimeValue> sumByUnit(Account unit, int period) {
        boolean flag = Canvas.flag;
        if (!loaded[period]) {
            load(period);
        }

        HashMap<String, TimeValue> totalValues = new HashMap<String, TimeValue>();
        Iterator it = cache.keySet().iterator();

        HashMap<String, TimeValue> values;
        label57:
        do {
            while(true) {
                if (!it.hasNext()) {
                    break label57;
                }

                Usage usage = (Usage)it.next();
                if (unit.equals(usage.getAccount())) {
                    values = cache.get(usage).get(period);
                    Iterator keys = values.keySet().iterator();

                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        TimeValue hours = values.get(key);
                        if (flag || totalValues.containsKey(key)) {
                            if (hours.getValue() != 0.0D) {
                                totalValues.put(key, new TimeValue(totalValues.get(key).getValue() + hours.getValue(), Instrument.HOURS));
                                if (flag) {
                                    totalValues.put(key, values.get(key));
                                }
                            }
                        } else {
                            totalValues.put(key, values.get(key));
                        }

                        if (flag) {
                            break;
                        }
                    }
                }

                if (flag) {
                    break label57;
                }
            }
        } while(!flag);

        return totalValues;
    }
}
