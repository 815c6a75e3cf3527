/*
 * Page name strings; "bill" equals IStatEventDic.MAIN_TAB_BILL.
 */
package com.valrabex.account.components.core.analysis.statistics.constants;

public interface IStatPageName {

    String NOTE_TAKING = "bill";
}
