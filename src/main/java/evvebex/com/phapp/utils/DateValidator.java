/*
 * Checks a month-year string such as "03-2015". The regex accepts a month from 1 to 12 with an
 * optional leading zero and a year from 2010 to 2029. The last four characters are then parsed and
 * must be at least 2013.
 */
package evvebex.com.phapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//This class is for valid date
public class DateValidator {
    private Pattern pattern;
    private Matcher matcher;

    private static final String DATE_PATTERN =
            "((0?[1-9]|1[012])-(20)(1|2)\\d)";

    public DateValidator() {
        pattern = Pattern.compile(DATE_PATTERN);
    }

    public boolean validate(final String date) {
        this.matcher = this.pattern.matcher(date);

        if (matcher.matches()) {
            this.matcher.reset();

            if (this.matcher.find()) {
                String startYearStr = date.substring(date.length() - 4);
                int startYear = Integer.parseInt(startYearStr);

                // For example, "3-2012" passes the regex but fails here, while "12-2029" passes
                // both, so the accepted years are 2013 to 2029.
                if (startYear >= 2013 ) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
