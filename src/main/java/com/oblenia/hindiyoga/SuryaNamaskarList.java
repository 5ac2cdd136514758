package com.oblenia.hindiyoga;

/**
 * The Surya Namaskar steps; its rows open Yoga_Details as SampurnaYogaList's do.
 */
public class SuryaNamaskarList extends SampurnaYogaList {
}
