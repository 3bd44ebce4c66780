/*
 * Holds the analysis of one question: its content, options, answers and resolve text, and three
 * summary groups. The nested OptionBean type serves as each entry of the option list and also as
 * the correct, half_correct and wrong summaries. Every use therefore carries the same name, value,
 * selection share, selection count and user list. Nothing here computes a value; each field is
 * filled and read only through its own setter and getter.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class QuestionAnalysisBean {
    private String content;
    /**
     * type_base_id is a plain int whose values this class does not interpret, and it reads 0 if
     * never set.
     */
    private int type_base_id;
    private List<OptionBean> option;
    private List<String> answer;
    private String resolve;
    /**
     * average_score is kept as a String, so any number formatting is whatever the setter was
     * given.
     */
    private String average_score;
    /**
     * correct, half_correct and wrong each reuse OptionBean and stay null until their setters run.
     */
    private OptionBean correct;
    private OptionBean half_correct;
    private OptionBean wrong;

    public static class OptionBean {
        private String name;
        private String value;
        /**
         * The percentage is a String and is not derived from user_select_count, so setting one
         * leaves the other unchanged.
         */
        private String user_select_percentage;
        private int user_select_count;
        /**
         * getUser returns this same list reference, so changes a caller makes to that list show up
         * in this bean.
         */
        private List<String> user;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUser_select_percentage() {
            return user_select_percentage;
        }

        public void setUser_select_percentage(String user_select_percentage) {
            this.user_select_percentage = user_select_percentage;
        }

        public int getUser_select_count() {
            return user_select_count;
        }

        public void setUser_select_count(int user_select_count) {
            this.user_select_count = user_select_count;
        }

        public List<String> getUser() {
            return user;
        }

        public void setUser(List<String> user) {
            this.user = user;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType_base_id() {
        return type_base_id;
    }

    public void setType_base_id(int type_base_id) {
        this.type_base_id = type_base_id;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public String getAverage_score() {
        return average_score;
    }

    public void setAverage_score(String average_score) {
        this.average_score = average_score;
    }

    public OptionBean getCorrect() {
        return correct;
    }

    public void setCorrect(OptionBean correct) {
        this.correct = correct;
    }

    public OptionBean getHalf_correct() {
        return half_correct;
    }

    public void setHalf_correct(OptionBean half_correct) {
        this.half_correct = half_correct;
    }

    public OptionBean getWrong() {
        return wrong;
    }

    public void setWrong(OptionBean wrong) {
        this.wrong = wrong;
    }
}
