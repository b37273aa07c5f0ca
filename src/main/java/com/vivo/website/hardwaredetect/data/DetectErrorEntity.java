package com.vivo.website.hardwaredetect.data;

/**
 * Why a hardware test failed: the failure source code and a message the test writes.
 */
public class DetectErrorEntity {
    public String mSource = "";
    public String mMessage = "";
}
