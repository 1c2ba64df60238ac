/*
 * Turns text into an ordered token list. One lazily built instance holds two ICU transliterators.
 * getTokens walks the text one character at a time, tokenize classifies each character, and addRun
 * flushes the Latin or unknown characters gathered so far into a single token.
 */
package com.quatevik.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hanzi to pinyin (the name is the one StringUtil uses): splits a text into tokens, a run of Latin
 * characters into one token and each Chinese character into its own PINYIN token whose target is
 * the upper-case pinyin, through the platform's ICU "Han-Latin/Names" transliterator.
 */
public class LicenseVerifier {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        /**
         * Given to characters the pinyin chain leaves empty or unchanged; runs of them are grouped
         * the way Latin runs are.
         */
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static LicenseVerifier instance;
    private Transliterator pinyin;
    private Transliterator ascii;

    private LicenseVerifier() {
        // If either lookup throws, pinyin ends up null, even when ascii was the one that failed,
        // so tokenize never runs with a missing transliterator.
        try {
            // One chain handles Chinese characters: it romanises with name readings, folds to
            // ASCII and upper-cases. ascii alone folds accented Latin letters.
            pinyin = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
            ascii = Transliterator.getInstance("Latin-Ascii");
        } catch (IllegalArgumentException e) {
            // without the transliterator data every text gives no tokens
            pinyin = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls build the transliterators only once.
     */
    public static synchronized LicenseVerifier getInstance() {
        if (instance == null) {
            instance = new LicenseVerifier();
        }
        return instance;
    }

    public List<Token> getTokens(String input) {
        List<Token> tokens = new ArrayList<>();
        // Null or empty input, or missing transliterator data, gives an empty list.
        if (pinyin == null || TextUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A space only ends the current run. It becomes no token, and runType stays as it was.
            if (Character.isSpaceChar(c)) {
                addRun(run, tokens, runType);
                continue;
            }
            Token token = tokenize(c);
            // Each Chinese character stands alone; the pending run is flushed first so the tokens
            // keep the text's order.
            if (token.type == Token.PINYIN) {
                addRun(run, tokens, runType);
                tokens.add(token);
            } else {
                // A switch between LATIN and UNKNOWN closes the run, so the two kinds never share
                // a token. For "ab 中c", "ab" is flushed by the space, 中 becomes a PINYIN token,
                // and "c" is flushed at the end, giving LATIN, PINYIN, LATIN.
                if (runType != token.type) {
                    addRun(run, tokens, runType);
                }
                // The target is appended, so an accented run is stored as ASCII in both source and
                // target: "café" becomes one LATIN token "cafe".
                run.append(token.target);
            }
            runType = token.type;
        }
        // Flushes whatever run is left at the end of the text.
        addRun(run, tokens, runType);
        return tokens;
    }

    private Token tokenize(char c) {
        String source = String.valueOf(c);
        if (c < 128) {
            return new Token(Token.LATIN, source, source);
        }
        // Below 0x250 (Latin-1 Supplement and Latin Extended-A and B) and from 0x1E00 to 0x1EFE
        // (Latin Extended Additional), characters count as Latin and are folded to ASCII, for
        // example é to e.
        if (c < 0x250 || (0x1e00 <= c && c < 0x1eff)) {
            return new Token(Token.LATIN, source, ascii.transliterate(source));
        }
        String target = pinyin.transliterate(source);
        // A character the chain cannot change is marked UNKNOWN rather than PINYIN.
        if (TextUtils.isEmpty(target) || target.equals(source)) {
            return new Token(Token.UNKNOWN, source, source);
        }
        return new Token(Token.PINYIN, source, target);
    }

    private static void addRun(StringBuilder run, List<Token> tokens, int type) {
        // Empty runs add nothing, so the repeated flushes in getTokens are harmless; setLength(0)
        // reuses the builder for the next run.
        if (run.length() > 0) {
            String text = run.toString();
            tokens.add(new Token(type, text, text));
            run.setLength(0);
        }
    }
}
