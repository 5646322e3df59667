/*
 * Holds a single permission string with a plain getter and setter.
 */
package com.yk.ammeter.biz.model;

public class JurisdictionBean {


    private String permissionBitOperator;

    public String getPermissionBitOperator() {
        return permissionBitOperator;
    }

    public void setPermissionBitOperator(String permissionBitOperator) {
        this.permissionBitOperator = permissionBitOperator;
    }
}
