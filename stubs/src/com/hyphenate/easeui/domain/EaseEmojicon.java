// Replacement for the EaseUI chat kit: a big expression of the input menu (this kit offers none).
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
}
