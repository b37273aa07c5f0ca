/*
 * Masks emails and phone numbers for display by replacing part of the string with asterisks,
 * returning the input unchanged when it is empty, of the wrong kind, or when masking throws.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

public final class MaskUtils {
    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email) && email.contains("@")) {
            try {
                String[] parts = email.split("@");
                int length = parts[0].length();
                if (length > 3) {
                    int min = Math.min(length - 3, 4);
                    String prefix = parts[0].substring(0, min);
                    String local = parts[0];
                    email = prefix + "**" + local.substring(local.length() - 1) + "@" + parts[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return email;
    }

    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && !phone.contains("@")) {
            try {
                int length = phone.length();
                // Stars cover up to four middle characters: for 11 digits, min(5,4)=4 and start
                // (11-4)/2=3, so "13812345678" becomes "138****5678".
                int min = Math.min(length / 2, 4);
                if (length >= min + 1) {
                    int start = (length - min) / 2;
                    StringBuilder builder = new StringBuilder();
                    builder.append(phone.substring(0, start));
                    for (int index = 0; index < min; index++) {
                        builder.append("*");
                    }
                    phone = builder.append(phone.substring(start + min)).toString();
                } else {
                    phone = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }
}
