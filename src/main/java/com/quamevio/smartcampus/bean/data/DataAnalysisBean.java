/*
 * Describes score analysis: average score, pass rate, maximum and minimum as strings, plus a list
 * of question types. Each question type holds child entries with an id and a scoring average. Data
 * nests two levels deep: getQuestion_list first, then each entry's getChild.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class DataAnalysisBean {
    /**
     * All four summary values are Strings. Any numeric work, such as comparing the maximum with
     * the minimum, needs parsing first.
     */
    private String average_score;
    private String pass_rate;
    private String max_socre;
    private String min_socre;
    /**
     * Null until setQuestion_list. The getter returns this same list.
     */
    private List<QuestionListBean> question_list;

    public static class QuestionListBean {
        private String question_type;
        /**
         * Null until setChild. A question type with no children may hold null, so loops over it
         * need a null check.
         */
        private List<ChildBean> child;

        public static class ChildBean {
            private int id;
            /**
             * A String like the top-level scores, so it is not validated as a number.
             */
            private String scoring_average;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getScoring_average() {
                return scoring_average;
            }

            public void setScoring_average(String scoring_average) {
                this.scoring_average = scoring_average;
            }
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }
    }

    public String getAverage_score() {
        return average_score;
    }

    public void setAverage_score(String average_score) {
        this.average_score = average_score;
    }

    public String getPass_rate() {
        return pass_rate;
    }

    public void setPass_rate(String pass_rate) {
        this.pass_rate = pass_rate;
    }

    public String getMax_socre() {
        return max_socre;
    }

    public void setMax_socre(String max_socre) {
        this.max_socre = max_socre;
    }

    public String getMin_socre() {
        return min_socre;
    }

    public void setMin_socre(String min_socre) {
        this.min_socre = min_socre;
    }

    public List<QuestionListBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionListBean> question_list) {
        this.question_list = question_list;
    }
}
