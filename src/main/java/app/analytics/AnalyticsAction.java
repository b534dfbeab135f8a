/*
 * Event kinds for app analytics; AnalyticsLogger reports each one by its constant name.
 */
package app.analytics;

public enum AnalyticsAction {

    ACTION_TABLES_PRACTICE(""),
    ACTION_TABLES_TEST(""),

    ACTION_OPERATIONS_QUIZ(""),

    ACTION_PLAY_AGAIN_OPERATIONS_QUIZ(""),
    ACTION_PLAY_AGAIN_TABLES_TEST(""),

    ACT_SHARE_APP(""),
    ACT_RATE_US(""),
    ACT_FEED_BACK("");


    AnalyticsAction(String text) {
    }
}
