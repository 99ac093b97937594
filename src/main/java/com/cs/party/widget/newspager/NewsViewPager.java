/*
 * Declares an empty class with no fields or methods.
 */
package com.cs.party.widget.newspager;

public class NewsViewPager {
}
