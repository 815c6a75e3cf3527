package com.ex.android.config;

/**
 * Has no members; implementing it only tags a type.
 */
public interface IKeepSource {
    // Keep mark
}
