/*
 * Builds and queries a character trie of dictionary words, then looks up prefixes, completions,
 * suggestions and matches against text in one of several scripts. loadTrie first reads the whole
 * stream into the data buffer, then replays it as count and letter byte pairs to attach nodes
 * under a given node, marking word ends. findNode, which skips ':', locates the node for a prefix.
 * completeWords, expandPrefix and getSuggestions read that node's children: expandPrefix follows
 * first-child paths, and collectWords fills the shared results and resultCount fields by
 * depth-first search. findTransliteration and hasTransliteration search breadth-first from a node
 * the caller passes, comparing stored letters, kept as offsets, with target text through
 * getScriptBase, matchesTarget and isVariantPair.
 */
package com.ralvalor.transliteration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

final class TransliterationTrie {

	/**
	 * findNode and lookupStatus start from this node, while loadTrie and the two breadth-first
	 * searches work below whatever node the caller passes.
	 */
	protected DicNode root;
	protected TransliterationTrie() {
		root = new DicNode(' ');
	}
	
	/**
	 * Follows arg one character at a time through IsPresent lookups, treating null as a missing
	 * child. It returns null if node is null or any step is missing, and returns node itself for
	 * an empty arg. Unlike findNode, ':' is not skipped here.
	 */
	protected static DicNode walkPath(String arg, DicNode node){
		DicNode temp = node;
		
		if(node == null) return null;
		
		for(int i = 0; i < arg.length(); i++){
			if(temp.IsPresent(arg.charAt(i)) == null)
				return null;
			temp = temp.IsPresent(arg.charAt(i));
		}
		return temp;
	}

	/**
	 * Scratch buffer for the raw stream. loadTrie replaces it on each call, grows it to fit, and
	 * sets it to null after a successful parse.
	 */
	private byte[] data = new byte[10000];
	
	/**
	 * Builds the trie below the given node from the dictionary stream.
	 * 
	 * The data is read as byte pairs: the first byte gives the number of
	 * children of the current node, the second the letter of the next child
	 * (values of 128 and above mark the end of a known word). A byte of
	 * 0 or -1 in place of the count moves back up to the nearest ancestor
	 * that still has room for children.
	 */
	protected final boolean loadTrie(DicNode node, InputStream dict, boolean convertFlag){
		DicNode current = node;
		DicNode temp = null;
    	char tempchar;
    	byte tempbyte;
    	byte letterbyte;
    	data = new byte[10000];
    	
    	//load the words to memory array
    	try{
    		int bytesread = 0, offset = 0;
    		byte[] load_arr;
    		// The chunk size comes from available(), but is at least the buffer's length, so a
    		// stream that reports 0 is still read in full.
    		load_arr = new byte[Math.max(dict.available(), data.length)];
    		
    		while(true){
    			// Read until read reports no more bytes, appending each chunk at offset.
    			bytesread = dict.read(load_arr, 0, load_arr.length);
    			if(bytesread <= 0) break;
    			// Grow data to exactly offset+bytesread and copy the old contents. For example,
    			// 10000 bytes with offset 9000 and a 2000-byte chunk become 11000.
    			if(data.length < offset+bytesread){
    				int length = data.length;
    				byte[] tempdata = data;
    				data = new byte[offset+bytesread];
    				for(int i =0; i < length;i++)
    					data[i] = tempdata[i];
    				
    				for(int i = 0; i < offset+bytesread-length;i++)
    					data[length+i] = 0;
    			}
    			for(int i = 0; i < bytesread; i++)
    				data[offset+i] = load_arr[i];
    			offset += bytesread;
    		}
    		
    		// Parsing starts only after the whole stream is in memory, so an IOException can only
    		// occur before any node is added.
    		int i = 0;
    		// The bound is data.length, not offset. Because data starts at 10000 bytes, a shorter
    		// stream leaves zero bytes after its end, and those bytes are parsed as records too.
    		int day = data.length;
    		while(i < day) {
    			tempbyte = data[i++];
    			if(tempbyte == 0 || tempbyte == -1) {
    				// At the root there is nothing to climb to, so only this one byte is consumed
    				// and the next byte is read as a new count.
    				if(current.parent == null) continue;
    				current = current.parent;
    				// Climb past ancestors whose child arrays are full (noOfchild has reached
    				// size). The loop halts at the root even when the root is full.
    				while ( current.noOfchild >= current.size && current.parent != null) {
    	        			//move up while the node is full
    	        			current = current.parent;
    	        		}
    				// Only a full root can arrive here with no room; the byte is dropped the same
    				// way as in the root case above.
    				if(current.noOfchild == current.size) continue;
    			}
    			
    			// A count byte at the very end has no letter after it.
    			if(i == day)
    				break;
    			letterbyte = data[i++];
    			// Widen the signed byte to 0..255. For example, byte -31 casts to char 65505, and
    			// adding 256 wraps it to 225.
    			tempchar = (char) letterbyte;
    			if(letterbyte < 0)
    				tempchar += 256;
    			//store this letter
        		temp = new DicNode(tempchar);
        		// Letters below 128 are inner letters; 128 and up are word ends. The count byte
        		// only sizes the first child array, and for a node that already has children it is
        		// ignored in favour of ResizeChild when the array is full.
        		if((tempchar-128) < 0) {
        			
        			//if current node does not have children
        			if(current.size == 0)
        				current.createChild(tempbyte); 
        			else {
        				//resize the array if necessary
        				if(current.noOfchild == current.size)
        					current.ResizeChild();
        			}
        			// noOfchild is the fill mark that the climbing loop compares with size.
        			current.child[current.noOfchild++] = temp;
        			//create workable trie
        			temp.parent = current;
        			//go to the child
        			current = current.IndexOf(temp);
        		}
        		else {
        			// For example, letter 225 becomes content 97 with marker set. A word-end node
        			// is still descended into and can have children of its own.
        			temp.content -= 128;
        			temp.marker = true;
        			if(current.size == 0)
        				current.createChild(tempbyte); 
        			else {
        				//resize the array if necessary
        				if(current.noOfchild == current.size)
        					current.ResizeChild();
        			}
        			current.child[current.noOfchild++] = temp;
        			//create workable trie
        			temp.parent = current;
        			//go to the child
        			current = current.IndexOf(temp);
        		}
			}
    		//free up memory
    		data = null;
    	}
    	catch(IOException ioe){
    		// Failure is reported as false. Since every read happens before parsing, the trie is
    		// unchanged, though data keeps the bytes read so far.
    		ioe.printStackTrace();
    		return false;
    	}
		return true;
	}

