package com.soldedor.free.entities;

/**
 * add_result request: the score of one finished exam.
 */
public class ResultRequest {
    public int score;
    public String examName;
    public Integer userId;

    public ResultRequest(int score, String examName, Integer userId) {
        this.score = score;
        this.examName = examName;
        this.userId = userId;
    }
}
