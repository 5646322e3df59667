/*
 * Pairs a device serial and a nickname with one entry's weight and a total weight, all through
 * plain accessors.
 */
package com.yk.ammeter.biz.model;

public class EquipmentShareWeight{
    private String wipm_sn ;
    private String nicename ;
    /**
     * weights and sumWeights are independent ints that nothing keeps consistent. A share computed
     * as weights / sumWeights needs a zero check and non-integer division, since 3 / 4 in int
     * arithmetic is 0.
     */
    private int weights ;
    private int sumWeights ;

    public String getWipm_sn() {
        return wipm_sn;
    }

    public void setWipm_sn(String wipm_sn) {
        this.wipm_sn = wipm_sn;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public int getWeights() {
        return weights;
    }

    public void setWeights(int weights) {
        this.weights = weights;
    }

    public int getSumWeights() {
        return sumWeights;
    }

    public void setSumWeights(int sumWeights) {
        this.sumWeights = sumWeights;
    }
}