	/**
	 * Walks from root, ignoring every ':' in word. An empty or all-':' word gives root.
	 */
	private DicNode findNode(String word){
    	DicNode temp = root;
    	for(int i = 0; i < word.length(); i++){
    		if(word.charAt(i) == ':')
    			continue;
    		temp = temp.IsPresent(word.charAt(i));
    		if (temp == null)
    			return null;
    	}
    	if(temp == null){
    		return null;
    	}
    	return temp;
	}
	
	/**
	 * Same walk as findNode. It returns 0 when the path breaks, 2 when the path ends on a word-end
	 * node, and 1 when the word is only a prefix of longer words.
	 */
	public final int lookupStatus(String word){
    	DicNode temp = root;
    	for(int i = 0; i < word.length(); i++){
    		if(word.charAt(i) == ':')
    			continue;
    		temp = temp.IsPresent(word.charAt(i));
    		if (temp == null)
    			return 0;
    	}
    	
    	if(temp == null){
    		return 0;
    	}
    	else if(temp.marker){
    		return 2;
    	}
    	else{
    		return 1;
    	}
	}
	
	/**
	 * Output shared with getSuggestions, which allocates it and resets resultCount before each
	 * walk; collectWords appends to it.
	 */
	private String[] results;
	private int resultCount = 0;
    /**
     * Depth-first walk that appends each node's content to current and records current at every
     * word-end node, returning once resultCount equals limit. While flag is true the walk is still
     * on the first-child path from its start, and the first word end on that path is not recorded.
     * That word is the one expandPrefix builds, so skipping it keeps it from being listed twice.
     */
    private void collectWords(DicNode node, int limit, StringBuffer current, boolean flag){

    	if(node == null)
    		return;
    	current.append(node.content);
    	
    	if(!flag && node.marker){
    		results[resultCount++] = current.substring(0);
    		if(resultCount == limit)
    			return;
    	}
    	flag = flag & !node.marker;
    	for(int i = 0 ; i < node.noOfchild; i++){
    		// Only child 0 inherits the flag. For example, a start node with children x and y
    		// keeps skipping along x but records every word under y.
    		flag &= (i == 0);
    		collectWords(node.child[i], limit, current, flag);
    		if(resultCount == limit)
    			return;
    		// Remove the one character this child appended, since its descendants already removed
    		// theirs. An early return on the limit skips this step and leaves the buffer
    		// unrestored.
    		current.deleteCharAt(current.length()-1);
    	}
    	return;
    }
	
