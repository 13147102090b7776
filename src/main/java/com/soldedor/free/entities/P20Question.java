package com.soldedor.free.entities;

/**
 * A question of the 20-question game; same JSON as Question, so AnswersActivity reads it back as
 * Question.
 */
public class P20Question extends Question {
}
