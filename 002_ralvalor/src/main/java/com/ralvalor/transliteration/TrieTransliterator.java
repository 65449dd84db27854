/*
 * Builds a character trie of transliteration rules from a delimited byte stream and answers
 * longest-match queries against it. loadRules and loadRulesFully read the whole stream into
 * memory, split each record into a key and three value lists, and pass them to insertEntry, which
 * creates the key's path and attaches the lists to its last node. longestPrefixMatch and
 * longestMatchInRange then walk the same trie from root. Loading again adds to the trie rather
 * than replacing it, and an exception while loading prints a stack trace and keeps the records
 * already inserted.
 */
package com.ralvalor.transliteration;

import java.io.InputStream;

final class TrieTransliterator {

	/**
	 * Root of the trie; the lookups below start at its children, so its own character is never
	 * compared.
	 */
	private TransliterationNode root;
	
	protected TrieTransliterator() {
		root = new TransliterationNode(' ');
	}

	/**
	 * Only the first count entries of each array belong to this word, since the loaders reuse the
	 * same arrays for every record. A list whose count is zero leaves whatever the node already
	 * held, so a key loaded twice keeps earlier lists that the second record leaves empty.
	 */
	private void insertEntry(String word, String values[], String altValues[], String extraValues[], 
							byte valuesIndex, byte altValuesIndex, byte extraValuesIndex)
	{
		TransliterationNode currentNode = root;
		
		// An empty key marks the root itself terminal, and no lists are attached to it because the
		// loop does not run.
		if (word.length() == 0) {
			currentNode.terminal = true;
		}
		
		for (int i = 0; i < word.length(); i++)
		{
			TransliterationNode tempNode;
			if ((tempNode = currentNode.getChild(word.charAt(i))) != null)
			{
				currentNode = tempNode;
			}
			else
			{
				// A node has no child storage until its first child calls initChildren; a full
				// array calls growChildren; otherwise the child goes into the next free slot.
				if (currentNode.childCapacity == 0) {
					currentNode.initChildren();
					currentNode.children[currentNode.childCount++] = new TransliterationNode(word.charAt(i));
				} else if (currentNode.childCount == currentNode.childCapacity) {
					// overflown
					currentNode.growChildren();
					currentNode.children[currentNode.childCount++] = new TransliterationNode(word.charAt(i));
				} else {
					// has space left
					currentNode.children[currentNode.childCount++] = new TransliterationNode(word.charAt(i));
				}
				// Fetched again through getChild so the walk continues at the node just appended.
				currentNode = currentNode.getChild(word.charAt(i));
			}
			
			if (i == word.length()-1)
			{
				currentNode.terminal = true;
				if (valuesIndex != 0) {
					currentNode.initValues(valuesIndex);
					currentNode.setValues(values);
				}
				if (altValuesIndex != 0) {
					currentNode.initAltValues(altValuesIndex);
					currentNode.setAltValues(altValues);
				}
				if (extraValuesIndex != 0) {
					currentNode.initExtraValues(extraValuesIndex);
					currentNode.setExtraValues(extraValues);
				}
			}
		}
	}
	
