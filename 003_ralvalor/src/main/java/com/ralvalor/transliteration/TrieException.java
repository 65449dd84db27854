/*
 * Builds a character trie of English words whose end nodes carry a replacement word, and answers
 * exact lookups and prefix completions over it. LoadException parses a whole stream into pairs for
 * insertException, and every lookup then walks from the shared root one character per step.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

//class to load exception words in trie structure//
class TrieException {
	//this is having an empty node //

	private ExceptionNode root;

	protected TrieException() {
		root = new ExceptionNode(' ');
	}

	/**
	 * Walks or creates one node per character: a missing child is appended, after the child array
	 * is created when empty or grown when full, and is then found again by lookup. Only the last
	 * character's node gets the marker and replacement; an empty word marks the root alone.
	 */
	protected void insertException(String Eng, String Hindi) {
		ExceptionNode current = root;
		if (Eng.length() == 0)
			current.Marker = true;

		for (int i = 0; i < Eng.length(); i++) {
			ExceptionNode child = current.IsPresent(Eng.charAt(i));
			if (child != null)
				current = child;
			else {
				if (current.size == 0) {
					current.CreateChild();
					current.child[current.noOfchild++] = new ExceptionNode(
							Eng.charAt(i));
				} else if (current.noOfchild == current.size) {
					current.ResizeChild();
					current.child[current.noOfchild++] = new ExceptionNode(
							Eng.charAt(i));
				} else {
					current.child[current.noOfchild++] = new ExceptionNode(
							Eng.charAt(i));
				}
				current = current.IsPresent(Eng.charAt(i));
			}
			if (i == Eng.length() - 1) {
				current.Marker = true;
				current.HndWrd = new String(Hindi);
			}

		}
	}

	/**
	 * Reads the stream in 6000-byte chunks, recopying everything read so far into a larger array
	 * each time, then casts each byte to one char with no charset decoding. Example: abc{XYZe then
	 * CR LF gives the pair abc, XYZ. Any exception, including running past the array end, is
	 * printed and stops parsing, keeping entries already inserted.
	 */
	protected void LoadException(InputStream input) {
		if (input == null)
			return;
		String Eng = new String();
		String Hnd = new String();
		byte[] fin = null;
		int count = 0;
		byte buffer[] = new byte[6000];
		try {

			int retval = input.read(buffer);
			while (retval != -1) {
				byte temp[] = new byte[count + retval];
				for (int i = 0; i < count; i++)
					temp[i] = fin[i];
				for (int i = 0; i < retval; i++)
					temp[i + count] = buffer[i];

				count += retval;
				fin = temp;
				retval = input.read(buffer);

			}
			byte ch;
			int i = 0;

			// each entry: english word, '{', exception word terminated by 'e', then a line break
			while (i < count) {
				// The first byte is taken before the '{' test, so a key always has at least one
				// character.
				ch = fin[i++];
				Eng += (char) ch;
				while ((ch = fin[i++]) != '{') {
					Eng += (char) ch;
				}
				Hnd = "";
				if (Eng.equals("entertainment"))
					Hnd = "";
				ch = fin[i++];
				while (ch != (int) 'e') {
					Hnd += (char) ch;
					ch = fin[i++];

				}
				// Consumes the byte after 'e'; a CR also skips a following LF.
				ch = fin[i++];
				if (ch == '\r') {
					if (fin[i] == '\n') {
						i++;
					}
				}
				insertException(Eng, Hnd);
				Eng = "";

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Returns the replacement held where the whole string leads, or null when the path breaks; an
	 * empty string yields the root's value.
	 */
	protected String IsExcptionPrsnt(String str) {

		ExceptionNode current = root;

		for (int i = 0; i < str.length(); i++) {

			current = current.IsPresent(str.charAt(i));
			if (current == null)
				return null;
		}

		return current.HndWrd;
	}

	/**
	 * For at most the first five children of the prefix node, follows first children to the first
	 * node with a replacement and drops a trailing '}'. The array has one slot per child, so slots
	 * past the fifth stay null.
	 */
	public String[] ExcptionLookAhead(String str) {
		ExceptionNode current = root;

		for (int i = 0; i < str.length(); i++) {
			current = current.IsPresent(str.charAt(i));
			if (current == null)
				return null;
		}

		String[] retStr;
		retStr = new String[current.noOfchild];

		for (int i = 0; i < current.noOfchild && i < 5; i++) {
			ExceptionNode temp;
			temp = current.child[i];
			while(temp.HndWrd==null)
			{
				temp=temp.child[0];
			}
			
			StringBuilder tempBuilder= new StringBuilder(temp.HndWrd);
			int stringLength = tempBuilder.length();
			if(tempBuilder.charAt(stringLength-1)=='}')
				tempBuilder = new StringBuilder(tempBuilder.substring(0, stringLength-1));
			retStr[i] = tempBuilder.toString();
		}
		return retStr;
	
	}

	
	/**
	 * Returns English completions, not replacements, in noOfSu slots with unused slots null.
	 * Children that end a word come first; the second pass gathers completions of the rest,
	 * counting only to stop early, and the third copies them in after. Example: str ab, noOfSu 3,
	 * child c ends a word, child d leads to a word at x: abc, abdx, null.
	 */
	public String[] getLookAheadExcpWords(String str, int noOfSu) {
		ExceptionNode current = root;
		for (int i = 0; i < str.length(); i++) {
			current = current.IsPresent(str.charAt(i));
			if (current == null)
				return null;
		}

		if (current == null || current.child == null)
			return null;

		int count; // count of node from which further suggestions will be
					// generated
		String retVal[]; // string in which the partialy completed words are
							// stored

		String[] finalRetVal[] = null;
		String[] retString = null;
		count = current.noOfchild;
		retVal = new String[count];
		
		finalRetVal = new String[count][];
		

		for (int i = 0; i < count; i++) {
			retVal[i] = str;
		}
		
		retString = new String[noOfSu];
		int stringPos = 0;
		
		for (int i = 0; i < count && stringPos < noOfSu; i++) {
			if (current.child[i].HndWrd != null) {
				retString[stringPos++] = str + current.child[i].content;
			}
		}

		int stringPosPrev = stringPos;
		
		for (int i = 0; i < count && stringPos < noOfSu ; i++) {
			if (current.child[i].HndWrd == null) {
				retVal[i] +=  current.child[i].content;
				finalRetVal[i] = getDictionaryWords_Next(retVal[i]);
				if(finalRetVal[i] == null) continue;
				stringPos+=finalRetVal[i].length;
			}
		}
		stringPos = stringPosPrev;
		for (int i = 0; i < count && stringPos < noOfSu; i++) {
			if (current.child[i].HndWrd == null) {
				if(finalRetVal[i] == null) continue;
				for (int wrds = 0; wrds < finalRetVal[i].length && stringPos < noOfSu; wrds++) {
					retString[stringPos++] = finalRetVal[i][wrds] ;
				}
			}
		}
		
		return retString;
	}

	/**
	 * One completion per child, for at most ten children: input plus the child's character,
	 * extended along first children until a node with a replacement. Null when the path breaks or
	 * the node has no child array.
	 */
	private String[] getDictionaryWords_Next(String input) {
		String[] retVal;
		int count;
		ExceptionNode tempNode = isPresent(input);

		if (tempNode == null || tempNode.child == null)
			return null;

		if (tempNode.noOfchild > 10)
			count = 10;
		else
			count = tempNode.noOfchild;
		retVal = new String[count];

		for (int i = 0; i < count; i++) {
			retVal[i] = input;
		}

		for (int i = 0; i < count; i++) {

			ExceptionNode temp = tempNode.child[i]; // node at the position i
			retVal[i] += tempNode.child[i].content; // get the content of
																	// the
																	// node
			if (temp.HndWrd == null) {
				while (true) {
					retVal[i] += temp.child[0].content;
					if (temp.child[0].HndWrd != null)
						break;
					temp = temp.child[0];
				}
			}
		}
		return retVal;
	}

	/**
	 * Skips every ':' in input while walking.
	 */
	private ExceptionNode isPresent(String input) {
		ExceptionNode tempNode = root;

		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) == ':')
				continue;
			tempNode = tempNode.IsPresent(input.charAt(i));
			if (tempNode == null)
				return null;
		}
		return tempNode;
	}
	
}