    /**
     * For at most the first ten children of word's node, builds word plus the letters along first
     * children down to the first word end. For example, word "ka" with child r, not a word end,
     * whose first child a is a word end, gives "kara". word is kept as passed, including any ':'.
     * It returns null when there is no node or no child array, and it relies on every non-word-end
     * node having a first child.
     */
    private String[] expandPrefix(String word){
    	DicNode temp = findNode(word);
    	if(temp == null || temp.child == null)
    		return null;
    	int limit = temp.noOfchild > 10 ? 10 : temp.noOfchild;
    	String[] ret = new String[limit];
    	for(int i = 0; i < limit; i++)
    		ret[i] = word;
    	DicNode current;
    	for(int i = 0; i < limit; i++){
    		current = temp.child[i];
    		ret[i] += temp.child[i].content;
    		// A child that itself ends a word adds no letters beyond its own.
    		while(!current.marker){
    			ret[i] += current.child[0].content;
    			if(current.child[0].marker)
    				break;
    			current = current.child[0];
    		}
    	}
    	return ret;
    }
    
    /**
     * Runs two passes: the first counts entries, the second fills an exactly sized array. Each
     * child gives one entry if it ends a word, its expandPrefix list if it has one, or else the
     * bare prefix plus its letter. For example, children a (word end), b with four children and c
     * with no child array give 1+4+1 = 6 entries.
     */
    public final String[] completeWords(String word){
		int length = 0;
		DicNode temp = findNode(word);
    	if(temp == null || temp.child == null)
    		return null;
    	String[] words = new String[temp.noOfchild];
    	String[][] prefixes = new String[temp.noOfchild][];
    	for(int i = 0; i < words.length; i++)
    		words[i] = word;
    	
    	for(int i = 0; i < temp.noOfchild; i++){
    		words[i] += temp.child[i].content;
    		if(temp.child[i].marker)
    			length++;
    		else{
    			prefixes[i] = expandPrefix(words[i]);
    			if(prefixes[i] != null)
    				length += prefixes[i].length;
    			else
    				length++;
    		}
    	}
    	String[] ret_val = new String[length];
    	length = 0;
    	for(int i = 0; i < words.length; i++){
    		// This repeats the counting pass's choice, so the fill index ends exactly at the
    		// counted length.
    		if(temp.child[i].marker || prefixes[i] == null)
    			ret_val[length++] = words[i];
    		else{
    			for(int j = 0; j < prefixes[i].length; j++){
    				ret_val[length++] = prefixes[i][j];
    			}
    		}
    	}
    	return ret_val;
	}
	
    /** 
     * Breadth-first search below dict_node for a known word that matches
     * the given word in the target script.
     */
    public final String findTransliteration(DicNode dict_node, String romanized_word, String tr_word, int script_flag){
    	String word;
    	
    	String originalword = "";
    	for(int i = 0; i < tr_word.length(); i++){
    		originalword += (char)(tr_word.charAt(i) - getScriptBase(script_flag));
    	}
    	
    	// Each queue entry pairs a node with the string spelled from romanized_word down to it.
    	// Entries therefore leave the queue in depth order, and the first match returned is the
    	// shortest, with ties going to earlier children.
    	Queue<tnode> squeue = new java.util.LinkedList<tnode>();
    	squeue.add(new tnode(dict_node, romanized_word));
    	
    	while(!squeue.isEmpty()) {
    		tnode current = squeue.remove();
    		// Entries already as long as tr_word are not expanded. When romanized_word is shorter
    		// than tr_word, the candidates tested are therefore at most tr_word.length()
    		// characters.
    		if(current.str.length() == tr_word.length()) 
    			continue;
    		
    		if(current == null || current.node == null || current.node.child == null || current.node.child.length == 0) 
    			continue;
    		for(DicNode temp : current.node.child) {
    			if(temp.marker) {
    				word = current.str + temp.content;
    				// Only word-end nodes are tested, through matchesTarget, which drops one
    				// letter from both sides and accepts variant letters.
    				if(this.matchesTarget(word, tr_word, script_flag))
    					return word;
    			}
    			// Children are queued whether or not they end a word, because longer words may
    			// continue below.
    			squeue.add(new tnode(temp, current.str + temp.content));
    		}
    	}
    	return null;
    }
    
