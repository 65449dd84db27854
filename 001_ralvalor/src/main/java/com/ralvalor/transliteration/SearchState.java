package com.ralvalor.transliteration;

/**
 * A candidate paired with a dictionary node.
 */

final class SearchState extends Result {
    DicNode node;

    protected SearchState(String roman, int startPosition, DicNode node) {
        super(roman, startPosition, false);
        // Dictionary node reached so far for this candidate's roman text.
        this.node = node;
    }
}
