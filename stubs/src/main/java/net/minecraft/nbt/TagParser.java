// Stand-in for Minecraft's TagParser: reads SNBT, the text form of tags ({key:value,...}, [...], [I;...], "text",
// numbers with their type suffix b, s, L, f, d).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    /**
     * Failures are IllegalArgumentException here; vanilla throws CommandSyntaxException.
     */
    public static CompoundTag m_129359_(String text) {
        TagParser parser = new TagParser(text);
        Tag tag = parser.value();
        parser.skip();
        if (!(tag instanceof CompoundTag compound) || parser.at < text.length()) throw parser.error("Expected one compound");
        return compound;
    }

    private Tag value() {
        skip();
        if (peek() == '{') return compound();
        if (peek() == '[') return list();
        if (peek() == '"' || peek() == '\'') return new ValueTag(Tag.TAG_STRING, quoted());
        return scalar(word());
    }

    private CompoundTag compound() {
        CompoundTag tag = new CompoundTag();
        expect('{');
        while (!next('}')) {
            // A trailing comma, as in {a:1,}, fails here; vanilla accepts it in compounds and
            // lists.
            if (!tag.m_128456_()) expect(',');
            skip();
            String key = peek() == '"' || peek() == '\'' ? quoted() : word();
            expect(':');
            tag.m_128365_(key, value());
        }
        return tag;
    }

    private Tag list() {
        expect('[');
        if (at + 1 < text.length() && text.charAt(at + 1) == ';' && "BIL".indexOf(text.charAt(at)) >= 0) {
            char type = text.charAt(at);
            at += 2;
            List<Number> values = new ArrayList<>();
            while (!next(']')) {
                if (!values.isEmpty()) expect(',');
                // Any number is narrowed to the array type, so [B;300] gives 44, where vanilla
                // demands elements of that type, such as 1b.
                values.add((Number) ((ValueTag) scalar(word())).value());
            }
            if (type == 'I') return new ValueTag(Tag.TAG_INT_ARRAY, values.stream().mapToInt(Number::intValue).toArray());
            if (type == 'L') return new ValueTag(Tag.TAG_LONG_ARRAY, values.stream().mapToLong(Number::longValue).toArray());
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = values.get(i).byteValue();
            return new ValueTag(Tag.TAG_BYTE_ARRAY, bytes);
        }
        ListTag list = new ListTag();
        while (!next(']')) {
            if (!list.isEmpty()) expect(',');
            // Elements of mixed types are kept; vanilla refuses them.
            list.add(value());
        }
        return list;
    }

    /** An unquoted word: a number with its type, true or false (bytes), or else a string. */
    private static Tag scalar(String word) {
        String lower = word.toLowerCase();
        try {
            if (word.matches("[-+]?(0|[1-9][0-9]*)[bBsSlL]")) {
                long number = Long.parseLong(word.substring(0, word.length() - 1));
                return switch (lower.charAt(lower.length() - 1)) {
                    case 'b' -> new ValueTag(Tag.TAG_BYTE, (byte) number);
                    case 's' -> new ValueTag(Tag.TAG_SHORT, (short) number);
                    default -> new ValueTag(Tag.TAG_LONG, number);
                };
            }
            if (word.matches("[-+]?(0|[1-9][0-9]*)")) return new ValueTag(Tag.TAG_INT, Integer.parseInt(word));
            if (word.matches("[-+]?([0-9]+[.]?|[0-9]*[.][0-9]+)([eE][-+]?[0-9]+)?[fF]")) return new ValueTag(Tag.TAG_FLOAT, Float.parseFloat(word));
            if (word.matches("[-+]?([0-9]+[.]?|[0-9]*[.][0-9]+)([eE][-+]?[0-9]+)?[dD]") || word.matches("[-+]?([0-9]+[.]|[0-9]*[.][0-9]+)([eE][-+]?[0-9]+)?")) {
                return new ValueTag(Tag.TAG_DOUBLE, Double.parseDouble(word));
            }
        } catch (NumberFormatException tooLarge) {
            return new ValueTag(Tag.TAG_STRING, word);
        }
        if (lower.equals("true") || lower.equals("false")) return new ValueTag(Tag.TAG_BYTE, (byte) (lower.equals("true") ? 1 : 0));
        return new ValueTag(Tag.TAG_STRING, word);
    }

    private String quoted() {
        char quote = text.charAt(at++);
        StringBuilder out = new StringBuilder();
        while (at < text.length() && text.charAt(at) != quote) {
            // Any escaped character is kept as is; vanilla allows only an escaped backslash or
            // quote.
            if (text.charAt(at) == '\\') at++;
            if (at >= text.length()) break;
            out.append(text.charAt(at++));
        }
        if (at >= text.length()) throw error("Unclosed string");
        at++;
        return out.toString();
    }

    private String word() {
        skip();
        // isLetterOrDigit also admits non-ASCII letters, which vanilla's unquoted words exclude.
        int start = at;
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "._+-".indexOf(text.charAt(at)) >= 0)) at++;
        if (start == at) throw error("Expected a value");
        return text.substring(start, at);
    }

    private void skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
    }

    private char peek() {
        if (at >= text.length()) throw error("Unexpected end");
        return text.charAt(at);
    }

    private boolean next(char c) {
        skip();
        if (peek() != c) return false;
        at++;
        return true;
    }

    private void expect(char c) {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + at + ": " + text);
    }
}
