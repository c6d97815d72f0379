/*
 * An item together with the name of the user it came from; the no-argument constructor lets
 * Jackson build it.
 */
package com.qualeto.model.domain.mobile;

public class MobileReaderItemEntry {
    private MobileItemEntry item;
    private String userName;

    public MobileReaderItemEntry() {
    }

    public MobileReaderItemEntry(MobileItemEntry item, String userName, long actionTime) {
        this.item = item;
        this.userName = userName;
    }

    public MobileItemEntry getItem() { return item; }
    public String getUserName() { return userName; }
}
