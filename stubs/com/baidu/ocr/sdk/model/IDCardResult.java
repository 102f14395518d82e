// Stand-in for the Baidu OCR SDK, which is not served: the fields the app reads from a recognised card
// (empty: no words found).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String name = "", idNumber = "", address = "";

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }
}
