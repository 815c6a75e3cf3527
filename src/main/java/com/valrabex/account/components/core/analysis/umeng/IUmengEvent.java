/*
 * Empty public class with no fields or methods.
 */
package com.valrabex.account.components.core.analysis.umeng;

public class IUmengEvent {
}
