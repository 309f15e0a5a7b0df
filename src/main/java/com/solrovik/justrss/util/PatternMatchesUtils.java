package com.solrovik.justrss.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PatternMatchesUtils {
    /**
     * @param keyword keyword to be filter
     * @param source  source string
     * @param matchCase boolean to match case-sensitively or not
     * @param wholeWord boolean for pattern matching option whole word
     * @param isRegex regex or not
     * @param compiledPattern pre-compiled pattern for this keyword, from getPattern with the same options
     * @return boolean to show if source string contains such keyword
     */
    public static boolean contain(String keyword, String source, boolean matchCase, boolean wholeWord, boolean isRegex, Pattern compiledPattern) {
        // compiledPattern must be non-null whenever wholeWord or isRegex is true.
        if (wholeWord || isRegex) {
            Matcher matcher = compiledPattern.matcher(source);
            return matcher.find();
        } else if (matchCase) {
            // Literal, case-sensitive substring test.
            return StringUtils.contains(source, keyword);
        } else {
            // Literal, case-insensitive substring test; Commons Lang returns false if either
            // string is null.
            return StringUtils.containsIgnoreCase(source, keyword);
        }
    }

    /**
     *
     * This pattern is used for pre compile purpose for keyword patterns.
     * @param keyword keyword to be filter
     * @param matchCase boolean to match case-sensitively or not
     * @param wholeWord boolean for pattern matching option whole word
     * @param isRegex regex or not
     * @return {@link Pattern}, or null if neither whole word nor regex is requested
     */
    public static Pattern getPattern(String keyword, boolean matchCase, boolean wholeWord, boolean isRegex) {

        // Whole-word matching takes precedence over isRegex, and the keyword is quoted so regex
        // symbols match literally.
        if (wholeWord) {
            if (matchCase) {
                // With \b, "cat" matches "a cat." but not "catalog". A keyword that begins or ends
                // with punctuation needs a word character beside it to match.
                return Pattern.compile("\\b" + Pattern.quote(keyword) + "\\b");
            } else {
                return Pattern.compile("\\b" + Pattern.quote(keyword) + "\\b", Pattern.CASE_INSENSITIVE);
            }
        } else if (isRegex) {
            if (matchCase) {
                // An invalid expression throws PatternSyntaxException to the caller.
                return Pattern.compile(keyword);
            } else {
                return Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
            }
        }

        return null;
    }
}
