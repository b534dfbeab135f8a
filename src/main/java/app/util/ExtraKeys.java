/*
 * String keys under which screens pass a table number, timings, answer counts and the answered
 * questions to one another through intents and bundles.
 */
package app.util;

/**
 * Intent and bundle keys shared by the screens.
 */
public class ExtraKeys {
    public static final String EXTRA_TABLE_NUMBER = "table_number";
    public static final String DURATION = "duration";
    public static final String DELAY = "delay";
    public static final String CORRECT_ANSWERS = "correct_answers";
    public static final String WRONG_ANSWERS = "wrong_answers";
    public static final String ANSWER_MAP = "answer_map";
    public static final String QUESTION_LIST = "question_list";
}
