package com.soldedor.free.entities;

/**
 * One question: four options, the answer as one option's text, an optional image URL and
 * explanation, and the user's chosen option text (UserAns, null when unanswered).
 */
public class Question {
    public String Question;
    public String Option1;
    public String Option2;
    public String Option3;
    public String Option4;
    public String Answer;
    public String Image;
    public String Discription;
    public String UserAns;

    public String getQuestion() {
        return Question;
    }

    public String getOption1() {
        return Option1;
    }

    public String getOption2() {
        return Option2;
    }

    public String getOption3() {
        return Option3;
    }

    public String getOption4() {
        return Option4;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getImage() {
        return Image;
    }

    public String getDiscription() {
        return Discription;
    }

    public String getUserAns() {
        return UserAns;
    }

    public void setUserAns(String userAns) {
        UserAns = userAns;
    }
}
