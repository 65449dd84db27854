package com.ralvalor.transliteration;

import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

final class Transliterator2 {

	private static byte			matchMode		= 1;

	private CodeTable			abbreviations;
	private Context				context;
	private DictionaryRegistry	dictionaries;
	private byte				codeIndex		= -1;
	private Candidate			token			= new Candidate("", 0, false);
	private int					manualLimit		= 0;
	private int					lastPosition	= 0;
	private int					lastLength		= 0;

	protected final String[] getCandidates(String input, int order, int codes, int maxCount) {
		if (codes != codeIndex) applyScript(codes);
		String result[] = new String[maxCount];
		int index = 0;
		if (order == 2) {
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
		}
		else if (order == 1) {
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
		}
		else {
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
			if (index < maxCount) {
				TranslitDictionary dict;
				String words[];
				if ((dict = dictionaries.getDictionary(codes)) != null && (words = dict.lookup(input)) != null) {
					for (int i = 0; i < words.length && index < maxCount; i++)
						result[index++] = words[i];
				}
			}
		}
		if (index == 0) return null;
		String transliterated[] = new String[index];
		for (int i = 0; i < index; i++)
			transliterated[i] = transliterate(result[i], input);
		return transliterated;
	}

	protected final String[] expandCandidates(String words[], int perWord) {
		TranslitDictionary dict = dictionaries.getDictionary(codeIndex);
		String result[] = new String[perWord * words.length];
		int counter = 0;
		for (int i = 0; i < words.length; i++) {
			if (words[i] == null) continue;
			String extensions[] = dict.predict(words[i], perWord);
			if (extensions != null) for (int j = 0; j < perWord && extensions[j] != null; j++)
				result[counter++] = extensions[j];
		}
		if (counter == 0) return null;
		String simplified[] = new String[counter];
		for (int i = 0; i < counter; i++)
			simplified[i] = result[i];
		return simplified;
	}

	protected final String[] lookupWords(String query, int maxCount) {
		TranslitDictionary dict = dictionaries.getDictionary(codeIndex);
		if (dict == null) return null;
		StringBuffer latin = new StringBuffer();
		for (int i = 0; i < query.length(); i++)
			latin.append((char) (query.charAt(i) & 0x007f));
		String matches[] = dict.predict(latin.toString(), maxCount);
		if (matches == null) return null;
		String encoded[] = new String[maxCount];
		for (int i = 0; i < maxCount && matches[i] != null && i < matches.length; i++)
			encoded[i] = encode(matches[i]);
		return encoded;
	}