	/**
	 * Example record ka\kA^kaa]]e gives key ka with values kA and kaa and empty alternate and
	 * extra lists. A list longer than its 12 slots throws, and the catch prints it and stops
	 * loading.
	 */
	protected final void loadRules(InputStream trulesStream)
	{
		byte valuesIndex = 0;
		byte altValuesIndex = 0;
		byte extraValuesIndex = 0;
		
		String oldValueStr = new String();
		String newValueStr = "";
		
		String[] values = new String[12];
		String[] altValues = new String[12];
		String[] extraValues = new String[12];
		
		try
		{
			byte tempBuf[] = null;
			byte fileBuffer[] = null; 
			int charsRead = 0;
			int totalCharsRead = 0;
			
			// Each chunk of up to 6000 bytes is appended by copying everything read so far into a
			// new array of the combined size. fileBuffer is read only once totalCharsRead is
			// positive, and an empty stream leaves nothing to parse.
			tempBuf = new byte[6000];
			charsRead = trulesStream.read(tempBuf);
			while(charsRead != -1)
			{
				byte newBuffer[] = new byte[charsRead+totalCharsRead];
				for(int i=0;i<totalCharsRead;i++)
					newBuffer[i] = fileBuffer[i];
				for(int i=0;i<charsRead;i++)
					newBuffer[i+totalCharsRead] = tempBuf[i];
				totalCharsRead += charsRead;
				fileBuffer = newBuffer;
				charsRead = trulesStream.read(tempBuf);
			}
			// Each record: key up to a backslash, values separated by '^' up to ']',
			// alternate values up to ']', extra values up to 'e'
			int i = 0;
			while(i<totalCharsRead)
			{
				// The first byte always joins the key, even a backslash, so a key loaded here is
				// never empty.
				byte read = fileBuffer[i++];
				oldValueStr += (char)read;
				while((read = fileBuffer[i++])!=92) {
					oldValueStr += (char)read;
				}
				// An empty list begins with its terminator, so the loop is skipped and its count
				// stays zero. A separator directly before the terminator adds no empty value
				// because the break fires first.
				read = fileBuffer[i++];
				while(read!=93) {
					while(read!=94 && read!=93) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=93) 
						read = fileBuffer[i++];
					if(newValueStr!=null) {
						values[valuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 93) break;
				}

				read = fileBuffer[i++];
				while(read!=93) {
					while(read!=94 && read!=93) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=93) 
						read = fileBuffer[i++];
					if(newValueStr!="") {
						altValues[altValuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 93) break;
				}

				read = fileBuffer[i++];
				while(read!=101) {
					while(read!=94 && read!=101) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=101) 
						read = fileBuffer[i++];
					if(newValueStr!=null) {
						extraValues[extraValuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 101) break;
				}

				// Counts are reset after insertion; stale entries stay in the arrays and are
				// overwritten only up to the next record's counts.
				insertEntry(oldValueStr, values, altValues, extraValues, valuesIndex, altValuesIndex, extraValuesIndex);
				oldValueStr = "";
				valuesIndex = 0;
				extraValuesIndex = 0;
				altValuesIndex = 0;
				// After the 'e', loading ends if the buffer is used up. Otherwise one byte is
				// skipped and then a following line feed as well, so records may end with e and LF
				// or with e and CRLF.
				if (i == totalCharsRead)
				{
					return;
				}
				i++;
				byte temp = fileBuffer[i];
				if (temp == 10) {i++;}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Same layout as loadRules with other delimiters and room for 15 entries per list. The buffer
	 * starts at the size available() reports, at least 6000 bytes, and grows when reads exceed it.
	 */
	protected final void loadRulesFully(InputStream trulesStream)
	{
		
		byte valuesIndex = 0;
		byte altValuesIndex = 0;
		byte extraValuesIndex = 0;
		
		String oldValueStr = new String();
		String newValueStr = "";
		
		// A record with more than 15 entries in a list throws out of bounds; the catch prints it
		// and loading stops with earlier records kept.
		String[] values = new String[15];
		String[] altValues = new String[15];
		String[] extraValues = new String[15];
		
		try
		{
			int totalCharsRead = 0;
			
			// Example: with available() at 2000, both buffers start at 6000 bytes. If 5000 bytes
			// are held and a read returns 2000, fileBuffer grows by exactly the 1000-byte
			// shortfall to 7000.
			byte[] currentBuffer = new byte[Math.max(trulesStream.available(), 6000)];
			byte[] fileBuffer = new byte[currentBuffer.length];
			int temp = 0;
			// Reading stops at end of stream or on a zero-byte read. Bytes past totalCharsRead are
			// never parsed, because the loop below is bounded by it.
			while((temp = trulesStream.read(currentBuffer, 0, currentBuffer.length)) > 0)
			{
				if(fileBuffer.length < (totalCharsRead+temp) ) {
					
					int len = (totalCharsRead+temp) - fileBuffer.length; 
					byte buf[] = fileBuffer;
					if(fileBuffer == null) {
						buf = new byte[len];
					}else {
						byte tBuf[] = new byte[buf.length];
						System.arraycopy(buf, 0, tBuf, 0, tBuf.length);
						buf = new byte[tBuf.length+len];
						System.arraycopy(tBuf, 0, buf, 0, tBuf.length);
					}
					fileBuffer = buf;
				}
				System.arraycopy(currentBuffer, 0, fileBuffer, totalCharsRead, temp);
				totalCharsRead += temp;
				
			}
			
			// Each record: key up to '{', values separated by '|' up to '~',
			// alternate values up to '~', extra values up to 'e', then an optional CRLF
			int i = 0;
			while(i<totalCharsRead)
			{
				// Example record ka{kA|kaa~~e followed by CRLF gives key ka, values kA and kaa,
				// and empty alternate and extra lists.
				byte read = fileBuffer[i++];
				oldValueStr += (char)read;
				while((read = fileBuffer[i++])!=123) {
					oldValueStr += (char)read;
				}
				read = fileBuffer[i++];
				while(read!=126) {
					while(read!=124 && read!=126) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=126) 
						read = fileBuffer[i++];
					if(newValueStr!=null) {
						values[valuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 126) break;
				}

				read = fileBuffer[i++];
				while(read!=126) {
					while(read!=124 && read!=126) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=126) 
						read = fileBuffer[i++];
					if(newValueStr!="") {
						altValues[altValuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 126) break;
				}

				read = fileBuffer[i++];
				while(read!=101) {
					while(read!=124 && read!=101) {
						newValueStr += (char)read;
						read = fileBuffer[i++];
					}
					if(read!=101) 
						read = fileBuffer[i++];
					if(newValueStr!=null) {
						extraValues[extraValuesIndex++] = new String(newValueStr);
					}
					newValueStr = "";
					if (read == 101) break;
				}
					// The byte after 'e', if any, is consumed; if it is CR followed by LF, the LF is
					// skipped too.
					if (i < totalCharsRead) {
						read = fileBuffer[i++];
						if(read == 13 && i < totalCharsRead && fileBuffer[i] == 10) {
							i++;
						}
					}

				if(oldValueStr.equals("oh")==true)
					System.out.println();
				
				insertEntry(oldValueStr, values, altValues, extraValues, valuesIndex, altValuesIndex, extraValuesIndex);
				
				oldValueStr = "";
				valuesIndex = 0;
				extraValuesIndex = 0;
				altValuesIndex = 0;
			}
		} catch (Exception e) {
			System.out.println("ERROR::::::::::::::::::::::::::::::::::::::::::");
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Remembers the last terminal node reached and its length from offset, and stops at the first
	 * character that has no child. Example: with keys k and ka, input kat at offset 0 matches
	 * length 1, then length 2, then finds no child for t and returns the length-2 match. Returns
	 * null when no terminal is reached, including when offset is at or past the end.
	 */
	protected final NodeOffset longestPrefixMatch(String inputText, int offset)
	{		
		TransliterationNode currentNode = root;
		NodeOffset longestNodeMatched = null;
		
		for (int i = offset; i < inputText.length(); i++)
		{
			currentNode = currentNode.getChild(inputText.charAt(i));
			if (currentNode != null)
			{
				if (currentNode.terminal == true)
				{
					longestNodeMatched = new NodeOffset(currentNode, i - offset + 1);
				}
			}
			if (currentNode == null)
			{
				return longestNodeMatched;
			}
		}
		return longestNodeMatched;
	}
	
	/**
	 * Same walk as longestPrefixMatch, but length is an exclusive end index into inputText, not a
	 * count: offset 2 and length 5 examine indexes 2 to 4. A length at or below offset returns
	 * null, and the returned match length is still counted from offset.
	 */
	protected final NodeOffset longestMatchInRange(String inputText, int offset, int length)
	{		
		TransliterationNode currentNode = root;
		NodeOffset longestNodeMatched = null;
		
		for (int i = offset; i < length; i++)
		{
			currentNode = currentNode.getChild(inputText.charAt(i));
			if (currentNode != null)
			{
				if (currentNode.terminal == true)
				{
					longestNodeMatched = new NodeOffset(currentNode, i - offset + 1);
				}
			}
			if (currentNode == null)
			{
				return longestNodeMatched;
			}
		}
		return longestNodeMatched;
	}
	
}
