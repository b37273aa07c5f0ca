/*
 * Bit-mask constants for identifier settings; 1412 is the OR of the four single-bit masks 4, 128,
 * 256 and 1024.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.KeepClass;

// Identifier类是AnalyticsSdk的标识符配置接口
@KeepClass
public interface Identifier {

    int MAK_ALL_ID = 1412;
    int MASK_NONE = 0;
    int MASK_USER_ID = 4;
    int MASK_GAID = 128;
    int MASK_ASID = 1024;
    int MASK_GUID = 256;
}
