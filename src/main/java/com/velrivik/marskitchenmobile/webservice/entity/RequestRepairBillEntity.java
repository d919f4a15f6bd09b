/*
 * Carries a new repair bill request: a numeric app bill ID, plus contact name, mobile number,
 * province, city, area, address, fault description, product ID and booking date as strings. It has
 * only getters and setters with no checks, so blank or null values pass through unchanged.
 */
package com.velrivik.marskitchenmobile.webservice.entity;

import java.io.Serializable;

public class RequestRepairBillEntity implements Serializable {

    /**
     * The only numeric field; it stays 0 when never set.
     */
    private long AppBillID;
    /**
     * Field names keep their capitalized spelling, and name-based mappers such as Gson use that
     * spelling as the key, so renaming a field renames its key.
     */
    private String Name;
    private String Mobile;
    private String Prov;
    private String City;
    private String Area;
    private String Address;
    private String FaultDesc;
    private String ProductID;
    /**
     * Held as free text; no date format is enforced here.
     */
    private String BookDate;

    public long getAppBillID() {
        return AppBillID;
    }

    public void setAppBillID(long appBillID) {
        AppBillID = appBillID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProv() {
        return Prov;
    }

    public void setProv(String prov) {
        Prov = prov;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getFaultDesc() {
        return FaultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        FaultDesc = faultDesc;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getBookDate() {
        return BookDate;
    }

    public void setBookDate(String bookDate) {
        BookDate = bookDate;
    }
}
