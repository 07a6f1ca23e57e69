/*
 * The form sets the fields one by one. They start out null, or empty for the context, which means
 * not entered. validate checks the entered values against each other and returns messages.
 * getSummary turns whatever was entered into one line of labelled text and leaves out anything
 * unset.
 */
package com.brabeza.settings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Quote;

/**
 * Collects what the order form entered, checks it and describes it.
 */
public class OrderBuilder
{
    private Account account = null;
    private String context = "";
    private Date date = null;
    private Date endDate = null;
    private Date valuationDate = null;
    private Date maturityDate = null;
    /**
     * Integer rather than int, so that null can mark a quantity that was never entered; getSummary
     * leaves it out then.
     */
    private Integer quantity = null;
    private Quote unitQuote = null;
    private Quote priceQuote = null;
    private Quote volatilityQuote = null;

    public void setAccount(Account account)
    {
        this.account = account;
    }

    public void setContext(String context)
    {
        this.context = context;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public void setValuationDate(Date valuationDate)
    {
        this.valuationDate = valuationDate;
    }

    public void setMaturityDate(Date maturityDate)
    {
        this.maturityDate = maturityDate;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setUnitQuote(Quote quote)
    {
        unitQuote = quote;
    }

    public void setPriceQuote(Quote quote)
    {
        priceQuote = quote;
    }

    public void setVolatilityQuote(Quote quote)
    {
        volatilityQuote = quote;
    }

    /**
     * The errors of the order for the account, first the most important.
     */
    public ArrayList<String> validate(Account forAccount)
    {
        // The account checked is the argument, not the stored account field. An empty list means
        // nothing was found wrong.
        ArrayList<String> errors = new ArrayList<String>();
        if (forAccount == null)
        {
            errors.add(Text.getMessage("order.error.account"));
        }
        // Dates are compared only when both ends are set, and equal dates pass because before is
        // strict.
        if (date != null && endDate != null && endDate.before(date))
        {
            errors.add(Text.getMessage("order.error.endDate"));
        }
        if (valuationDate != null && maturityDate != null && maturityDate.before(valuationDate))
        {
            errors.add(Text.getMessage("order.error.maturity"));
        }
        // Each quote with a zero or negative amount adds the same message, so up to three
        // identical messages can appear; unset quotes are skipped.
        for (Quote q : new Quote[] {unitQuote, priceQuote, volatilityQuote})
        {
            if (q != null && q.getAmount() <= 0)
            {
                errors.add(Text.getMessage("order.error.amount"));
            }
        }
        return errors;
    }

    // what was entered, in words
    public String getSummary()
    {
        // One format, taken once, serves every date; an unset date passes null to append and is
        // skipped.
        DateFormat df = Resolver.defaultFormat();
        StringBuilder sb = new StringBuilder();
        append(sb, "order.summary.account", account);
        append(sb, "order.summary.date", date == null ? null : df.format(date));
        append(sb, "order.summary.endDate", endDate == null ? null : df.format(endDate));
        append(sb, "order.summary.valuation", valuationDate == null ? null : df.format(valuationDate));
        append(sb, "order.summary.maturity", maturityDate == null ? null : df.format(maturityDate));
        append(sb, "order.summary.quantity", quantity);
        append(sb, "order.summary.units", unitQuote);
        append(sb, "order.summary.price", priceQuote);
        append(sb, "order.summary.volatility", volatilityQuote);
        // An empty context becomes null, so it is skipped like the unset fields.
        append(sb, "order.summary.context", context.isEmpty() ? null : context);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, Object value)
    {
        if (value != null)
        {
            // A comma and a space go before every entry except the first: with only an account and
            // a quantity of 5 set, the result reads "<account label> <account>, <quantity label>
            // 5".
            sb.append(sb.length() > 0 ? ", " : "").append(Text.getMessage(key)).append(' ').append(value);
        }
    }
}
