package com.soldedor.free.entities;

/**
 * add_result request: the score of one finished exam.
 */
public class eres {
    public int score;
    public String examName;
    public Integer userId;

    public eres(int score, String examName, Integer userId) {
        this.score = score;
        this.examName = examName;
        this.userId = userId;
    }
}
