package com.soldedor.free.entities;

/**
 * A question of the 20-question game; same JSON as gmrd, so AnswersActivity reads it back as gmrd.
 */
public class gp2rd extends gmrd {
}
