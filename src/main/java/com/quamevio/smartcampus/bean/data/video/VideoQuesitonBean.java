/*
 * Holds one question: its int id, problem text, four string fields a to d, an int answer, an int
 * user_answer and a resolve string, all exposed through plain accessors.
 */
package com.quamevio.smartcampus.bean.data.video;

public class VideoQuesitonBean {
    private int question_id;
    private String problem;
    private String a;
    private String b;
    private String c;
    private String d;
    /**
     * answer and user_answer are both ints defaulting to 0, and they are never compared here. An
     * unset user_answer therefore reads as 0, the same as an explicit 0.
     */
    private int answer;
    private int user_answer;
    /**
     * resolve is null until setResolve runs.
     */
    private String resolve;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(int user_answer) {
        this.user_answer = user_answer;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }
}
