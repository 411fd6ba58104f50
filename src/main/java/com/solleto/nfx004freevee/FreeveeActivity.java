/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.solleto.nfx004freevee;

public class FreeveeActivity {
}
