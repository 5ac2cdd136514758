package com.oblenia.hindiyoga;

/**
 * The asana list; its rows open Yoga_Details as SampurnaYogaList's do.
 */
public class YogaAsanList extends SampurnaYogaList {
}
