/*
 * Plain value holder whose package-visible fields are set once by the constructor.
 */
package com.ralvalor.transliteration;

/**
 * A partial match: the code string built so far, the index reached in the roman input, and a flag.
 */
class Result {

	protected Result(String temp, int n, boolean b) {
		result = temp;
		indx = n;
		flag = b;
	}

	String result;
	int indx;
	boolean flag;
}
