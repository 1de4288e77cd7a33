// Stand-in for the app's outside translation hosts: a longest-match glossary translator (the
// translate feed and the form-POST translator) and the example-sentence HTML page, both computed
// from the seeded glossary, example sentences and stored phrases.
package stormserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stormserver.Store.Phrase;

final class Translation {
    private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{M}\\p{N}']+|[^\\s\\p{L}\\p{M}\\p{N}']+");

    private Translation() {
    }

    /** The glossary translation of a whole term, in either stored direction, or null. */
    static String lookup(Store s, String src, String dst, String term) {
        for (String[] g : s.glossary) {
            if (g[0].equalsIgnoreCase(src) && g[1].equalsIgnoreCase(dst) && g[2].equalsIgnoreCase(term)) {
                return g[3];
            }
        }
        for (String[] g : s.glossary) {
            if (g[1].equalsIgnoreCase(src) && g[0].equalsIgnoreCase(dst) && g[3].equalsIgnoreCase(term)) {
                return g[2];
            }
        }
        return null;
    }

    /** Word by word, longest glossary match first; unknown words stay as they are. */
    static String translate(Store s, String src, String dst, String text) {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            tokens.add(m.group());
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tokens.size(); ) {
            String piece = tokens.get(i);
            int used = 1;
            if (isWord(piece)) {
                for (int n = 5; n >= 1; n--) {
                    if (i + n > tokens.size() || !allWords(tokens, i, n)) {
                        continue;
                    }
                    String t = lookup(s, src, dst, String.join(" ", tokens.subList(i, i + n)));
                    if (t != null) {
                        piece = t;
                        used = n;
                        break;
                    }
                }
            }
            if (out.length() > 0 && isWord(tokens.get(i))) {
                out.append(' ');
            }
            out.append(piece);
            i += used;
        }
        if (out.length() > 0 && !text.trim().isEmpty() && Character.isUpperCase(text.trim().charAt(0))) {
            out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        }
        return out.toString();
    }

    private static boolean isWord(String t) {
        return Character.isLetterOrDigit(t.charAt(0)) || t.charAt(0) == '\'';
    }

    private static boolean allWords(List<String> tokens, int from, int n) {
        for (int k = from; k < from + n; k++) {
            if (!isWord(tokens.get(k))) {
                return false;
            }
        }
        return true;
    }

    /** The feed reply's first element: one [translated, original] segment per sentence. */
    static List<Object> feed(Store s, String sl, String tl, String q) {
        List<Object> segments = new ArrayList<>();
        String[] sentences = q.trim().split("(?<=[.!?])\\s+");
        for (int i = 0; i < sentences.length; i++) {
            String tail = i < sentences.length - 1 ? " " : "";
            List<String> seg = new ArrayList<>();
            seg.add(translate(s, sl, tl, sentences[i]) + tail);
            seg.add(sentences[i] + tail);
            segments.add(seg);
        }
        return segments;
    }

    /** The example page: rows of "tableRow row-fluid" with one lang=in and one lang=out side. */
    static String examplePage(Store s, String base, String in, String out, String word) {
        Pattern w = Pattern.compile("(?<![\\p{L}\\p{M}\\p{N}])" + Pattern.quote(word) + "(?![\\p{L}\\p{M}\\p{N}])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        String translation = lookup(s, in, out, word);
        StringBuilder rows = new StringBuilder();
        List<String[]> corpus = new ArrayList<>();
        for (String[] e : s.examples) {
            if (e[0].equalsIgnoreCase(in) && e[1].equalsIgnoreCase(out)) {
                corpus.add(new String[]{e[2], e[3]});
            } else if (e[1].equalsIgnoreCase(in) && e[0].equalsIgnoreCase(out)) {
                corpus.add(new String[]{e[3], e[2]});
            }
        }
        for (Phrase p : s.phrases) {
            if (p.inputLanguage.equalsIgnoreCase(in) && p.outputLanguage.equalsIgnoreCase(out)) {
                corpus.add(new String[]{p.inputPhrase, p.outputPhrase});
            }
        }
        List<String> seen = new ArrayList<>();
        for (String[] pair : corpus) {
            Matcher m = w.matcher(pair[0]);
            if (!m.find() || seen.contains(pair[0])) {
                continue;
            }
            seen.add(pair[0]);
            rows.append("<div class=\"tableRow row-fluid\" data-tmbunch-id=\"").append(seen.size()).append("\">\n")
                    .append("<div class=\"span6\" lang=\"").append(esc(in)).append("\">")
                    .append(spans(pair[0], m.group())).append("</div>\n")
                    .append("<div class=\"span6\" lang=\"").append(esc(out)).append("\">")
                    .append(spans(pair[1], translation != null && pair[1].toLowerCase(Locale.ROOT).contains(translation.toLowerCase(Locale.ROOT)) ? translation : null))
                    .append("</div>\n</div>\n");
        }
        String file = word.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{M}\\p{N}]+", "_");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(word) + "</title></head><body>\n"
                + "<h1>" + esc(word) + (translation == null ? "" : " - " + esc(translation)) + "</h1>\n"
                + "<div class=\"defmetas\">" + esc(word) + "</div>\n"
                + "<div class=\"audioPlayer-container\"><span data-url-mp3=\"" + base + "ext/audio-host.example/words/" + file + ".mp3\"></span></div>\n"
                + "<div id=\"translation-images\"><img title=\"" + esc(word) + "\" src=\"images/" + file + ".png\"></div>\n"
                + "<div id=\"translationExamples\">\n" + rows + "</div>\n</body></html>\n";
    }

    /**
     * The whole sentence in one span whose class starts with "tm-p-"; the highlight sits inside it
     * in a span of classes "hl tm-p-em", so the sentence text is not repeated by class-prefix queries.
     */
    private static String spans(String sentence, String highlight) {
        int at = highlight == null ? -1 : sentence.toLowerCase(Locale.ROOT).indexOf(highlight.toLowerCase(Locale.ROOT));
        if (at < 0) {
            return "<span class=\"tm-p-s\">" + esc(sentence) + "</span>";
        }
        return "<span class=\"tm-p-s\">" + esc(sentence.substring(0, at)) + "<span class=\"hl tm-p-em\">"
                + esc(sentence.substring(at, at + highlight.length())) + "</span>" + esc(sentence.substring(at + highlight.length())) + "</span>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
