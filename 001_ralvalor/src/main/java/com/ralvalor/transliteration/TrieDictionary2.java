/*
 * Builds a character trie of TransliterationNode objects from a dictionary stream and answers
 * longest-prefix lookups on it. Each loader reads the whole stream into a byte array, splits it
 * into records of a key followed by three delimited value lists, and passes each record to
 * insertEntry, which walks or extends the path from root and stores the lists on the key's last
 * node. matchPrefix and matchPrefixInRange walk the same path and report the deepest terminal
 * node, so a loader has to run before lookups find anything.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

final class TrieDictionary2 {

    protected TrieDictionary2() {
        super();
        this.root = new TransliterationNode(' ');
    }

    /**
     * Reuses an existing child for each character or appends a new one, and marks the last node
     * terminal. Each count gives how many leading array entries belong to this record; a zero
     * count leaves that list unset. A word inserted twice follows the same path and calls the
     * setters again on its last node.
     */
    private void insertEntry(String word, String[] words, String[] alt_words,
                             String[] extra_words, byte words_in, byte alt_words_in, byte extra_words_in) {
        TransliterationNode temp = root;
        // An empty word skips the loop and only marks the root terminal, a flag the lookups never
        // check because they start at root's children.
        if (word.length() == 0) {
            temp.terminal = true;
        }
        for (int j = 0; j < word.length(); j++) {
            TransliterationNode temp1 = null;

            if ((temp1 = temp.getChild(word.charAt(j))) != null) {
                temp = temp1;
            } else {

                if (temp.childCapacity == 0) // This is when the children have
                // not been allocated yet.
                {
                    temp.initChildren();
                    temp.children[temp.childCount++] = new TransliterationNode(
                            word.charAt(j));
                    // Add the new node here.
                } else if (temp.childCount == temp.childCapacity) {
                    /*
					 * There are already children and the capacity is used up:
					 * grow the children, then add the new node.
					 */

                    temp.growChildren();
                    temp.children[temp.childCount++] = new TransliterationNode(
                            word.charAt(j));
                    // Add the new node.
                } else {
                    // Capacity of the node has not reached its limit.
                    temp.children[temp.childCount++] = new TransliterationNode(
                            word.charAt(j));

                }

                temp = temp.getChild(word.charAt(j));

            }
            // Values go only on the final character's node, the same node whose terminal flag the
            // lookups test.
            if (j == word.length() - 1) {
                temp.terminal = true;

                if (words_in != 0) {
                    temp.initValues(words_in);
                    temp.setValues(words);
                }
                if (alt_words_in != 0) {
                    temp.initAltValues(alt_words_in);
                    temp.setAltValues(alt_words);
                }
                if (extra_words_in != 0) {
                    temp.initExtraValues(extra_words_in);
                    temp.setExtraValues(extra_words);
                }
            }
        }
    }
    private TransliterationNode root;


    /**
     * Record layout is key, backslash, values split by '^' and closed by ']', alternative values
     * in the same form, then extra values split by '^' and closed by 'e'. For example
     * ka\k1^k2]]x^ye gives key ka, values k1 and k2, no alternatives, and extras x and y. Each
     * byte becomes one char with no character-set decoding.
     */
    protected final void loadDictionaryRecords(InputStream inStream) {

        byte wordcount = 0;
        byte altwordcount = 0;
        byte extrawordcount = 0;
        String prefix = new String();
        // Twelve slots per list; more entries in one record throw an index error that the catch
        // reports, ending the load with earlier records already inserted.
        String[] words = new String[12];
        String[] alt_words = new String[12];
        String[] extra_words = new String[12];
        byte[] filecontent = null;
        int total_size = 0;
        int current_size = 0;
        byte[] buff = new byte[6000];
        InputStream fis = inStream;
        try {

            // Each read of up to 6000 bytes allocates a new array of the combined length and
            // copies the old content and the new chunk into it, so filecontent always holds
            // exactly total_size bytes.
            current_size = fis.read(buff);
            while (current_size != -1) {
                byte[] filecontent1 = new byte[total_size + current_size];
                for (int i = 0; i < total_size; i++) {
                    filecontent1[i] = filecontent[i];
                }
                for (int i = 0; i < current_size; i++) {
                    filecontent1[i + total_size] = buff[i];
                }
                total_size = total_size + current_size;
                filecontent = filecontent1;
                current_size = fis.read(buff);
            }

            int i = 0;
            while (i < total_size) {
                String word = "";
                String value = "";
                byte c = filecontent[i++];
                word = prefix + (char) c;
                c = filecontent[i++];
                while (c != '\\') {
                    word += (char) c;
                    c = filecontent[i++];
                }
                c = filecontent[i++];

                // An immediate ']' leaves the list empty; otherwise '^' closes each entry and ']'
                // the last one. On ']' no further byte is read, so the next list begins with a
                // fresh read of the byte after it.
                while (c != ']') {
                    while (c != '^' && c != ']') {
                        value += (char) c;
                        c = filecontent[i++];
                    }
                    if (c != ']') {
                        c = filecontent[i++];
                    }

                    if (value != null) {
                        words[wordcount++] = new String(value);
                    }

                    value = "";

                    if (c == ']') {
                        break;
                    }
                }

                c = filecontent[i++];
                while (c != ']') {
                    while (c != '^' && c != ']') {
                        value += (char) c;
                        c = filecontent[i++];
                    }
                    if (c != ']') {
                        c = filecontent[i++];
                    }
                    if (value != "") {
                        alt_words[altwordcount++] = new String(
                                value);
                    }

                    value = "";
                    if (c == ']') {
                        break;
                    }
                }

                // The extra list ends at the first lowercase 'e', so that letter cannot appear
                // inside an extra value.
                c = filecontent[i++];
                while (c != 'e') {
                    while (c != '^' && c != 'e') {
                        value += (char) c;
                        c = filecontent[i++];
                    }
                    if (c != 'e') {
                        c = filecontent[i++];
                    }

                    if (value != null) {
                        extra_words[extrawordcount++] = new String(
                                value);
                    }

                    value = "";
                    if (c == 'e') {
                        break;
                    }
                }
                insertEntry(word, words, alt_words, extra_words, wordcount,
                        altwordcount, extrawordcount);
                prefix = "";
                wordcount = 0;
                altwordcount = 0;
                extrawordcount = 0;
                // After the 'e', one byte is skipped without a test and a following '\n' is
                // skipped as well, so both e\n and e\r\n leave i on the next key.
                if (i == total_size) {
                    break;
                }
                i++;
                c = filecontent[i];
                if (c == '\n') {
                    i++;
                }
            }
        } catch (Exception e) {
            // Read and parse failures, such as a record cut off before its delimiters, are only
            // printed; records inserted before the failure stay in the trie.
            e.printStackTrace();
        }
    }


    /**
     * Same flow as loadDictionaryRecords with '{' after the key, '|' between entries, '~' closing
     * the value and alternative lists and 'e' closing the extras, for example ka{k1|k2~~x|ye
     * followed by a line end. Lists hold fifteen entries each.
     */
    protected final void loadDictionaryLines(InputStream inStream) {

        byte wordcount = 0;
        byte altwordcount = 0;
        byte extrawordcount = 0;
        String prefix = new String();
        String value = null;
        String[] words = new String[15];
        String[] alt_words = new String[15];
        String[] extra_words = new String[15];
        try
        {
            byte[] filecontent = null;
            int total_size = 0;
            int current_size = 0;
            // The buffer is sized from available(), at least 6000 bytes, and reads ask for at most
            // the buffer's length per call.
            int size = inStream.available();
            byte[] filecontent1 = new byte[size];
            byte[] buff = new byte[Math.max(size, 6000)];
            while( (current_size = inStream.read(buff, 0, buff.length)) > 0 )
            {
                // A read that would overflow the array replaces it with one exactly total_size
                // plus current_size long, with the old bytes copied in; if available() reported 0,
                // a first 4000-byte read grows it from 0 to 4000. Parsing stops at total_size, so
                // any spare tail is ignored.
                if( filecontent1.length < total_size+current_size )
                {
                    int diff = (total_size+current_size-filecontent1.length);
                    filecontent = filecontent1;
                    filecontent1 = new byte[filecontent.length];
                    System.arraycopy(filecontent, 0, filecontent1, 0, filecontent.length);
                    filecontent = new byte[filecontent.length+diff];
                    System.arraycopy(filecontent1, 0, filecontent, 0, filecontent1.length);
                    filecontent1 = filecontent;
                }
                System.arraycopy(buff, 0, filecontent1, total_size, current_size);
                total_size+= current_size;
            }

            int i = 0;
            while (i < total_size) {
                String word = "";
                byte c = filecontent1[i++];
                word = prefix + (char) c;
                c = filecontent1[i++];
                while (c != '{') {
                    word += (char) c;
                    c = filecontent1[i++];
                }
                value = "";
                c = filecontent1[i++];

                while (c != '~') {
                    while (c != '|' && c != '~') {
                        value += (char) c;
                        c = filecontent1[i++];
                    }
                    if (c != '~') {
                        c = filecontent1[i++];
                    }

                    if (value != null) {
                        words[wordcount++] = new String(value);
                    }

                    value = "";

                    if (c == '~') {
                        break;
                    }
                }

                c = filecontent1[i++];
                while (c != '~') {
                    while (c != '|' && c != '~') {
                        value += (char) c;
                        c = filecontent1[i++];
                    }
                    if (c != '~') {
                        c = filecontent1[i++];
                    }
                    if (value != "") {
                        alt_words[altwordcount++] = new String(
                                value);
                    }

                    value = "";
                    if (c == '~') {
                        break;
                    }
                }

                c = filecontent1[i++];
                while (c != 'e') {
                    while (c != '|' && c != 'e') {
                        value += (char) c;
                        c = filecontent1[i++];
                    }
                    if (c != 'e') {
                        c = filecontent1[i++];
                    }

                    if (value != null) {
                        extra_words[extrawordcount++] = new String(
                                value);
                    }

                    value = "";
                    if (c == 'e') {
                        break;
                    }
                }

                // Skip the line end; a "\r\n" pair is skipped as a whole
                c = i < total_size ? filecontent1[i++] : (byte) '\n';
                if (c == '\r' && filecontent1[i] == '\n') {
                    i++;
                }

                if(word.equals("oh"))
                {
                    System.out.println();
                }
                insertEntry(word, words, alt_words, extra_words, wordcount,
                        altwordcount, extrawordcount);
                prefix = "";
                wordcount = 0;
                altwordcount = 0;
                extrawordcount = 0;
            }
        } catch (Exception e) {
            System.out.println("ERROR::::::::::::::::::::::::::::::::::::::::::");
            e.printStackTrace();
        }
    }


    /**
     * Returns the deepest terminal node on the path from root spelled by word from sincePos, with
     * its length, or null. With k and kha inserted, khaa from 0 records length 1 at k, passes the
     * non-terminal h, records length 3 at a, and stops at the second a, which has no child.
     */
    protected final NodeOffset matchPrefix(String word, int sincePos) {

        TransliterationNode tempA = root;
        NodeOffset longestMatch = null;
        for (int k = sincePos; k < word.length(); k++) {

            // The assignment in the test steps down before the terminal check; a missing child
            // leaves tempA null and the next test ends the walk.
            if ((tempA = tempA.getChild(word.charAt(k))) != null
                    && tempA.terminal == true) {
                longestMatch = new NodeOffset(tempA, k - sincePos + 1);

            }
            if (tempA == null) {
                break;
            }
        }// End for k
        return longestMatch;

    }


    /**
     * Same walk as matchPrefix over the characters from sincePos up to but not including
     * inclusivePos, which must not exceed word's length; when sincePos is not below inclusivePos
     * the result is null.
     */
    protected final NodeOffset matchPrefixInRange(String word, int sincePos, int inclusivePos)
    {
        TransliterationNode tempA = root;
        NodeOffset longestMatch = null;
        for (int k = sincePos; k < inclusivePos; k++)
        {
            if ((tempA = tempA.getChild(word.charAt(k))) != null && tempA.terminal == true)
            {
                longestMatch = new NodeOffset(tempA, k - sincePos + 1);
            }
            if (tempA == null)
            {
                break;
            }
        }// End for k
        return longestMatch;
    }
}
