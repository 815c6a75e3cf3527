/*
 * Stands in for Oppo's mcssdk CommandMessage (com.coloros.mcssdk.mode), an argument the app reads nothing of.
 */
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
