/*
 * Mirrors the JSON shape with four per-appliance lists of failures, each holding ordered
 * question-and-answer pairs. Nothing in these classes sets a field, so only deserialisation fills
 * them.
 */
package com.velrivik.marskitchenmobile.maintenance.bean;

import java.util.List;

/**
 * The maintenance methods of assets/method.json: for each appliance (stove, hood, steamer,
 * firewall) a list of failures, each with its questions and answers.
 */
public class MethodData {
    /**
     * Field names must match the JSON keys. A missing key leaves the list at its default of null.
     */
    private List<MethodBean> stove;
    private List<MethodBean> hood;
    private List<MethodBean> steamer;
    private List<MethodBean> firewall;

    public List<MethodBean> getStove() {
        return stove;
    }

    public List<MethodBean> getHood() {
        return hood;
    }

    public List<MethodBean> getSteamer() {
        return steamer;
    }

    public List<MethodBean> getFirewall() {
        return firewall;
    }

    /**
     * One failure title with its question-and-answer pairs.
     */
    public static class MethodBean {
        private String failure;
        private List<ContentBean> content;

        public String getFailure() {
            return failure;
        }

        public List<ContentBean> getContent() {
            return content;
        }
    }

    /**
     * One question with its answer text.
     */
    public static class ContentBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
