/*
 * Declares an empty class with no fields or methods.
 */
package com.cydevia.core;

public class Placeholder {

}
