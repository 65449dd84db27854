package com.ralvalor.lm;

/**
 * Test-only: puts LM in a licensed state through its own parser of the server's language list,
 * as README.md "Licence" describes. No licence file is written and no request is answered with a grant.
 */
public final class Licensed {
    private Licensed() {
    }

    public static void languages(String csv) {
        LM.parseLanguages(csv);
    }
}
