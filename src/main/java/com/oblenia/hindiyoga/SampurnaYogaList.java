/*
 * The static ipos is shared by the subclasses YogaAsanList and SuryaNamaskarList, so all three
 * write the same field.
 */
package com.oblenia.hindiyoga;

/**
 * A category whose rows open Yoga_Details, which reads the category from ipos.
 */
public class SampurnaYogaList extends YogaList {
    public static int ipos;

    @Override
    Class<?> select(int category) {
        ipos = category;
        return Yoga_Details.class;
    }
}
