package standin;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Times in data files that are relative to the clock when they are asked for: {{now+16h30m}} is
 * written as epoch milliseconds, {{iso:now-1h}} as an ISO-8601 instant (offsets in d, h, m). A
 * Base64-encoded payload (stubs/server/README.md) is decoded, filled in and encoded again.
 */
final class RelativeTimes {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(iso:)?now(?:([+-])((?:\\d+[dhm])+))?\\}\\}");
    private static final Pattern OFFSET = Pattern.compile("(\\d+)([dhm])");
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/=\\s]+");

    private RelativeTimes() {
    }

    /** The body with its placeholders filled in; a body that is not UTF-8 text (an image, an archive) is left as it is. */
    static byte[] fill(byte[] body) {
        String text;
        try {
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(body)).toString();
        } catch (CharacterCodingException e) {
            return body;
        }
        if (text.contains("{{")) return fill(text).getBytes(StandardCharsets.UTF_8);
        if (text.isEmpty() || !BASE64.matcher(text).matches()) return body;
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return body;
        }
        if (!decoded.contains("{{")) return body;
        return Base64.getEncoder().encode(fill(decoded).getBytes(StandardCharsets.UTF_8));
    }

    private static String fill(String text) {
        long now = System.currentTimeMillis();
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            long time = now;
            Matcher offset = OFFSET.matcher(m.group(3) == null ? "" : m.group(3));
            while (offset.find()) {
                long unit = offset.group(2).equals("d") ? 86_400_000L : offset.group(2).equals("h") ? 3_600_000L : 60_000L;
                time += (m.group(2).equals("-") ? -1 : 1) * Long.parseLong(offset.group(1)) * unit;
            }
            m.appendReplacement(out, m.group(1) != null ? Instant.ofEpochMilli(time).toString() : Long.toString(time));
        }
        m.appendTail(out);
        return out.toString();
    }
}
