package com.valrabex.account.components.core.business.note.util;

/**
 * Description: 姨妈工具类.
 */
public class NoteMensesUtil {
}
