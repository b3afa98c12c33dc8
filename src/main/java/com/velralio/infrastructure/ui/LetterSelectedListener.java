package com.velralio.infrastructure.ui;

/**
 * A list indexed by letters (a side bar's letters): the first row under a letter, or -1 when none.
 */
public interface LetterSelectedListener {
    int getPositionForSection(String section);
}
