/*
 * Formats numbers and dates: a decimal with at most a given number of fraction digits, and dates
 * in a locale's best pattern, in the device's default zone, or in GMT. The localized path builds a
 * pattern with getBestDateTimePattern and passes it to formatDateInDefaultZone.
 */
package app.util.format;

import android.text.format.DateFormat;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatKt {
    public static final String formatDecimal(double value, int decimals) {
        // With decimals 2 the pattern is "#.##", so 3.14159 prints as 3.14 and 3.0 as 3.
        // DecimalFormat uses the default locale's separator, so some locales print 3,14.
        String pattern = "#.";
        for (int index = 0; index < decimals; index++) {
            pattern = pattern + "#";
        }

        try {
            return new DecimalFormat(pattern).format(value);
        } catch (Exception e) {
            // If building the pattern or formatting fails, the value is rounded to a whole number
            // instead.
            return String.valueOf(kotlin.math.MathKt.roundToLong(value));
        }
    }

    /**
     * See [android.text.format.DateFormat.getBestDateTimePattern].
     */
    public static final String formatLocalizedDate(long millis, String format, Locale locale) {
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        // The skeleton's fields are kept, but the locale decides their order and punctuation.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, format);
        Intrinsics.checkNotNullExpressionValue(bestDateTimePattern, "DateFormat.getBestDateTimePattern(locale, format)");
        return formatDateInDefaultZone(millis, bestDateTimePattern);
    }

    // Default-argument bridge: bit 2 of the mask means the locale was left out.
    public static String formatLocalizedDateDefault(long millis, String format, Locale locale, int mask, Object marker) {
        if ((mask & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        }
        return formatLocalizedDate(millis, format, locale);
    }

    public static final String formatDateInDefaultZone(long millis, String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        // ICU's formatter reads every pattern that getBestDateTimePattern gives, standalone 'c' too.
        android.icu.text.SimpleDateFormat simpleDateFormat = new android.icu.text.SimpleDateFormat(format, Locale.getDefault());
        // The zone is read on every call, so a change of device zone shows up in the next result.
        simpleDateFormat.setTimeZone(android.icu.util.TimeZone.getDefault());
        // ICU's format accepts a Number and reads it as epoch milliseconds.
        String formatted = simpleDateFormat.format(Long.valueOf(millis));
        Intrinsics.checkNotNullExpressionValue(formatted, "sdf.format(this)");
        return formatted;
    }

    public static final String formatDateUtc(long millis, String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // Uses java.text instead of ICU and pins the zone to GMT, so the result does not depend on
        // the device zone. For example, 3600000 with "HH:mm" gives 01:00, which suits durations.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formatted = simpleDateFormat.format(new Date(millis));
        Intrinsics.checkNotNullExpressionValue(formatted, "sdf.format(Date(this))");
        return formatted;
    }
}
