/*
 * Module name strings for from_module and cur_module values.
 */
package com.valrabex.account.components.core.analysis.statistics.constants;

public interface IStatModuleName {

    String LIST = "list";
    String INPUT = "input";
    String ALERT = "alert";
}