    /** 
     * Breadth-first search below dict_node for a known word equal to the
     * given word shifted out of the target script.
     */
    public final boolean hasTransliteration(DicNode dict_node, String romanized_word, String tr_word, int script_flag){
    	String temp;
    	
    	// Shift each target character down by the script base. For example, U+0915 with flag 0
    	// becomes 0x15, the form the stored letters are compared in.
    	String originalword = "";
    	for(int i = 0; i < tr_word.length(); i++){
    		originalword += (char)(tr_word.charAt(i) - getScriptBase(script_flag));
    	}
    	Queue<tnode> squeue = new java.util.LinkedList<tnode>();
    	squeue.add(new tnode(dict_node, romanized_word));
    	// There is no length cap here, so the search can cover the whole subtree until a word end
    	// equals originalword exactly. Variant letters are not accepted in this comparison.
    	while(!squeue.isEmpty()) {
    		tnode current = squeue.remove();
    		if(current == null || current.node == null || current.node.child == null || current.node.child.length == 0) 
    			continue;
    		for(DicNode temp2 : current.node.child) {
    			if(temp2.marker) {
    				temp = current.str + temp2.content;
    				if(temp.equals(originalword))
    					return true;
    			}
    			squeue.add(new tnode(temp2, current.str + temp2.content));
    		}
    	}
    	return false;
    }
    
    /**
     * Both sides first drop one letter. From the target it drops each character equal to the
     * script base plus one, and from the source each character of value 1, which is that same
     * letter before shifting. The lengths must then agree, and each shifted source character must
     * equal its target character or share a variant group with it. For example, with flag 0,
     * source 0x15, 0x01, 0x3E and target U+0915, U+0901, U+093E both reduce to two letters and
     * match.
     */
    private boolean matchesTarget(String sourceword, String targetword, int scriptFlag){
    	String newtargetword = "";
    	char currentchar;
    	for(int i = 0; i < targetword.length(); i++){
    		// Each case yields the block base plus one (for example 2305 = 2304 + 1). An unknown
    		// flag falls back to the flag 0 value, as in getScriptBase.
    		switch(scriptFlag){
    		case 0 : //Devanagari
    		case 10 : 
    			currentchar = 2305;
    			break;
    		case 1 : //Gujarati
    			currentchar = 2689;
    			break;
    		case 2 : //Gurmukhi
    			currentchar = 2561;
    			break;
    		case 3 : //Malayalam
    			currentchar = 3329;
    			break;
    		case 4 : //Tamil
    			currentchar = 2945;
    			break;
    		case 5 : //Telugu
    			currentchar = 3073;
    			break;
    		case 6 :
    			currentchar = 3201;
    			break;
    		case 7 :
    			currentchar = 2817;
    			break;
    		case 8 : //Bengali
        	case 9 :
    			currentchar = 2433;
    			break;
    		default : currentchar = 2305;
    		}
    		
    		if(targetword.charAt(i) != currentchar){
    			newtargetword += targetword.charAt(i);
    		}
    	}
    	targetword = newtargetword;
    	
    	String word="";
    	char newchar;
    	
    	for(int i = 0; i < sourceword.length(); i++){
    		if(sourceword.charAt(i) != 1)
    			word += sourceword.charAt(i);
    	}
    	sourceword = word;
    	
    	if(sourceword.length() != targetword.length()) return false;
    	for(int i =0; i < sourceword.length(); i++){
    		newchar = (char) (sourceword.charAt(i) + getScriptBase(scriptFlag));
    		if (newchar != targetword.charAt(i) && !this.isVariantPair(newchar, targetword.charAt(i), scriptFlag)) 
    			return false;
    	}
    	return true;
    }

    /**
     * Returns the start of the Unicode block of the script selected by scriptFlag.
     */
    private static int getScriptBase(int scriptFlag) {
    	// Flags 0 and 10 share a base, as do 8 and 9. Any other flag gets the flag 0 base.
    	switch(scriptFlag){
		case 0 : //Devanagari
		case 10: return 2304;
		case 1 : //Gujarati
				 return  2688;
		case 2 : //Gurmukhi
				 return 2560;
		case 3 : //Malayalam
				 return 3328;
		case 4 : //Tamil
				 return 2944;
		case 5 : //Telugu
				 return 3072;
		case 6 : //Kannada
				 return 3200;
		case 7 : //Oriya
				 return 2816;
		case 8 : //Bengali
		case 9 : return 2432;
		default : return 2304;
    	}
    }
    
