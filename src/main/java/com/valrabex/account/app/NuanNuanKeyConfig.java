/*
 * Holds a client id and client secret as shared compile-time constants.
 */
package com.valrabex.account.app;

/**
* nn 联盟key配置
*/
public interface NuanNuanKeyConfig {
    int CLIENT_ID = 18;
    String CLIENT_SEC = "YOUR_CLIENT_SECRET";

}
