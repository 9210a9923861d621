package com.solsavo.scm_milpitas.dataset;

/**
 * Pairs a security question's text with its ID, both strings stored and returned unchanged and
 * null until set.
 */
public class Securityquestion_dataset {
    private String Question;
    private String QuestionId;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }
}
