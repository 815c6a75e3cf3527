package com.valrabex.account.components.core.react.storage.util;

import java.util.Arrays;

/**
 * RN AsyncStorage 查询条件 (表 catalystLocalStorage)
 */
public class AsyncLocalStorageUtil {

    /**
     * "key IN (?, ?, ...)" with count placeholders.
     */
    public static String buildKeySelection(int count) {
        StringBuilder selection = new StringBuilder("key IN (");
        for (int i = 0; i < count; i++) {
            selection.append(i == 0 ? "?" : ", ?");
        }
        return selection.append(")").toString();
    }

    /**
     * The count keys from start, as the arguments of buildKeySelection(count).
     */
    public static String[] buildKeySelectionArgs(String[] keys, int start, int count) {
        return Arrays.copyOfRange(keys, start, start + count);
    }
}
