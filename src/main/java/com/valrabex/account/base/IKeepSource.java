package com.valrabex.account.base;

/**
 * Has no members; implementing it only tags a type.
 */
public interface IKeepSource {
    // Keep mark
}
