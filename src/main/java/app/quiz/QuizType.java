/*
 * Lists the two quiz kinds; each constant carries no data beyond its name.
 */
package app.quiz;

public enum QuizType {
    MATH_TBLS_QUIZ,
    MATH_OPRNS_QUIZ
}
