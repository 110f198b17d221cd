/*
 * Declares an empty class with no fields or methods.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

public class GameMessage {
}
