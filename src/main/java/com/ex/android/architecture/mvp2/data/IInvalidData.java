/*
 * Declares an object that describes invalid data through a message string.
 */
package com.ex.android.architecture.mvp2.data;

public interface IInvalidData {

    public String getMessage();

}
