package com.ralvalor.transliteration;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

class DicTrie {

	protected DicNode root;

	protected DicTrie() {
		root = new DicNode(' ');
	}

	protected void insert(String s) {
		DicNode current = root;
		DicNode tmp;

		if (s.length() == 0) {
			current.marker = true;
		}

		for (int i = 0; i < s.length(); i++) {
			if ((tmp = current.IsPresent(s.charAt(i))) != null) {
				current = tmp;
			} else {
				if (current.noOfchild == current.size) {
					current.ResizeChild();
				}
				current.child[current.noOfchild++] = new DicNode(s.charAt(i));
				current = current.IsPresent(s.charAt(i));
			}

			if (i == s.length() - 1) {
				current.marker = true;
			}
		}
	}

	protected DicNode searchofNode(String s, DicNode frm) {
		DicNode current = frm;
		if (current != null) {
			for (int i = 0; i < s.length(); i++) {
				if ((current.IsPresent(s.charAt(i))) == null) {
					return null;
				}

				else {
					current = current.IsPresent(s.charAt(i));
				}
			}
			return current;
		}
		return null;
	}

	byte[] Buffer = new byte[10000];
	int st_index = 0;
	private String[] retStrFromDeepth;

	private byte[] expandBuffer(byte[] buff, int size) {
		if (buff == null) {

			buff = new byte[size];
			return buff;
		}
		int len = buff.length;
		byte tmpBuff[] = new byte[len];
		System.arraycopy(buff, 0, tmpBuff, 0, len);
		buff = new byte[len + size];
		System.arraycopy(tmpBuff, 0, buff, 0, len);
		return buff;
	}

