/*
 * Converts hours to milliseconds. longValue truncates fractions first, so 1.5 hours gives 3600000,
 * the same as 1.
 */
package app.util.format;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class DurationKt {
    public static final long hoursToMillis(Number number) {
        Intrinsics.checkNotNullParameter(number, "hours");
        return TimeUnit.HOURS.toMillis(number.longValue());
    }
}
