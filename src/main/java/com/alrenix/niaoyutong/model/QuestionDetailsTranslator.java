/*
 * Declares a model class with no fields or methods.
 */
package com.alrenix.niaoyutong.model;

public class QuestionDetailsTranslator {
}