	protected boolean tmp_read(DicNode current, InputStream fis,
			boolean toNewTrie) {
		Buffer = new byte[10000];
		try {
			int count = 0;
			int readCount = 0;
			int fileSize = Math.max(fis.available(), Buffer.length);
			byte[] tmpbuff = new byte[fileSize];
			while ((readCount = fis.read(tmpbuff, 0, fileSize)) > 0) {
				if (Buffer.length < (count + readCount)) {
					Buffer = expandBuffer(Buffer, ((count + readCount) - Buffer.length));
				}
				System.arraycopy(tmpbuff, 0, Buffer, count, readCount);
				count += readCount;
			}
			if (toNewTrie) {
				readfromfile(current, 0);
			} else {
				insertToAlreadyMadeTree(current, 0);
			}
			Buffer = null;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	/*
	 * The buffer holds pairs of bytes: a child count followed by the node
	 * content. A count of 0 or -1 climbs back to the nearest parent that still
	 * has free child slots. A content byte of 128 or more marks the end of a
	 * word; 128 is subtracted to get the actual character.
	 */
	protected boolean readfromfile(DicNode root, int index) {
		int tot_len = this.Buffer.length;
		char ch;
		DicNode current = root;
		DicNode tmp;
		byte b = 1, no = 1;
		int i = index;

		while (true) {
			if (i >= tot_len)
				return true;
			no = this.Buffer[i++];
			if ((no == 0) || (no == -1)) {
				if (current.parent != null) {
					current = current.parent;
				} else {
					continue;
				}
				while (current.noOfchild >= current.size) {
					if (current.parent != null) {
						current = current.parent;
					} else {
						break;
					}
				}
				if (current.noOfchild == current.size) {
					continue;
				}

			}
			if (i == tot_len)
				return true;
			b = this.Buffer[i++];
			ch = (char) b;
			if (b < 0) {
				ch = (char) (ch + 256);
			}
			tmp = new DicNode(ch);
			if ((ch - 128) < 0) {
				if (current.size == 0) {
					current.createChild(no);

				} else if (current.noOfchild == current.size) {
					current.ResizeChild();
				}
				current.child[current.noOfchild++] = tmp;
				tmp.parent = current;

			} else {
				tmp.content = (char) (tmp.content - 128);
				tmp.marker = true;

				if (current.size == 0) {
					current.createChild(no);
				} else if (current.noOfchild == current.size) {
					current.ResizeChild();

				}

				current.child[current.noOfchild++] = tmp;
				tmp.parent = current;

			}
			current = current.IndexOf(tmp);
		}

	}

	protected boolean insertToAlreadyMadeTree(DicNode root, int index) {

		int tot_len = this.Buffer.length;
		char ch;
		DicNode current = root;
		DicNode tmp, tmp2;
		byte b = 1, no = 1;
		int i = index;

		while (true) {
			if (i >= tot_len)
				return true;
			no = this.Buffer[i++];
			if ((no == 0) || (no == -1)) {
				if (current.parent != null) {
					current = current.parent;
				} else {
					continue;
				}
				while (current.noOfchild >= (current.size + current.newSize)) {
					if (current.parent != null) {
						current = current.parent;
					} else {
						break;
					}
				}
				if (current.noOfchild == (current.size + current.newSize)) {
					continue;
				}

			}
			if (i == tot_len)
				return true;
			b = this.Buffer[i++];
			ch = (char) b;
			if (b < 0) {
				ch = (char) (ch + 256);
			}
			tmp = new DicNode(ch);
			current.newSize = no;
			if ((ch - 128) < 0) {
				if ((tmp2 = current.IsPresent(ch)) == null) {
					if (current.size == 0) {
						current.createChild(no);

					}
					if (current.noOfchild == current.size) {
						current.ResizeChild();
					}
					current.child[current.noOfchild++] = tmp;
					tmp.parent = current;
					current.newSize--;
				} else {
					current.newSize--;
				}
			} else {
				tmp.content = (char) (tmp.content - 128);
				tmp.marker = true;
				if ((tmp2 = current.IsPresent((char) (ch - 128))) == null) {
					if (current.size == 0) {
						current.createChild(no);
					} else if (current.noOfchild == current.size) {
						current.ResizeChild();

					}

					current.child[current.noOfchild++] = tmp;
					tmp.parent = current;
					current.newSize--;
				} else {
					tmp2.marker = true;
					current.newSize--;
				}

			}
			current = current.IndexOf(tmp);
		}

	}

	// ':' characters in the input are skipped while walking the trie
	private DicNode isPresent(String input) {
		DicNode tempNode = root;
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) != ':') {
				tempNode = tempNode.IsPresent(input.charAt(i));
				if (tempNode == null) {
					return null;
				}
			}
		}
		return tempNode;
	}

	/*
	 * @return 0 if not found, 1 if found partially, 2 if a complete word
	 */
	public int isPresentLast(String input) {
		DicNode tempNode = root;
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) != ':') {
				tempNode = tempNode.IsPresent(input.charAt(i));
				if (tempNode == null) {
					return 0;
				}
			}
		}
		if (tempNode.marker) {
			return 2;
		}
		return 1;
	}

	public int indexOfCompleteWord(String input, int curntIndx) {
		DicNode tempNode = root;
		for (int i = curntIndx; i < input.length(); i++) {
			tempNode = tempNode.IsPresent(input.charAt(i));
			if (tempNode == null) {
				return -1;
			}
			if (i >= curntIndx) {
				if (tempNode.marker) {
					return i;
				}
			}
		}
		return -1;
	}

	private int countReturnStr4Deepth1st = 0;

	void getDictionaryWords_depth_recursive(DicNode tempNode,
			boolean isFirstCall, int noOfSugg, StringBuffer input) {
		if (tempNode == null) {
			return;
		}

		if (tempNode.marker) {
			if (!isFirstCall) {
				retStrFromDeepth[countReturnStr4Deepth1st++] = input
						.substring(0);
				if (countReturnStr4Deepth1st == noOfSugg) {
					return;
				}
			} else {
				isFirstCall = false;
			}
		}

		for (int i = 0; i < tempNode.noOfchild; i++) {
			getDictionaryWords_depth_recursive(tempNode.child[i], isFirstCall,
					noOfSugg, input.append(tempNode.child[i].content));
			if (countReturnStr4Deepth1st == noOfSugg) {
				return;
			}
			input.deleteCharAt(input.length() - 1);
		}

	}

	private String[] getDictionaryWords_Next(String input) {
		DicNode tempNode = isPresent(input);
		if ((tempNode != null) && (tempNode.child != null)) {
			int count;
			if (tempNode.noOfchild > 10) {
				count = 10;
			} else {
				count = tempNode.noOfchild;

			}
			String[] retVal = new String[count];
			for (int i = 0; i < count; i++) {
				retVal[i] = input;
			}
			DicNode temp;
			for (int i = 0; i < count; i++) {
				temp = tempNode.child[i];
				retVal[i] = retVal[i] + tempNode.child[i].content;
				if (!temp.marker) {
					while (true) {
						retVal[i] = retVal[i] + temp.child[0].content;
						if (temp.child[0].marker)
							break;
						else
							temp = temp.child[0];
					}
				}

			}
			return retVal;
		}
		return null;
	}

	public String[] getDictionaryWords(String input) {
		int retStringCount = 0;
		DicNode tempNode = isPresent(input);

		if ((tempNode != null) && (tempNode.child != null)) {
			int count = tempNode.noOfchild;
			String[] retVal = new String[count];
			String[][] finalRetVal = new String[count][];
			for (int i = 0; i < count; i++) {
				retVal[i] = input;
			}
			for (int i = 0; i < count; i++) {
				retVal[i] = retVal[i] + tempNode.child[i].content;
				if (!tempNode.child[i].marker) {
					finalRetVal[i] = getDictionaryWords_Next(retVal[i]);
					if (finalRetVal[i] != null)
						retStringCount += finalRetVal[i].length;
					else
						retStringCount++;
				} else
					retStringCount++;
			}
			String[] retString = new String[retStringCount];
			retStringCount = 0;
			for (int i = 0; i < count; i++) {
				if (tempNode.child[i].marker)
					retString[retStringCount++] = retVal[i];
				else if (finalRetVal[i] != null) {
					for (int j = 0; j < finalRetVal[i].length; j++)
						retString[retStringCount++] = finalRetVal[i][j];
				} else
					retString[retStringCount++] = retVal[i];

			}
			return retString;
		}
		return null;

	}

	public String getAutocorrect(DicNode current, String str, String word,
			int lang) {

		String s = "";
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			c -= getScriptMask(lang);
			s += c;
		}
		Queue<tnode> q = new LinkedList<tnode>();
		q.add(new tnode(current, str));
		while (!q.isEmpty()) {
			tnode temp = q.remove();
			if (temp.str.length() == word.length())
				continue;
			if (temp == null || temp.node == null || temp.node.child == null
					|| temp.node.child.length == 0)
				continue;
			for (DicNode each : temp.node.child) {
				if (each.marker) {
					String st = temp.str + each.content;
					if (equalsIgnorematras(st, word, lang))
						return st;
				}
				q.add(new tnode(each, temp.str + each.content));
			}
		}

		return null;
	}

	public boolean isPresent(DicNode current, String str, String word, int lang) {

		String s = "";
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			c -= getScriptMask(lang);
			s += c;
		}
		Queue<tnode> q = new LinkedList<tnode>();
		q.add(new tnode(current, str));
		while (!q.isEmpty()) {
			tnode temp = q.remove();
			if (temp == null || temp.node == null || temp.node.child == null
					|| temp.node.child.length == 0)
				continue;
			for (DicNode each : temp.node.child) {
				if (each.marker) {
					String st = temp.str + each.content;
					if (st.equals(s))
						return true;
				}
				q.add(new tnode(each, temp.str + each.content));
			}
		}

		return false;
	}

	private boolean equalsIgnorematras(String st, String word, int lang) {
		String temp = "";
		for (int i = 0; i < word.length(); i++) {
			if (word.charAt(i) != getChandraBindu(lang))
				temp += word.charAt(i);
		}
		word = temp;
		temp = "";
		for (int i = 0; i < st.length(); i++) {
			if (st.charAt(i) != '\u0001')
				temp += st.charAt(i);
		}
		st = temp;

		if (st.length() != word.length())
			return false;
		for (int i = 0; i < st.length(); i++) {
			char c = (char) (st.charAt(i) + getScriptMask(lang));
			if (c != word.charAt(i)) {
				if (!comparematras(c, word.charAt(i), lang)) {
					return false;
				}
			}

		}

		return true;
	}

	private boolean comparematras(char c1, char c2, int lang) {

		return isSame(c1, c2, lang);

	}

	private int getScriptMask(int lang) {
		int mask;
		switch (lang) {
		case 0:
			// Hindi
			mask = 2304;
			break;
		case 1:
			// Gujarati
			mask = 2688;
			break;
		case 2:
			// Punjabi
			mask = 2560;
			break;
		case 3:
			// Malayalam
			mask = 3328;
			break;
		case 4:
			// Tamil
			mask = 2944;
			break;
		case 5:
			// Telugu
			mask = 3072;
			break;
		case 6:
			// Kannada
			mask = 3200;
			break;
		case 7:
			// Odia
			mask = 2816;
			break;
		case 8:
			// Bangla
			mask = 2432;
			break;
		case 9:
			// Assamese
			mask = 2432;
			break;
		case 10:
			// Marathi
			mask = 2304;
			break;
		default:
			// Default
			mask = 2304;

		}
		return mask;
	}

	private int getChandraBindu(int lang) {
		int c;
		switch (lang) {
		case 0:
			// Hindi
			c = 2305;
			break;
		case 1:
			// Gujarati
			c = 2689;
			break;
		case 2:
			// Punjabi
			c = 2561;
			break;
		case 3:
			// Malayalam
			c = 3329;
			break;
		case 4:
			// Tamil
			c = 2945;
			break;
		case 5:
			// Telugu
			c = 3073;
			break;
		case 6:
			// Kannada
			c = 3201;
			break;
		case 7:
			// Odia
			c = 2817;
			break;
		case 8:
			// Bangla
			c = 2433;
			break;
		case 9:
			// Assamese
			c = 2433;
			break;
		case 10:
			// Marathi
			c = 2305;
			break;
		default:
			// Default
			c = 2305;

		}
		return c;
	}

	private boolean isSame(char ch1, char ch2, int lang) {
		if (lang == 0) {
			char[][] index = { { '\u0907', '\u0908', '\0' }, // synonym lists
					{ '\u0909', '\u090a', '\0' }, { '\u090f', '\u0910', '\0' },
					{ '\u0913', '\u0914', '\0' }, { '\u091f', '\u0924', '\0' },
					{ '\u0920', '\u0925', '\0' }, { '\u0921', '\u0926', '\0' },
					{ '\u0922', '\u0927', '\0' }, { '\u0923', '\u0928', '\0' },
					{ '\u0930', '\u0931', '\0' }, { '\u0932', '\u0933', '\0' },
					{ '\u0936', '\u0937', '\u0938' },
					{ '\u093f', '\u0940', '\0' }, { '\u0941', '\u0942', '\0' },
					{ '\u0947', '\u0948', '\0' }, { '\u094b', '\u094c', '\0' },
					{ '\u0915', '\u0958', '\0' }, { '\u0916', '\u0959', '\0' },
					{ '\u0917', '\u095a', '\0' }, { '\u091c', '\u095b', '\0' },
					{ '\u0921', '\u095c', '\0' }, { '\u0922', '\u095d', '\0' },
					{ '\u092b', '\u095e', '\0' }, { '\u092f', '\u095f', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 1) {
			char[][] index = { { '\u0a87', '\u0a88', '\0' }, // synonym lists
					{ '\u0a89', '\u0a8a', '\0' }, { '\u0a8f', '\u0a90', '\0' },
					{ '\u0a93', '\u0a94', '\0' }, { '\u0a9f', '\u0aa4', '\0' },
					{ '\u0aa0', '\u0aa5', '\0' }, { '\u0aa1', '\u0aa6', '\0' },
					{ '\u0aa2', '\u0aa7', '\0' }, { '\u0aa3', '\u0aa8', '\0' },
					{ '\u0ab2', '\u0ab3', '\0' },
					{ '\u0ab6', '\u0ab7', '\u0ab8' },
					{ '\u0abf', '\u0ac0', '\0' }, { '\u0ac1', '\u0ac2', '\0' },
					{ '\u0ac7', '\u0ac8', '\0' }, { '\u0acb', '\u0acc', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 15; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 2) {
			char[][] index = { { '\u0a07', '\u0a08', '\0' }, // synonym lists
					{ '\u0a09', '\u0a0a', '\0' }, { '\u0a0f', '\u0a10', '\0' },
					{ '\u0a13', '\u0a14', '\0' }, { '\u0a1f', '\u0a24', '\0' },
					{ '\u0a20', '\u0a25', '\0' }, { '\u0a21', '\u0a26', '\0' },
					{ '\u0a22', '\u0a27', '\0' }, { '\u0a23', '\u0a28', '\0' },
					{ '\u0a32', '\u0a33', '\0' }, { '\u0a36', '\u0a38', '\0' },
					{ '\u0a3f', '\u0a40', '\0' }, { '\u0a41', '\u0a42', '\0' },
					{ '\u0a47', '\u0a48', '\0' }, { '\u0a4b', '\u0a4c', '\0' },
					{ '\u0a16', '\u0a59', '\0' }, { '\u0a17', '\u0a5a', '\0' },
					{ '\u0a1c', '\u0a5b', '\0' }, { '\u0a21', '\u0a5c', '\0' },
					{ '\u0a2b', '\u0a5e', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 20; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 3) {
			char[][] index = { { '\u0d07', '\u0d08', '\0' }, // synonym lists
					{ '\u0d09', '\u0d0a', '\0' }, { '\u0d0f', '\u0d10', '\0' },
					{ '\u0d13', '\u0d14', '\0' }, { '\u0d1f', '\u0d24', '\0' },
					{ '\u0d20', '\u0d25', '\0' }, { '\u0d21', '\u0d26', '\0' },
					{ '\u0d22', '\u0d27', '\0' }, { '\u0d23', '\u0d28', '\0' },
					{ '\u0d30', '\u0d31', '\0' }, { '\u0d32', '\u0d33', '\0' },
					{ '\u0d36', '\u0d37', '\u0d38' },
					{ '\u0d3f', '\u0d40', '\0' }, { '\u0d41', '\u0d42', '\0' },
					{ '\u0d47', '\u0d48', '\0' }, { '\u0d4b', '\u0d4c', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 4) {
			char[][] index = { { '\u0b87', '\u0b88', '\0' }, // synonym lists
					{ '\u0b89', '\u0b8a', '\0' }, { '\u0b8f', '\u0b90', '\0' },
					{ '\u0b93', '\u0b94', '\0' }, { '\u0b9f', '\u0ba4', '\0' },
					{ '\u0ba3', '\u0ba8', '\0' }, { '\u0bb0', '\u0bb1', '\0' },
					{ '\u0bb2', '\u0bb3', '\0' },
					{ '\u0bb6', '\u0bb7', '\u0bb8' },
					{ '\u0bbf', '\u0bc0', '\0' }, { '\u0bc1', '\u0bc2', '\0' },
					{ '\u0bc7', '\u0bc8', '\0' }, { '\u0bcb', '\u0bcc', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 5) {
			char[][] index = { { '\u0c07', '\u0c08', '\0' }, // synonym lists
					{ '\u0c09', '\u0c0a', '\0' }, { '\u0c0f', '\u0c10', '\0' },
					{ '\u0c13', '\u0c14', '\0' }, { '\u0c1f', '\u0c24', '\0' },
					{ '\u0c20', '\u0c25', '\0' }, { '\u0c21', '\u0c26', '\0' },
					{ '\u0c22', '\u0c27', '\0' }, { '\u0c23', '\u0c28', '\0' },
					{ '\u0c30', '\u0c31', '\0' }, { '\u0c32', '\u0c33', '\0' },
					{ '\u0c36', '\u0c37', '\u0c38' },
					{ '\u0c3f', '\u0c40', '\0' }, { '\u0c41', '\u0c42', '\0' },
					{ '\u0c47', '\u0c48', '\0' }, { '\u0c4b', '\u0c4c', '\0' },
					{ '\u0c15', '\u0c58', '\0' }, { '\u0c16', '\u0c59', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 18; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 6) {
			char[][] index = { { '\u0c87', '\u0c88', '\0' }, // synonym lists
					{ '\u0c89', '\u0c8a', '\0' }, { '\u0c8f', '\u0c90', '\0' },
					{ '\u0c93', '\u0c94', '\0' }, { '\u0c9f', '\u0ca4', '\0' },
					{ '\u0ca0', '\u0ca5', '\0' }, { '\u0ca1', '\u0ca6', '\0' },
					{ '\u0ca2', '\u0ca7', '\0' }, { '\u0ca3', '\u0ca8', '\0' },
					{ '\u0cb0', '\u0cb1', '\0' }, { '\u0cb2', '\u0cb3', '\0' },
					{ '\u0cb6', '\u0cb7', '\u0cb8' },
					{ '\u0cbf', '\u0cc0', '\0' }, { '\u0cc1', '\u0cc2', '\0' },
					{ '\u0cc7', '\u0cc8', '\0' }, { '\u0ccb', '\u0ccc', '\0' },
					{ '\u0cab', '\u0cde', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 17; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 7) {
			char[][] index = { { '\u0b07', '\u0b08', '\0' }, // synonym lists
					{ '\u0b09', '\u0b0a', '\0' }, { '\u0b0f', '\u0b10', '\0' },
					{ '\u0b13', '\u0b14', '\0' }, { '\u0b1f', '\u0b24', '\0' },
					{ '\u0b20', '\u0b25', '\0' }, { '\u0b21', '\u0b26', '\0' },
					{ '\u0b22', '\u0b27', '\0' }, { '\u0b23', '\u0b28', '\0' },
					{ '\u0b30', '\u0b31', '\0' }, { '\u0b32', '\u0b33', '\0' },
					{ '\u0b36', '\u0b37', '\u0b38' },
					{ '\u0b3f', '\u0b40', '\0' }, { '\u0b41', '\u0b42', '\0' },
					{ '\u0b47', '\u0b48', '\0' }, { '\u0b4b', '\u0b4c', '\0' },
					{ '\u0b15', '\u0b58', '\0' }, { '\u0b16', '\u0b59', '\0' },
					{ '\u0b17', '\u0b5a', '\0' }, { '\u0b1c', '\u0b5b', '\0' },
					{ '\u0b21', '\u0b5c', '\0' }, { '\u0b22', '\u0b5d', '\0' },
					{ '\u0b2b', '\u0b5e', '\0' }, { '\u0b2f', '\u0b5f', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 8) {
			char[][] index = { { '\u0987', '\u0988', '\0' }, // synonym lists
					{ '\u0989', '\u098a', '\0' }, { '\u099f', '\u09a4', '\0' },
					{ '\u09a0', '\u09a5', '\0' }, { '\u09a1', '\u09a6', '\0' },
					{ '\u09a2', '\u09a7', '\0' }, { '\u09a3', '\u09a8', '\0' },
					{ '\u09b6', '\u09b7', '\u09b8' },
					{ '\u09bf', '\u09c0', '\0' }, { '\u09c1', '\u09c2', '\0' },
					{ '\u09a1', '\u09dc', '\0' }, { '\u09a2', '\u09dd', '\0' },
					{ '\u09af', '\u099c', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 9) {
			char[][] index = { { '\u0987', '\u0988', '\0' }, // synonym lists
					{ '\u0989', '\u098a', '\0' }, { '\u099f', '\u09a4', '\0' },
					{ '\u09a0', '\u09a5', '\0' }, { '\u09a1', '\u09a6', '\0' },
					{ '\u09a2', '\u09a7', '\0' }, { '\u09a3', '\u09a8', '\0' },
					{ '\u09b6', '\u09b7', '\u09b8' },
					{ '\u09bf', '\u09c0', '\0' }, { '\u09c1', '\u09c2', '\0' },
					{ '\u09a1', '\u09dc', '\0' }, { '\u09a2', '\u09dd', '\0' },
					{ '\u09af', '\u099c', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		} else if (lang == 10) {
			char[][] index = { { '\u0907', '\u0908', '\0' }, // synonym lists
					{ '\u0909', '\u090a', '\0' }, { '\u090f', '\u0910', '\0' },
					{ '\u0913', '\u0914', '\0' }, { '\u091f', '\u0924', '\0' },
					{ '\u0920', '\u0925', '\0' }, { '\u0921', '\u0926', '\0' },
					{ '\u0922', '\u0927', '\0' }, { '\u0923', '\u0928', '\0' },
					{ '\u0930', '\u0931', '\0' }, { '\u0932', '\u0933', '\0' },
					{ '\u0936', '\u0937', '\u0938' },
					{ '\u093f', '\u0940', '\0' }, { '\u0941', '\u0942', '\0' },
					{ '\u0947', '\u0948', '\0' }, { '\u094b', '\u094c', '\0' },
					{ '\u0915', '\u0958', '\0' }, { '\u0916', '\u0959', '\0' },
					{ '\u0917', '\u095a', '\0' }, { '\u091c', '\u095b', '\0' },
					{ '\u0921', '\u095c', '\0' }, { '\u0922', '\u095d', '\0' },
					{ '\u092b', '\u095e', '\0' }, { '\u092f', '\u095f', '\0' } };
			int a = 0;
			int b = 0;
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 3; j++) {
					if (ch1 == index[i][j])
						a = 1;
					if (ch2 == index[i][j])
						b = 1;
				}
				if (a == 1 && b == 1)
					return true;
				else {
					a = 0;
					b = 0;
				}
			}

		}
		return false;
	}

	public String[] getDictionaryWords(String input, int noOfSu) {
		int retStringCount = 0;
		DicNode tempNode = isPresent(input);

		if ((tempNode != null) && (tempNode.child != null)) {
			int count = tempNode.noOfchild;
			String[] retVal = new String[count];
			String[][] finalRetVal = new String[count][];
			for (int i = 0; i < count; i++) {
				retVal[i] = input;
			}
			String[] retString = new String[noOfSu];
			retStringCount = 0;
			for (int i = 0; i < count; i++) {
				if (tempNode.child[i].marker) {
					if (retStringCount < noOfSu)
						retString[retStringCount++] = input
								+ tempNode.child[i].content;
					else
						break;
				}
			}
			int retStringCountPrev = retStringCount;

			for (int i = 0; i < count; i++) {
				if (retStringCount < noOfSu) {
					if (!tempNode.child[i].marker) {
						retVal[i] = retVal[i] + tempNode.child[i].content;
						finalRetVal[i] = getDictionaryWords_Next(retVal[i]);
						if (finalRetVal[i] != null)
							retStringCount += finalRetVal[i].length;

					}
				} else
					break;
			}

			retStringCount = retStringCountPrev;
			for (int i = 0; i < count; i++) {
				if (retStringCount < noOfSu) {
					if (!tempNode.child[i].marker) {
						if (finalRetVal[i] != null) {
							for (int j = 0; j < finalRetVal[i].length; j++) {
								if (retStringCount < noOfSu)
									retString[retStringCount++] = finalRetVal[i][j];
								else
									break;
							}
						}
					}
				} else
					break;
			}
			if (retStringCount == noOfSu)
				return retString;
			else {
				retStringCountPrev = retStringCount;
			}

			retStrFromDeepth = new String[noOfSu];
			countReturnStr4Deepth1st = 0;
			this.getDictionaryWords_depth_recursive(tempNode, true, noOfSu,
					new StringBuffer(input));
			for (int j = 0; j < countReturnStr4Deepth1st
					&& retStringCount < noOfSu; j++) {
				boolean seen = false;
				for (int k = 0; k < retStringCountPrev; k++) {
					if (retStrFromDeepth[j].equals(retString[k])) {
						seen = true;
						break;
					}
				}
				if (!seen)
					retString[retStringCount++] = retStrFromDeepth[j];
			}

			return retString;
		}
		return null;

	}

	public int indexOfLongerCompleteWord(String input, int curntIndx) {
		DicNode tempNode = root;
		int retVl = -1;
		for (int i = 0; i < input.length() - 1; i++) {
			tempNode = tempNode.IsPresent(input.charAt(i));
			if (tempNode == null) {
				return retVl;
			}
			if (tempNode.marker) {
				if (i >= curntIndx) {
					retVl = i;
				}
			}
		}
		return retVl;
	}

}
