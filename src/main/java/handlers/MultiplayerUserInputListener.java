/*
 * Declares an empty class with no fields or methods.
 */
package handlers;

public class MultiplayerUserInputListener {
}