	// Depth-first walk over the trie segmentations of the input, filtering forms that may not join.
	private String[] searchCandidates(TrieDictionary2 engine, String stream, int maxResults) {
		int collected = 0;
		String output[] = new String[maxResults];
		Stack frontier = new Stack();
		stream = stream.toLowerCase();
		for (int i = 0; i < maxResults; i++)
			output[i] = null;
		NodeIndexPair start;
		int covered;
		if ((start = engine.matchPrefix(stream, 0)).node.initialForms == null) {
			covered = (start = engine.matchPrefixInRange(stream, 0, 1)).index;
			if (start.node.initialForms != null) for (int i = start.node.initialCount - 1; i >= 0; i--) {
				if (start.node.initialForms[i].charAt(0) > 3 && start.node.initialForms[i].charAt(0) != 'N'
						&& (start.index <= 1 || stream.charAt(covered - 1) == 'n' || stream.charAt(covered - 1) == 'm'
								|| (start.node.initialForms[i].charAt(start.node.initialForms[i].length() - 1) != '\u0001' && start.node.initialForms[i]
										.charAt(start.node.initialForms[i].length() - 1) != '\u0002')))
					frontier.push(new Candidate(start.node.initialForms[i], covered, false));
			}
		}
		else {
			covered = start.index;
			for (int i = start.node.initialCount - 1; i >= 0; i--) {
				if (start.node.initialForms[i].charAt(0) > 3 && start.node.initialForms[i].charAt(0) != 'N'
						&& (start.index <= 1 || stream.charAt(covered - 1) == 'n' || stream.charAt(covered - 1) == 'm'
								|| (start.node.initialForms[i].charAt(start.node.initialForms[i].length() - 1) != '\u0001' && start.node.initialForms[i]
										.charAt(start.node.initialForms[i].length() - 1) != '\u0002')))
					frontier.push(new Candidate(start.node.initialForms[i], covered, false));
			}
		}
		if (covered == stream.length()) {
			while (!frontier.empty() && collected < maxResults) {
				Candidate current = (Candidate) frontier.pop();
				output[collected++] = current.text;
			}
			manualLimit = collected;
			return output;
		}
		while (!frontier.empty()) {
			Candidate current = (Candidate) frontier.pop();
			int remaining = current.rank;
			if ((start = engine.matchPrefix(stream, remaining)) == null) return null;
			int reach = start.index;
			if (reach + remaining == stream.length()) {
				if (start.node.finalForms == null) break;
				for (int i = 0; i < 3 && i < start.node.finalCount && collected < maxResults; i++) {
					if (reach + remaining > 1
							&& !(stream.charAt(reach + remaining - 1) == 'n' || stream.charAt(reach + remaining - 1) == 'm')
							&& (start.node.finalForms[i].charAt(start.node.finalForms[i].length() - 1) == '\u0001' || start.node.finalForms[i]
									.charAt(start.node.finalForms[i].length() - 1) == '\u0002')) continue;
					int link = current.text.length() - 1;
					if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isConsonantLike(start.node.finalForms[i].charAt(0))) {
						if (isCompatible(current.text.charAt(link), start.node.finalForms[i].charAt(0))) {
							if (codeIndex != 2 || start.node.finalForms[i].charAt(0) == '/') {
								output[collected++] = current.text + 'M' + start.node.finalForms[i];
								if (collected == maxResults) {
									manualLimit = collected;
									return output;
								}
							}
							output[collected++] = current.text + start.node.finalForms[i];
							if (collected == maxResults) {
								manualLimit = collected;
								return output;
							}
						}
					}
					else if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isIndependentVowel(start.node.finalForms[i].charAt(0))) {
						StringBuilder built = new StringBuilder();
						if ((start.node.finalForms[i].charAt(0) + 0x0038) == 0x003D && start.node.finalForms[i].length() == 1) {
							output[collected++] = current.text;
							if (collected == maxResults) {
								manualLimit = collected;
								return output;
							}
						}
						else if ((start.node.finalForms[i].charAt(0) + 0x0038) == 0x003D && start.node.finalForms[i].length() > 1) {}
						else {
							if (start.node.finalForms[i].length() > 1
									&& (start.node.finalForms[i].charAt(1) == '\u0001')) continue;
							built.append("" + (char) (start.node.finalForms[i].charAt(0) + 0x0038));
						}
						for (int j = 1; j < start.node.finalForms[i].length(); j++)
							built.append(start.node.finalForms[i].charAt(j));
						output[collected++] = current.text + built;
						if (collected == maxResults) {
							manualLimit = collected;
							return output;
						}
					}
					else if (link == 0
							|| (canJoin(current.text.charAt(link), start.node.finalForms[i].charAt(0)) && isCompatible(
									current.text.charAt(link - 1), start.node.finalForms[i].charAt(0)))) {
						output[collected++] = current.text + start.node.finalForms[i];
						if (collected == maxResults) {
							manualLimit = collected;
							return output;
						}
					}
				}
			}
			else {
				if (start.node.medialCount == 0) break;
				for (int i = (start.node.medialCount > 3) ? 2 : start.node.medialCount - 1; i >= 0; i--) {
					if (reach + remaining > 1
							&& !(stream.charAt(reach + remaining - 1) == 'n' || stream.charAt(reach + remaining - 1) == 'm')
							&& (start.node.medialForms[i].charAt(start.node.medialForms[i].length() - 1) == '\u0001' || start.node.medialForms[i]
									.charAt(start.node.medialForms[i].length() - 1) == '\u0002')) continue;
					int link = current.text.length() - 1;
					if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isConsonantLike(start.node.medialForms[i].charAt(0))) {
						if (isCompatible(current.text.charAt(link), start.node.medialForms[i].charAt(0))) {
							frontier.push(new Candidate(current.text + start.node.medialForms[i], remaining + reach, false));
							if (!(current.autoCorrect || (codeIndex == 2)) || (start.node.medialForms[i].charAt(0) == '/')) frontier.push(new Candidate(
									current.text + 'M' + start.node.medialForms[i], remaining + reach, false));
						}
					}
					else if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isIndependentVowel(start.node.medialForms[i].charAt(0)) && !current.autoCorrect) {
						StringBuilder built = new StringBuilder();
						boolean skip = false;
						if ((start.node.medialForms[i].charAt(0) + 0x0038) == 0x003D && start.node.medialForms[i].length() == 1) {
							frontier.push(new Candidate(current.text + ':', remaining + reach, false));
							skip = true;
						}
						else if ((start.node.medialForms[i].charAt(0) + 0x0038) == 0x003D && start.node.medialForms[i].length() > 1) {}
						else {
							if (start.node.medialForms[i].length() > 1
									&& (start.node.medialForms[i].charAt(1) == '\u0001')) continue;
							built.append((char) (start.node.medialForms[i].charAt(0) + 0x0038));
						}
						for (int j = 1; j < start.node.medialForms[i].length(); j++)
							built.append(start.node.medialForms[i].charAt(j));
						if (skip == false) frontier.push(new Candidate(current.text + built, remaining + reach,
								false));
					}
					else if (link == 0 || (canJoin(current.text.charAt(link), start.node.medialForms[i].charAt(0)) && isCompatible(
							current.text.charAt(link - 1), start.node.medialForms[i].charAt(0)))) frontier.push(new Candidate(
							current.text + start.node.medialForms[i], remaining + reach, false));
				}
			}
		}
		manualLimit = collected;
		return output;
	}

	// Same walk as searchCandidates without the joining filters.
	private String[] searchAllCandidates(TrieDictionary2 engine, String stream, int maxResults) {
		int collected = 0;
		String output[] = new String[maxResults];
		Stack frontier = new Stack();
		stream = stream.toLowerCase();
		for (int i = 0; i < maxResults; i++)
			output[i] = null;
		NodeIndexPair start;
		int covered;
		if ((start = engine.matchPrefix(stream, 0)).node.initialForms == null) {
			covered = (start = engine.matchPrefixInRange(stream, 0, 1)).index;
			if (start.node.initialForms != null) for (int i = start.node.initialCount - 1; i >= 0; i--)
				frontier.push(new Candidate(start.node.initialForms[i], covered, false));
		}
		else {
			covered = start.index;
			for (int i = start.node.initialCount - 1; i >= 0; i--)
				frontier.push(new Candidate(start.node.initialForms[i], covered, false));
		}
		if (covered == stream.length()) {
			while (!frontier.empty() && collected < maxResults) {
				Candidate current = (Candidate) frontier.pop();
				output[collected++] = current.text;
			}
			manualLimit = collected;
			return output;
		}
		while (!frontier.empty()) {
			Candidate current = (Candidate) frontier.pop();
			int remaining = current.rank;
			if ((start = engine.matchPrefix(stream, remaining)) == null) {
				System.out.println(stream + "Error");
				return null;
			}
			int reach = start.index;
			if (reach + remaining == stream.length()) {
				if (start.index > 1 && start.node.finalCount == 0)
					start = engine.matchPrefixInRange(stream, remaining, remaining + 1);
				if (start.node.finalForms == null) continue;
				else {
					for (int i = 0; i < start.node.finalCount && collected < maxResults; i++) {
						int link = current.text.length() - 1;
						if (link != -1 && isLetterLike(current.text.charAt(link))
								&& isConsonantLike(start.node.finalForms[i].charAt(0))) {
							if (!(matchMode == 2) || (start.node.finalForms[i].charAt(0) == '/')) {
								output[collected++] = current.text + 'M' + start.node.finalForms[i];
								if (collected == maxResults) {
									manualLimit = collected;
									return output;
								}
							}
							output[collected++] = current.text + start.node.finalForms[i];
							if (collected == maxResults) {
								manualLimit = collected;
								return output;
							}
						}
						else if (link != -1 && isLetterLike(current.text.charAt(link))
								&& isIndependentVowel(start.node.finalForms[i].charAt(0))) {
							StringBuilder built = new StringBuilder();
							if ((start.node.finalForms[i].charAt(0) + 0x0038) == 0x003D && start.node.finalForms[i].length() == 1) {
								output[collected++] = current.text;
								if (collected == maxResults) {
									manualLimit = collected;
									return output;
								}
							}
							else if ((start.node.finalForms[i].charAt(0) + 0x0038) == 0x003D && start.node.finalForms[i].length() > 1) {}
							else {
								built.append("" + (char) (start.node.finalForms[i].charAt(0) + 0x0038));
							}
							for (int j = 1; j < start.node.finalForms[i].length(); j++)
								built.append(start.node.finalForms[i].charAt(j));
							output[collected++] = current.text + built;
							if (collected == maxResults) {
								manualLimit = collected;
								return output;
							}
						}
						else {
							output[collected++] = current.text + start.node.finalForms[i];
							if (collected == maxResults) {
								manualLimit = collected;
								return output;
							}
						}
					}
					break;
				}
			}
			else {
				if (start.node.medialCount == 0)
					reach = (start = engine.matchPrefixInRange(stream, remaining, remaining + 1)).index;
				for (int i = start.node.medialCount - 1; i >= 0; i--) {
					int link = current.text.length() - 1;
					if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isConsonantLike(start.node.medialForms[i].charAt(0))) {
						frontier.push(new Candidate(current.text + start.node.medialForms[i], remaining + reach, false));
						if (!current.autoCorrect) if ((matchMode != 2) || (start.node.medialForms[i].charAt(0) == '/')) frontier.push(new Candidate(
								current.text + 'M' + start.node.medialForms[i], remaining + reach, false));
					}
					else if (link != -1 && isLetterLike(current.text.charAt(link))
							&& isIndependentVowel(start.node.medialForms[i].charAt(0)) && !current.autoCorrect) {
						StringBuilder built = new StringBuilder();
						boolean skip = false;
						if ((start.node.medialForms[i].charAt(0) + 0x0038) == 0x003D && start.node.medialForms[i].length() == 1) {
							frontier.push(new Candidate(current.text + ':', remaining + reach, false));
							skip = true;
						}
						else if ((start.node.medialForms[i].charAt(0) + 0x0038) == 0x003D && start.node.medialForms[i].length() > 1) {}
						else {
							built.append((char) (start.node.medialForms[i].charAt(0) + 0x0038));
						}
						for (int j = 1; j < start.node.medialForms[i].length(); j++)
							built.append(start.node.medialForms[i].charAt(j));
						if (skip == false) frontier.push(new Candidate(current.text + built, remaining + reach,
								false));
					}
					else frontier.push(new Candidate(current.text + start.node.medialForms[i], remaining + reach, false));
				}
			}
		}
		manualLimit = collected;
		return output;
	}

	public final String[] segmentWords(String query, int count) {
		String result[] = new String[count];
		abbreviations = dictionaries.getCodeTable();
		ArrayList segmentation = new ArrayList();
		abbreviations.segment(query, segmentation);
		for (int i = 0; i < segmentation.size() && i < count; i++)
			result[i] = (String) segmentation.get(i);
		return result;
	}

	protected final char[] splitChars(String stream) {
		return abbreviations.toChars(stream);
	}

	private static boolean isCompatible(char prev, char next) {
		if (((26 <= prev && prev <= 30) && (next == 55 || next == 56))
				|| ((26 <= next && next <= 30) && (prev == 55 || prev == 56))) return false;
		else if (((31 <= prev && prev <= 35) && (next == 54 || next == 56 || (36 <= next && next <= 41)))
				|| ((31 <= next && next <= 35) && (prev == 54 || prev == 56 || (36 <= prev && prev <= 41)))) return false;
		else if (((36 <= prev && prev <= 41) && (next == 54 || next == 55 || (31 <= next && next <= 35)))
				|| ((36 <= next && next <= 41) && (prev == 54 || prev == 55 || (31 <= prev && prev <= 35)))) return false;
		return true;
	}

	private static boolean canJoin(char left, char right) {
		if (left < 4) {
			if (right >= 20) return true;
			else return false;
		}
		else if (left >= 59 && left <= 79) {
			if (right != 1) return true;
			else return false;
		}
		return true;
	}
}
