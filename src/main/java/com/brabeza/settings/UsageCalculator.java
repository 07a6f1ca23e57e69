package com.brabeza.settings;

import com.brabeza.Account;
import com.brabeza.Document;
import com.brabeza.Instrument;
import com.brabeza.RateModel;
import com.brabeza.Region;
import com.brabeza.UnitKind;
import com.brabeza.Usage;

import java.util.ArrayList;
import java.util.Calendar;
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
            Logger.error(messages[1] + period + messages[2] + usage.getAccount().getProperty(Account.NAME));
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
            cache.get(u).set(period, compute(u, period));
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
        long usageStart = cal.getTimeInMillis();
        DateUtils.truncate(cal, false);
        RateModel rateModel = usage.getRegion().getRateModel();
        int typeIdx = usage.getTypeIndex();
        double[] loadProfile = LoadProfiles.getProfile(typeIdx);
        if (null == rateModel) return EMPTY;
        double workMinutes = rateModel.getWorkTime(usage.getStart().getTime(), usage.getEnd().getTime());
        double totalMins = usage.getDuration().convertTo(Instrument.MINUTES).getValue();
        Account account = usage.getAccount();
        if (null == account) {
            return EMPTY;
        }
        UnitKind unitKind = (UnitKind)account.getProperty(Account.UNIT_KIND);
        double slotTime;
        switch(UnitKindSwitch.cases[unitKind.ordinal()]) {
            case 1:
                slotTime = totalMins / 10.0D;
                if (!flag) {
                    break;
                }
            case 2:
                slotTime = totalMins * LoadProfiles.factors[typeIdx] / 10.0D;
                if (!flag) {
                    break;
                }
            default:
                slotTime = workMinutes / 10.0D;
        }

        double[] slotLeft = new double[10];

        for(int i = 0; i < slotLeft.length; ++i) {
            slotLeft[i] = slotTime;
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
                        calEnd = alignDate(3, usageStart, cal);
                    }

                    calEnd.add(Calendar.DAY_OF_MONTH, 3);
                    if (!flag) {
                        break;
                    }
                case 2:
                    if (result.size() == 0) {
                        calEnd = alignDate(7, usageStart, cal);
                    }

                    calEnd.add(Calendar.DAY_OF_MONTH, 7);
                    if (!flag) {
                        break;
                    }
                case 3:
                case 4:
                    DateUtils.truncate(cal, true);
                    calEnd.setTimeInMillis(cal.getTimeInMillis());
                    calEnd.add(Calendar.MONTH, 1);
                    if (!flag) {
                        break;
                    }
                default:
                    calEnd.add(Calendar.DAY_OF_MONTH, 1);
            }

            calEnd.add(Calendar.MILLISECOND, -1);
            long calEndTime;
            if (usage.getEnd().before(calEnd.getTime())) {
                calEndTime = usage.getEnd().getTime();
                if (flag) {
                    calEndTime = calEnd.getTimeInMillis();
                }
            } else {
                calEndTime = calEnd.getTimeInMillis();
            }

            double periodUsage;
            if (result.size() == 0) {
                periodUsage = rateModel.getWorkTime(usageStart, calEndTime);
            } else {
                periodUsage = rateModel.getWorkTime(cal.getTimeInMillis(), calEndTime);
            }

            periodUsage *= loadPercent;
            double periodLeft = periodUsage;
            double minutesUsed = 0.0D;
            String key;
            if (periodUsage > 0.0D) {
                // Fill the load slots in order while the remaining usage covers a whole slot.
                while (slot < 10) {
                    int remaining = toRoundedInt(periodLeft);
                    int available = toRoundedInt(slotLeft[slot]);
                    if (flag) {
                        continue;
                    }

                    if (remaining < available) {
                        break;
                    }

                    periodLeft -= slotLeft[slot];
                    minutesUsed += slotLeft[slot] * loadProfile[slot++];
                }

                if (toRoundedInt(periodLeft) > 0 && slot < slotLeft.length) {
                    minutesUsed += periodLeft * loadProfile[slot];
                    slotLeft[slot] -= periodLeft;
                }

                acc += toRoundedInt(minutesUsed);
                key = Long.toString(cal.getTimeInMillis());
                result.put(key, new TimeValue(minutesUsed / 60.0D, Instrument.HOURS));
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
            cal.add(Calendar.MILLISECOND, 1);
            if (flag) {
                break;
            }
        }

        return result;
    }

    // Moves the calendar to the start of the interval of alignBy days that contains usageStart.
    public static GregorianCalendar alignDate(int alignBy, long usageStart, GregorianCalendar date) {
        boolean flag = Canvas.flag;
        long referenceTime;
        switch(AppContext.getInstance().getSettings().getCalendarMode()) {
            case 2:
                referenceTime = ProjectStartDate.get().getTime();
                if (!flag) {
                    break;
                }
            case 3:
                referenceTime = StatusDate.get().getTime();
                if (!flag) {
                    break;
                }
            case 9:
                referenceTime = CurrentDate.get().getTime();
                if (!flag) {
                    break;
                }
            default:
                Logger.error(messages[0]);
                return (GregorianCalendar)date.clone();
        }

        long delta = 86400000L * alignBy;
        long alignedDate = referenceTime + delta;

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
        scan:
        do {
            while(true) {
                if (!it.hasNext()) {
                    break scan;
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
                    break scan;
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
        scan:
        do {
            while(true) {
                if (!it.hasNext()) {
                    break scan;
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
                    break scan;
                }
            }
        } while(!flag);

        return totalValues;
    }
}
