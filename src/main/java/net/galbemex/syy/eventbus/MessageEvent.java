/*
 * Event type with no fields; only its class carries meaning.
 */
package net.galbemex.syy.eventbus;

public class MessageEvent {
}
