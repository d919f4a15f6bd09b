/*
 * One question with its answer, shown as a single content row beneath a section header.
 */
package com.velrivik.marskitchenmobile.maintenance.bean;

public class MethodContent {

    public String question;
    public String answer;

    public MethodContent(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
