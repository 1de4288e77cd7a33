package storm.daily.english.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Text read from the offline databases. The databases of this build store it as plain text, so
     * it comes back as it is; null becomes "".
     */
    public static String decode(String text) {
        return text == null ? "" : text;
    }

    public static boolean checkEmailForm(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** The day of the given time as "dd/MM/yyyy" (the form StatisticFragment parses). */
    public static String getDate(long time, TimeUnit unit) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(unit.toMillis(time)));
    }
}
