/*
 * Stands in for Meizu's SubAliasStatus (com.meizu.cloud.pushsdk.platform.message), a callback argument the app reads nothing
 * of.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
