// Replacement for the EaseUI chat kit: the app's own kinds of message rows (this app gives none).
package com.hyphenate.easeui.widget.chatrow;

/**
 * Declares no methods, unlike EaseUI's row provider.
 */
public interface EaseCustomChatRowProvider {
}
