/*
 * Empty Serializable type: it declares no fields or methods of its own.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import java.io.Serializable;

public class MainChatPageParams implements Serializable {
}