    /**
     * Returns true if both characters belong to the same group of
     * interchangeable letters of the script selected by scriptFlag.
     */
    private static boolean isVariantPair(char first, char second, int scriptFlag) {
    	// Each row is one group of up to three letters, padded with 0, and a pair matches only
    	// when both letters are in the same row. Rows are checked separately, so with flag 0 the
    	// letter 0x0921 pairs with 0x0926 and with 0x095c, but those two do not pair with each
    	// other.
    	if(scriptFlag == 0){
			char[][] pairSet = {
					{0x0907,0x0908,0},{0x0909,0x090a,0},{0x090f,0x0910,0},
					{0x0913,0x0914,0},{0x091f,0x0924,0},{0x0920,0x0925,0},
					{0x0921,0x0926,0},{0x0922,0x0927,0},{0x0923,0x0928,0},
					{0x0930,0x0931,0},{0x0932,0x0933,0},{0x0936,0x0937,0x0938},
					{0x093f,0x0940,0},{0x0941,0x0942,0},{0x0947,0x0948,0},
					{0x094b,0x094c,0},{0x0915,0x0958,0},{0x0916,0x0959,0},
					{0x0917,0x095a,0},{0x091c,0x095b,0},{0x0921,0x095c,0},
					{0x0922,0x095d,0},{0x092b,0x095e,0},{0x092f,0x095f,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			// Each branch hardcodes its loop bound, which must equal its table's row count; here
			// it is 24.
			for(int i = 0; i < 24; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				// Reset before the next row so that letters found in different rows never combine
				// into a match.
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 1){
			//Gujarati
			char[][] pairSet = {
					{0x0a87,0x0a88,0},{0x0a89,0x0a8a,0},{0x0a8f,0x0a90,0},
					{0x0a93,0x0a94,0},{0x0a9f,0x0aa4,0},{0x0aa0,0x0aa5,0},
					{0x0aa1,0x0aa6,0},{0x0aa2,0x0aa7,0},{0x0aa3,0x0aa8,0},
					{0x0ab2,0x0ab3,0},{0x0ab6,0x0ab7,0x0ab8},{0x0abf,0x0ac0,0},
					{0x0ac1,0x0ac2,0},{0x0ac7,0x0ac8,0},{0x0acb,0x0acc,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 15; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 2){
			//Gurmukhi
			char[][] pairSet = {
					{0x0a07,0x0a08,0},{0x0a09,0x0a0a,0},{0x0a0f,0x0a10,0},
					{0x0a13,0x0a14,0},{0x0a1f,0x0a24,0},{0x0a20,0x0a25,0},
					{0x0a21,0x0a26,0},{0x0a22,0x0a27,0},{0x0a23,0x0a28,0},
					{0x0a32,0x0a33,0},{0x0a36,0x0a38,0},{0x0a3f,0x0a40,0},
					{0x0a41,0x0a42,0},{0x0a47,0x0a48,0},{0x0a4b,0x0a4c,0},
					{0x0a16,0x0a59,0},{0x0a17,0x0a5a,0},{0x0a1c,0x0a5b,0},
					{0x0a21,0x0a5c,0},{0x0a2b,0x0a5e,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 20; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 3){
			//Malayalam
			char[][] pairSet = {
					{0x0d07,0x0d08,0},{0x0d09,0x0d0a,0},{0x0d0f,0x0d10,0},
					{0x0d13,0x0d14,0},{0x0d1f,0x0d24,0},{0x0d20,0x0d25,0},
					{0x0d21,0x0d26,0},{0x0d22,0x0d27,0},{0x0d23,0x0d28,0},
					{0x0d30,0x0d31,0},{0x0d32,0x0d33,0},{0x0d36,0x0d37,0x0d38},
					{0x0d3f,0x0d40,0},{0x0d41,0x0d42,0},{0x0d47,0x0d48,0},
					{0x0d4b,0x0d4c,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 16; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 4){
			//Tamil
			char[][] pairSet = {
					{0x0b87,0x0b88,0},{0x0b89,0x0b8a,0},{0x0b8f,0x0b90,0},
					{0x0b93,0x0b94,0},{0x0b9f,0x0ba4,0},{0x0ba3,0x0ba8,0},
					{0x0bb0,0x0bb1,0},{0x0bb2,0x0bb3,0},{0x0bb6,0x0bb7,0x0bb8},
					{0x0bbf,0x0bc0,0},{0x0bc1,0x0bc2,0},{0x0bc7,0x0bc8,0},
					{0x0bcb,0x0bcc,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 13; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 5){
			//Telugu
			char[][] pairSet = {
					{0x0c07,0x0c08,0},{0x0c09,0x0c0a,0},{0x0c0f,0x0c10,0},
					{0x0c13,0x0c14,0},{0x0c1f,0x0c24,0},{0x0c20,0x0c25,0},
					{0x0c21,0x0c26,0},{0x0c22,0x0c27,0},{0x0c23,0x0c28,0},
					{0x0c30,0x0c31,0},{0x0c32,0x0c33,0},{0x0c36,0x0c37,0x0c38},
					{0x0c3f,0x0c40,0},{0x0c41,0x0c42,0},{0x0c47,0x0c48,0},
					{0x0c4b,0x0c4c,0},{0x0c15,0x0c58,0},{0x0c16,0x0c59,0},
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 18; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 6){
			//Kannada
			char[][] pairSet = {
					{0x0c87,0x0c88,0},{0x0c89,0x0c8a,0},{0x0c8f,0x0c90,0},
					{0x0c93,0x0c94,0},{0x0c9f,0x0ca4,0},{0x0ca0,0x0ca5,0},
					{0x0ca1,0x0ca6,0},{0x0ca2,0x0ca7,0},{0x0ca3,0x0ca8,0},
					{0x0cb0,0x0cb1,0},{0x0cb2,0x0cb3,0},{0x0cb6,0x0cb7,0x0cb8},
					{0x0cbf,0x0cc0,0},{0x0cc1,0x0cc2,0},{0x0cc7,0x0cc8,0},
					{0x0ccb,0x0ccc,0},{0x0cab,0x0cde,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 17; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 7){
			//Oriya
			char[][] pairSet = {
					{0x0b07,0x0b08,0},{0x0b09,0x0b0a,0},{0x0b0f,0x0b10,0},
					{0x0b13,0x0b14,0},{0x0b1f,0x0b24,0},{0x0b20,0x0b25,0},
					{0x0b21,0x0b26,0},{0x0b22,0x0b27,0},{0x0b23,0x0b28,0},
					{0x0b30,0x0b31,0},{0x0b32,0x0b33,0},{0x0b36,0x0b37,0x0b38},
					{0x0b3f,0x0b40,0},{0x0b41,0x0b42,0},{0x0b47,0x0b48,0},
					{0x0b4b,0x0b4c,0},{0x0b15,0x0b58,0},{0x0b16,0x0b59,0},
					{0x0b17,0x0b5a,0},{0x0b1c,0x0b5b,0},{0x0b21,0x0b5c,0},
					{0x0b22,0x0b5d,0},{0x0b2b,0x0b5e,0},{0x0b2f,0x0b5f,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 24; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 8){
			//Bengali
			char[][] pairSet = {
					{0x0987,0x0988,0},{0x0989,0x098a,0},{0x099f,0x09a4,0},
					{0x09a0,0x09a5,0},{0x09a1,0x09a6,0},{0x09a2,0x09a7,0},
					{0x09a3,0x09a8,0},{0x09b6,0x09b7,0x09b8},{0x09bf,0x09c0,0},
					{0x09c1,0x09c2,0},{0x09a1,0x09dc,0},{0x09a2,0x09dd,0},
					{0x09af,0x099c,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 13; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 9){
			// Same table as flag 8.
			char[][] pairSet = {
					{0x0987,0x0988,0},{0x0989,0x098a,0},{0x099f,0x09a4,0},
					{0x09a0,0x09a5,0},{0x09a1,0x09a6,0},{0x09a2,0x09a7,0},
					{0x09a3,0x09a8,0},{0x09b6,0x09b7,0x09b8},{0x09bf,0x09c0,0},
					{0x09c1,0x09c2,0},{0x09a1,0x09dc,0},{0x09a2,0x09dd,0},
					{0x09af,0x099c,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 13; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
		else if(scriptFlag == 10){
			// Same table as flag 0.
			char[][] pairSet = {
					{0x0907,0x0908,0},{0x0909,0x090a,0},{0x090f,0x0910,0},
					{0x0913,0x0914,0},{0x091f,0x0924,0},{0x0920,0x0925,0},
					{0x0921,0x0926,0},{0x0922,0x0927,0},{0x0923,0x0928,0},
					{0x0930,0x0931,0},{0x0932,0x0933,0},{0x0936,0x0937,0x0938},
					{0x093f,0x0940,0},{0x0941,0x0942,0},{0x0947,0x0948,0},
					{0x094b,0x094c,0},{0x0915,0x0958,0},{0x0916,0x0959,0},
					{0x0917,0x095a,0},{0x091c,0x095b,0},{0x0921,0x095c,0},
					{0x0922,0x095d,0},{0x092b,0x095e,0},{0x092f,0x095f,0}
			};
			boolean matchfound = false;
			boolean firstfound = false;
			boolean secondfound = false;
			for(int i = 0; i < 24; i++){
				for(int j = 0; j < 3; j++){
					if(first == pairSet[i][j])
						firstfound = true;
					if(second == pairSet[i][j])
						secondfound = true;
				}
				if(firstfound == true && secondfound == true){
					matchfound = true;
					break;
				}
				firstfound = false;
				secondfound = false;
			}
			if(matchfound)
				return true;
		}
    	// Flags without a table, and pairs that share no row, give false.
    	return false;
    }
    
    public final String[] getSuggestions(String word, int limit){
    	String[] ret_val;
    	DicNode temp = findNode(word);
    	if(temp == null || temp.child == null)
    		return null;
    	byte length = temp.noOfchild;
    	String[] words = new String[length];
    	String[][] prefixes = new String[length][];
    	for(int i = 0; i < length; i++)
    		words[i] = word;
    	
    	// The result always has exactly limit slots, with trailing slots null when fewer words
    	// exist. For example, with limit 5 and two children, a word end and b with three children,
    	// phases one and three fill 4 slots and the depth-first phase supplies the fifth.
    	ret_val = new String[limit];
    	int count = 0;
    	// Phase one lists the children that end a word, in child order.
    	for(int i = 0; i < length; i++){
    		if(count >= limit)
    			break;
    		if(temp.child[i].marker)
    			ret_val[count++] = word+temp.child[i].content;
    	}
    	// Remember where phase one ended. The loop below only sums expandPrefix results to stop
    	// early, and count is then rewound here before copying.
    	int partialwordsend = count;
    	for(int i = 0; i < length; i++){
    		if(count >= limit)
    			break;
    		if(temp.child[i].marker) continue;
    		words[i] += temp.child[i].content;
    		prefixes[i] = expandPrefix(words[i]);
			if(prefixes[i] != null)
				count += prefixes[i].length;
    	}
    	count = partialwordsend; 
    	// Phase three copies the first-child completions in child order until the array is full.
    	for(int i = 0; i < length; i++){
    		if(count >= limit)
    			break;
    		if(temp.child[i].marker || prefixes[i] == null) continue;
    		for(int j = 0; j < prefixes[i].length; j++){
				if(count >= limit)
	    			break;
    			ret_val[count++] = prefixes[i][j];
    		}
    	}
    		
		if(count == limit)
			return ret_val;
		
		// Phase four fills the rest by depth-first search. Each child restarts resultCount and may
		// collect up to limit - startpos words, but copying stops at limit.
		length = temp.noOfchild;
		int startpos = count, index=0; 
		results = new String[limit - count];
		resultCount = 0;
		for(int i = 0; i < length; i++){
			if (count >= limit) break;
			index = 0;
			resultCount = 0;
			DicNode next = temp.child[i];
			// A word-end child starts the walk at itself with flag true, so its own word from
			// phase one is skipped. Otherwise the walk starts at each grandchild, with flag true
			// only for the first ten, the ones expandPrefix already followed.
			if(next.marker || next.child == null)
				collectWords(next, limit-startpos, new StringBuffer(word), true);
			else
				for(int k = 0; k < next.noOfchild && resultCount < limit-startpos; k++)
					collectWords(next.child[k], limit-startpos, new StringBuffer(word + next.content), k < 10);
			for(int j = 0; j < resultCount; j++){
				if (count >= limit) break;
				ret_val[count++] = results[index];
				index++;
			}
		}
		return ret_val;
    }
    
//	***************************** End of Trie Class ***********************************    
}
