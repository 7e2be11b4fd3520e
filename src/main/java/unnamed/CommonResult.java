/*
 * Parses a three-line text reply, separated by CRLF, into an integer result and a long time.
 */
package unnamed;

import android.text.TextUtils;

public final class CommonResult {
    public int result;

    public long time;

    public CommonResult() {
        time = 0L;
        result = 0;
    }

    public static CommonResult parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Lines must be separated by \r\n; with fewer than three lines all checks are skipped and
        // a default (result 0, time 0) comes back instead of null. Example:
        // "[common]\r\nresult=5\r\ntime=100" gives result 5 and time 100.
        String[] lines = str.split("\r\n");
        CommonResult parsed = new CommonResult();
        if (lines != null && lines.length >= 3) {
            if (!lines[0].contains("[common]")) {
                return null;
            }
            if (!lines[1].startsWith("result=")) {
                return null;
            }
            // substring(7) drops the "result=" prefix; an unparsable number is only logged,
            // leaving result at 0, and parsing carries on.
            String resultText = lines[1].substring(7).trim();
            try {
                parsed.result = Integer.parseInt(resultText);
            } catch (NumberFormatException e) {
                InfocLog.logException(e);
            }
            if (!lines[2].startsWith("time=")) {
                return null;
            }
            String timeText = lines[2].substring(5).trim();
            try {
                parsed.time = Long.parseLong(timeText);
            } catch (NumberFormatException e) {
                InfocLog.logException(e);
            }
        }
        return parsed;
    }
}
