// Stand-in for the ad SDK's description of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "ad of unit " + unitId;
    }
}
