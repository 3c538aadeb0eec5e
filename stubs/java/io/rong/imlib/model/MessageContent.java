/* Stand-in for the RongCloud IM service (imlib model MessageContent): what a message carries. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
