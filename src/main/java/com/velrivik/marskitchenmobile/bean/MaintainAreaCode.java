/*
 * Leaf level of the province, city and area code tree; adds nothing of its own.
 */
package com.velrivik.marskitchenmobile.bean;

public class MaintainAreaCode extends BaseMaintainCode {
}
