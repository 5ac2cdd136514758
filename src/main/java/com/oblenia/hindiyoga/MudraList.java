/*
 * Routes every row to MudraDetail after saving the category in its own static ipos.
 */
package com.oblenia.hindiyoga;

/**
 * The mudras; its rows open MudraDetail, which reads the category from ipos.
 */
public class MudraList extends YogaList {
    public static int ipos;

    @Override
    Class<?> select(int category) {
        ipos = category;
        return MudraDetail.class;
    }
}
